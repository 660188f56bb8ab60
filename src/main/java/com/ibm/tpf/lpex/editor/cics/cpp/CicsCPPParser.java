/*
 * Recognizes embedded EXEC CICS statements in C/C++ source one word at a time and turns the
 * matched region into partition tokens of the CICS content type. isStartPartitionFound is fed
 * consecutive words and keeps state in three instance fields: whether EXEC was just seen, whether
 * CICS followed it, and where EXEC starts. Once a match is reported, getPartitionTokens splits the
 * given range into an error prefix and the CICS partition. signalEndPartition clears the state,
 * and getScanner hands out a CICSScanner to color text of that content type.
 */
package com.ibm.tpf.lpex.editor.cics.cpp;

import com.ibm.cdz.remote.core.extensionpoints.api.ISecondaryLanguageParser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.ui.text.ITokenStoreFactory;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.ui.texteditor.ITextEditor;

public class CicsCPPParser implements ISecondaryLanguageParser{
	public static final String CICS_TYPE = "___exec_cics__"; //$NON-NLS-1$
	private static final Token CICS_TOKEN = new Token(CICS_TYPE); 
	private static List<String> _contentTypes;
	private boolean _execFound = false;
	private boolean _execCICSFound = false;
	private int _start = -1;

	public List<String> getContentTypes() {
		if (_contentTypes == null){
			_contentTypes = new ArrayList<String>();
			
			_contentTypes.add(CICS_TYPE);		
			
		}
		return _contentTypes;
	}
	
	

	public List<TokenInfo> getPartitionTokens(IToken errorToken, int offset,int length) {
		List<TokenInfo> tokens = new ArrayList<TokenInfo>();
		
		if (_execCICSFound){
			//we need to add the error before EXEC CICS (or whatever we clicked on first)
			//to the document
			if (_start > offset){
				//only add non-zero-length errors
				int len = _start - offset;
				tokens.add(new TokenInfo(errorToken,offset,len));
				
				//reset values to match the exec EXEC CICS partition
				length = length - len;
				offset = _start;
			}
			
			tokens.add(new TokenInfo(CICS_TOKEN,offset,length));
	
		}

		return tokens;
	}



	public boolean isStartPartitionFound(String currentWord, int offset,
			int length) {

		
		if(!_execFound && (currentWord.equalsIgnoreCase("EXEC"))){ //$NON-NLS-1$
			_execFound = true;
			// The start is the first of the four characters ending at offset + length, so offset 8
			// and length 6 give 10.
			_start = offset + length - 4;
		}else if (_execFound && (currentWord.equalsIgnoreCase("CICS"))){ //$NON-NLS-1$
			_execCICSFound = true;
		} else {
			// Any other word, including a second EXEC, resets the state, so a match needs CICS to
			// come directly after EXEC.
			signalEndPartition();
		}
		
		return _execCICSFound;
	}



	public void signalEndPartition() {
		_execFound = false;
		_execCICSFound = false;
		_start = -1;
	}

	public ITokenScanner getScanner(String contentType, ITextEditor editor, ITokenStoreFactory factory) {
		if (contentType.equals(CICS_TYPE)) return new CICSScanner(editor, factory);
		return null;
	}

	public void resetStart(int offset) {
		// The start only moves while an EXEC is pending; otherwise it stays at -1.
		if (_start > -1){
			_start = offset;
		}		
	}
	

}
