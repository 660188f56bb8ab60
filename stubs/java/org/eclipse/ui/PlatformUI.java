// Stand-in for the host's workbench: its help system keeps a control's help context on the control.
package org.eclipse.ui;

public class PlatformUI {
	public static final String HELP_KEY = "org.eclipse.ui.help";

	public static IWorkbench getWorkbench() {
		return () -> (control, contextId) -> control.setData(HELP_KEY, contextId);
	}
}
