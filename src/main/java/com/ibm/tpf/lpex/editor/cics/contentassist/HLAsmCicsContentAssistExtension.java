/*
 * Adds CICS content assist to the HLASM editor when the cursor element carries the parser's "cics"
 * class. getProposals checks the cursor column against continuation rules and sets the level,
 * statement and declared HLASM symbols on a CicsContentAssistant. It then adds the assistant's
 * proposals and the CICS templates that match the token before the cursor.
 */
package com.ibm.tpf.lpex.editor.cics.contentassist;

import com.ibm.lpex.alef.contentassist.CompletionProposal;
import com.ibm.lpex.alef.contentassist.ICompletionProposal;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.HLAsmParser;
import com.ibm.lpex.hlasm.model.HLAsmModel;
import com.ibm.lpex.hlasm.model.IReference;
import com.ibm.lpex.hlasm.model.ISymbol;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.lpex.editor.cics.CicsLexer;
import com.ibm.tpf.lpex.editor.cics.templates.HLAsmCicsContextType;
import com.ibm.tpf.lpex.editor.contentassist.hlasm.IHLAsmContentAssistExtension;
import com.ibm.tpf.lpex.editor.contentassist.hlasm.TPFHlasmCompletionProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;

public class HLAsmCicsContentAssistExtension implements
		IHLAsmContentAssistExtension {
	/**
	 * Flag passed to the assistant's addProposals for this non-LE HLASM context.
	 */
	final static int F_NON_LE = 1;
	CicsContentAssistant _cics = new CicsContentAssistant();
	/**
	 * Tests only the cursor's element: any overlap with the "cics" class mask counts as CICS.
	 */
	@Override
	public boolean applies(LpexView lpexView) {
		// check if cics class.
		// cursor within the cics element it is in a cics statement.
		LpexDocumentLocation location = lpexView.documentLocation();

		long cicsClassMask = lpexView.classMask("cics");
		return (lpexView.elementClasses(location.element) & cicsClassMask) > 0;
	}

	@Override
	public List<ICompletionProposal> getProposals(LpexView lpexView) {
		Vector<ICompletionProposal> proposals = new Vector<ICompletionProposal>();
		// Positions 1 to 15 of a continuation line give an empty list.
		if (!cursorInvalidLocation(lpexView)) {
			_cics.setLevel(CicsLexer.getLevel(lpexView));
			_cics.setCurrentStatement(CicsContentAssistant.getCurrentStatement(lpexView));
			// As in the C++ contributor, a failed static blank check returns before templates are
			// added.
			if (!CicsContentAssistant.isOneBlankFound()) {
				return proposals;
			}
			_cics.setDeclaredNames(getDeclaredNames(lpexView));
			_cics.setView(lpexView);
			_cics.addProposals(proposals, CompletionProposal.class, F_NON_LE);
			//add templates
			LpexParser parser = lpexView.parser();
			String token = "";
			if (parser instanceof LpexCommonParser) {
				// A copy is taken so the cursor is not moved; stepping back one position reads the
				// token ending just before the cursor, for example position 7 when the cursor is
				// at 8 after a word.
				LpexDocumentLocation location = new LpexDocumentLocation(lpexView.documentLocation());
				if (location.position > 1)
					location.position--;
				token = ((LpexCommonParser)parser).getToken(location);
				if (token == null)
					token = "";
			}
			// The negative token length makes a chosen template replace the partial token that was
			// typed.
			TPFHlasmCompletionProcessor.addOnlyTemplates(HLAsmCicsContextType.CICS_TEMPLATE, lpexView, token, -token.length(), proposals, false, true);

		}
		return proposals;
	}

	/**
	 * Returns true when the cursor is before position 16 and the nearest earlier element that is
	 * not a show element has the "continue" class. Positions are used rather than columns, so tab
	 * expansion does not affect the result.
	 */
	private boolean cursorInvalidLocation(LpexView lpexView) {
		// see if current position is below the 16th position of a continued
		// line.
		// i.e. in an hlasm in non-le context. 
		// using position and not column since tabs may be set higher. i.e. expand tabs may be off
		LpexDocumentLocation location = lpexView.documentLocation();
		
		// find "first" continuation
		int prevElement = location.element - 1;
		// Skips show elements, which are not document lines. For example, with the cursor on
		// element 5 and a show line at element 4, the loop stops at 3. A result of 0 means there
		// is no earlier element, so the cursor position is valid.
		while (lpexView.show(prevElement) && prevElement-- > 0) {
		}

		long classContinue = lpexView.classMask("continue");
		
		if ((prevElement != 0)
				&& (lpexView.elementClasses(prevElement) & classContinue) > 0) {
			if ((location.position < 16)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects every symbol that the HLASM model reports as declared, with an icon from the editor
	 * plugin's icons/obj16 folder. Any parser other than HLAsmParser gives an empty list.
	 */
	private List<CicsName> getDeclaredNames(LpexView lpexView) {
		List<CicsName> result = new ArrayList<CicsName>();
		LpexParser parser = lpexView.parser();
		if (parser instanceof HLAsmParser) {
			HLAsmModel model = ((HLAsmParser) parser).getModel(true);
			List<ISymbol> symbols = model.getSymbols();
			for (ISymbol symbol : symbols) {
				if (symbol.isDeclared())
					result.add(new CicsName(symbol.getName(), ImageDescriptor.createFromURL(TPFEditorPlugin.getDefault().getBundle().getEntry("icons/obj16/" + symbol.getIcon())), getSymbolAdditionalInfo(symbol, lpexView)));
			}
			return result;
		}
		return result;
	}

	/**
	 * Returns the text of the line of the first reference that starts at position 1, wrapped in
	 * pre tags, or null when there is none.
	 */
	private String getSymbolAdditionalInfo(ISymbol symbol, LpexView lpexView) {
		Iterator<IReference> i = symbol.getReferences().iterator();
		while (i.hasNext()) {
			IReference ref = i.next();
			if (ref.getLocation().position == 1) {
				return "<pre>"
						+ lpexView.elementText(lpexView.elementOfLine(ref
								.getLocation().line)) + "</pre>";
			}
		}
		return null;
	}
}
