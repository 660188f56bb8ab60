// Stand-in for the host's TPF editor: a parser that knows the CICS level of its document.
package com.ibm.tpf.lpex.cics;

public interface ICICSParser {
	void setCICSLevel(int level);
}
