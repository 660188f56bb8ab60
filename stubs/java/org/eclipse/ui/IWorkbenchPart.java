// Stand-in for the host's workbench: a view or editor, its own site and adapter.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IWorkbenchPart extends IAdaptable {
	default IWorkbenchPartSite getSite() {
		return () -> this;
	}

	@Override
	default <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}
}
