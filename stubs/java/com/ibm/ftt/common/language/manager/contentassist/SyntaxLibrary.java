// Stand-in for the host's syntax library: the groups read by a syntax parser.
package com.ibm.ftt.common.language.manager.contentassist;

import java.io.IOException;
import java.util.Map;

public class SyntaxLibrary {
	private final Map<String, SyntaxGroup> _groups;

	private SyntaxLibrary(Map<String, SyntaxGroup> groups) {
		_groups = groups;
	}

	public static SyntaxLibrary getInstance(SyntaxParser parser) throws IOException {
		return new SyntaxLibrary(parser.parse());
	}

	public SyntaxGroup getGroup(String name) {
		return _groups.get(name);
	}
}
