// Stand-in for the host's TPF editor: a contributor of settings to the HLASM preference page.
package com.ibm.tpf.lpex.editor.preferences;

import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;

public interface IHLAsmPreferencePageConfiguration {
	void createControls(IEditorOptionsComposite editorOptionsComposite, Composite parent);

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

	IHLAsmPreferencePageConfiguration copy();
}
