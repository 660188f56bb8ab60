// Stand-in for the host's TPF editor: the template context type of HLASM code.
package com.ibm.tpf.lpex.templates.hlasm;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class HLAsmContextType extends TemplateContextType {
	public HLAsmContextType() {
		addResolver(new GlobalTemplateVariables.Cursor());
	}
}
