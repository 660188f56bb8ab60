// Stand-in for the host's LPEX CICS lexer: the element class it gives the lines of a CICS statement.
package com.ibm.lpex.cics;

public class CicsLexerClasses {
	private final long _cics;

	public CicsLexerClasses(long cics) {
		_cics = cics;
	}
}
