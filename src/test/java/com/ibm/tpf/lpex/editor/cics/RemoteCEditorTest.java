/*
 * Tests the CICS support inside the remote C/C++ editor: partitioning of EXEC CICS statements,
 * their colouring scanner, secondary-language and open-declaration checks in both the remote and
 * the LPEX editor, and the CICS level that the remote editor resolves. SOURCE holds a one-line
 * READ statement, a plain call and an ASKTIME statement split over two lines.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cdz.remote.core.editor.contentassist.SecondaryLanguageUtils;
import com.ibm.tpf.lpex.editor.TPFEditor;
import com.ibm.tpf.lpex.editor.cics.contentassist.CPPCicsSecondaryLanguageExtension;
import com.ibm.tpf.lpex.editor.cics.cpp.CicsCPPParser;
import com.ibm.tpf.lpex.editor.cics.cpp.CicsOpenDeclarationProvider;
import com.ibm.tpf.lpex.editor.cics.example.CicsExample;
import com.ibm.tpf.lpex.editor.contentassist.cpp.LpexSourceViewerWrapper2;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.ui.text.AbstractCScanner;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.ptp.internal.rdt.editor.RemoteCEditor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RemoteCEditorTest {

  static final String SOURCE = "int rec;\nvoid f(void) {\n  EXEC CICS READ FILE(\"F\") INTO(rec);\n  get();\n"
      + "  EXEC CICS\n    ASKTIME;\n}\n";

  @BeforeAll
  static void start() throws Exception {
    CicsExample.start();
  }

  @Test
  void execCicsStatementsArePartitionsColouredByLevel() throws Exception {
    File file = HighlightTest.write("part.c", SOURCE);
    CicsExample.configure(file, "10", null, "10");
    RemoteCEditor editor = CicsExample.openRemote(file);
    IDocument document = editor.getViewer().getDocument();
    List<String> cics = new ArrayList<String>();
    // Each CICS_TYPE region is recorded as its offset and text. Any other region must contain no
    // EXEC, so no statement is left inside a C partition.
    for (ITypedRegion region : TextUtilities.computePartitioning(document, SecondaryLanguageUtils.PARTITIONING, 0,
        document.getLength(), false)) {
      String text = document.get(region.getOffset(), region.getLength());
      if (region.getType().equals(CicsCPPParser.CICS_TYPE)) {
        cics.add(region.getOffset() + " " + text);
      } else {
        assertFalse(text.contains("EXEC"), text);
      }
    }
    // Each partition runs from EXEC through its closing semicolon, including the line break inside
    // the split ASKTIME statement.
    assertEquals(List.of(SOURCE.indexOf("EXEC") + " EXEC CICS READ FILE(\"F\") INTO(rec);",
        SOURCE.lastIndexOf("EXEC") + " EXEC CICS\n    ASKTIME;"), cics);

    AbstractCScanner scanner = (AbstractCScanner) new CicsCPPParser().getScanner(CicsCPPParser.CICS_TYPE, editor,
        SecondaryLanguageUtils.getFactory());
    // Scans 40 characters from the READ statement's EXEC, which cover the whole statement and the
    // first few characters of the next line.
    scanner.setRange(document, SOURCE.indexOf("EXEC"), 40);
    List<IToken> tokens = new ArrayList<IToken>();
    for (IToken token = scanner.nextToken(); !token.isEOF(); token = scanner.nextToken()) {
      tokens.add(token);
    }
    // The indices count every gap and punctuation mark between words as a token, so 0 is EXEC, 4
    // is READ, 13 is INTO and 15 is rec. EXEC gets the C keyword token, READ and INTO share a
    // third token, and the argument name gets the default token.
    assertSame(scanner.getToken("c_keyword"), tokens.get(0));
    IToken read = tokens.get(4);
    assertNotSame(scanner.getToken("c_default"), read);
    assertNotSame(scanner.getToken("c_keyword"), read);
    assertSame(read, tokens.get(13), "INTO");
    assertSame(scanner.getToken("c_default"), tokens.get(15), "rec");
  }

  @Test
  void secondaryLanguageAndOpenDeclarationInBothEditors() throws Exception {
    File file = HighlightTest.write("decl.c", SOURCE);
    CicsExample.configure(file, "10", null, "10");
    CPPCicsSecondaryLanguageExtension extension = new CPPCicsSecondaryLanguageExtension();
    CicsOpenDeclarationProvider provider = new CicsOpenDeclarationProvider();
    // An offset two characters into ASKTIME, on the second line of the split statement.
    int asktime = SOURCE.indexOf("ASKTIME") + 2;
    RemoteCEditor remote = CicsExample.openRemote(file);
    assertTrue(extension.isValidSecondaryLanguage(remote.getViewer(), remote, asktime));
    // getOffset returns the start of the enclosing statement, which is the offset of its EXEC.
    assertEquals(SOURCE.lastIndexOf("EXEC"), extension.getOffset(remote.getViewer(), remote, asktime));
    remote.getViewer().setSelectedRange(asktime, 0);
    assertEquals("CICS", extension.getValidContextName(remote));
    remote.getViewer().setSelectedRange(SOURCE.indexOf("get"), 0);
    assertEquals(null, extension.getValidContextName(remote));
    TPFEditor lpex = CicsExample.openLpex(file);
    LpexSourceViewerWrapper2 viewer = CicsExample.lpexViewer(lpex);
    assertTrue(extension.isValidSecondaryLanguage(viewer, lpex, asktime));
    assertEquals(SOURCE.lastIndexOf("EXEC"), extension.getOffset(viewer, lpex, asktime));
    // The open-declaration provider answers the same in both editors: true inside the argument
    // name rec, false on the INTO keyword and false outside any statement.
    for (Object editor : new Object[] { remote, lpex }) {
      com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor e = (com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor) editor;
      assertTrue(provider.isValidOffset(e, SOURCE.indexOf("rec)") + 1), "name");
      assertFalse(provider.isValidOffset(e, SOURCE.indexOf("INTO") + 1), "keyword");
      assertFalse(provider.isValidOffset(e, SOURCE.indexOf("get")), "outside");
    }
  }

  @Test
  void remoteEditorLevelComesFromProjectOrPropertyElsePreference() throws Exception {
    File file = HighlightTest.write("level.c", SOURCE);
    CicsExample.configure(file, "2", null, null);
    RemoteCEditor editor = CicsExample.openRemote(file);
    // With only the preference set, the remote editor is expected to report 31. A property of 4
    // then gives 51, and a project level of v4.2 overrides the property to give 42.
    assertEquals(31, CicsLexer.getLevel(editor), "no property");
    CicsExample.configure(file, "2", null, "4");
    assertEquals(51, CicsLexer.getLevel(editor));
    CicsExample.configure(file, "2", "v4.2", "4");
    assertEquals(42, CicsLexer.getLevel(editor));
    // A file whose location is under no folder written by the test; for it the level is expected
    // to be 41.
    IFile outside = new IFile() {
      public String getName() {
        return "outside.c";
      }

      public URI getLocationURI() {
        return URI.create("file:/nowhere/outside.c");
      }
    };
    assertEquals(41, CicsLexer.getLevel(new RemoteCEditor(outside, SOURCE, CicsExample.shell())));
  }
}
