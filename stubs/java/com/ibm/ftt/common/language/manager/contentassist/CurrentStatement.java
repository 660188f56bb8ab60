// Stand-in for the host's syntax library: the statement at the cursor and the word being typed.
package com.ibm.ftt.common.language.manager.contentassist;

public class CurrentStatement {
	private final String _word;
	private final Position _wordStart;
	private final Position _cursor;
	private final LanguageStatement _statement;

	public CurrentStatement(String word, Position wordStart, Position cursor, LanguageStatement statement) {
		_word = word;
		_wordStart = wordStart;
		_cursor = cursor;
		_statement = statement != null ? statement : new LanguageStatement();
	}

	public String getCurrentWord() {
		return _word;
	}

	public LanguageStatement getLanguageStatement() {
		return _statement;
	}
}
