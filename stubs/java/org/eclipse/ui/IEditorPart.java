// Stand-in for the host's workbench: an editor.
package org.eclipse.ui;

public interface IEditorPart extends IWorkbenchPart {
	IEditorInput getEditorInput();
}
