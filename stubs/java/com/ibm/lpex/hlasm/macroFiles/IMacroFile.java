// Stand-in for the host's HLASM editor: a file of macro definitions.
package com.ibm.lpex.hlasm.macroFiles;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMacroFile {
	void load(IProgressMonitor monitor) throws IOException;
}
