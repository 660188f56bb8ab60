// Stand-in for the host's C/C++ editor (CDT): a rule-based colouring scanner over a token store.
package org.eclipse.cdt.ui.text;

import java.util.List;

import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;

public abstract class AbstractCScanner extends BufferedRuleBasedScanner {
	private final ITokenStore _store;

	public AbstractCScanner(ITokenStore store) {
		_store = store;
	}

	public IToken getToken(String key) {
		return _store.getToken(key);
	}

	protected void setRules(List<IRule> rules) {
		setRules(rules.toArray(new IRule[0]));
	}
}
