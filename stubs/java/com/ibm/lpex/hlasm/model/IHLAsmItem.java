// Stand-in for the host's HLASM model: an entry of the outline.
package com.ibm.lpex.hlasm.model;

import java.util.Vector;

public interface IHLAsmItem {
	String getName();

	Vector<IReference> getReferences();

	void addReference(IReference reference);

	/** Lets an item of a new parse refresh this one; true when it did. */
	boolean updateItem(IHLAsmItem item, Vector<IHLAsmItem> updatedItems);
}
