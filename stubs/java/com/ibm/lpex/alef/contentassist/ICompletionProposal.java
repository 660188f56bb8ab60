// Stand-in for the host's LPEX editor: a content assist proposal.
package com.ibm.lpex.alef.contentassist;

public interface ICompletionProposal {
	String getDisplayString();

	String getReplacementString();
}
