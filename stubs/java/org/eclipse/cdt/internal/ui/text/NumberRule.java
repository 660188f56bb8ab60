// Stand-in for the host's C/C++ editor (CDT): the rule for numbers.
package org.eclipse.cdt.internal.ui.text;

import org.eclipse.jface.text.rules.IToken;

public class NumberRule extends org.eclipse.jface.text.rules.NumberRule {
	public NumberRule(IToken token) {
		super(token);
	}
}
