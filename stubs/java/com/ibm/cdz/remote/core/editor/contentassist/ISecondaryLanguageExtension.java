// Stand-in for the host's remote C/C++ editor: tells where a secondary language applies.
package com.ibm.cdz.remote.core.editor.contentassist;

import org.eclipse.cdt.internal.ui.editor.CEditor;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.ui.IEditorPart;

public interface ISecondaryLanguageExtension {
	boolean isValidSecondaryLanguage(ITextViewer viewer, IEditorPart editor, int offset);

	String getValidContextName(CEditor editor);

	int getOffset(ITextViewer viewer, IEditorPart editor, int offset);
}
