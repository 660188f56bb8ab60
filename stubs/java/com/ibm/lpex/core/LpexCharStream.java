// Stand-in for the host's LPEX editor: the characters of one statement, as parts of elements, for a lexer.
package com.ibm.lpex.core;

public class LpexCharStream {
	/** The styles of the element of the current token; stored back when the stream moves on. */
	public StringBuffer bufferStyles;
	private final LpexView _view;
	/** Per element of the statement: {element, first position, last position}, positions 1-based. */
	private final int[][] _segments;
	private int _segment;
	private int _next;
	private int _begin;
	private int _end;

	public LpexCharStream(LpexView view, int[][] segments) {
		_view = view;
		_segments = segments;
		load(0);
	}

	private void load(int segment) {
		_segment = segment;
		_next = _segments[segment][1];
		bufferStyles = new StringBuffer(_view.elementStyle(_segments[segment][0]));
	}

	public LpexView getLpexView() {
		return _view;
	}

	public int getEndLine() {
		return _segments[_segment][0];
	}

	public int getBeginColumn() {
		return _begin;
	}

	public int getEndColumn() {
		return _end;
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '#' || c == '@' || c == '$';
	}

	/**
	 * Moves to the next word of the statement, skipping quoted strings, and returns it; null past the
	 * end, when all styles are stored back.
	 */
	public String nextWord() {
		while (true) {
			String text = _view.elementText(getEndLine());
			int last = Math.min(_segments[_segment][2], text.length());
			while (_next <= last) {
				char c = text.charAt(_next - 1);
				if ((c == '\'' || c == '"') && (_next == 1 || !isWordChar(text.charAt(_next - 2)))) {
					int close = text.indexOf(c, _next);
					_next = close < 0 ? last + 1 : close + 2;
				} else if (isWordChar(c)) {
					_begin = _next;
					while (_next <= last && isWordChar(text.charAt(_next - 1))) {
						_next++;
					}
					_end = _next - 1;
					return text.substring(_begin - 1, _end);
				} else {
					_next++;
				}
			}
			_view.setElementStyle(getEndLine(), bufferStyles.toString());
			if (_segment + 1 == _segments.length) {
				return null;
			}
			load(_segment + 1);
		}
	}

	/** The character right after the current token, or a blank at the end of its element. */
	public char charAfterToken() {
		String text = _view.elementText(getEndLine());
		return _end < text.length() ? text.charAt(_end) : ' ';
	}
}
