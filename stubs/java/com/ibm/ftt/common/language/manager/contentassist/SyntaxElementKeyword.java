// Stand-in for the host's syntax library: a keyword element, matched ignoring case.
package com.ibm.ftt.common.language.manager.contentassist;

public class SyntaxElementKeyword extends SyntaxElement {
	public SyntaxElementKeyword(String value) {
		super(value);
	}

	@Override
	boolean matches(String token) {
		return getStringValue().equalsIgnoreCase(token);
	}
}
