// Stand-in for the host's C/C++ model (CDT): a source file as a unit of translation.
package org.eclipse.cdt.core.model;

public interface ITranslationUnit {
	String getElementName();
}
