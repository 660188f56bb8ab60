// Stand-in for the host's remote C/C++ editor: a contributor of template context types.
package com.ibm.cdz.remote.core.templates;

import java.util.List;

public interface ICPPTemplateExtension {
	List<String> getContextTypes();
}
