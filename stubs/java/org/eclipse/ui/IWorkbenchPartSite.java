// Stand-in for the host's workbench: where a part lives.
package org.eclipse.ui;

public interface IWorkbenchPartSite {
	IWorkbenchPart getPart();
}
