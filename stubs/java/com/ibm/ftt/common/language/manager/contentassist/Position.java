// Stand-in for the host's syntax library: a line and column in the source, which the proposals do not read.
package com.ibm.ftt.common.language.manager.contentassist;

public class Position {
	public Position(int line, int column) {
	}
}
