// Stand-in for the host's TPF editor: the LPEX editor of a TPF source file.
package com.ibm.tpf.lpex.editor;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexView;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.widgets.Composite;

public class TPFEditor extends LpexTextEditor implements IRemoteEditor {
	private static final Map<LpexView, TPFEditor> EDITORS = new WeakHashMap<LpexView, TPFEditor>();
	private final IFile _file;

	public TPFEditor(IFile file, LpexView view, Composite parent) {
		super(file, view, parent);
		_file = file;
		EDITORS.put(view, this);
		TPFSourceViewerConfiguration.setEditor(sourceViewer, this);
	}

	/** The editor showing a view, or null. */
	public static TPFEditor getEditor(LpexView view) {
		return EDITORS.get(view);
	}

	public IFile getFile() {
		return _file;
	}

	public EditorContext getEditorContext() {
		return new EditorContext(_file);
	}
}
