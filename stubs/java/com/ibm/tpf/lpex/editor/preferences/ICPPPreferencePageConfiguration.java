// Stand-in for the host's TPF editor: a contributor of settings to the C/C++ preference page.
package com.ibm.tpf.lpex.editor.preferences;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteCEditorOptionsComposite;
import com.ibm.cdz.remote.core.preferences.Item;

import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;

public interface ICPPPreferencePageConfiguration {
	void createControls(IRemoteCEditorOptionsComposite editorOptionsComposite, Composite parent);

	void validateEnableState();

	boolean performDefaults(IPreferenceStore store, Item item);

	void initDefaults(IPreferenceStore store);

	void performOk(IPreferenceStore store);

	void initializeValues(IPreferenceStore store);

	void saveToLastValues();

	boolean isChanged();

	List<String> getKeyList();

	Object getItem(String key);

	int getPriority();

	ICPPPreferencePageConfiguration copy();
}
