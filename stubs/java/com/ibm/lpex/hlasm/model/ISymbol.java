// Stand-in for the host's HLASM model: a symbol of the program.
package com.ibm.lpex.hlasm.model;

import java.util.List;

public interface ISymbol {
	String getName();

	String getIcon();

	boolean isDeclared();

	List<IReference> getReferences();
}
