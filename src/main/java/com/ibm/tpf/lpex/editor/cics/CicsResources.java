/*
 * Localized CICS text: on class load, NLS.initializeMessages fills each public static String field
 * from the bundle named by this class's qualified name.
 */
package com.ibm.tpf.lpex.editor.cics;

import org.eclipse.osgi.util.NLS;

public class CicsResources extends NLS {
  private static final String BUNDLE_NAME = CicsResources.class.getName(); //$NON-NLS-1$

  public static String CICS_LEVEL;

  public static String CICS_STATEMENTS;

  public static String CICS_HLASM_PROPERTIES;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, CicsResources.class);
  }

  private CicsResources() {
  }
}
