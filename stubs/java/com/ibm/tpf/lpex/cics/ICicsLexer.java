// Stand-in for the host's TPF editor: the CICS lexer that the TPF parsers hand EXEC CICS statements to.
package com.ibm.tpf.lpex.cics;

import com.ibm.lpex.cics.CicsLexerClasses;
import com.ibm.lpex.core.LpexCharStream;

public interface ICicsLexer {
	void setStream(LpexCharStream stream);

	void setClasses(CicsLexerClasses classes);

	void setLanguage(String language);

	void setSytleChars(String style);

	void initialize();

	void reinitialize();

	int processToken();
}
