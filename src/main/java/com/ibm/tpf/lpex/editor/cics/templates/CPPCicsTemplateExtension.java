/*
 * Reports the C/C++ CICS template context identifier through a one-element list that is created on
 * first request and then reused.
 */
package com.ibm.tpf.lpex.editor.cics.templates;

import com.ibm.cdz.remote.core.templates.ICPPTemplateExtension;

import java.util.ArrayList;
import java.util.List;

public class CPPCicsTemplateExtension implements ICPPTemplateExtension
{
	/**
	 * Static, so one list serves every instance of this class.
	 */
	private static List<String> _contexts;
	
	public List<String> getContextTypes()
	{
		if (_contexts == null)
		{
			_contexts = new ArrayList<String>();
			_contexts.add(CPPCicsContextType.ID);			
		}
		return _contexts;
	}
}
