// Stand-in for the host's HLASM editor: a contributor of a base macro file.
package com.ibm.lpex.hlasm.macroFiles;

public interface IHLAsmBaseMacroAddition {
	IMacroFile getLoadedMacroMap();
}
