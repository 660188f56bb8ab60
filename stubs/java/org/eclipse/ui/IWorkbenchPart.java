// Stand-in for the host's workbench: a view or editor.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IWorkbenchPart extends IAdaptable {
	IWorkbenchPartSite getSite();
}
