// Stand-in for the host's remote C/C++ editor: its C/C++ completion, the names declared before an offset.
package com.ibm.cdz.remote.core.editor.contentassist;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.internal.ui.text.contentassist.CCompletionProposal;
import org.eclipse.cdt.internal.ui.text.contentassist.CContentAssistInvocationContext;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.ui.IEditorPart;

public class RemoteContentAssistProcessor {
	/** A declaration: a type, then the declared name and what follows it. */
	private static final Pattern DECLARATION = Pattern.compile(
			"\\b(?:char|short|int|long|float|double|void|unsigned|signed|struct\\s+\\w+|\\w+_t)\\b[\\s*]*(\\w+)\\s*([(\\[=;,])");

	public void setCompletionMode(int mode) {
	}

	public void init(IEditorPart editor, IRemoteEditor remoteEditor, IContentAssistant assistant, IResourceResolver resolver) {
	}

	/** Variables and functions declared before the offset; a function's replacement ends in "()". */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		List<ICompletionProposal> result = new ArrayList<ICompletionProposal>();
		Matcher m = DECLARATION.matcher(viewer.getDocument().get().substring(0, offset));
		while (m.find()) {
			String name = m.group(1) + (m.group(2).equals("(") ? "()" : "");
			result.add(new CCompletionProposal(name, offset, 0, null, name, 0));
		}
		return result.toArray(new ICompletionProposal[0]);
	}

	/** Content assist asked for in the remote C/C++ editor. */
	public static class RemoteCContentAssistInvocationContext extends CContentAssistInvocationContext {
		public RemoteCContentAssistInvocationContext(ITextViewer viewer, int offset, IEditorPart editor) {
			super(viewer, offset, editor);
		}
	}
}
