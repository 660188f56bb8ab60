/*
 * Runs C/C++ CICS content assist through CicsExample on one source, in both the LPEX editor and
 * the remote editor, with the level preference set to index 10. It checks the command, option,
 * variable and template proposals; that the CDT template store gets no CICS entries; and that
 * applying an option in LPEX puts the text and cursor where expected.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.editor.TPFEditor;
import com.ibm.tpf.lpex.editor.cics.example.CicsExample;
import com.ibm.tpf.lpex.editor.cics.templates.CPPCicsContextType;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension2;
import org.eclipse.jface.text.templates.Template;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CppAssistTest {

  /**
   * Element 4 holds a complete READ INTO(rec) statement, and element 6 holds an unfinished "EXEC
   * CICS " statement with nothing after its trailing space.
   */
  static final String SOURCE = "char rec[80];\nint get(void);\nvoid f(void) {\n  EXEC CICS READ INTO(rec) ;\n  get();\n"
      + "  EXEC CICS \n}\n";

  @BeforeAll
  static void start() throws Exception {
    CicsExample.start();
  }

  private static List<String> names(List<ICompletionProposal> proposals) {
    return proposals.stream().map(ICompletionProposal::getDisplayString).collect(Collectors.toList());
  }

  @Test
  void proposalsInBothEditors() throws Exception {
    File file = HighlightTest.write("assist.c", SOURCE);
    CicsExample.configure(file, "10", null, "10");
    for (Object editor : new Object[] { CicsExample.openLpex(file), CicsExample.openRemote(file) }) {
      List<String> commands = names(CicsExample.assistCpp(editor, SOURCE.lastIndexOf("EXEC CICS ") + 10));
      assertTrue(commands.containsAll(List.of("READ ", "WRITEQ TS ", "readfile - read a record",
          "returnto - return to a transaction")), commands.toString());
      // At the start of INTO, the list begins with READ's five options, in order.
      List<String> options = names(CicsExample.assistCpp(editor, SOURCE.indexOf("INTO")));
      assertEquals(List.of("FILE( ", "INTO( ", "LENGTH( ", "RIDFLD( ", "UPDATE "), options.subList(0, 5));
      // Just before the ")" of INTO(rec), the first proposal is the variable rec declared on the
      // first line.
      assertEquals(List.of("rec"), names(CicsExample.assistCpp(editor, SOURCE.indexOf("rec)"))).subList(0, 1));
      // A plain C call outside any CICS statement gets no CICS proposals at all.
      assertEquals(List.of(), CicsExample.assistCpp(editor, SOURCE.indexOf("get();")));
      // Even though the CICS templates appear among the proposals, CDT's own template store holds
      // only the "for" template, and CDT's context registry has no CICS context type.
      Template[] templates = CUIPlugin.getDefault().getTemplateStore().getTemplates();
      assertEquals(List.of("for"), List.of(templates).stream().map(Template::getName).collect(Collectors.toList()));
      assertEquals(null, CUIPlugin.getDefault().getTemplateContextRegistry().getContextType(CPPCicsContextType.ID));
    }
  }

  @Test
  void applyingAnOptionInTheLpexEditorPutsTheCursorInsideItsParentheses() throws Exception {
    File file = HighlightTest.write("apply.c", SOURCE);
    // The resource property is left null here, so the preference index alone sets the level.
    CicsExample.configure(file, "10", null, null);
    TPFEditor editor = CicsExample.openLpex(file);
    int offset = SOURCE.indexOf("INTO");
    // Index 2 is "LENGTH( ", since the options come in the order FILE, INTO, LENGTH, RIDFLD,
    // UPDATE.
    ICompletionProposal length = CicsExample.assistCpp(editor, offset).get(2);
    ((ICompletionProposalExtension2) length).apply(CicsExample.lpexViewer(editor), '\0', 0, offset);
    LpexView view = editor.getActiveLpexView();
    // The option is inserted at the start of INTO, so "LENGTH(  )" runs straight into "INTO(rec)".
    assertEquals("  EXEC CICS READ LENGTH(  )INTO(rec) ;", view.elementText(4));
    LpexDocumentLocation cursor = view.documentLocation();
    assertEquals(4, cursor.element);
    // The cursor ends between the parentheses, three positions on from the index of "(  )", rather
    // than after the inserted text.
    assertEquals(view.elementText(4).indexOf("(  )") + 3, cursor.position);
    // The fifth proposal is UPDATE, an option that takes no value, so its display string has no
    // parenthesis.
    ICompletionProposal update = CicsExample.assistCpp(editor, SOURCE.indexOf("INTO")).get(4);
    assertFalse(update.getDisplayString().contains("("));
  }
}
