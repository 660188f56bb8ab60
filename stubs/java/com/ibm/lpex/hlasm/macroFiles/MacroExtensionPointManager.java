// Stand-in for the host's HLASM editor: the registered base macro additions.
package com.ibm.lpex.hlasm.macroFiles;

import java.util.ArrayList;
import java.util.List;

public class MacroExtensionPointManager {
	private static final MacroExtensionPointManager INSTANCE = new MacroExtensionPointManager();
	private final List<IHLAsmBaseMacroAddition> _additions = new ArrayList<IHLAsmBaseMacroAddition>();

	public static MacroExtensionPointManager getInstance() {
		return INSTANCE;
	}

	/** The host registers the base macro additions that plug-ins contribute. */
	public void addBaseMacroAddition(IHLAsmBaseMacroAddition addition) {
		_additions.add(addition);
	}

	public List<IHLAsmBaseMacroAddition> getBaseMacroAdditions() {
		return _additions;
	}
}
