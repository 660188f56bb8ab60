// Stand-in for the host's LPEX editor: the base of the language parsers, with their token reading.
package com.ibm.lpex.core;

public abstract class LpexCommonParser implements LpexParser {
	protected final LpexView view;

	protected LpexCommonParser(LpexView view) {
		this.view = view;
	}

	/** The style letters of comments. */
	public abstract String getCommentStyleCharacters();

	/**
	 * The token containing loc.position, or null on a blank or past the end. Tokens are split at
	 * blanks; "(" is a token of its own, ")" stays on the characters before it.
	 */
	public String getToken(LpexDocumentLocation loc) {
		String text = view.elementText(loc.element);
		int i = loc.position - 1;
		if (i < 0 || i >= text.length() || Character.isWhitespace(text.charAt(i))) {
			return null;
		}
		if (text.charAt(i) == '(') {
			return "(";
		}
		int start = i, end = i + 1;
		while (start > 0 && !Character.isWhitespace(text.charAt(start - 1)) && text.charAt(start - 1) != '(') {
			start--;
		}
		while (end < text.length() && !Character.isWhitespace(text.charAt(end)) && text.charAt(end) != '(') {
			end++;
		}
		return text.substring(start, end);
	}

	/** Gives a range of an element's style one letter. */
	protected static void style(StringBuilder style, int from, int to, char c) {
		for (int i = from; i < to; i++) {
			style.setCharAt(i, c);
		}
	}
}
