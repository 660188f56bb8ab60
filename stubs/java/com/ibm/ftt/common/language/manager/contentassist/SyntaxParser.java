// Stand-in for the host's syntax library: reads a syntax definition into named groups.
package com.ibm.ftt.common.language.manager.contentassist;

import java.io.IOException;
import java.util.Map;

public interface SyntaxParser {
	Map<String, SyntaxGroup> parse() throws IOException;
}
