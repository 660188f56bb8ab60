// Stand-in for the host's remote C/C++ editor: what a remote editor was opened on.
package com.ibm.cdz.remote.core.editor.rdt;

import com.ibm.tpf.lpex.editor.EditorContext;

public class RemoteCEditorInfoProvider {
	private final EditorContext _context;

	public RemoteCEditorInfoProvider(EditorContext context) {
		_context = context;
	}

	public EditorContext getEditorContext() {
		return _context;
	}
}
