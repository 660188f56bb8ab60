// Stand-in for the host's property pages: makes form sections for a property category.
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class FormToolkitHelper {
	private final FormToolkit _toolkit;

	public FormToolkitHelper(FormToolkit toolkit, ICategoryInstance instance) {
		_toolkit = toolkit;
	}

	/** A section with a client composite. */
	public Section createSection(Composite parent, int style) {
		Section section = _toolkit.createSection(parent, style);
		section.setClient(_toolkit.createComposite(section));
		return section;
	}
}
