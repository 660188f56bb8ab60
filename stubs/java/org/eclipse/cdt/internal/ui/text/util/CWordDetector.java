// Stand-in for the host's C/C++ editor (CDT): detects C/C++ identifiers.
package org.eclipse.cdt.internal.ui.text.util;

import org.eclipse.jface.text.rules.IWordDetector;

public class CWordDetector implements IWordDetector {
	@Override
	public boolean isWordStart(char c) {
		return Character.isJavaIdentifierStart(c);
	}

	@Override
	public boolean isWordPart(char c) {
		return Character.isJavaIdentifierPart(c);
	}
}
