// Stand-in for the host's C/C++ editor (CDT): a text editor of a C/C++ document in a JFace source viewer.
package org.eclipse.cdt.internal.ui.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

public class CEditor implements ITextEditor {
	private final IEditorInput _input;
	private final SourceViewer _viewer;

	public CEditor(IFile file, IDocument document, Composite parent) {
		_input = new FileEditorInput(file);
		_viewer = new SourceViewer(parent, null, SWT.NONE);
		_viewer.setDocument(document);
	}

	public ISourceViewer getViewer() {
		return _viewer;
	}

	@Override
	public IEditorInput getEditorInput() {
		return _input;
	}

	@Override
	public IDocumentProvider getDocumentProvider() {
		// The provider ignores its element and always returns this viewer's document, whereas
		// workbench providers return each connected input's own document.
		return element -> _viewer.getDocument();
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return _viewer;
	}
}
