// Stand-in for the host's remote C/C++ editor: tells where open declaration applies in a secondary language.
package com.ibm.cdz.remote.core.editor.actions;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;

public interface ISecondaryLanguageOpenDeclarationExtension {
	boolean isValidOffset(IRemoteEditor editor, int offset);
}
