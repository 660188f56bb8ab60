/*
 * Checks that the LPEX editor colours EXEC CICS words in C sources by the configured CICS level,
 * and where that level comes from. Each test writes a source, sets the level with
 * CicsExample.configure, opens the file in an LPEX view and reads per-column style characters
 * through styleOf. CicsExample.start must run before any of this, hence the BeforeAll hook.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.editor.cics.example.CicsExample;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HighlightTest {

  @BeforeAll
  static void start() throws Exception {
    CicsExample.start();
  }

  /** A file in a folder of its own, so that no project is guessed from another file beside it. */
  static File write(String name, String text) throws Exception {
    return Files.writeString(Files.createTempDirectory("cics").resolve(name), text).toFile();
  }

  /**
   * Returns the style characters under the first occurrence of word in the element, one per
   * column. Element numbers are 1-based lines, so element 2 of the read.c text is the first EXEC
   * CICS READ line. A word missing from the element makes indexOf return -1, and substring then
   * throws.
   */
  private static String styleOf(LpexView view, int element, String word) {
    int i = view.elementText(element).indexOf(word);
    return view.elementStyle(element).substring(i, i + word.length());
  }

  @Test
  void cicsKeywordsOfTheLevelShowAsKeywords() throws Exception {
    File file = write("read.c", "void f(void) {\n  EXEC CICS READ FILE(name) UPDATE;\n  EXEC CICS ASKTIME ABSTIME(t);\n"
        + "  EXEC CICS READ FILE(name) LENGTH\n(sizeof(name));\n}\n");
    CicsExample.configure(file, "10", null, null);
    LpexView view = CicsExample.openLpex(file).getActiveLpexView();
    assertEquals("kkkk", styleOf(view, 2, "READ"));
    assertEquals("kkkkkk", styleOf(view, 2, "UPDATE"));
    assertEquals("iiii", styleOf(view, 2, "name"));
    assertEquals("kkkkkkk", styleOf(view, 3, "ASKTIME"));
    assertEquals("iiiiii", styleOf(view, 5, "sizeof"), "after a ( in column 1");
    CicsExample.configure(file, "0", null, null);
    // Re-parses so the styles follow the level just configured; at level "0" ASKTIME is expected
    // as an ordinary name while READ stays a keyword.
    view.doDefaultCommand("parse");
    assertEquals("iiiiiii", styleOf(view, 3, "ASKTIME"));
    assertEquals("kkkk", styleOf(view, 2, "READ"));
  }

  @Test
  void levelComesFromPreferenceThenProjectThenProperty() throws Exception {
    for (String name : new String[] { "level.c", "level.asm" }) {
      File file = write(name, "");
      LpexView view = CicsExample.openLpex(file).getActiveLpexView();
      CicsExample.configure(file, "2", null, null);
      assertEquals(41, CicsLexer.getLevel(view), name);
      CicsExample.configure(file, "2", null, "1");
      assertEquals(32, CicsLexer.getLevel(view), name);
      CicsExample.configure(file, "2", null, "not a level");
      assertEquals(41, CicsLexer.getLevel(view), name);
      // A project level of v5.3 overrides the property of 1, giving 53 for both the C and the
      // assembler file.
      CicsExample.configure(file, "2", "v5.3", "1");
      assertEquals(53, CicsLexer.getLevel(view), name);
    }
  }
}
