// Stand-in for the host's TPF editor: the help context ids of its pages.
package com.ibm.tpf.lpex.editor;

public class TPFLpexEditorResources {
	public static String getHelpResourceString(String key) {
		return "com.ibm.tpf.lpex.editor." + key;
	}
}
