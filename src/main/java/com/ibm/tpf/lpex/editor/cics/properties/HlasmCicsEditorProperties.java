/*
 * Builds the CICS section on the HLAsm editor options form, preceded by an explanatory label, and
 * keeps the combo's selection index as a string under EDITOR_CICS_PROPERTY. createSection
 * registers help, adds the label and a titled section holding a CicsComposite, and attaches a
 * listener that writes the index on each user selection. It then selects the first entry, or the
 * stored index when the instance holds a non-null value. getOverrides returns a list naming that
 * property, created on first call and cached per object.
 */
package com.ibm.tpf.lpex.editor.cics.properties;

import com.ibm.ftt.cdz.core.formpages.IHLAsmEditorOptionsProperties;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;
import com.ibm.tpf.lpex.editor.TPFLpexEditorResources;
import com.ibm.tpf.lpex.editor.cics.CicsResources;
import com.ibm.tpf.lpex.editor.cics.preferences.CicsComposite;
import com.ibm.tpf.lpex.editor.preferences.IEditorOptionsComposite;
import com.ibm.tpf.util.CommonControls;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Adds the "EDITOR_CICS_PROPERTY" property to the HLAsm editor options
 * properties.
 */
public class HlasmCicsEditorProperties implements IHLAsmEditorOptionsProperties, IEditorOptionsComposite
{
	/**
	 * Same string as the C/C++ key, so the value written here is stored under the same property
	 * name.
	 */
	public static final String HLASM_CICS_PROPERTY = "EDITOR_CICS_PROPERTY";

	/**
	 * Place up a section using FormToolkit. The section will display a combo
	 * box that allows the user to choose whether or not CICS support is being
	 * included.
	 */
	public void createSection(Composite parent, IManagedForm managedForm,
	                          ICategoryInstance instance)
	{
	// Associates context help with the parent composite through the HLAsm help resource key.
	PlatformUI.getWorkbench().getHelpSystem()
	   .setHelp(parent, TPFLpexEditorResources.getHelpResourceString("hlasmEditorProperties"));

	FormToolkit toolkit = managedForm.getToolkit();

	FormToolkitHelper toolkitHelper = new FormToolkitHelper(toolkit, instance);
	

	// The label goes on the parent directly, ahead of the section, not inside the section's
	// client.
	CommonControls.createLabel(parent, CicsResources.CICS_HLASM_PROPERTIES);
	
	//the main section object that holds the combo panel
	Section cics = toolkitHelper.createSection(parent, Section.TITLE_BAR);
	cics.setText("CICS");
	cics.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.FILL_HORIZONTAL));

	((Composite)cics.getClient()).setLayout(new GridLayout());

	// Only the combo of this composite is used; this object is passed in as its
	// IEditorOptionsComposite.
	CicsComposite comp = new CicsComposite((Composite)cics.getClient(), this, "");
	final Combo combo = comp.getCombo();	

	final InstanceHelper instanceHelper = new InstanceHelper(instance);

	combo.addSelectionListener(new SelectionListener()
	{
		// Sends default selection events to the same handler as ordinary selection.
		public void widgetDefaultSelected(SelectionEvent e)
		{
			widgetSelected(e);
		}

		public void widgetSelected(SelectionEvent e)
		{
			// Writes the zero-based index as text, for example "0" for the first entry.
			instanceHelper.setValue(HLASM_CICS_PROPERTY,
			                        Integer.toString(combo.getSelectionIndex()));
		}

	});

	// Programmatic selection sends no selection event, so presetting and restoring never rewrite
	// the property.
	combo.select(0);

	List<IProperty> properties = instance.getProperties();
	// Uses the first matching property whose value is non-null; null-valued matches are passed
	// over.
	for (IProperty property : properties)
	{
		if (property.getName().equals(HLASM_CICS_PROPERTY))
		{
			if (property.getValue() != null)
			{
				combo.select(Integer.parseInt(property.getValue()));
				break;
			}
		}
	}	
}

public int getPriority()
{
	return 0;
}

public void addToList(String section, Object page)
{
}

private List<String> _overrides;
/**
 * Ignores the section argument and returns the cached list, built with the one property name on
 * first call.
 */
public List<String> getOverrides(String section)
{
	if (_overrides == null)
	{
		_overrides = new ArrayList<String>();
		_overrides.add(HLASM_CICS_PROPERTY);
	}
	return _overrides;
}
}
