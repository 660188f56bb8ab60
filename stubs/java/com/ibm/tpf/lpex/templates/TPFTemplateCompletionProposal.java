// Stand-in for the host's TPF editor: a template proposed in an LPEX view.
package com.ibm.tpf.lpex.templates;

import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.text.templates.Template;
import org.eclipse.swt.graphics.Image;

public class TPFTemplateCompletionProposal implements ICompletionProposal {
	private final Template _template;

	public TPFTemplateCompletionProposal(Template template, int offset, LpexView view, String prefix, boolean b, Image image) {
		_template = template;
	}

	@Override
	public String getDisplayString() {
		return _template.getName() + (_template.getDescription().isEmpty() ? "" : " - " + _template.getDescription());
	}

	@Override
	public String getReplacementString() {
		// The raw pattern, variables unresolved, unlike a JFace TemplateProposal, which resolves
		// them.
		return _template.getPattern();
	}
}
