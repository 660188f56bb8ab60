// Stand-in for the host's C/C++ editor (CDT): where content assist was asked for.
package org.eclipse.cdt.ui.text.contentassist;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;

public class ContentAssistInvocationContext {
	private final ITextViewer _viewer;
	private final int _offset;

	public ContentAssistInvocationContext(ITextViewer viewer, int offset) {
		_viewer = viewer;
		_offset = offset;
	}

	public ITextViewer getViewer() {
		return _viewer;
	}

	public int getInvocationOffset() {
		return _offset;
	}

	public IDocument getDocument() {
		return _viewer.getDocument();
	}
}
