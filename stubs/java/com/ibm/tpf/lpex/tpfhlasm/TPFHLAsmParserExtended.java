// Stand-in for the host's TPF HLASM parser: the HLASM parser that hands EXEC CICS statements to the CICS lexer.
package com.ibm.tpf.lpex.tpfhlasm;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.HLAsmParser;
import com.ibm.tpf.lpex.cics.CicsStatementLexing;
import com.ibm.tpf.lpex.cics.ICICSParser;
import com.ibm.tpf.lpex.editor.TPFEditor;

import org.eclipse.core.resources.IFile;

public class TPFHLAsmParserExtended extends HLAsmParser implements ICICSParser {
	/** Style letters: index 2 keyword (shown as an instruction), index 5 identifier (as a label). */
	private static final String CICS_STYLES = "__i__l";
	private int _cicsLevel;

	public TPFHLAsmParserExtended(LpexView view) {
		super(view);
	}

	public IFile getIFile() {
		TPFEditor editor = TPFEditor.getEditor(view);
		return editor == null ? null : editor.getFile();
	}

	@Override
	public void setCICSLevel(int level) {
		_cicsLevel = level;
	}

	@Override
	protected void cicsStatementParsed(int[][] segments, boolean firstOfParse) {
		CicsStatementLexing.lex(view, segments, "HLASM", CICS_STYLES, firstOfParse);
	}
}
