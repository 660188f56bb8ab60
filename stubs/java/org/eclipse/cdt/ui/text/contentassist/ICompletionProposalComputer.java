// Stand-in for the host's C/C++ editor (CDT): a contributor of content assist proposals.
package org.eclipse.cdt.ui.text.contentassist;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;

public interface ICompletionProposalComputer {
	List<ICompletionProposal> computeCompletionProposals(ContentAssistInvocationContext context, IProgressMonitor monitor);

	List<IContextInformation> computeContextInformation(ContentAssistInvocationContext context, IProgressMonitor monitor);

	String getErrorMessage();

	void sessionStarted();

	void sessionEnded();
}
