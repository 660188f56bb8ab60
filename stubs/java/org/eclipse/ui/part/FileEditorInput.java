// Stand-in for the host's workbench: a workspace file as an editor's input.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;

public class FileEditorInput implements IEditorInput {
	private final IFile _file;

	public FileEditorInput(IFile file) {
		_file = file;
	}

	public IFile getFile() {
		return _file;
	}
}
