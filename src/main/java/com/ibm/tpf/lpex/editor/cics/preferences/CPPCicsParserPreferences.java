/*
 * Configures the CICS level option on C/C++ preference pages, leaving the widget and store work to
 * CicsComposite. Its one key is the prefix plus CPP_CICS_VERSION, and its stored value is the
 * combo's selection index. createControls must run before performOk, initializeValues,
 * saveToLastValues or isChanged, since these use the composite it creates.
 */
package com.ibm.tpf.lpex.editor.cics.preferences;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteCEditorOptionsComposite;
import com.ibm.cdz.remote.core.preferences.Item;
import com.ibm.tpf.core.persistence.ComboItem;
import com.ibm.tpf.lpex.editor.preferences.ICPPPreferencePageConfiguration;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class CPPCicsParserPreferences implements ICPPPreferencePageConfiguration {

    public static final String CPP_CICS_VERSION = "CPP_CICS_COMBO";

    private CicsComposite _composite;

    private List<String> _keyList;

    /**
     * Empty by default; setPrefix lets one configuration store under a distinct key. It has to be
     * set before createControls and getKeyList, which capture the key.
     */
    private String _prefix = "";

    @Override
    public void createControls(IRemoteCEditorOptionsComposite editorOptionsComposite, Composite parent) {
        _composite = new CicsComposite(parent, editorOptionsComposite, _prefix + CPP_CICS_VERSION);
    }

    @Override
    public void validateEnableState() {}

    @Override
    public boolean performDefaults(IPreferenceStore store, Item item) {
        String name = item.getName();
        if (name.equals(_prefix + CPP_CICS_VERSION)) {
            ((Combo) item.getObj()).select(store.getDefaultInt(_prefix + CPP_CICS_VERSION));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initDefaults(IPreferenceStore store) {
        // Index 10 is the eleventh and last label, v6.1.
        store.setDefault(_prefix + CPP_CICS_VERSION, 10);
    }

    @Override
    public void performOk(IPreferenceStore store) {
        _composite.performOk(store, _prefix + CPP_CICS_VERSION);
    }

    @Override
    public void initializeValues(IPreferenceStore store) {
        _composite.initializeValues(store, _prefix + CPP_CICS_VERSION);
    }

    @Override
    public void saveToLastValues() {
        _composite.saveToLastValues();
    }

    @Override
    public boolean isChanged() {
        return _composite.isChanged();
    }

    @Override
    public List<String> getKeyList() {
        // Built once: a later setPrefix leaves the cached list on the old key.
        if (_keyList == null) {
            _keyList = new Vector<String>();
            _keyList.add(_prefix + CPP_CICS_VERSION);
        }
        return _keyList;
    }

    @Override
    public Object getItem(String key) {
        if (key.equals(_prefix + CPP_CICS_VERSION)) {
            // The labels are in the same order as CicsComposite's combo, so stored indices mean
            // the same in both.
            return new ComboItem(CicsComposite.CICS_V31, new String[] { CicsComposite.CICS_V31,
                CicsComposite.CICS_V32, CicsComposite.CICS_V41, CicsComposite.CICS_V42, CicsComposite.CICS_V51,
                CicsComposite.CICS_V52, CicsComposite.CICS_V53, CicsComposite.CICS_V54, CicsComposite.CICS_V55,
                CicsComposite.CICS_V56, CicsComposite.CICS_V61 });
        } else {
            // Keys other than the CICS one get null.
            return null;
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public ICPPPreferencePageConfiguration copy() {
        // The copy is fresh, with an empty prefix and no composite.
        return new CPPCicsParserPreferences();
    }

    public void setPrefix(String prefix) {
        _prefix = prefix;
    }
}
