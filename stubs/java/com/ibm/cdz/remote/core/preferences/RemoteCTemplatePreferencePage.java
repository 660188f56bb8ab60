// Stand-in for the host's remote C/C++ editor: its template preferences, the user's templates and their context types.
package com.ibm.cdz.remote.core.preferences;

import com.ibm.cdz.remote.core.templates.ICPPTemplateExtension;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;

public class RemoteCTemplatePreferencePage {
	public static final String TEMPLATES_KEY = "com.ibm.cdz.remote.core.templates.custom";
	private static final List<ICPPTemplateExtension> EXTENSIONS = new ArrayList<ICPPTemplateExtension>();

	/** The host registers the template extensions that plug-ins contribute. */
	public static void addTemplateExtension(ICPPTemplateExtension extension) {
		EXTENSIONS.add(extension);
	}

	/** The context types of the registered extensions. */
	public static ContextTypeRegistry getRegistry() {
		ContributionContextTypeRegistry registry = new ContributionContextTypeRegistry();
		for (ICPPTemplateExtension extension : EXTENSIONS) {
			extension.getContextTypes().forEach(registry::addContextType);
		}
		return registry;
	}

	/** The user's C/C++ templates, read from the store. */
	public static TemplateStore getCPPTemplateStore(IPreferenceStore store) {
		TemplateStore templates = new TemplateStore(store, TEMPLATES_KEY);
		try {
			templates.load();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return templates;
	}
}
