/*
 * Builds the CICS level row: a label, a combo of level names and an empty filler label in a
 * three-column grid with no margins. The selected index, not the text, is written to the store
 * under the caller's key. isChanged compares the selection with the snapshot from
 * saveToLastValues. When performOk sees a change, it calls getLoadedMacroMap on each
 * CICSMacroExtension among the base macro additions.
 */
package com.ibm.tpf.lpex.editor.cics.preferences;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteCEditorOptionsComposite;
import com.ibm.lpex.hlasm.macroFiles.IHLAsmBaseMacroAddition;
import com.ibm.lpex.hlasm.macroFiles.MacroExtensionPointManager;
import com.ibm.tpf.lpex.editor.cics.CicsResources;
import com.ibm.tpf.lpex.editor.cics.hlasm.CICSMacroExtension;
import com.ibm.tpf.util.CommonControls;

import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CicsComposite extends Composite {

    public static String CICS_V31 = "v3.1";
    public static String CICS_V32 = "v3.2";
    public static String CICS_V41 = "v4.1";
    public static String CICS_V42 = "v4.2";
    public static String CICS_V51 = "v5.1";
    public static String CICS_V52 = "v5.2";
    public static String CICS_V53 = "v5.3";
    public static String CICS_V54 = "v5.4";
    public static String CICS_V55 = "v5.5";
    public static String CICS_V56 = "v5.6";
    public static String CICS_V61 = "v6.1";

    private Combo _combo;
    /**
     * Selection snapshot taken by saveToLastValues; it is 0 until then.
     */
    private int _lastCombo;

    public CicsComposite(Composite parent, IRemoteCEditorOptionsComposite editorOptionsComposite, String cicsKey) {
        super(parent, SWT.NONE);
        GridLayout layout = new GridLayout(3, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        setLayout(layout);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        CommonControls.createLabel(this, CicsResources.CICS_LEVEL);
        _combo = CommonControls.createCombo(this, true);

        _combo.setItems(new String[] { CICS_V31, CICS_V32, CICS_V41, CICS_V42, CICS_V51, CICS_V52, CICS_V53, CICS_V54,
            CICS_V55, CICS_V56, CICS_V61 });
        // Shows the first level until initializeValues loads the stored index.
        _combo.select(0);
        // The key travels with the combo and is also the name it is registered under with the
        // editor options composite, when one is given.
        _combo.setData(cicsKey);
        _combo.setLayoutData(new GridData());

        Label label = CommonControls.createLabel(this, "");
        // The filler takes up the spare width, so the combo keeps its natural size.
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        if (editorOptionsComposite != null) {
            editorOptionsComposite.addToList(cicsKey, _combo);
        }
    }

    public void performOk(IPreferenceStore store, String cicsKey) {

        // The store is written whether or not the value changed; only the macro refresh depends on
        // the change.
        store.setValue(cicsKey, _combo.getSelectionIndex());
        if (isChanged()) { // if user set new CICS combo values => we have to tell Macro Resolver about it. this combo may be part of several pages

            List<IHLAsmBaseMacroAddition> additions = MacroExtensionPointManager.getInstance()
                .getBaseMacroAdditions();

            if (additions != null) {
                for (IHLAsmBaseMacroAddition addition : additions) {
                    if (addition instanceof CICSMacroExtension) { // CICS Macro addition
                        // The returned map is not used here; the call is made only after the level
                        // changed.
                        addition.getLoadedMacroMap();
                    }
                }
            }
        }
    }

    public void initializeValues(IPreferenceStore store, String cicsKey) {
        // Combo.select ignores an index outside the item range, leaving the current selection.
        _combo.select(store.getInt(cicsKey));
    }

    public void saveToLastValues() {
        _lastCombo = _combo.getSelectionIndex();
    }

    public boolean isChanged() {

        // If saveToLastValues was never called, any selection other than the first counts as
        // changed.
        if (_combo.getSelectionIndex() != _lastCombo) {
            return true;
        } else {
            return false;
        }
    }

    public Combo getCombo() {
        return _combo;
    }
}
