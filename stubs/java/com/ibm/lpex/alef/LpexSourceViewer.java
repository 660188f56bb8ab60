// Stand-in for the host's LPEX editor: the JFace source viewer of an LPEX view, sharing the view's text.
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class LpexSourceViewer extends SourceViewer {
	private final LpexView _view;

	/** Changes to the document go to the view, whose cursor then stands where the change began. */
	public LpexSourceViewer(Composite parent, LpexView view) {
		super(parent, null, SWT.NONE);
		_view = view;
		setDocument(new Document(view.text()));
		getDocument().addDocumentListener(new IDocumentListener() {
			@Override
			public void documentAboutToBeChanged(DocumentEvent event) {
			}

			@Override
			public void documentChanged(DocumentEvent event) {
				_view.setText(event.getDocument().get());
				_view.jump(getLpexDocumentLocation(event.getOffset()));
			}
		});
	}

	public LpexView getActiveLpexView() {
		return _view;
	}

	public LpexDocumentLocation getLpexDocumentLocation(int offset) {
		try {
			int line = getDocument().getLineOfOffset(offset);
			return new LpexDocumentLocation(_view.elementOfLine(line + 1), offset - getDocument().getLineOffset(line) + 1);
		} catch (BadLocationException e) {
			return null;
		}
	}
}
