package com.ibm.tpf.lpex.editor.cics.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementSymbol;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;
import com.ibm.ftt.common.language.manager.rdz.contentassist.RDzSDFParser;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.alef.contentassist.CompletionProposal;
import com.ibm.lpex.core.LpexCommonParser;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.HLAsmParser;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.editor.cics.outline.HLAsmCicsItem;
import com.ibm.tpf.lpex.editor.contentassist.cpp.LpexSourceViewerWrapper2;
import com.ibm.tpf.lpex.templates.TPFTemplateCompletionProposal;
import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;
import com.ibm.tpf.lpex.tpfhlasm.TPFHLAsmParserExtended;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.cdt.internal.ui.text.contentassist.CCompletionProposal;
import org.eclipse.cdt.ui.text.contentassist.ContentAssistInvocationContext;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.swt.graphics.Image;

/**
 * This class defines a content assistant, providing syntax proposals for CICS commands for
 * the C/C++ editor and for the Assembler editor.
 */
public class CicsContentAssistant
{
	// Flag indicator when calling methods, used to differentiate between LE Assembler(SDF51 & SDF52) and non LE Assembler(SDF51ASM & SDF52ASM).
	public static final int      F_NON_LE_ASM               = 1;
	
	public static final int      CICS_LEVEL_31              = 31;
	public static final int      CICS_LEVEL_32              = 32;
	public static final int      CICS_LEVEL_41              = 41;
	public static final int      CICS_LEVEL_42              = 42;
	public static final int      CICS_LEVEL_51              = 51;
	public static final int      CICS_LEVEL_52              = 52;
	public static final int      CICS_LEVEL_53              = 53;
	public static final int      CICS_LEVEL_54              = 54;
	public static final int      CICS_LEVEL_55              = 55;
	public static final int      CICS_LEVEL_56              = 56;
	public static final int      CICS_LEVEL_61              = 61;
	public static final int      CICS_LEVEL_62              = 62;
	                                                        
	private static final String  CICS_ROOT         = "CicsAPI"; //$NON-NLS-1$
	                                                            
	private int                  _level;
	private CurrentStatement     _statement;
	private List<CicsName>       _names;
	private LpexView             _view;
	private HashMap<PossibleProposal, CicsName> _nameMap = new HashMap<PossibleProposal, CicsName>();
	private HashMap<PossibleProposal, CCompletionProposal> _cppNameMap = new HashMap<PossibleProposal, CCompletionProposal>();
	/**
	 * Stays -1 until setOffset is called; C proposal replacement offsets are computed from it.
	 */
	private int                  _offset  = -1;
	private ITextViewer          _viewer;
	private CPPCicsCompletionContributor _cpp;
	private ContentAssistInvocationContext _context;

	/*
	 * Avoid repeated object creation overhead by caching the loaded
	 * images.
	 */
	private static HashMap<ImageDescriptor, Image>  _imageMap = new HashMap<ImageDescriptor, Image>();
	                                                
	/*
	 * The location where the search of the current statement started. Use it to
	 * calculate the offset for proposal
	 * replacement.
	 */
	private static LpexDocumentLocation _start;
	
	/*
	 * Did we encounter any blank space during search of current statement?
	 */
	private static boolean _oneBlank;
	
	/**
	 * Simple inner class to correctly set the cursor position at the new proposed location.
	 */                                      
	class LpexCCompletionProposal extends CCompletionProposal
	{   
		LpexSourceViewer lpex = null;
		
		private int _cursorPosition = -1;
	                                               
		/** 
		 * Copies the constructor from the override CCompletionProposal class. 
		 */                       
		public LpexCCompletionProposal(String replacementString,
									   int replacementOffset,
									   int replacementLength,
									   Image image,
									   String displayString,
									   int relevance,
									   LpexSourceViewerWrapper2 viewer)
		{
			super(replacementString, replacementOffset, replacementLength, image, displayString, relevance, viewer);
			lpex = viewer.getLpexViewer();
		}
		
		@Override
		public void apply(IDocument document, char trigger, int offset) {
			super.apply(document, trigger, offset);
			updateCursorPosition();
		}

		private void updateCursorPosition() {
			// The wrapper may give no Lpex viewer or no active view; the cursor is then left where
			// the superclass put it.
			if ( lpex != null ) {
				LpexView view = lpex.getActiveLpexView();
				if ( view != null ) {
					LpexDocumentLocation location = view.documentLocation();
					// -1 means setCursorPosition was never called, so the cursor moves past the
					// whole replacement string; otherwise it moves by the requested amount from
					// the location the view reports after apply.
					if ( _cursorPosition == -1 )
						location.position = location.position +  getReplacementString().length();
					else
						location.position = location.position + _cursorPosition;
					view.jump(location);
				}
			}
		}
		
