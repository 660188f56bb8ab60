// Stand-in for the host's C/C++ editor (CDT): proposes the templates of a context type whose names start with the word typed.
package org.eclipse.cdt.internal.ui.text.template;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateProposal;

public class TemplateEngine {
	private final TemplateContextType _contextType;
	private final List<ICompletionProposal> _results = new ArrayList<ICompletionProposal>();

	public TemplateEngine(TemplateContextType contextType) {
		_contextType = contextType;
	}

	public void reset() {
		_results.clear();
	}

	/**
	 * The unit argument is ignored here, and the prefix is any run of Java identifier characters
	 * before the offset, whereas CDT builds its template context from the unit.
	 */
	public void complete(ITextViewer viewer, int offset, ITranslationUnit unit) {
		IDocument document = viewer.getDocument();
		int start = offset;
		while (start > 0 && Character.isJavaIdentifierPart(document.get().charAt(start - 1))) {
			start--;
		}
		String prefix = document.get().substring(start, offset);
		for (Template template : CUIPlugin.getDefault().getTemplateStore().getTemplates(_contextType.getId())) {
			if (template.getName().startsWith(prefix)) {
				DocumentTemplateContext context = new DocumentTemplateContext(_contextType, document, start, offset - start);
				_results.add(new TemplateProposal(template, context, new Region(start, offset - start), null));
			}
		}
	}

	public List<ICompletionProposal> getResults() {
		return _results;
	}
}
