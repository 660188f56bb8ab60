// Stand-in for the host's TPF editor: which editor each LPEX source viewer belongs to.
package com.ibm.tpf.lpex.editor;

import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.IEditorPart;

public class TPFSourceViewerConfiguration {
	private static final Map<LpexSourceViewer, LpexTextEditor> EDITORS = new WeakHashMap<LpexSourceViewer, LpexTextEditor>();

	public static void setEditor(LpexSourceViewer viewer, LpexTextEditor editor) {
		EDITORS.put(viewer, editor);
	}

	public static IEditorPart getEditor(LpexSourceViewer viewer) {
		return EDITORS.get(viewer);
	}

	public static ISourceViewer getSourceViewer(LpexTextEditor editor) {
		for (Map.Entry<LpexSourceViewer, LpexTextEditor> entry : EDITORS.entrySet()) {
			if (entry.getValue() == editor) {
				return entry.getKey();
			}
		}
		return null;
	}
}
