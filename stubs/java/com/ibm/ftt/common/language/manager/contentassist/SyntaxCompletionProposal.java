// Stand-in for the host's syntax library: the syntax elements that may come next in a statement.
package com.ibm.ftt.common.language.manager.contentassist;

import java.util.List;

public class SyntaxCompletionProposal {
	private final List<SyntaxElement> _proposals;

	public SyntaxCompletionProposal(List<SyntaxElement> proposals) {
		_proposals = proposals;
	}

	public List<SyntaxElement> getProposals() {
		return _proposals;
	}
}
