// Stand-in for the host's HLASM model: where a symbol or item appears.
package com.ibm.lpex.hlasm.model;

public interface IReference {
	Location getLocation();

	/** A line and a 1-based position in it. */
	class Location {
		public final int line;
		public final int position;

		public Location(int line, int position) {
			this.line = line;
			this.position = position;
		}
	}
}
