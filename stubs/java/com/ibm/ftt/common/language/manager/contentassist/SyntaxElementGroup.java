// Stand-in for the host's syntax library: an element that refers to another syntax group by name.
package com.ibm.ftt.common.language.manager.contentassist;

public class SyntaxElementGroup extends SyntaxElement {
	public SyntaxElementGroup(String groupName) {
		super(groupName);
	}
}
