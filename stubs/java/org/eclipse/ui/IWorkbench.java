// Stand-in for the host's workbench.
package org.eclipse.ui;

import org.eclipse.ui.help.IWorkbenchHelpSystem;

public interface IWorkbench {
	IWorkbenchHelpSystem getHelpSystem();
}
