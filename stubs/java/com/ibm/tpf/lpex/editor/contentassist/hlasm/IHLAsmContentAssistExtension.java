// Stand-in for the host's TPF editor: a contributor of HLASM content assist.
package com.ibm.tpf.lpex.editor.contentassist.hlasm;

import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexView;

import java.util.List;

public interface IHLAsmContentAssistExtension {
	boolean applies(LpexView view);

	List<ICompletionProposal> getProposals(LpexView view);
}
