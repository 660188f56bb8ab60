// Stand-in for the host's TPF settings: a combo setting, its entries and the one selected.
package com.ibm.tpf.core.persistence;

public class ComboItem {
	private final String _selected;

	public ComboItem(String selected, String[] items) {
		_selected = selected;
	}

	public String getSelectedValue() {
		return _selected;
	}
}
