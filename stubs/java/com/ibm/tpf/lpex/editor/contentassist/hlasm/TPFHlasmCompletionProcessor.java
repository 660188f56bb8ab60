// Stand-in for the host's TPF editor: HLASM template proposals from the user's templates of the registered context types.
package com.ibm.tpf.lpex.editor.contentassist.hlasm;

import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.lpex.templates.TPFTemplateCompletionProposal;
import com.ibm.tpf.lpex.templates.hlasm.IHLAsmTemplateExtension;

import java.io.IOException;
import java.util.List;

import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;

public class TPFHlasmCompletionProcessor {
	public static final String TEMPLATES_KEY = "com.ibm.tpf.lpex.editor.templates.hlasm.custom";
	private static final ContributionContextTypeRegistry REGISTRY = new ContributionContextTypeRegistry();

	/** The host registers the template extensions that plug-ins contribute. */
	public static void addTemplateExtension(IHLAsmTemplateExtension extension) {
		extension.getContextTypes().forEach(REGISTRY::addContextType);
	}

	/** Adds the user's templates of a registered context whose names start with the token. */
	public static void addOnlyTemplates(String contextId, LpexView view, String token, int offset, List proposals,
			boolean b1, boolean b2) {
		if (REGISTRY.getContextType(contextId) == null) {
			return;
		}
		TemplateStore store = new TemplateStore(TPFEditorPlugin.getDefault().getPreferenceStore(), TEMPLATES_KEY);
		try {
			store.load();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (Template template : store.getTemplates(contextId)) {
			if (template.getName().toUpperCase().startsWith(token.toUpperCase())) {
				proposals.add(new TPFTemplateCompletionProposal(template, offset, view, "", false, null));
			}
		}
	}
}
