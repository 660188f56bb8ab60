// Stand-in for the host's remote C/C++ editor: the token store factory and the secondary-language partitioning of documents.
package com.ibm.cdz.remote.core.editor.contentassist;

import com.ibm.cdz.remote.core.extensionpoints.api.ISecondaryLanguageParser;
import com.ibm.cdz.remote.core.extensionpoints.api.ISecondaryLanguageParser.TokenInfo;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.ui.text.ITokenStoreFactory;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class SecondaryLanguageUtils {
	public static final String PARTITIONING = "__c_secondary_language_partitioning";
	private static ISecondaryLanguageParser _parser;

	/** The host registers the secondary-language parser that a plug-in contributes. */
	public static void setParser(ISecondaryLanguageParser parser) {
		_parser = parser;
	}

	/** Token stores with one token a key; C/C++ keywords in the keyword colour. */
	public static ITokenStoreFactory getFactory() {
		return keys -> {
			Map<String, IToken> tokens = new HashMap<String, IToken>();
			for (String key : keys) {
				tokens.put(key, new Token(new TextAttribute(key.equals("c_keyword") ? new Color(127, 0, 85) : null, null,
						key.equals("c_keyword") ? SWT.BOLD : SWT.NORMAL)));
			}
			return tokens::get;
		};
	}

	/** Partitions the document under PARTITIONING with the registered parser. */
	public static void connect(IDocument document) {
		FastPartitioner partitioner = new FastPartitioner(new PartitionScanner(),
				_parser.getContentTypes().toArray(new String[0]));
		partitioner.connect(document);
		((IDocumentExtension3) document).setDocumentPartitioner(PARTITIONING, partitioner);
	}

	/**
	 * Feeds each word to the parser; once it finds a partition's start, the statement runs to the
	 * next ";", and the parser's tokens for the text up to there are returned.
	 */
	private static class PartitionScanner implements IPartitionTokenScanner {
		private static final IToken C_CODE = new Token(null);
		private final Deque<TokenInfo> _pending = new ArrayDeque<TokenInfo>();
		private IDocument _document;
		private int _next;
		private int _end;
		private int _tokenOffset;
		private int _tokenLength;

		@Override
		public void setRange(IDocument document, int offset, int length) {
			_document = document;
			_next = offset;
			_end = offset + length;
			_pending.clear();
			_parser.signalEndPartition();
		}

		@Override
		public void setPartialRange(IDocument document, int offset, int length, String contentType, int partitionOffset) {
			setRange(document, offset, length);
		}

		@Override
		public IToken nextToken() {
			if (!_pending.isEmpty()) {
				TokenInfo info = _pending.poll();
				_tokenOffset = info.getOffset();
				_tokenLength = info.getLength();
				return info.getToken();
			}
			_tokenOffset = _next;
			_tokenLength = _end - _next;
			if (_next >= _end) {
				return Token.EOF;
			}
			String text;
			try {
				text = _document.get(_next, _end - _next);
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
			for (int i = 0; i < text.length(); i++) {
				if (Character.isJavaIdentifierStart(text.charAt(i))) {
					int j = i;
					while (j < text.length() && Character.isJavaIdentifierPart(text.charAt(j))) {
						j++;
					}
					if (_parser.isStartPartitionFound(text.substring(i, j), _next + i, j - i)) {
						int semicolon = text.indexOf(';', j);
						int length = semicolon < 0 ? text.length() : semicolon + 1;
						_pending.addAll(_parser.getPartitionTokens(C_CODE, _next, length));
						_parser.signalEndPartition();
						_next += length;
						return nextToken();
					}
					i = j - 1;
				}
			}
			_next = _end;
			return C_CODE;
		}

		@Override
		public int getTokenOffset() {
			return _tokenOffset;
		}

		@Override
		public int getTokenLength() {
			return _tokenLength;
		}
	}
}
