// Stand-in for the host's LPEX CICS lexer: styles one word of an EXEC CICS statement a call.
package com.ibm.lpex.cics;

import com.ibm.lpex.core.LpexCharStream;

public class CicsLexer {
	private final LpexCharStream _stream;
	private final CicsLexerStyles _styles;

	public CicsLexer(LpexCharStream stream, String language, CicsLexerStyles styles, CicsLexerClasses classes) {
		_stream = stream;
		_styles = styles;
	}

	public void initialize() {
	}

	public void reinitialize() {
	}

	/**
	 * Styles the next word: EXEC, CICS and a word directly followed by "(" as keyword, any other as
	 * identifier. Returns 1 when nothing is left, else 0.
	 */
	public int processToken() {
		String word = _stream.nextWord();
		if (word == null) {
			return 1;
		}
		boolean keyword = word.equalsIgnoreCase("EXEC") || word.equalsIgnoreCase("CICS") || _stream.charAfterToken() == '(';
		for (int i = _stream.getBeginColumn() - 1; i < _stream.getEndColumn(); i++) {
			_stream.bufferStyles.setCharAt(i, keyword ? _styles.keyword() : _styles.identifier());
		}
		return 0;
	}
}
