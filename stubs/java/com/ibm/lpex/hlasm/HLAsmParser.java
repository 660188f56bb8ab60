// Stand-in for the host's LPEX HLASM parser: styles assembler elements, finds EXEC CICS statements, builds the model.
package com.ibm.lpex.hlasm;

import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.model.HLAsmModel;

import java.util.ArrayList;
import java.util.List;

public class HLAsmParser extends LpexCommonParser {
	/** The EXEC CICS statements of the last parse, as {element, first position, last position} parts. */
	private final List<int[][]> _cicsStatements = new ArrayList<int[][]>();
	private HLAsmModel _model;

	public HLAsmParser(LpexView view) {
		super(view);
	}

	@Override
	public String getCommentStyleCharacters() {
		return "c";
	}

	public static boolean isComment(String text) {
		return text.startsWith("*") || text.startsWith(".*");
	}

	/**
	 * Styles every element: l label, i instruction, n number, c comment; operand symbols as labels.
	 * An element with a non-blank in column 72 is continued on the next, from column 16.
	 */
	@Override
	public void parseAll() {
		_cicsStatements.clear();
		long continueClass = view.classMask("continue");
		List<int[]> statement = null;
		boolean continued = false;
		for (int e = 1; e <= view.elements(); e++) {
			String text = view.elementText(e);
			StringBuilder style = new StringBuilder(" ".repeat(text.length()));
			int code = Math.min(text.length(), 71);
			if (text.length() > 71) {
				style(style, 71, text.length(), 'c');
			}
			boolean continues = text.length() > 71 && text.charAt(71) != ' ';
			view.setElementClasses(e, continues ? continueClass : 0);
			if (!continued && isComment(text)) {
				style(style, 0, text.length(), 'c');
			} else {
				int field = continued ? 2 : 0; // 0 label, 1 instruction, 2 operands
				int i = continued ? Math.min(15, code) : 0;
				while (i < code) {
					int end = i;
					while (end < code && text.charAt(end) != ' ') {
						end++;
					}
					if (end > i) {
						if (field == 2) {
							for (int j = i; j < end; j++) {
								char c = text.charAt(j);
								style.setCharAt(j, Character.isDigit(c) ? 'n' : Character.isLetter(c) ? 'l' : '_');
							}
						} else {
							style(style, i, end, field == 0 ? 'l' : 'i');
							if (field == 1 && text.substring(i, end).equalsIgnoreCase("EXEC")
									&& text.substring(end).trim().toUpperCase().startsWith("CICS")) {
								statement = new ArrayList<int[]>();
								statement.add(new int[] { e, i + 1, code });
							}
						}
					}
					field = Math.min(2, field + 1);
					i = end;
					while (i < code && text.charAt(i) == ' ') {
						i++;
					}
				}
				if (continued && statement != null) {
					statement.add(new int[] { e, 16, code });
				}
			}
			view.setElementStyle(e, style.toString());
			continued = continues;
			if (!continues && statement != null) {
				_cicsStatements.add(statement.toArray(new int[0][]));
				cicsStatementParsed(_cicsStatements.get(_cicsStatements.size() - 1), _cicsStatements.size() == 1);
				statement = null;
			}
		}
	}

	/** Called for each EXEC CICS statement of a parse, after its elements are styled. */
	protected void cicsStatementParsed(int[][] segments, boolean firstOfParse) {
	}

	/** The model of the document; parsed and built anew when asked to update, or on first use. */
	public HLAsmModel getModel(boolean update) {
		if (update || _model == null) {
			parseAll();
			_model = new HLAsmModel(view, _cicsStatements);
		}
		return _model;
	}
}
