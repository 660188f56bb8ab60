// Stand-in for the host's syntax library: a symbol element such as a parenthesis, matched exactly.
package com.ibm.ftt.common.language.manager.contentassist;

public class SyntaxElementSymbol extends SyntaxElement {
	public SyntaxElementSymbol(String value) {
		super(value);
	}

	@Override
	boolean matches(String token) {
		return getStringValue().equals(token);
	}
}
