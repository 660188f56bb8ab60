/*
 * Builds a CICS section on the C/C++ editor options form and keeps a combo box's selection index,
 * stored as a string, under EDITOR_CICS_PROPERTY in the category instance. createSection registers
 * help, creates a titled section that holds a CicsComposite, and wires a listener that writes the
 * index whenever the user selects an entry. It then shows the first entry, or the stored index if
 * the instance already holds a non-null value for the property. getOverrides reports that same
 * property name in a list built on first use.
 */
package com.ibm.tpf.lpex.editor.cics.properties;

import com.ibm.ftt.cdz.core.formpages.ICPPEditorOptionsProperties;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.core.FormToolkitHelper;
import com.ibm.tpf.lpex.editor.TPFLpexEditorResources;
import com.ibm.tpf.lpex.editor.cics.preferences.CicsComposite;
import com.ibm.tpf.lpex.editor.preferences.IEditorOptionsComposite;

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
 * Adds the "EDITOR_CICS_PROPERTY" property to the C/C++ editor options
 * properties.
 */
public class CPPCicsEditorProperties implements ICPPEditorOptionsProperties, IEditorOptionsComposite
{       
	/**
	 * Property key holding the combo's selection index as a decimal string; the HLAsm class uses
	 * an identical string, so both forms read and write the same key.
	 */
	public static final String CPP_CICS_PROPERTY = "EDITOR_CICS_PROPERTY";
	
	/**
	 * Place up a section using FormToolkit. The section will display a combo
	 * box that allows the user to choose whether or not CICS support is being
	 * included.
	 */
	public void createSection(Composite parent, IManagedForm managedForm,
	                          ICategoryInstance instance)
	{
		// Binds context help to the parent composite through a resource key looked up in the
		// editor resources.
		PlatformUI.getWorkbench().getHelpSystem()
		   .setHelp(parent, TPFLpexEditorResources.getHelpResourceString("cppEditorProperties"));
		
		FormToolkit toolkit = managedForm.getToolkit();
		
		FormToolkitHelper toolkitHelper = new FormToolkitHelper(toolkit, instance);
		
		//the main section object that holds the combo panel
		Section cics = toolkitHelper.createSection(parent, Section.TITLE_BAR);
		cics.setText("CICS");
		cics.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.FILL_HORIZONTAL));
		
		((Composite)cics.getClient()).setLayout(new GridLayout());
		
		// The composite receives this object as its IEditorOptionsComposite and an empty string;
		// only its combo is used afterwards.
		CicsComposite comp = new CicsComposite((Composite)cics.getClient(), this, "");
		final Combo combo = comp.getCombo();	
		
		final InstanceHelper instanceHelper = new InstanceHelper(instance);
		
		combo.addSelectionListener(new SelectionListener()
		{
			// Default selection, such as pressing Enter, is routed to the same handler, so both
			// paths store the value.
			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}
			
			public void widgetSelected(SelectionEvent e)
			{
				// Stores the zero-based index as text, so choosing the second entry writes "1".
				instanceHelper.setValue(CPP_CICS_PROPERTY,
				                        Integer.toString(combo.getSelectionIndex()));
			}
			
		});
		
		// SWT's programmatic select fires no selection event, so this preset and the restore below
		// never write the property back.
		combo.select(0);
		
		List<IProperty> properties = instance.getProperties();
		// Stops at the first property with the matching name and a non-null value; a match whose
		// value is null is skipped and the scan continues.
		for (IProperty property : properties)
		{
			if (property.getName().equals(CPP_CICS_PROPERTY))
			{
				if (property.getValue() != null)
				{
					// A stored "2" selects the third combo entry.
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
	 * The section argument is ignored; the same list object is returned on every call.
	 */
	public List<String> getOverrides(String section)
	{
		if (_overrides == null)
		{
			_overrides = new ArrayList<String>();
			_overrides.add(CPP_CICS_PROPERTY);				
		}
		return _overrides;
	}
}
