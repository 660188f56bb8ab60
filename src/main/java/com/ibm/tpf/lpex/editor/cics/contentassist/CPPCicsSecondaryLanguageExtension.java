/*
 * Tells the remote C/C++ editor whether an offset lies in an EXEC CICS statement and where that
 * statement starts. For LPEX-based editors it tests parser element classes at the offset. For CDT
 * editors it tests the document's secondary-language partition type. getOffset builds a temporary
 * LPEX view parsed with the TPF C++ parser to find the statement start, and the path and buffer
 * hooks at the end of the class do nothing.
 */
package com.ibm.tpf.lpex.editor.cics.contentassist;

import com.ibm.cdz.remote.core.editor.contentassist.ISecondaryLanguageExtension;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.editor.TPFSourceViewerConfiguration;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.editor.contentassist.cpp.LpexSourceViewerWrapper2;
import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;

import org.eclipse.cdt.internal.ui.editor.CEditor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;

public class CPPCicsSecondaryLanguageExtension implements
		ISecondaryLanguageExtension {

	/**
	 * Picks the test by what is available: an LPEX wrapper viewer, an LPEX text editor (which uses
	 * its own source viewer), or a CDT editor. For the CDT editor, the partition type is tested in
	 * the viewer's document, or in the editor input's document when there is no viewer. Other
	 * editors, and any error, give false.
	 */
	public boolean isValidSecondaryLanguage(ITextViewer viewer,
			IEditorPart editor, int offset) {
		if (viewer instanceof LpexSourceViewerWrapper2)
			return isCICS(((LpexSourceViewerWrapper2)viewer).getLpexViewer().getActiveLpexView(), viewer, offset);
		else if (editor instanceof LpexTextEditor)
			return isCICS(((LpexTextEditor)editor).getActiveLpexView(), TPFSourceViewerConfiguration.getSourceViewer((LpexTextEditor) editor), offset);
		else if (editor instanceof CEditor) {
			try {
				IDocument doc = null;
				if (viewer != null)
					doc = viewer.getDocument();
				else
					doc = ((CEditor)editor).getDocumentProvider().getDocument(((CEditor)editor).getEditorInput());
				if (!(doc instanceof IDocumentExtension3)) {
					return false;
				}
				return ((IDocumentExtension3) doc).getPartition(
						"__c_secondary_language_partitioning", offset, false)
						.getType().equals(
								"___exec_cics__");
			} catch (Exception e) {
				// unexpected
				EditorCICSPlugin.logError("Unexpected error determining partition", e);
				
			}
			return false;

		}
		return false;
	}
	/**
	 * A null location, caused by an offset outside the document, gives false.
	 */
	private boolean isCICS(LpexView view, ITextViewer viewer, int offset) {
		LpexDocumentLocation location = getLpexDocumentLocation(viewer, view, offset);
		if (location != null) {
			long cicsClass = view.classMask(TPFCPPParser.CLASS_CICS);
			if (((view.elementClasses(location.element) & cicsClass)) > 0) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	private LpexDocumentLocation getLpexDocumentLocation(ITextViewer viewer,
			LpexView view, int offset) {
		try {
		int line = viewer.getDocument().getLineOfOffset(offset);
		int lineOffset = viewer.getDocument().getLineOffset(line);
		//document lines are 0 based, LPEX lines are 1 based
		return new LpexDocumentLocation(view.elementOfLine(line + 1), offset - lineOffset + 1);
		} catch (BadLocationException e) {
			EditorCICSPlugin.logError("error determining cics statement", e);
		}
		return null;
	}

	/**
	 * Uses the start of a non-empty text selection if there is one, otherwise the caret. It
	 * returns "CICS" only inside an EXEC CICS partition, and null otherwise or on error.
	 */
	public String getValidContextName(CEditor editor) {
		int offset = editor.getViewer().getTextWidget().getCaretOffset();
		String result = null;
		ISelection selection = editor.getSelectionProvider().getSelection();
		if (selection instanceof TextSelection && !selection.isEmpty()) 
			offset = ((TextSelection)selection).getOffset();

		try {
			IDocument doc = editor.getViewer().getDocument();
			if (doc instanceof IDocumentExtension3) {
				if (((IDocumentExtension3) doc).getPartition(
						"__c_secondary_language_partitioning", offset, false)
						.getType().equals("___exec_cics__")) {
					result = "CICS";
				}
			}
		} catch (Exception e) {
			EditorCICSPlugin.logError("Unexpected error determining partition", e);
		}

		return result;
	}

	/**
	 * Copies the whole document into a temporary LPEX view, jumps to the offset, and maps the
	 * statement start found there back to a document offset. The finally block disposes of the
	 * view on every path. If either mapping fails, the value returned is the offset as last
	 * computed, which may be the input offset unchanged.
	 */
	public int getOffset(ITextViewer viewer, IEditorPart editor, int offset) {
		// transform offset in viewer to the offset where the current CICS statement starts.
		LpexView view = new LpexView();
		try {
			// The parser must be set and the profile updated before setText, so the copied text
			// gets element classes from the TPF C++ parser.
			view.doDefaultCommand("set updateProfile.parser tpfcpp");
			view.doDefaultCommand("updateProfile");
			view.setText(viewer.getDocument().get());
			try {
				int line = viewer.getDocument().getLineOfOffset(offset);
				int offsetOfLine = viewer.getDocument().getLineOffset(line);
				//document lines are 0 based, LPEX lines are 1 based
				int element = view.elementOfLine(line + 1);
				// For example, offset 57 on a line starting at 50 gives position 8.
				int position = offset - offsetOfLine + 1;
				view.jump(element, position);
			} catch (BadLocationException e) {
				EditorCICSPlugin.logError("Unexpected error computing CICS proposals", e);

			}
			// The returned statement is not used here; the call is made for the start location
			// that getStartLocation reads next.
			CicsContentAssistant.getCurrentStatement(view);
			LpexDocumentLocation location = CicsContentAssistant.getStartLocation();
			try {
				int line = view.lineOfElement(location.element) - 1;
				int lineOffset = viewer.getDocument().getLineOffset(line);
				offset = lineOffset + location.position -1;
			} catch (BadLocationException e) {
				EditorCICSPlugin.logError("Unexpected error computing CICS proposals", e);

			}
		} finally {
			view.dispose();
		}


		return offset;
	}

	public String getPathContents(String path) {
		// No Action
		return null;
	}

	public boolean isPathNeedCleaning(String path) {
		// No Action
		return false;
	}

	public String getNewPath(String path) {
		// No Action
		return path;
	}

	public void cleanBuffer(StringBuffer cleanBuffer, boolean outlineView, String lineSep) {
		// No Action
		
	}

	public boolean needToCleanBufferForOutlineView() {
		return true;
	}

}
