/*
 * The activator of the CICS support plugin: the constructor publishes the instance through a
 * static field, which getDefault and logError read. Its image registry is filled with two icons
 * from the bundle, each keyed by the simple name of an outline class; errors are logged to the
 * plugin log under PLUGIN_ID.
 */
package com.ibm.tpf.lpex.editor.cics;

import com.ibm.tpf.lpex.editor.cics.outline.HLAsmCicsCategory;
import com.ibm.tpf.lpex.editor.cics.outline.HLAsmCicsItem;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator of the CICS support plug-in: its images, keyed by the simple class names of the
 * outline entries that show them, and its log.
 */
public class EditorCICSPlugin extends AbstractUIPlugin {

  public static final String PLUGIN_ID = "com.ibm.tpf.lpex.editor.cics"; //$NON-NLS-1$

  /**
   * Holds the most recently constructed instance; getDefault returns null before any instance
   * exists.
   */
  private static EditorCICSPlugin _plugin;

  public EditorCICSPlugin() {
    _plugin = this;
  }

  public static EditorCICSPlugin getDefault() {
    return _plugin;
  }

  @Override
  protected void initializeImageRegistry(ImageRegistry registry) {
    registry.put(HLAsmCicsCategory.class.getSimpleName(), ImageDescriptor.createFromURL(getBundle().getEntry(
        "icons/" + IImageConstants.CICS_SECTION))); //$NON-NLS-1$
    registry.put(HLAsmCicsItem.class.getSimpleName(), ImageDescriptor.createFromURL(getBundle().getEntry(
        "icons/" + IImageConstants.CICS_ITEM))); //$NON-NLS-1$
  }

  public ImageDescriptor getImageDescriptor(String key) {
    return getImageRegistry().getDescriptor(key);
  }

  public Image getImage(String key) {
    return getImageRegistry().get(key);
  }

  /**
   * Logs at ERROR severity through getDefault(), so the plugin must have been constructed before
   * this is called.
   */
  public static void logError(String message, Throwable throwable) {
    getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message, throwable));
  }
}
