// Stand-in for the host's C/C++ editor (CDT): the colouring tokens of a scanner, one a key.
package org.eclipse.cdt.ui.text;

import org.eclipse.jface.text.rules.IToken;

public interface ITokenStore {
	IToken getToken(String key);
}