		@Override
		public void apply(ITextViewer viewer, char trigger, int stateMask, int offset) {
			super.apply(viewer, trigger, stateMask, offset);
			updateCursorPosition();
		}

		@Override
		public void setCursorPosition(int cursorPosition) {
			super.setCursorPosition(cursorPosition);
			_cursorPosition = cursorPosition;
		}        
		
		
	}

	/**
	 * Sets the CICS level for which proposals are to be given.
	 *
	 * @param level the level, as a number.
	 */
	public void setLevel(int level)
	{
		_level = level;
	}

	/**
	 * Rebuilds the list of proposals. The <code>addProposals(List, Class, int)</code> method
	 * should be used instead to support assembler including LE assembler.
	 * 
	 * Adds the completion proposals to the list proposals, in the given proposal class.
	 *
	 * @param proposals the list of completion proposals.
	 * @param proposalClass the class to use when creating proposals, which may be
	 *                      CompletionProposal or CCompletionProposal.
	 */
	public void addProposals(List<?> proposals, Class<?> proposalClass)
	{
		addProposals(proposals, getLibrary(_level), proposalClass);
	}

	/**
	 * Rebuilds the list of proposals.
	 * 
	 * Add the completion proposals to list proposals, in the given proposal class.
	 *
	 * @param proposals the list of completion proposals.
	 * @param proposalClass the class to use when creating proposals, which may be
	 *                      CompletionProposal or CCompletionProposal.
	 * @param iFlag indicator for differentiating between LE, non-LE assembler, cpp or Cobol source
	 */                     
	public void addProposals(List<?> proposals, Class<?> proposalClass, int iFlag)
	{
		addProposals(proposals, getLibrary(_level, iFlag), proposalClass);
	}

	/**
	 * Sets the information about the CICS statement at the cursor.
	 *
	 * @param statement the information about the CICS statement at the cursor.
	 */
	public void setCurrentStatement(CurrentStatement statement)
	{
		_statement = statement;
	}

	/**
	 * Sets the list of declared names. This must be invoked before adding proposals.
	 *
	 * @param names the list of declared names.
	 */
	public void setDeclaredNames(List<CicsName> names)
	{
		_names = names;
	}
	
	public void setView(LpexView view) {
		_view = view;
	}

	/**
	 * Add the completion proposals to list proposals, in the given proposal class.
	 *
	 * @param proposals the list of completion proposals.
	 * @param library the SDF library with syntax of CICS commands.
	 * @param proposalClass the class to use when creating proposals, which may be
	 *                      CompletionProposal or CCompletionProposal.
	 */
	private void addProposals(List proposals,
							  SyntaxLibrary library, 
							  Class<?> proposalClass)
	{
		if (library == null || _statement == null)
		{
			return;
		}
		String groupName = selectSyntaxGroup(_statement);
		SyntaxGroup group = library.getGroup(groupName);
		// Both maps are keyed by proposals of this call only; clearing them keeps names from an
		// earlier call from being attached to new proposals.
		_nameMap.clear();
		_cppNameMap.clear();
		if (group != null)
		{
			//see if match at the beginning, like CICS name or a constant value
			SyntaxCompletionProposal result = group.computeSyntaxCompletionProposals(_statement.getLanguageStatement());
			if (result != null)
			{
				// we have syntax completion proposals from the SDF proposal engine
				// Order matters: declared names must replace the placeholder before the filter, so
				// that they are also filtered by the typed word.
				Set<PossibleProposal> possibleProposals = convertSyntaxElementsToPossibleProposals(result.getProposals(), _statement);
				possibleProposals = replaceProposalsByDeclaredNames(possibleProposals, _statement);
				possibleProposals = filterProposals(possibleProposals, _statement.getCurrentWord());
				
				PossibleProposal proposal = null;
				final Iterator<PossibleProposal> iterator = possibleProposals.iterator();
				int offset = 0;
				int length = 0;
				// A negative offset of the typed word's length makes the replacement start at the
				// beginning of the word: with "REA" typed at invocation offset 100, C proposals
				// get offset 97 and length 3. Lpex proposals keep the relative -3.
				if ( _statement.getCurrentWord() != null ) {
					length = _statement.getCurrentWord().length();
					offset = -length;
				}
				while (iterator.hasNext())
				{
					proposal = iterator.next();
					String additional = null;
					// Declared names from the C/C++ contributor are checked first and reuse that
					// contributor's own string and image.
					if ( _cppNameMap.containsKey(proposal) ) {
						CCompletionProposal p = _cppNameMap.get(proposal);
						proposals.add(getCProposal(p, offset));
					} else {
						ImageDescriptor descriptor;
						if ( _nameMap.containsKey(proposal) ) {
							CicsName name = _nameMap.get(proposal);
							descriptor = name.getImageDescriptor();
							additional = name.getAdditionalProposalInfo();
						} else {
							descriptor = EditorCICSPlugin.getDefault().getImageDescriptor(
									HLAsmCicsItem.class.getSimpleName());
							additional = proposal.getAdditionalProposalInfo();
						}
						// Images are cached statically per descriptor and shared by all instances.
						Image image = _imageMap.get(descriptor);
						if (image == null)
						{
							image = descriptor.createImage();
							_imageMap.put(descriptor, image);
						}
						// A display string ending in "( " is a keyword whose only follow is an
						// open paren; it becomes a template that also adds the close paren.
						// Without a view, only the trailing blank is dropped, e.g. "LENGTH( "
						// becomes "LENGTH(".
						if ( proposal.getDisplayString().endsWith("( ") ) {
							if ( _view != null ) {
								proposals.add(getTemplateProposal(proposalClass, proposal, offset, image));
							} else {
								proposals.add(getProposal(proposalClass, proposal, offset, length, image,
										proposal.getDisplayString().substring(0, proposal.getDisplayString().length()-1), additional));
							}
						} else {
							String replacementString = proposal.getDisplayString();
							// Proposals of type 1 have leading and trailing blanks stripped before
							// insertion.
							if (proposal.getType() == 1)
							{
								replacementString = replacementString.trim();
							}
							proposals.add(getProposal(proposalClass, proposal, offset, length, image, replacementString, additional));
						}
					}
				}
			}
		}
	}

