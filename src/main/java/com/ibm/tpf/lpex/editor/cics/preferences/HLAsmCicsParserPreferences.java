/*
 * The HLASM counterpart of the C/C++ CICS configuration: it drives a CicsComposite through the
 * page's lifecycle under the fixed key HLASM_CICS_VERSION, with no prefix. The stored value is the
 * combo index, and its default of 10 selects v6.1. The composite exists only after createControls,
 * so that call must come before the methods that use it.
 */
package com.ibm.tpf.lpex.editor.cics.preferences;

import com.ibm.tpf.core.persistence.ComboItem;
import com.ibm.tpf.lpex.editor.preferences.IEditorOptionsComposite;
import com.ibm.tpf.lpex.editor.preferences.IHLAsmPreferencePageConfiguration;
import com.ibm.tpf.lpex.editor.preferences.Item;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class HLAsmCicsParserPreferences implements IHLAsmPreferencePageConfiguration {

    public static final String HLASM_CICS_VERSION = "HLASM_CICS_COMBO";

    private CicsComposite _composite;

    private List<String> _keyList;

    @Override
    public void createControls(IEditorOptionsComposite editorOptionsComposite, Composite parent) {
        _composite = new CicsComposite(parent, editorOptionsComposite, HLASM_CICS_VERSION);
    }

    @Override
    public void validateEnableState() {}

    @Override
    public boolean performDefaults(IPreferenceStore store, Item item) {
        String name = item.getName();
        if (name.equals(HLASM_CICS_VERSION)) {
            ((Combo) item.getObj()).select(store.getDefaultInt(HLASM_CICS_VERSION));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initDefaults(IPreferenceStore store) {
        // Index 10 points at the last label, v6.1; adding a label changes what each index means.
        store.setDefault(HLASM_CICS_VERSION, 10);
    }

    @Override
    public void performOk(IPreferenceStore store) {
        _composite.performOk(store, HLASM_CICS_VERSION);
    }

    @Override
    public void initializeValues(IPreferenceStore store) {
        _composite.initializeValues(store, HLASM_CICS_VERSION);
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
        if (_keyList == null) {
            _keyList = new Vector<String>();
            // Cached on first use; it always holds exactly the one key.
            _keyList.add(HLASM_CICS_VERSION);
        }
        return _keyList;
    }

    @Override
    public Object getItem(String key) {
        if (key.equals(HLASM_CICS_VERSION)) {
            // Same label order as the combo, so an index read from the store selects the same
            // level.
            return new ComboItem(CicsComposite.CICS_V31, new String[] { CicsComposite.CICS_V31,
                CicsComposite.CICS_V32, CicsComposite.CICS_V41, CicsComposite.CICS_V42, CicsComposite.CICS_V51,
                CicsComposite.CICS_V52, CicsComposite.CICS_V53, CicsComposite.CICS_V54, CicsComposite.CICS_V55,
                CicsComposite.CICS_V56, CicsComposite.CICS_V61 });
        } else {
            return null;
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public IHLAsmPreferencePageConfiguration copy() {
        // Returns a new, unlinked instance whose composite is not yet created.
        return new HLAsmCicsParserPreferences();
    }
}
