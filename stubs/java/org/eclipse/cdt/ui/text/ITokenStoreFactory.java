// Stand-in for the host's C/C++ editor (CDT): makes the token store of a scanner.
package org.eclipse.cdt.ui.text;

public interface ITokenStoreFactory {
	ITokenStore createTokenStore(String[] keys);
}