	private Object getCProposal(CCompletionProposal p, int offset ) {
		// The cursor-adjusting subclass is used only when the viewer is the Lpex wrapper;
		// otherwise a plain CCompletionProposal is built from the same data.
		if ( _viewer != null && _viewer instanceof LpexSourceViewerWrapper2 )
			return new LpexCCompletionProposal(p.getReplacementString(), _offset+offset, -offset, p.getImage(), p.getDisplayString(), 0, (LpexSourceViewerWrapper2) _viewer);
		return new CCompletionProposal(p.getReplacementString(), _offset+offset, -offset, p.getImage(), p.getDisplayString(), 0);
	}

	private Object getTemplateProposal(Class<?> proposalClass, PossibleProposal p,
			int offset, Image image) {
		// Any class other than CompletionProposal is handled as CCompletionProposal.
		if ( proposalClass.equals( CompletionProposal.class) ) {
			return getLpexTemplateProposal(p, offset, image);
		} else { // is CCompletionProposal
			return getCTemplateProposal(p, offset, image);
		}
	}

	private Object getProposal(Class<?> proposalClass, PossibleProposal p,
			int offset, int length, Image image, String replacementString, String additional) {
		if ( proposalClass.equals( CompletionProposal.class) ) {
			return getLpexProposal(p, offset, length, image, replacementString, additional);
		} else { // is CCompletionProposal
			return getCProposal(p, offset, length, image, replacementString, additional);
		}
	}

	private Object getCProposal(PossibleProposal p, int offset, int length, Image image, String replacementString, String additional) {
		if ( _viewer != null && _viewer instanceof LpexSourceViewerWrapper2 )
			return new LpexCCompletionProposal(replacementString, _offset+offset, -offset, image, p.getDisplayString(), 0, (LpexSourceViewerWrapper2) _viewer);
		return new CCompletionProposal(replacementString, _offset+offset, -offset, image, p.getDisplayString(), 0);
	}
	
	private Object getLpexTemplateProposal(PossibleProposal p, int offset, Image image) {
		// The offset passed here is relative (minus the typed word's length), unlike C proposals,
		// which add it to _offset.
		return new TPFTemplateCompletionProposal(getTemplate(p), offset, _view, "", false, image);
	}

	private Object getLpexProposal(PossibleProposal p, int offset, int length, Image image, String replacementString, String additional) {
		return new CompletionProposal(replacementString, offset, length, 0, image, p.getDisplayString(), p.getContextInformation(),
				additional);
	}

