// Stand-in for the host's C/C++ editor (CDT): the rule for white space.
package org.eclipse.cdt.internal.ui.text;

import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.WhitespaceRule;

public class CWhitespaceRule extends WhitespaceRule {
	public CWhitespaceRule(IToken token) {
		super(Character::isWhitespace, token);
	}
}
