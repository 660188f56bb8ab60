// Stand-in for the host's TPF editor: the text viewer that C/C++ content assist sees over an LPEX source viewer.
package com.ibm.tpf.lpex.editor.contentassist.cpp;

import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;

public class LpexSourceViewerWrapper2 extends TextViewer {
	private final LpexSourceViewer _lpex;

	public LpexSourceViewerWrapper2(LpexSourceViewer lpex) {
		super(lpex.getControl().getParent(), SWT.NONE);
		_lpex = lpex;
		setDocument(lpex.getDocument());
	}

	public LpexSourceViewer getLpexViewer() {
		return _lpex;
	}
}
