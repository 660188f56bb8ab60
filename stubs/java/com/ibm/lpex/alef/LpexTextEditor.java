// Stand-in for the host's LPEX editor: a text editor showing a file in an LPEX view.
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

public class LpexTextEditor implements ITextEditor {
	private final IEditorInput _input;
	private final LpexView _view;
	protected final LpexSourceViewer sourceViewer;

	public LpexTextEditor(IFile file, LpexView view, Composite parent) {
		_input = new FileEditorInput(file);
		_view = view;
		sourceViewer = new LpexSourceViewer(parent, view);
	}

	public LpexView getActiveLpexView() {
		return _view;
	}

	@Override
	public IEditorInput getEditorInput() {
		return _input;
	}

	@Override
	public IDocumentProvider getDocumentProvider() {
		// Ignores the element and always gives the viewer's document, whereas an Eclipse document
		// provider gives the document connected to that element.
		return element -> sourceViewer.getDocument();
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return sourceViewer;
	}
}
