// Stand-in for the host's syntax library: the tokens of a statement, in text order.
package com.ibm.ftt.common.language.manager.contentassist;

import java.util.ArrayList;
import java.util.List;

public class LanguageStatement {
	private final List<LanguageToken> _tokens = new ArrayList<LanguageToken>();

	public void addToken(int index, LanguageToken token) {
		_tokens.add(index, token);
	}

	public List<LanguageToken> getTokens() {
		return _tokens;
	}
}
