// Stand-in for the host's syntax library: one token of a statement.
package com.ibm.ftt.common.language.manager.contentassist;

public class LanguageToken {
	private final String _text;

	public LanguageToken(int type, boolean complete, String text, Position position) {
		_text = text;
	}

	public String getText() {
		return _text;
	}
}
