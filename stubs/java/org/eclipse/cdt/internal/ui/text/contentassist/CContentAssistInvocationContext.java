// Stand-in for the host's C/C++ editor (CDT): content assist asked for in a C/C++ editor.
package org.eclipse.cdt.internal.ui.text.contentassist;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.ui.text.contentassist.ContentAssistInvocationContext;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.FileEditorInput;

public class CContentAssistInvocationContext extends ContentAssistInvocationContext {
	private final IEditorPart _editor;

	public CContentAssistInvocationContext(ITextViewer viewer, int offset, IEditorPart editor) {
		super(viewer, offset);
		_editor = editor;
	}

	public IEditorPart getEditor() {
		return _editor;
	}

	/** The unit of the editor's file, or null when it edits no file. */
	public ITranslationUnit getTranslationUnit() {
		if (_editor != null && _editor.getEditorInput() instanceof FileEditorInput) {
			return ((FileEditorInput) _editor.getEditorInput()).getFile()::getName;
		}
		return null;
	}
}
