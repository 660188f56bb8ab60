// Stand-in for the host's TPF editor: a setting of an HLASM preference page and its control.
package com.ibm.tpf.lpex.editor.preferences;

public class Item extends com.ibm.cdz.remote.core.preferences.Item {
	public Item(String name, Object obj) {
		super(name, obj);
	}
}
