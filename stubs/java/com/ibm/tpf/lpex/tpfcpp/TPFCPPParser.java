// Stand-in for the host's TPF C/C++ parser: styles C/C++ elements and hands EXEC CICS statements to the CICS lexer.
package com.ibm.tpf.lpex.tpfcpp;

import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.cics.CicsStatementLexing;
import com.ibm.tpf.lpex.cics.ICICSParser;
import com.ibm.tpf.lpex.editor.TPFEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;

public class TPFCPPParser extends LpexCommonParser implements ICICSParser {
	public static final String CLASS_CICS = CicsStatementLexing.CLASS_CICS;
	/** Style letters: index 2 keyword, index 5 identifier. */
	private static final String CICS_STYLES = "__k__i";
	/**
	 * Only these C89 keywords get style k; goto, register, volatile and C++ words such as class
	 * come out as identifiers in this stub.
	 */
	private static final Set<String> KEYWORDS = Set.of("auto", "break", "case", "char", "const", "continue", "default",
			"do", "double", "else", "enum", "extern", "float", "for", "if", "int", "long", "return", "short", "signed",
			"sizeof", "static", "struct", "switch", "typedef", "union", "unsigned", "void", "while");
	private int _cicsLevel;

	public TPFCPPParser(LpexView view) {
		super(view);
	}

	@Override
	public String getCommentStyleCharacters() {
		return "c";
	}

	public TPFEditor getTPFEditor() {
		return TPFEditor.getEditor(view);
	}

	public IFile getIFile() {
		return getTPFEditor() == null ? null : getTPFEditor().getFile();
	}

	@Override
	public void setCICSLevel(int level) {
		_cicsLevel = level;
	}

	/** Styles every element: k keyword, i identifier, q string, n number, c comment, o operator. */
	@Override
	public void parseAll() {
		List<int[]> words = new ArrayList<int[]>(); // {element, start, end (exclusive)}, ";" included
		boolean inComment = false;
		for (int e = 1; e <= view.elements(); e++) {
			String text = view.elementText(e);
			StringBuilder style = new StringBuilder(" ".repeat(text.length()));
			view.setElementClasses(e, 0);
			int i = 0;
			while (i < text.length()) {
				char c = text.charAt(i);
				int end = i + 1;
				if (inComment || text.startsWith("/*", i)) {
					int close = text.indexOf("*/", inComment ? i : i + 2);
					inComment = close < 0;
					end = inComment ? text.length() : close + 2;
					style(style, i, end, 'c');
				} else if (text.startsWith("//", i)) {
					end = text.length();
					style(style, i, end, 'c');
				} else if (c == '"' || c == '\'') {
					// A string ends at the next matching quote even after a backslash, so an
					// escaped quote ends it early here, unlike in C.
					int close = text.indexOf(c, i + 1);
					end = close < 0 ? text.length() : close + 1;
					style(style, i, end, 'q');
				} else if (Character.isJavaIdentifierPart(c)) {
					while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
						end++;
					}
					String word = text.substring(i, end);
					style(style, i, end, Character.isDigit(c) ? 'n' : KEYWORDS.contains(word) ? 'k' : 'i');
					words.add(new int[] { e, i, end });
				} else if (!Character.isWhitespace(c)) {
					style.setCharAt(i, 'o');
					if (c == ';') {
						words.add(new int[] { e, i, end });
					}
				}
				i = end;
			}
			view.setElementStyle(e, style.toString());
		}
		// an EXEC CICS statement runs from EXEC to the ";" that ends it
		boolean first = true;
		for (int w = 0; w + 1 < words.size(); w++) {
			if (word(words.get(w)).equalsIgnoreCase("EXEC") && word(words.get(w + 1)).equalsIgnoreCase("CICS")) {
				int[] start = words.get(w);
				int[] end = words.get(words.size() - 1);
				while (++w < words.size() && !word(words.get(w)).equals(";")) {
				}
				if (w < words.size()) {
					end = words.get(w);
				}
				int[][] segments = new int[end[0] - start[0] + 1][];
				for (int e = start[0]; e <= end[0]; e++) {
					segments[e - start[0]] = new int[] { e, e == start[0] ? start[1] + 1 : 1,
							e == end[0] ? end[2] : view.elementText(e).length() };
				}
				CicsStatementLexing.lex(view, segments, "C", CICS_STYLES, first);
				first = false;
			}
		}
	}

	private String word(int[] w) {
		return view.elementText(w[0]).substring(w[1], w[2]);
	}
}
