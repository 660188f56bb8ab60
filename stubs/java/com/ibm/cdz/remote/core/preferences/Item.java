// Stand-in for the host's remote C/C++ editor: a setting of a preference page and its control.
package com.ibm.cdz.remote.core.preferences;

public class Item {
	private final String _name;
	private final Object _obj;

	public Item(String name, Object obj) {
		_name = name;
		_obj = obj;
	}

	public String getName() {
		return _name;
	}

	public Object getObj() {
		return _obj;
	}
}
