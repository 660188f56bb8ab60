/*
 * Checks the HLASM side of the CICS support: content assist inside EXEC CICS statements and the
 * outline items that the HLASM parser builds for them. Both tests open SOURCE from a file of its
 * own in an LPEX view. The assist helper places the cursor and returns the proposals' display
 * strings, so each assertion reads as the list a user would see.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.HLAsmParser;
import com.ibm.lpex.hlasm.model.IHLAsmItem;
import com.ibm.tpf.lpex.editor.cics.contentassist.HLAsmCicsContentAssistExtension;
import com.ibm.tpf.lpex.editor.cics.example.CicsExample;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HlasmAssistAndOutlineTest {

  static final String SOURCE = String.join("\n",
      "PROG     CSECT",
      "REC      DS    CL80",
      "KEY      DS    F",
      String.format("%-71sX", "         EXEC CICS READ FILE('CUSTFILE') INTO(REC) RIDFLD(KEY)"),
      "               LENGTH(80)",
      "         EXEC CICS ",
      "         EXEC CICS READ ",
      "         LA    1,REC");

  @BeforeAll
  static void start() throws Exception {
    CicsExample.start();
  }

  /**
   * Moves the cursor to the 1-based line and column, asks for proposals there, and keeps only
   * their display strings.
   */
  private static List<String> assist(LpexView view, HLAsmCicsContentAssistExtension assist, int line, int column) {
    view.jump(line, column);
    return assist.getProposals(view).stream().map(ICompletionProposal::getDisplayString).collect(Collectors.toList());
  }

  @Test
  void proposesCommandsOptionsLabelsAndTemplates() throws Exception {
    File file = HighlightTest.write("prog.asm", SOURCE);
    CicsExample.configure(file, "10", null, null);
    LpexView view = CicsExample.openLpex(file).getActiveLpexView();
    HLAsmCicsContentAssistExtension assist = new HLAsmCicsContentAssistExtension();
    // the first request in a view already offers "LENGTH( )" as a template
    List<String> options = assist(view, assist, 7, 25);
    assertEquals(List.of("FILE( )", "INTO( )", "LENGTH( )", "RIDFLD( )", "UPDATE ", "READFILE - read a record"), options);
    List<String> commands = assist(view, assist, 6, 20);
    assertTrue(commands.containsAll(List.of("READ ", "ASKTIME ", "WRITEQ TS ", "READFILE - read a record")), commands.toString());
    assertEquals(List.of("KEY ", "PROG ", "REC "), assist(view, assist, 4, 47));
    assertTrue(assist.applies(view));
    // Column 10 of the continuation line still lies inside the READ statement, so the extension
    // applies but proposes nothing there.
    view.jump(5, 10);
    assertTrue(assist.applies(view));
    assertEquals(List.of(), assist.getProposals(view));
    view.jump(8, 12);
    assertFalse(assist.applies(view));
  }

  @Test
  void outlineHasAnItemPerStatementAndKeepsItemsAcrossParses() throws Exception {
    File file = HighlightTest.write("outline.asm", SOURCE);
    LpexView view = CicsExample.openLpex(file).getActiveLpexView();
    HLAsmParser parser = (HLAsmParser) view.parser();
    // Copied so that this snapshot keeps the first parse's items to compare with those of the
    // second parse.
    Vector<IHLAsmItem> first = new Vector<IHLAsmItem>(parser.getModel(true).getCategories().get(0).getChildren());
    assertEquals(List.of("READ", "", "READ"), first.stream().map(IHLAsmItem::getName).collect(Collectors.toList()));
    assertEquals(4, first.get(0).getReferences().get(0).getLocation().line);
    view.setText(String.join("\n", "         EXEC CICS WRITE FILE('F') FROM(REC)", "*", "*", "*", "*",
        "         EXEC CICS ASKTIME", "         EXEC CICS READ FILE('F') INTO(REC)"));
    List<IHLAsmItem> second = parser.getModel(true).getCategories().get(0).getChildren();
    assertEquals(List.of("WRITE", "ASKTIME", "READ"), second.stream().map(IHLAsmItem::getName).collect(Collectors.toList()));
    assertFalse(first.contains(second.get(0)));
    assertSame(first.get(1), second.get(1), "kept for the same line");
    assertSame(first.get(0), second.get(2), "kept for the same name");
  }
}
