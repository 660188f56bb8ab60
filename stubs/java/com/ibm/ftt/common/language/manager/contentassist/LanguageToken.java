// Stand-in for the host's syntax library: one token of a statement.
package com.ibm.ftt.common.language.manager.contentassist;

public class LanguageToken {
	private final int _type;
	private final String _text;
	private final Position _position;

	public LanguageToken(int type, boolean complete, String text, Position position) {
		_type = type;
		_text = text;
		_position = position;
	}

	public String getText() {
		return _text;
	}
}
