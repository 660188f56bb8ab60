/*
 * Declares a C/C++ template context type with its own identifier, reusing CContextType unchanged.
 */
package com.ibm.tpf.lpex.editor.cics.templates;

import org.eclipse.cdt.internal.corext.template.c.CContextType;

public class CPPCicsContextType extends CContextType
{
	public static final String ID = "com.ibm.tpf.lpex.editor.templates.cpp.cics";
	public CPPCicsContextType()
	{
		super();
	}
	
}
