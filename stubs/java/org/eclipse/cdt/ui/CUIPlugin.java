// Stand-in for the host's C/C++ editor (CDT): its UI plug-in with the C/C++ templates and their context types.
package org.eclipse.cdt.ui;

import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CUIPlugin extends AbstractUIPlugin {
	public static final String TEMPLATES_KEY = "org.eclipse.cdt.ui.text.templates.custom";
	private static final CUIPlugin PLUGIN = new CUIPlugin();
	private final ContextTypeRegistry _registry = new ContributionContextTypeRegistry();
	private final TemplateStore _templates = new TemplateStore(getPreferenceStore(), TEMPLATES_KEY);

	public static CUIPlugin getDefault() {
		return PLUGIN;
	}

	public ContextTypeRegistry getTemplateContextRegistry() {
		return _registry;
	}

	public TemplateStore getTemplateStore() {
		return _templates;
	}
}
