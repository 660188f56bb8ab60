// Stand-in for the host's LPEX editor: a document parser that styles and classifies elements.
package com.ibm.lpex.core;

public interface LpexParser {
	void parseAll();
}