	private Object getCTemplateProposal(PossibleProposal p,
			int offset, Image image) {
		String replacementString = p.getDisplayString()+" )";
		CCompletionProposal proposal = null;
		if ( _viewer != null && _viewer instanceof LpexSourceViewerWrapper2 )
			proposal = new LpexCCompletionProposal(replacementString, _offset+offset, -offset, image, p.getDisplayString(), 0, (LpexSourceViewerWrapper2) _viewer);
		else
			proposal = new CCompletionProposal(replacementString, _offset+offset, -offset, image, p.getDisplayString(), 0, _viewer);
		// Places the cursor inside the added parentheses: for "LENGTH( " the replacement is
		// "LENGTH(  )", length 10, so the cursor goes to 8, between the two blanks.
		proposal.setCursorPosition(replacementString.length() - 2);
		return proposal;
	}

	private Template getTemplate( PossibleProposal proposal ) {
		// Template name "LENGTH( )" and pattern "LENGTH( ${cursor} )" for a display string of
		// "LENGTH( ", so the closing paren is inserted and the cursor lands inside it.
		return new Template(proposal.getDisplayString()+")", "", "", proposal.getDisplayString() + "${cursor} )", false);
	}

	/**
	 * Replace the possible proposals by declared names where applicable.
	 * @param possibleProposals the unfiltered possible proposals.
	 * @param statement the current statement
	 * @return the actual proposals.
	 */
	private Set<PossibleProposal> replaceProposalsByDeclaredNames(
			Set<PossibleProposal> possibleProposals, CurrentStatement statement)
	{
		Set<PossibleProposal> result = new TreeSet<PossibleProposal>();
		final Iterator<PossibleProposal> iterator =
				possibleProposals.iterator();
		while (iterator.hasNext())
		{
			PossibleProposal proposal = iterator.next();
			switch (proposal.getType())
			{
				// A type-101 element whose proposed string is "d" expands into one proposal per
				// declared name. The Lpex list in _names wins over the C/C++ contributor when both
				// are set. Any other type-101 element is dropped from the result.
				case 101:
					String element = proposal.getProposedString();
					if ( _names != null && element.equals("d")) { // name -> Name
						for ( CicsName name : _names ) {
							PossibleProposal nameProposal =
									new PossibleProposal(new CompletionItem(1,
									name.getString(), proposal.getFollow(), proposal.getCurrentWord()));
							_nameMap.put(nameProposal, name);
							result.add(nameProposal);
						}
					} else if ( _cpp != null && element.equals("d")) { // name -> Name
						List<CCompletionProposal> names = _cpp.getDeclaredNames(_view, _context);
						for ( CCompletionProposal p : names ) {
							PossibleProposal nameProposal =
									new PossibleProposal(new CompletionItem(1,
									p.getDisplayString(), proposal.getFollow(), proposal.getCurrentWord()));
							_cppNameMap.put(nameProposal, p);
							result.add(nameProposal);
						}
					}
					break;
			
				default:
					result.add(proposal);
					break;
			}
		}
		return result;
	}

	/**
	 * Filters the unfiltered set of proposals, removing all proposals
	 * that do not start with <code>word</code>.
	 * @param proposals the unfiltered set.
	 * @return the filtered set.
	 */
	public static Set<PossibleProposal> filterProposals(Set<PossibleProposal> proposals, String word)
	{
		// A null or empty word returns the same set instance unfiltered.
		if (word == null || word.length() == 0)
		{
			return proposals;
		}
		Set<PossibleProposal> newProposals = new TreeSet<PossibleProposal>();
		final Iterator<PossibleProposal> iterator = proposals.iterator();
		PossibleProposal proposal = null;
		while (iterator.hasNext())
		{
			proposal = iterator.next();
			if (proposal.startsWith(word))
			{
				newProposals.add(proposal);
			}
		}
		return newProposals;
	}

	/**
	 * Converts a list of SyntaxElement proposals to a set of PossibleProposals. This includes calculating the "following" part
	 * which is displayed if the proposal is attached to an element with a single next element which is the same kind.
	 * @param elements the list of SyntaxElements.
	 * @param statement the current statement.
	 * @return the possible proposals.
	 */
	public static Set<PossibleProposal> convertSyntaxElementsToPossibleProposals(List<SyntaxElement> elements, CurrentStatement statement)
	{
		SortedSet<PossibleProposal> set = new TreeSet<PossibleProposal>(); //add all into a set
		if (elements == null)
		{
			return set;
		}
		final ListIterator<SyntaxElement> iterator = elements.listIterator();
		SyntaxElement element = null;
		while (iterator.hasNext())
		{
			element = iterator.next();
			if (!element.isSuppressProposal())
			{
				// An element that loops back to itself through its header is proposed only when
				// the header is a single-line structure.
				if (element.getHeader().getNexts().contains(element))
				{
						if (element.getHeader().isSingleLineStructure()) //false doesn't add, so any item with loop-back
						{
							set.add(makeProposal(element, statement));
						}
				}
				else
				{
						if (!element.getStringValue().equals(")")) //if end-paren, don't add, since it will get added in the follow behind the open-paren
						{
							set.add(makeProposal(element, statement));
						}
					}
			}
		}
		return set;
	}

