// Stand-in for the host's syntax library: a placeholder element of a syntax graph, and the base of the others.
package com.ibm.ftt.common.language.manager.contentassist;

import java.util.ArrayList;
import java.util.List;

public class SyntaxElement {
	private final String _value;
	private final List<SyntaxElement> _nexts = new ArrayList<SyntaxElement>();
	private SyntaxElement _header;

	public SyntaxElement(String value) {
		_value = value;
	}

	public String getStringValue() {
		return _value;
	}

	/** The elements that may follow this one. */
	public List<SyntaxElement> getNexts() {
		return _nexts;
	}

	/** The last word of the command this element belongs to. */
	public SyntaxElement getHeader() {
		return _header;
	}

	public void setHeader(SyntaxElement header) {
		_header = header;
	}

	/** A CICS command is one statement. */
	public boolean isSingleLineStructure() {
		return true;
	}

	public boolean isSuppressProposal() {
		return false;
	}

	/** Whether a token of a statement fits this element: a placeholder takes any token. */
	boolean matches(String token) {
		return true;
	}
}
