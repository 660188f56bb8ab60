// Stand-in for the host's TPF editor: a contributor of HLASM template context types.
package com.ibm.tpf.lpex.templates.hlasm;

import java.util.List;

public interface IHLAsmTemplateExtension {
	List<String> getContextTypes();
}
