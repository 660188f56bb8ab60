// Stand-in for the host's syntax library: a proposal shown to the user, ordered by its display string.
package com.ibm.ftt.common.language.manager.contentassist;

import org.eclipse.jface.text.contentassist.IContextInformation;

public class PossibleProposal implements Comparable<PossibleProposal> {
	/** The type of a placeholder, a lower-case word that stands for a value the programmer writes. */
	public static final int PLACEHOLDER = 101;

	private final CompletionItem _item;

	public PossibleProposal(CompletionItem item) {
		_item = item;
	}

	public String getProposedString() {
		return _item.getProposedString();
	}

	public String getFollow() {
		return _item.getFollow();
	}

	public String getCurrentWord() {
		return _item.getCurrentWord();
	}

	public int getType() {
		String s = getProposedString();
		return !s.isEmpty() && Character.isLowerCase(s.charAt(0)) && s.equals(s.toLowerCase()) ? PLACEHOLDER : _item.getType();
	}

	public String getDisplayString() {
		return getProposedString() + (getFollow() != null ? getFollow() : "") + " ";
	}

	public String getAdditionalProposalInfo() {
		return null;
	}

	public IContextInformation getContextInformation() {
		return null;
	}

	public boolean startsWith(String word) {
		return getDisplayString().toUpperCase().startsWith(word.toUpperCase());
	}

	@Override
	public int compareTo(PossibleProposal other) {
		return getDisplayString().compareTo(other.getDisplayString());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PossibleProposal && compareTo((PossibleProposal) other) == 0;
	}

	@Override
	public int hashCode() {
		return getDisplayString().hashCode();
	}
}
