// Stand-in for the host's C/C++ editor (CDT): the template context type of C/C++ code.
package org.eclipse.cdt.internal.corext.template.c;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public class CContextType extends TemplateContextType {
	public CContextType() {
		addResolver(new GlobalTemplateVariables.Cursor());
	}
}
