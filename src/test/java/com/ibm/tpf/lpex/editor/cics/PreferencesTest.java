/*
 * Exercises the CICS level settings: the HLASM and C/C++ preference pages, the property sections
 * that keep the level index as text, and the macro extension that loads the CICS macro file and
 * passes it the level. All tests share the editor plug-in's preference store, so each one first
 * sets the HLASM_CICS_COMBO index it relies on.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.lpex.hlasm.macroFiles.CicsMacroFile;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.lpex.editor.cics.example.CicsExample;
import com.ibm.tpf.lpex.editor.cics.hlasm.CICSMacroExtension;
import com.ibm.tpf.lpex.editor.cics.preferences.CPPCicsParserPreferences;
import com.ibm.tpf.lpex.editor.cics.preferences.HLAsmCicsParserPreferences;
import com.ibm.tpf.lpex.editor.cics.properties.CPPCicsEditorProperties;
import com.ibm.tpf.lpex.editor.cics.properties.HlasmCicsEditorProperties;
import com.ibm.tpf.lpex.editor.preferences.IEditorOptionsComposite;
import com.ibm.tpf.lpex.editor.preferences.Item;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.forms.ManagedForm;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreferencesTest {

  @BeforeAll
  static void start() throws Exception {
    CicsExample.start();
  }

  @Test
  void preferencePagesStoreTheLevelAndUpdateTheMacroFile() {
    IPreferenceStore store = TPFEditorPlugin.getDefault().getPreferenceStore();
    store.setValue("HLASM_CICS_COMBO", 0);
    CicsMacroFile macros = (CicsMacroFile) CicsExample.MACROS.getLoadedMacroMap();
    assertEquals(31, macros.getCicsVersion());
    List<Combo> combos = new ArrayList<Combo>();
    // A page stub that collects each combo it is handed, so combos.get(0) is the HLASM combo and
    // combos.get(1) the C/C++ one created later.
    IEditorOptionsComposite page = (key, control) -> combos.add((Combo) control);
    HLAsmCicsParserPreferences hlasm = new HLAsmCicsParserPreferences();
    hlasm.createControls(page, new Composite(CicsExample.shell(), SWT.NONE));
    hlasm.initializeValues(store);
    // Records the current values as the last ones, so isChanged stays false until the combo
    // selection differs.
    hlasm.saveToLastValues();
    assertFalse(hlasm.isChanged());
    combos.get(0).select(3);
    assertTrue(hlasm.isChanged());
    // Stores the selected index 3 and passes the matching level, 42, into the loaded macro file.
    hlasm.performOk(store);
    assertEquals(3, store.getInt("HLASM_CICS_COMBO"));
    assertEquals(42, macros.getCicsVersion());
    // Resets the combo to its default, index 10, and reports true for the HLASM_CICS_COMBO item.
    assertTrue(hlasm.performDefaults(store, new Item("HLASM_CICS_COMBO", combos.get(0))));
    assertEquals(10, combos.get(0).getSelectionIndex());

    PreferenceStore cdt = new PreferenceStore();
    // A copy given the RemoteCEditor. prefix writes its keys with that prefix, so the combo lands
    // at RemoteCEditor.CPP_CICS_COMBO in the fresh store, where initDefaults gives a default of
    // index 10.
    CPPCicsParserPreferences cpp = (CPPCicsParserPreferences) new CPPCicsParserPreferences().copy();
    cpp.setPrefix("RemoteCEditor.");
    cpp.initDefaults(cdt);
    cpp.createControls(page, new Composite(CicsExample.shell(), SWT.NONE));
    cpp.initializeValues(cdt);
    assertEquals(10, combos.get(1).getSelectionIndex());
    combos.get(1).select(1);
    cpp.performOk(cdt);
    assertEquals(1, cdt.getInt("RemoteCEditor.CPP_CICS_COMBO"));
  }

  @Test
  void propertySectionsStartFromAndStoreTheIndexAsText() {
    for (Object section : new Object[] { new CPPCicsEditorProperties(), new HlasmCicsEditorProperties() }) {
      ManagedForm form = new ManagedForm(new Composite(CicsExample.shell(), SWT.NONE));
      // The property starts at index 2, held as text; the section is expected to show v4.1 for it.
      List<IProperty> properties = new ArrayList<IProperty>(List.of(new InstanceHelper.Property("EDITOR_CICS_PROPERTY", "2")));
      ICategoryInstance instance = () -> properties;
      if (section instanceof CPPCicsEditorProperties) {
        ((CPPCicsEditorProperties) section).createSection(form.getForm().getBody(), form, instance);
      } else {
        ((HlasmCicsEditorProperties) section).createSection(form.getForm().getBody(), form, instance);
      }
      Composite client = (Composite) ((org.eclipse.ui.forms.widgets.Section) form.getForm().getBody()
          .getChildren()[section instanceof CPPCicsEditorProperties ? 0 : 1]).getClient();
      Combo combo = (Combo) ((Composite) client.getChildren()[0]).getChildren()[1];
      assertEquals("v4.1", combo.getText());
      combo.select(5);
      // Combo.select does not send SWT selection events, so the listener that writes the property
      // has to be triggered by hand.
      combo.notifyListeners(SWT.Selection, new Event());
      assertEquals("5", properties.get(0).getValue());
    }
  }

  @Test
  void macroFileIsLoadedOnceAndToldOnlyOfNewLevels() {
    IPreferenceStore store = TPFEditorPlugin.getDefault().getPreferenceStore();
    CICSMacroExtension extension = new CICSMacroExtension();
    store.setValue("HLASM_CICS_COMBO", 1);
    CicsMacroFile file = (CicsMacroFile) extension.getLoadedMacroMap();
    assertEquals(32, file.getCicsVersion());
    assertTrue(file.getMacros().containsKey("DFHRESP"));
    // Sets a version by hand to show that a repeated call under the same preference returns the
    // same file and leaves that version alone.
    file.setCicsVerion(99);
    assertSame(file, extension.getLoadedMacroMap());
    assertEquals(99, file.getCicsVersion());
    // Only a changed index makes the extension pass a new level, here index 4 giving 51.
    store.setValue("HLASM_CICS_COMBO", 4);
    assertSame(file, extension.getLoadedMacroMap());
    assertEquals(51, file.getCicsVersion());
  }

  @Test
  void missingMacroFileIsLogged() {
    String share = System.getProperty(CicsMacroFile.TPFSHARE);
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // Points the share folder at a path that does not exist and captures standard error, so the
    // failed load appears in the log; both are restored in finally for later tests.
    System.setProperty(CicsMacroFile.TPFSHARE, "/nonexistent");
    System.setErr(new PrintStream(log));
    try {
      new CICSMacroExtension().getLoadedMacroMap();
    } finally {
      System.setErr(err);
      System.setProperty(CicsMacroFile.TPFSHARE, share);
    }
    assertTrue(log.toString().contains("Unexpected error in macro init"), log.toString());
  }
}
