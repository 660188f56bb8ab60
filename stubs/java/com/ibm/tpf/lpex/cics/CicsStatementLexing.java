// Stand-in for the host's TPF editor: hands the EXEC CICS statements its parsers find to the registered CICS lexer.
package com.ibm.tpf.lpex.cics;

import com.ibm.lpex.cics.CicsLexerClasses;
import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexView;

public final class CicsStatementLexing {
	public static final String CLASS_CICS = "cics";
	private static ICicsLexer _lexer;

	private CicsStatementLexing() {
	}

	/** The host registers the CICS lexer that a plug-in contributes. */
	public static void setLexer(ICicsLexer lexer) {
		_lexer = lexer;
	}

	/**
	 * Classifies the statement's elements as CICS and lets the lexer style it; the lexer reads the
	 * level again for the first statement of a parse.
	 */
	public static void lex(LpexView view, int[][] segments, String language, String styleChars, boolean firstOfParse) {
		long cics = view.classMask(CLASS_CICS);
		for (int[] segment : segments) {
			view.setElementClasses(segment[0], view.elementClasses(segment[0]) | cics);
		}
		if (_lexer == null) {
			return;
		}
		_lexer.setStream(new LpexCharStream(view, segments));
		_lexer.setClasses(new CicsLexerClasses(cics));
		_lexer.setLanguage(language);
		_lexer.setSytleChars(styleChars);
		_lexer.initialize();
		if (firstOfParse) {
			_lexer.reinitialize();
		}
		while (_lexer.processToken() != 1) {
		}
	}
}
