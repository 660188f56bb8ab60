// Stand-in for the host's LPEX editor: a proposal that replaces text relative to the cursor.
package com.ibm.lpex.alef.contentassist;

import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;

public class CompletionProposal implements ICompletionProposal {
	private final String _replacement;
	private final String _display;

	public CompletionProposal(String replacement, int offset, int length, int cursorPosition, Image image, String display,
			IContextInformation context, String additionalInfo) {
		_replacement = replacement;
		_display = display;
	}

	@Override
	public String getDisplayString() {
		return _display;
	}

	@Override
	public String getReplacementString() {
		return _replacement;
	}
}
