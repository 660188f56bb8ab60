/*
 * Relative image paths for CICS entries, one for a section and one for a single item.
 */
package com.ibm.tpf.lpex.editor.cics;

public interface IImageConstants 
{
  public static final String CICS_SECTION = "obj16/cics_import_obj.gif";  //$NON-NLS-1$
  public static final String CICS_ITEM    = "obj16/cics.gif";           //$NON-NLS-1$
}
