/*
 * Starts the plug-in, then checks that both outline images load at 16 pixels wide and that the
 * message constants hold the expected English texts.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ibm.tpf.lpex.editor.cics.example.CicsExample;

import org.eclipse.swt.graphics.Image;
import org.junit.jupiter.api.Test;

class PluginStartTest {

  @Test
  void pluginStartsWithItsImagesAndMessages() throws Exception {
    CicsExample.start();
    // Each key must give an image before its width is read, so a missing image fails with the key
    // as its message.
    for (String key : new String[] { "HLAsmCicsCategory", "HLAsmCicsItem" }) {
      Image image = EditorCICSPlugin.getDefault().getImage(key);
      assertNotNull(image, key);
      assertEquals(16, image.getBounds().width);
    }
    assertEquals("CICS level:", CicsResources.CICS_LEVEL);
    assertEquals("CICS statements", CicsResources.CICS_STATEMENTS);
    assertEquals("Choose the CICS level of the HLASM sources:", CicsResources.CICS_HLASM_PROPERTIES);
  }
}
