// Stand-in for the host's TPF editor plug-in: its preference store and bundle.
package com.ibm.tpf.lpex.editor;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class TPFEditorPlugin extends AbstractUIPlugin {
	private static final TPFEditorPlugin PLUGIN = new TPFEditorPlugin();

	public static TPFEditorPlugin getDefault() {
		return PLUGIN;
	}
}
