// Stand-in for the host's syntax library: the statement at the cursor and the word being typed.
package com.ibm.ftt.common.language.manager.contentassist;

public class CurrentStatement {
	private final String _word;
	private final LanguageStatement _statement;

	public CurrentStatement(String word, Position wordStart, Position cursor, LanguageStatement statement) {
		_word = word;
		_statement = statement != null ? statement : new LanguageStatement();
	}

	public String getCurrentWord() {
		return _word;
	}

	public LanguageStatement getLanguageStatement() {
		return _statement;
	}
}
