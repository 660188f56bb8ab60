// Stand-in for the host's HLASM model: a category of the outline and its items.
package com.ibm.lpex.hlasm.model;

import java.util.Vector;

public abstract class CategoryList {
	public abstract String getName();

	public abstract Vector<IHLAsmItem> getChildren();
}
