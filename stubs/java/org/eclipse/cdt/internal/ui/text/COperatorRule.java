// Stand-in for the host's C/C++ editor (CDT): the rule for operators and brackets, one character a token.
package org.eclipse.cdt.internal.ui.text;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

public class COperatorRule implements IRule {
	private final IToken _token;
	private final String _characters;

	public COperatorRule(IToken token) {
		this(token, ";.=/\\+-*<>:?!,|&^%~()[]");
	}

	protected COperatorRule(IToken token, String characters) {
		_token = token;
		_characters = characters;
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner) {
		int c = scanner.read();
		if (c != ICharacterScanner.EOF && _characters.indexOf(c) >= 0) {
			return _token;
		}
		scanner.unread();
		return Token.UNDEFINED;
	}
}
