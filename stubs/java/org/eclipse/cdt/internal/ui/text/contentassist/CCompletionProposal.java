// Stand-in for the host's C/C++ editor (CDT): a proposal that replaces a range of the document.
package org.eclipse.cdt.internal.ui.text.contentassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension2;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class CCompletionProposal implements ICompletionProposal, ICompletionProposalExtension, ICompletionProposalExtension2 {
	private final String _replacement;
	private final int _offset;
	private final int _length;
	private final Image _image;
	private final String _display;
	private int _cursorPosition;

	/**
	 * The relevance and viewer arguments are dropped here, while the CDT class keeps the relevance
	 * for sorting proposals.
	 */
	public CCompletionProposal(String replacement, int offset, int length, Image image, String display, int relevance) {
		this(replacement, offset, length, image, display, relevance, null);
	}

	public CCompletionProposal(String replacement, int offset, int length, Image image, String display, int relevance,
			ITextViewer viewer) {
		_replacement = replacement;
		_offset = offset;
		_length = length;
		_image = image;
		_display = display;
		_cursorPosition = replacement.length();
	}

	public String getReplacementString() {
		return _replacement;
	}

	public void setCursorPosition(int cursorPosition) {
		_cursorPosition = cursorPosition;
	}

	@Override
	public void apply(IDocument document) {
		try {
			document.replace(_offset, _length, _replacement);
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void apply(IDocument document, char trigger, int offset) {
		apply(document);
	}

	@Override
	public void apply(ITextViewer viewer, char trigger, int stateMask, int offset) {
		apply(viewer.getDocument());
	}

	@Override
	public Point getSelection(IDocument document) {
		return new Point(_offset + _cursorPosition, 0);
	}

	@Override
	public String getDisplayString() {
		return _display;
	}

	@Override
	public Image getImage() {
		return _image;
	}

	@Override
	public String getAdditionalProposalInfo() {
		return null;
	}

	@Override
	public IContextInformation getContextInformation() {
		return null;
	}

	@Override
	public boolean isValidFor(IDocument document, int offset) {
		return validate(document, offset, null);
	}

	@Override
	public boolean validate(IDocument document, int offset, org.eclipse.jface.text.DocumentEvent event) {
		// This checks only that the offset is not before the replaced range, whereas CDT's version
		// also requires the typed text to match the proposal's display string.
		return offset >= _offset;
	}

	@Override
	public char[] getTriggerCharacters() {
		return null;
	}

	@Override
	public int getContextInformationPosition() {
		return -1;
	}

	@Override
	public void selected(ITextViewer viewer, boolean smartToggle) {
	}

	@Override
	public void unselected(ITextViewer viewer) {
	}
}
