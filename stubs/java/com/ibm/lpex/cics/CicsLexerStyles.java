// Stand-in for the host's LPEX CICS lexer: the style letters it gives keywords and identifiers.
package com.ibm.lpex.cics;

public class CicsLexerStyles {
	private final char _keyword;
	private final char _identifier;

	/** Index 2 of the string is the keyword letter, index 5 the identifier letter. */
	public CicsLexerStyles(String styles) {
		_keyword = styles.charAt(2);
		_identifier = styles.charAt(5);
	}

	public char keyword() {
		return _keyword;
	}

	public char identifier() {
		return _identifier;
	}
}
