// Stand-in for the host's remote C/C++ editor: an editor of a remote source.
package com.ibm.cdz.remote.core.extensionpoints.api;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.texteditor.IDocumentProvider;

public interface IRemoteEditor {
	IWorkbenchPartSite getSite();

	IEditorInput getEditorInput();

	IDocumentProvider getDocumentProvider();
}
