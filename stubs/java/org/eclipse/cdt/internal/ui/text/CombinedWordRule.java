// Stand-in for the host's C/C++ editor (CDT): a word rule fed by word matchers; other words are left to later rules.
package org.eclipse.cdt.internal.ui.text;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;

public class CombinedWordRule extends WordRule {
	public CombinedWordRule(IWordDetector detector) {
		super(detector, Token.UNDEFINED);
	}

	public void addWordMatcher(WordMatcher matcher) {
		matcher._words.forEach(this::addWord);
	}

	/** Words and their tokens. */
	public static class WordMatcher {
		private final Map<String, IToken> _words = new HashMap<String, IToken>();

		public void addWord(String word, IToken token) {
			_words.put(word, token);
		}
	}
}
