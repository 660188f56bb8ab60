// Stand-in for the host's remote C/C++ editor: the colouring scanner of a secondary language.
package com.ibm.cdz.remote.core.extensionpoints.api;

public interface ISecondaryLanguageScanner {
}
