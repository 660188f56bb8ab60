package com.ibm.tpf.lpex.editor.cics.cpp;

import com.ibm.cdz.remote.core.editor.actions.ISecondaryLanguageOpenDeclarationExtension;
import com.ibm.cdz.remote.core.editor.contentassist.SecondaryLanguageUtils;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.editor.TPFSourceViewerConfiguration;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.editor.cics.contentassist.CPPCicsSecondaryLanguageExtension;
import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ptp.internal.rdt.editor.RemoteCEditor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Decides whether open declaration applies at an offset inside CICS code.
 */
public class CicsOpenDeclarationProvider implements ISecondaryLanguageOpenDeclarationExtension
{

	
	public boolean isValidOffset(IRemoteEditor editor, int offset) {
		
		if ((editor == null) || (editor.getSite() == null)){
			return false;
		}
		
		IWorkbenchPart part = editor.getSite().getPart();
		
		CPPCicsSecondaryLanguageExtension extension = new CPPCicsSecondaryLanguageExtension();
		
		// The secondary language check must pass before the partition or LPEX style is examined.
		if (!(part instanceof IEditorPart)  || !(extension.isValidSecondaryLanguage(null, (IEditorPart)part, offset))){
			return false;
		}
		
		//if we're here we're on CICS.  Need to check if it's a keyword or invalid

		return checkOffset( getEditor(editor), editor.getEditorInput(), editor.getDocumentProvider().getDocument(editor.getEditorInput()), offset);
	}

	//returns the text editor this wraps
	private ITextEditor getEditor(IRemoteEditor editor){
		IWorkbenchPart part = editor.getSite().getPart();
		if (part instanceof ITextEditor){
			return (ITextEditor)part;
		}
		
		return null;
	}

	/**
	 * Returns true only for non-keyword text in CICS. That is a c_default token in a
	 * RemoteCEditor, or an 'i' style character in an LPEX editor.
	 */
	private boolean checkOffset(ITextEditor editor, IEditorInput input, IDocument doc, int offset) {
		
		//if the file is not physically in a separate file, we're done.
		
		if (!(input instanceof FileEditorInput) || (editor == null)){
			return false;
		}
	
	
		//what we know: we are on either c_cics or invalid.  So now we need to find out if we are
		//on a keyword.
		
		//this works for both right-clicking to get the command and for hovers (no editor window active)
		
		if (editor instanceof RemoteCEditor){
			if (doc instanceof IDocumentExtension3){
				//for right clicking we'll use CICSScanner
				try{
		
					// This type string equals CicsCPPParser.CICS_TYPE, so partitions that parser
					// creates are the ones accepted here.
					ITypedRegion partition = ((IDocumentExtension3)doc).getPartition("__c_secondary_language_partitioning", offset, false);

					String type = partition.getType();
					if (!type.equals("___exec_cics__")){
						return false;
					} else{
						
						//we're within c_cics.  Now check the actual offset
						
						CICSScanner scanner = new CICSScanner(editor, SecondaryLanguageUtils.getFactory());
		
						//keep going until we hit the token for this offset.
						scanner.setRange(doc,partition.getOffset(), partition.getLength());
						
						// A fresh scanner is used, and its token is compared below with getToken
						// from the same scanner.
						IToken token = scanner.nextToken();
										
						// Advances while the current token ends at or before the offset. An offset
						// equal to a token's end belongs to the next token.
						while (offset >= scanner.getTokenOffset() + scanner.getTokenLength()
									&& token != null && !token.isEOF()){
							token = scanner.nextToken();
						}
	
						//now we have the token at that offset
						
						if (scanner.getTokenOffset() + scanner.getTokenLength() < offset){
							//actual token not found
							return false;
						}
						
						// The identity test works because the token store hands back the same
						// token object for a key.
						IToken test = scanner.getToken("c_default");							
						if (test == token){ //means we're on text that is neither a keyword nor an operator
							return true;
						} 					
					
					}
					
				} catch (BadLocationException e){
					EditorCICSPlugin.logError("Unexpected error calculating offset for hover: " + input, e); //$NON-NLS-1$
				} catch (BadPartitioningException e){
					EditorCICSPlugin.logError("Unexpected error calculating offset hover: " + input, e); //$NON-NLS-1$
				}

			}
			
		}else if (editor instanceof LpexTextEditor){
			LpexView view = ((LpexTextEditor)editor).getActiveLpexView();
			// An element is in CICS when its class bits share any bit with this mask.
			long cicsClass = view.classMask(TPFCPPParser.CLASS_CICS);
			ISourceViewer viewer = TPFSourceViewerConfiguration.getSourceViewer((LpexTextEditor)editor);
		
			if (viewer instanceof LpexSourceViewer){
				
				LpexDocumentLocation loc = ((LpexSourceViewer)viewer).getLpexDocumentLocation(offset);
				// loc.position is used as 1-based, hence the -1. The length check keeps that index
				// inside the style string.
				if ((view.elementClasses(loc.element)&cicsClass) > 0){
					
					String style = view.elementStyle(loc.element);
									
					//make sure this style string is valid
					if (style.length() > loc.position - 1){
						//if the style character at this position is not i (for identifiers), we know we are in a keyword
						if (style.charAt(loc.position - 1) == 'i'){
							return true;
						}
					}
				}				
			}			
		}

		return false;

	}

	
	/**
	 * No change is made to the start offset or to the length.
	 */
	public int getStartOffsetAdjustment(IRemoteEditor editor, String text, int startOffset) {
		return 0;
	}


	public int getLengthAdjustment(IRemoteEditor editor, String text, int startOffset) {
		return 0;
	}

}
