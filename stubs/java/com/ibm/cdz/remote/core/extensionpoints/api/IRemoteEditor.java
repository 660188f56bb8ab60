// Stand-in for the host's remote C/C++ editor: an editor of a remote source.
package com.ibm.cdz.remote.core.extensionpoints.api;

import org.eclipse.ui.texteditor.ITextEditor;

public interface IRemoteEditor extends ITextEditor {
}
