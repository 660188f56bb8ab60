// Stand-in for the host's property pages: a contributor of a section to the C/C++ editor options properties.
package com.ibm.ftt.cdz.core.formpages;

import com.ibm.ftt.properties.ICategoryInstance;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public interface ICPPEditorOptionsProperties {
	void createSection(Composite parent, IManagedForm managedForm, ICategoryInstance instance);
}
