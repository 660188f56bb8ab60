// Stand-in for the host's TPF settings: a combo setting, its entries and the one selected.
package com.ibm.tpf.core.persistence;

public class ComboItem {
	private final String _selected;
	private final String[] _items;

	public ComboItem(String selected, String[] items) {
		_selected = selected;
		_items = items;
	}

	public String getSelectedValue() {
		return _selected;
	}
}
