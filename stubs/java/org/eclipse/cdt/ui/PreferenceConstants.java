// Stand-in for the host's C/C++ editor (CDT): access to its UI preferences.
package org.eclipse.cdt.ui;

import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceConstants {
	public static IPreferenceStore getPreferenceStore() {
		return CUIPlugin.getDefault().getPreferenceStore();
	}
}
