package com.ibm.tpf.lpex.editor.cics.templates;

import com.ibm.tpf.lpex.templates.hlasm.HLAsmContextType;

/**
 * This class is a simple extension of the HLAsmContextType class.
 */
public class HLAsmCicsContextType extends HLAsmContextType
{
	/**
	 * The id property that identifies the context type associated with a CICS
	 * supporting editor to the template extension framework.
	 */
	public static String CICS_TEMPLATE = "com.ibm.tpf.lpex.editor.templates.hlasm.cics";
}
