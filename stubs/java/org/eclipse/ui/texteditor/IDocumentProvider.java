// Stand-in for the host's workbench: gives the document of an editor input.
package org.eclipse.ui.texteditor;

import org.eclipse.jface.text.IDocument;

public interface IDocumentProvider {
	IDocument getDocument(Object element);
}
