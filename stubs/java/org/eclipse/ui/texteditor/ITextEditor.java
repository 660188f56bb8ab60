// Stand-in for the host's workbench: a text editor.
package org.eclipse.ui.texteditor;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorPart;

public interface ITextEditor extends IEditorPart {
	IDocumentProvider getDocumentProvider();

	ISelectionProvider getSelectionProvider();
}
