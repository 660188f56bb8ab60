// Stand-in for the host's syntax library: a named group of commands and the proposals for a statement.
package com.ibm.ftt.common.language.manager.contentassist;

import java.util.ArrayList;
import java.util.List;

public class SyntaxGroup {
	private final List<SyntaxElement> _firstElements = new ArrayList<SyntaxElement>();

	/** The first words of the group's commands. */
	public List<SyntaxElement> getFirstElements() {
		return _firstElements;
	}

	/**
	 * Walks the statement's tokens from the first elements; the elements that may follow the last
	 * token are the proposals. A token that fits nowhere gives null.
	 */
	public SyntaxCompletionProposal computeSyntaxCompletionProposals(LanguageStatement statement) {
		List<SyntaxElement> candidates = _firstElements;
		for (LanguageToken token : statement.getTokens()) {
			SyntaxElement match = null;
			for (SyntaxElement element : candidates) {
				boolean placeholder = !(element instanceof SyntaxElementKeyword || element instanceof SyntaxElementSymbol);
				if (element.matches(token.getText()) && (match == null || !placeholder)) {
					match = element;
				}
			}
			if (match == null) {
				return null;
			}
			candidates = match.getNexts();
		}
		return new SyntaxCompletionProposal(candidates);
	}
}
