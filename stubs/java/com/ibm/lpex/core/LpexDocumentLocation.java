// Stand-in for the host's LPEX editor: an element (line) and a 1-based position in it.
package com.ibm.lpex.core;

public class LpexDocumentLocation {
	public int element;
	public int position;

	public LpexDocumentLocation(int element, int position) {
		this.element = element;
		this.position = position;
	}

	public LpexDocumentLocation(LpexDocumentLocation location) {
		this(location.element, location.position);
	}
}
