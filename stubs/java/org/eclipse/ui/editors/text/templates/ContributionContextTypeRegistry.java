// Stand-in for the host's workbench: a template context type registry filled from the plug-ins' plugin.xml.
package org.eclipse.ui.editors.text.templates;

import java.net.URL;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.text.templates.ContextTypeRegistry;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ContributionContextTypeRegistry extends ContextTypeRegistry {
	/**
	 * Creates and adds the context type that a plugin.xml on the class path declares with this id
	 * under org.eclipse.ui.editors.templates: its class, id and name.
	 */
	public void addContextType(String id) {
		try {
			Enumeration<URL> plugins = getClass().getClassLoader().getResources("plugin.xml");
			while (plugins.hasMoreElements()) {
				URL url = plugins.nextElement();
				NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.openStream())
						.getElementsByTagName("contextType");
				for (int i = 0; i < types.getLength(); i++) {
					Element type = (Element) types.item(i);
					Element extension = (Element) type.getParentNode();
					if (type.getAttribute("id").equals(id)
							&& extension.getAttribute("point").equals("org.eclipse.ui.editors.templates")) {
						TemplateContextType contextType = (TemplateContextType) Class.forName(type.getAttribute("class"))
								.getDeclaredConstructor().newInstance();
						contextType.setId(id);
						contextType.setName(type.getAttribute("name"));
						addContextType(contextType);
						return;
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot create context type " + id, e);
		}
	}
}