	/**
	 * Creates and returns a possible proposal from a syntax element and current statement.
	 * The display String will include the follow parts, if applicable.
	 * @param element the element for the proposal.
	 * @param statement the current statement.
	 * @return the possible proposal
	 */
	private static PossibleProposal makeProposal(SyntaxElement element, CurrentStatement statement)
	{
		String follows = getUniqueFollowString(element);
		return new PossibleProposal(new CompletionItem(1, element.getStringValue(), follows, statement.getCurrentWord()));
	}

	/**
	 * Calculate any unique follow string. A keyword/symbol follows if it has a single next which
	 * is also a keyword/symbol; no blank is inserted before a "." or "(".
	 * @param element the syntax element to follow
	 * @return the follow string, possibly null.
	 */
	private static String getUniqueFollowString(SyntaxElement element)
	{
		// Builds the follow text recursively: a keyword with a single next "(" whose single next
		// is keyword "ITEM" gives "( ITEM". Recursion stops at the first element without exactly
		// one keyword or symbol next.
		if (!(element instanceof SyntaxElementKeyword) && !(element instanceof SyntaxElementSymbol))
		{
			return null;
		}
		List<?> nexts = element.getNexts();
		if (nexts != null && nexts.size() == 1)
		{
			SyntaxElement next = (SyntaxElement) nexts.iterator().next();
			if (!(next instanceof SyntaxElementKeyword) && !(next instanceof SyntaxElementSymbol))
			{
				return null;
			}
			String string = next.getStringValue();
			if (!string.equalsIgnoreCase(".") && !string.equalsIgnoreCase("("))
			{
				string = " " + string;
			}
			String follow = getUniqueFollowString(next);
			if (follow != null)
			{
				string = string + follow;
			}
			return string;
		}
		return null;
	}

	/**
	 * Determines the appropriate syntax group from the current statement.
	 * This method is extensible - it allows for a general implementation based on the current statement,
	 * but currently simply converts the current Strings. Custom strings are possible if needed.
	 * @param statement the current statement, which should contain the correct information for selecting the
	 * syntax group.
	 * @return the selected syntax group, if one was found.
	 */
	public static String selectSyntaxGroup(CurrentStatement statement)
	{
		// we only have one group right now for CICS
		return CICS_ROOT;
	}

