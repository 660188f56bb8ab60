// Stand-in for the host's syntax library: a line and column in the source.
package com.ibm.ftt.common.language.manager.contentassist;

public class Position {
	private final int _line;
	private final int _column;

	public Position(int line, int column) {
		_line = line;
		_column = column;
	}
}
