// Stand-in for the host's HLASM model: a contributor of outline categories for statements of a language.
package com.ibm.lpex.hlasm.model;

import java.util.List;
import java.util.Vector;

public interface IHLAsmModelExtension {
	List<CategoryList> getCategories();

	IHLAsmItem getModelObject(String name);

	boolean isApplicableLanguage(String language);

	void resetModel();

	void updateModel(Vector<IHLAsmItem> updatedItems);
}