	/**
	 * Returns the SDF library for the requested level.
	 * The <code>langFlag</code> parameter differentiates between
	 * sdf libraries for LE, non-LE assembler, cpp or Cobol files. For LE(tpfcics<ver>.sdf), the langFlag 
	 * parameter will be 0; 0 is also for C/C++ and Cobol files. For non-LE(tpfcics<ver>asm.sdf),
	 * the langFlag parameter will be F_NON_LE_ASM.
	 *
	 * @param level the numeric level of the TPF CICS API; should be 31 or 32, etc.
	 * @param langFlag int value to differentiate between LE, non-LE , cpp, or Cobol 
	 * @return the SDF library.
	 */
	public static SyntaxLibrary getLibrary(int level, int langFlag)
	{
		// A level that matches none of the constants leaves url null, so null is returned and no
		// proposals are added. The language flag only selects a different file for levels 51 to
		// 56.
		String path = "syntax/"; //$NON-NLS-1$
		URL url = null;
		try {
			if (level == CICS_LEVEL_31) {
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ "tpfcics31.sdf"); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_32) {
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ "tpfcics32.sdf"); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_41) {
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ "tpfcics41.sdf"); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_42) {
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ "tpfcics42.sdf"); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_51) {
				
				String strSdf51FileName;
				if (langFlag == F_NON_LE_ASM)
				{
					strSdf51FileName = "tpfcics51asm.sdf";
				}
				else
				{
					strSdf51FileName = "tpfcics51.sdf";					
				}
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ strSdf51FileName); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_52) {
				
				String strSdf52FileName;
				if (langFlag == F_NON_LE_ASM)
				{
					strSdf52FileName = "tpfcics52asm.sdf";
				}
				else
				{
					strSdf52FileName = "tpfcics52.sdf";					
				}
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ strSdf52FileName); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_53) {
				String strSdf53FileName;
				if (langFlag == F_NON_LE_ASM)
				{
					strSdf53FileName = "tpfcics53asm.sdf";
				}
				else
				{
					strSdf53FileName = "tpfcics53.sdf";					
				}
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path + strSdf53FileName); //$NON-NLS-1$
				
			} else if (level == CICS_LEVEL_54) {
				String strSdf54FileName;
				if (langFlag == F_NON_LE_ASM)
				{
					strSdf54FileName = "tpfcics54asm.sdf";
				}
				else
				{
					strSdf54FileName = "tpfcics54.sdf";					
				}
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path + strSdf54FileName); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_55) {
				
				String strSdf55FileName;
				if (langFlag == F_NON_LE_ASM)
				{
					strSdf55FileName = "tpfcics55asm.sdf";
				}
				else
				{
					strSdf55FileName = "tpfcics55.sdf";					
				}
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
					+ strSdf55FileName); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_56) {
				
				String strSdf56FileName;
				if (langFlag == F_NON_LE_ASM)
				{
					strSdf56FileName = "tpfcics56asm.sdf";
				}
				else
				{
					strSdf56FileName = "tpfcics56.sdf";					
				}
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ strSdf56FileName); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_61) {
				
				// level 61 has a single syntax file, regardless of the language flag
				String strSdf61FileName = "tpfcics61.sdf";
				
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
					+ strSdf61FileName); //$NON-NLS-1$
			} else if (level == CICS_LEVEL_62) {
				url = EditorCICSPlugin.getDefault().getBundle().getEntry(path
						+ "tpfcics62.sdf"); //$NON-NLS-1$ 
			}
			if (url == null) {
				return null;
			}
			// Any failure while parsing the SDF file is logged and returns null instead of
			// propagating.
			final SyntaxParser parser = new RDzSDFParser(url, null);
			return SyntaxLibrary.getInstance(parser);
		} catch (Exception e) {
			EditorCICSPlugin.logError("unexpected error loading CICS syntax, level="+level, e ); //$NON-NLS-1$
			return null;
		}
	}

	/**
	 * Returns the SDF library for the requested level.
	 *
	 * @param level the numeric level of the TPF CICS API; should be 31 or 32, etc.
	 * @return the SDF library.
	 */
	public static SyntaxLibrary getLibrary(int level)
	{
		// Flag 0 selects the LE syntax file, which is also the one used for C/C++ and Cobol.
		return getLibrary( level, 0 );
	}

	/**
	 * Returns an object representing the current CICS statement at the cursor location.
	 *
	 * @param view the Lpex view.
	 * @return the current statement, may be null.
	 */
	public static CurrentStatement getCurrentStatement(LpexView view)
	{
		LpexDocumentLocation loc = view.documentLocation();
		return getCurrentStatement(view, loc, view.elementStyle(loc.element));
	}

	/**
	 * Returns an object representing the current CICS statement at the cursor location.
	 *
	 * @param view the Lpex view.
	 * @param loc  the location of the cursor; may be changed on exit.
	 * @param style the style string of the element at the cursor location.
	 * @return the current statement, may be null.
	 */
	public static CurrentStatement getCurrentStatement(LpexView view, LpexDocumentLocation loc, String style)
	{
		CurrentStatement result = null;
		if (view.parser() instanceof LpexCommonParser)
		{
			// Forces a parse so that the element styles and tokens read below match the current
			// text.
			view.doDefaultCommand("parse");
			LpexCommonParser parser = (LpexCommonParser) view.parser();
			String commentChars = parser.getCommentStyleCharacters();
			LpexDocumentLocation cursor = new LpexDocumentLocation(loc.element, loc.position);
			// Steps back one position so that getToken reads the word that ends at the cursor
			// rather than the character after it.
			loc.position--;
			String lineText = view.elementText(loc.element);
			String token = parser.getToken(loc);
			if (token != null)
			{
				// Cuts the token to the part before the cursor: for "EXEC CICS REA" with the
				// cursor after "A", loc.position is 13, start is 10, and the token stays "REA".
				int start = lineText.lastIndexOf(token, loc.position);
				if (start > -1)
				{
					token = token.substring(0, loc.position - start);
				}
				// A token whose style letter is a comment character gives no current word.
				if (style.length() == 0 || commentChars.indexOf(style.charAt(start)) == -1)
				{
					// Only a word at the start of the line, or after whitespace or an open paren,
					// counts as the word being typed.
					if (start == 0 || Character.isWhitespace(lineText.charAt(start - 1)) || lineText.charAt(start - 1) == '(')
					{
						result = new CurrentStatement(token, new Position(loc.element, start + 1), new Position(cursor.element, cursor.position), null);
					}
				}
				// Moves the scan to the start of the current word so it is not read again as a
				// preceding token; a lone "(" is left to the loop below.
				if (token != null && !token.equals("(") && start > -1)
				{
					loc.position = start;
				}
			}
			if (result == null)
			{
				result = new CurrentStatement(null, null, new Position(cursor.element, cursor.position), null);
			}

			boolean execFound = false;
			boolean cicsFound = false;
			// Keep track if we encountered any blank space during search of current statement
			_oneBlank = false;
			LanguageStatement ls = result.getLanguageStatement();
			// Walks backwards token by token until "EXEC" is found before "CICS". Tokens are
			// inserted at index 0, so the language statement ends up in text order.
			while (!execFound || !cicsFound)
			{
				// Skips blanks and any position past the end of the line.
				while (loc.position > 0 && (loc.position > lineText.length() || Character.isWhitespace(lineText.charAt(loc.position - 1))))
				{
					_oneBlank = true;
					loc.position--;
				}
				if (loc.position == 0)
				{
					loc.element--;
					// Reaching the element before the first one returns what was collected, even
					// though no EXEC CICS was found.
					if (loc.element == 0)
					{
						return result;
					}
					lineText = view.elementText(loc.element);
					style = view.elementStyle(loc.element);
					loc.position = lineText.length();
					// In HLAsm source, columns after 71 are not scanned.
					if (parser instanceof HLAsmParser && loc.position > 71)
					{
						// jump to the end of the comment area
						loc.position = 71;
					}
				}
				else
				{
					// Only on the first pass can the token already be "(", from the cursor scan;
					// that paren is then reused instead of reading a new token.
					if (token == null || !token.equals("("))
					{
						token = parser.getToken(loc);
						// if the next parameter is suppose to be a "id", then the getToken()
						// won't recognize the "id". The return value of ")id" will be ")"
						// since we just run into a ( we store the value id. Need to distinguish between
						// other punctuations. Store the id and then store the punctuation.
						// now we just need to make sure we don't run into the paren we just encountered
						// by reducing the location
						_oneBlank = true;	// We just found the next token, consider it as one blank
					}
					if (token != null)
					{
						int start = lineText.lastIndexOf(token, loc.position);
						loc.position = start + 1;
						if (token.toUpperCase().equals("CICS"))
						{
							cicsFound = true;
						}
						else
						if (cicsFound && token.toUpperCase().equals("EXEC"))
						{
							// Records where EXEC starts; getStartLocation returns it for computing
							// the replacement offset.
							_start = new LpexDocumentLocation(loc);
							execFound = true;
						}
						else
						{
							_oneBlank = true;
							// Compute the attribute here
							int type = getType(view, style.charAt(start));

							// Special case
							// Made the assumption that getToken returned the token that ends with a close paren ')')
							// This means that a next token is expected, which is the content of the suppose-to-be
							// parentheses. But in reality, the next token we get does not have the parentheses.
							// In order for the next token processed properly in later execution, fake up an open and
							// close paren layout. i.e. ')', 'id', '('
							if (token.length() > 1 && token.endsWith(")"))
							{
								ls.addToken(0, new LanguageToken(type, true, ")", new Position(loc.element, loc.position + token.length() + 1)));
								// Now we need to reset the token to the string before the paren.
								// Use the start location of the token and the position of the paren
								// after the token itself.
								int indexBracket = token.indexOf('(');
								if ( indexBracket > -1 ) {
									// take the type of the content after the bracket from its style, if available
									int l = 3;
									// The type of the text inside the parens comes from the style
									// letter when the style is long enough; otherwise it defaults
									// to 3.
									if ( style.length() > loc.position + indexBracket + 2 ) {
										l = getType(view, style.charAt(loc.position + indexBracket + 2));
									}
									ls.addToken(0, new LanguageToken(l, true, token.substring(indexBracket+1, token.length()-1), new Position(loc.element, loc.position + indexBracket + 2)));
									ls.addToken(0, new LanguageToken(type, true, "(", new Position(loc.element, loc.position + indexBracket + 1)));
									token = token.substring(0,indexBracket);
								} else {
									token = token.substring(0, token.length() - 1);
								}
							}
							ls.addToken(0, new LanguageToken(type, true, token, new Position(loc.element, loc.position)));
						}

						// For special case of encountering a token with paren, we store the non-paren token
						// and also setting the token which is the paren. But we still need to reset the
						// location position back to where the paren is located. Not processing the paren
						// again.
						loc.position = start;
						if (token.equals("("))
						{
							// Clearing the token forces a fresh getToken on the next pass, so that
							// the same paren is not matched again.
							token = null; //ensure that we get the next element
						}
						else if ( token.equals(")"))
						{
							// We don't want to process this token ')' again. So reduce
							// the location position by 1.
							loc.position--;
						}
					}
					else
					{
						// No token at this position: step back one character and try again.
						loc.position--;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Notifies whether the last time getCurrentStatement() call encountered any blank space during search or not.
	 * @return TRUE if one blank found, otherwise FALSE
	 */
	public static boolean isOneBlankFound()
	{
		// _oneBlank is static, so this reflects the most recent getCurrentStatement call on any
		// instance.
		return _oneBlank;
	}

	/**
	 * Converts a style letter to a token type for the TPF HLAsm and TPF C/C++ parsers;
	 * any other letter or parser gives 1.
	 *
	 * @param view the Lpex view.
	 * @param c the letter.
	 * @return the type.
	 */
	private static int getType(LpexView view, char c)
	{
		LpexParser parser = view.parser();
		if (parser instanceof TPFHLAsmParserExtended)
		{
			switch (c)
			{
				case 'i':	//	instruction
					return 3;
				case 'b':	//	bad instruction
					return 5;
				case 't':	//	active using or drop using
					return 2;
				case 'l':	//	label
					return 1;
				case 'n':	//	number
					return 4;
				case 'c':	//	comment
					return 7;
			}
		}
		else
		if ( parser instanceof TPFCPPParser)
		{	// C++ parser
			switch (c)
			{
				case 'k':
					return 1;
				case 'q':
					return 4;
				case 'i':
					return 3;
				case 'n':
					return 5;
				case 'c':
					return 7;
			}
		}
		return 1;
	}

	public void setOffset(int invocationOffset) {
		_offset = invocationOffset;
	}

	public void setViewer(ITextViewer viewer) {
		_viewer = viewer;
	}

	public static LpexDocumentLocation getStartLocation() {
		// _start is static and is only updated when EXEC is found, so after a search that reaches
		// the top of the document it still holds an earlier location.
		return _start;
	}

	/**
	 * Sets the contributor of the CPP declared names for the proposals.
	 */
	public void setCPPDeclaredNames(CPPCicsCompletionContributor cicsCompletionContributor) {
		_cpp = cicsCompletionContributor;
	}

	public void setContext(ContentAssistInvocationContext context) {
		_context = context;
	}

	public static CurrentStatement getCurrentStatement(
			ContentAssistInvocationContext context) {
		try {
			IDocument doc = context.getDocument();
			if ( doc instanceof IDocumentExtension3 == false ) return null;
			IDocumentExtension3 d3 = (IDocumentExtension3) doc;
			final int offset = context.getInvocationOffset();
			// Text is gathered from the secondary-language partitions so that the C/C++ source can
			// be scanned as a standalone CICS statement.
			ITypedRegion region = d3.getPartition("__c_secondary_language_partitioning", context.getInvocationOffset(), false);
			int off = offset;
			StringBuilder statement = new StringBuilder( doc.get(region.getOffset(), off - region.getOffset()) );
			// Earlier partitions are prepended until the text begins exactly with "EXEC " followed
			// by one blank.
			while ( !statement.toString().startsWith("EXEC ") && off > -1 ) {
				off = region.getOffset(); // get previous region
				region = d3.getPartition("__c_secondary_language_partitioning", region.getOffset() - 1, false);
				statement.insert(0, doc.get(region.getOffset(), off - region.getOffset()));
			}
			// A temporary view with the tpfcpp parser lets the Lpex-based scan be reused; it is
			// disposed once the statement is built.
			LpexView view = new LpexView(false);
			try {
				view.doDefaultCommand("set updateProfile.parser tpfcpp");
				view.doDefaultCommand("updateProfile");
				view.setText(statement.toString());
				// Position length+1 is just after the last character of the last element, so the scan
				// starts at the end of the statement.
				view.jump(view.elements(), view.elementText(view.elements()).length() + 1);
				return getCurrentStatement(view);
			} finally {
				view.dispose();
			}
		} catch (Exception e) {
			EditorCICSPlugin.logError("Unexpected error calculating current statement", e);
			return null;
		}
	}
	
}
