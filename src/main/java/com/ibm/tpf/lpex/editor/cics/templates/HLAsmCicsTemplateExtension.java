package com.ibm.tpf.lpex.editor.cics.templates;

import com.ibm.tpf.lpex.templates.hlasm.IHLAsmTemplateExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the CICS context type (HLAsmCicsContextType) to the HLAsm
 * template extension.
 */
public class HLAsmCicsTemplateExtension implements IHLAsmTemplateExtension
{
	private List<String> _list;
	
	/**
	 * Each instance builds its own list once. It reads CICS_TEMPLATE at that point, so later
	 * changes to that non-final field are not picked up.
	 */
	public List<String> getContextTypes()
	{
		if (_list == null)
		{
			_list = new ArrayList<String>();
			_list.add(HLAsmCicsContextType.CICS_TEMPLATE);
		}
		return _list;
	}
}
