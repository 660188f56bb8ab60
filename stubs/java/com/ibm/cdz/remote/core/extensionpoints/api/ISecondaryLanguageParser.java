// Stand-in for the host's remote C/C++ editor: finds the partitions of a secondary language, such as EXEC CICS, in C/C++.
package com.ibm.cdz.remote.core.extensionpoints.api;

import java.util.List;

import org.eclipse.cdt.ui.text.ITokenStoreFactory;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.ui.texteditor.ITextEditor;

public interface ISecondaryLanguageParser {
	List<String> getContentTypes();

	boolean isStartPartitionFound(String currentWord, int offset, int length);

	List<TokenInfo> getPartitionTokens(IToken errorToken, int offset, int length);

	void signalEndPartition();

	ITokenScanner getScanner(String contentType, ITextEditor editor, ITokenStoreFactory factory);

	/** A token over a range of the document. */
	class TokenInfo {
		private final IToken _token;
		private final int _offset;
		private final int _length;

		public TokenInfo(IToken token, int offset, int length) {
			_token = token;
			_offset = offset;
			_length = length;
		}

		public IToken getToken() {
			return _token;
		}

		public int getOffset() {
			return _offset;
		}

		public int getLength() {
			return _length;
		}
	}
}
