// Stand-in for the host's remote C/C++ editor: a preference page that tracks the controls of its settings.
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface IRemoteCEditorOptionsComposite {
	void addToList(String key, Object control);
}
