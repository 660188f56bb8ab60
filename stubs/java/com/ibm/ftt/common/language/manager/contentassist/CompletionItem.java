// Stand-in for the host's syntax library: a proposed string, what follows it, and the word typed.
package com.ibm.ftt.common.language.manager.contentassist;

public class CompletionItem {
	private final int _type;
	private final String _proposedString;
	private final String _follow;
	private final String _currentWord;

	public CompletionItem(int type, String proposedString, String follow, String currentWord) {
		_type = type;
		_proposedString = proposedString;
		_follow = follow;
		_currentWord = currentWord;
	}

	public int getType() {
		return _type;
	}

	public String getProposedString() {
		return _proposedString;
	}

	public String getFollow() {
		return _follow;
	}

	public String getCurrentWord() {
		return _currentWord;
	}
}
