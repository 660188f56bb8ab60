// Stand-in for the host's TPF editor: a page of editor options that tracks the controls of its settings.
package com.ibm.tpf.lpex.editor.preferences;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteCEditorOptionsComposite;

public interface IEditorOptionsComposite extends IRemoteCEditorOptionsComposite {
}
