// Stand-in for the host's C/C++ editor (CDT): the rule for braces, one a token.
package org.eclipse.cdt.internal.ui.text;

import org.eclipse.jface.text.rules.IToken;

public class CBraceRule extends COperatorRule {
	public CBraceRule(IToken token) {
		super(token, "{}");
	}
}
