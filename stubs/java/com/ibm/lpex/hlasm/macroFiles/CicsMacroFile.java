// Stand-in for the host's HLASM editor: the CICS macro file, its macros by level and the CICS version in use.
package com.ibm.lpex.hlasm.macroFiles;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;

public class CicsMacroFile implements IMacroFile {
	/** The setting that points %TPFSHARE% at a folder of this machine. */
	public static final String TPFSHARE = "tpfshare";
	private final String _path;
	private final Map<String, Integer> _macros = new TreeMap<String, Integer>();
	private int _cicsVersion;

	public CicsMacroFile(String path) {
		_path = path;
	}

	/** Reads "NAME LEVEL" lines; '*' starts a comment line. */
	@Override
	public void load(IProgressMonitor monitor) throws IOException {
		Path file = Path.of(_path.replace("%TPFSHARE%", System.getProperty(TPFSHARE, "")));
		for (String line : Files.readAllLines(file)) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 2 && !line.startsWith("*")) {
				_macros.put(fields[0], Integer.parseInt(fields[1]));
			}
		}
	}

	public void setCicsVerion(int version) {
		_cicsVersion = version;
	}

	public int getCicsVersion() {
		return _cicsVersion;
	}

	/** The macros of the CICS version in use; all of them at version 0. */
	public Map<String, Integer> getMacros() {
		Map<String, Integer> result = new TreeMap<String, Integer>(_macros);
		result.values().removeIf(level -> _cicsVersion != 0 && level > _cicsVersion);
		return result;
	}
}
