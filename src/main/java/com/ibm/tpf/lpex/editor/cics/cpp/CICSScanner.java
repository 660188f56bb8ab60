package com.ibm.tpf.lpex.editor.cics.cpp;

import com.ibm.cdz.remote.core.extensionpoints.api.ISecondaryLanguageScanner;
import com.ibm.tpf.lpex.editor.cics.CicsLexer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.cdt.internal.ui.text.CBraceRule;
import org.eclipse.cdt.internal.ui.text.COperatorRule;
import org.eclipse.cdt.internal.ui.text.CWhitespaceRule;
import org.eclipse.cdt.internal.ui.text.CombinedWordRule;
import org.eclipse.cdt.internal.ui.text.NumberRule;
import org.eclipse.cdt.internal.ui.text.util.CWordDetector;
import org.eclipse.cdt.ui.text.AbstractCScanner;
import org.eclipse.cdt.ui.text.ITokenStoreFactory;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Scanner for the EXEC CICS partition. Its rules are built in the constructor and built again by
 * reset.
 */
public class CICSScanner extends AbstractCScanner implements ISecondaryLanguageScanner
 { 
	
	/**
	 * The token store is created from this list, so every key later passed to getToken must appear
	 * here.
	 */
	private static String[] fgTokenProperties = {
		"c_keyword",
		"c_type",
		"c_operators",
		"c_braces",
		"c_numbers",
		"c_default",
		"c_string"
	};

	private ITextEditor _editor;
	
	/**
	 * Made on first use by getCICSToken and shared by every CICS word. reset keeps this cached
	 * token.
	 */
	private Token _cicsToken;
	private Color _tempColor = null;
	private CicsLexer _cicsLexer = CicsLexer.getInstance();
	
	public CICSScanner(ITextEditor editor, ITokenStoreFactory factory){
		super(factory.createTokenStore(fgTokenProperties));
		_editor = editor;

		setRules(createRules());
	}

	/**
	 * The rules are tried in list order, so EXEC and CICS are claimed by the keyword rule before
	 * the CICS word rule sees them.
	 */
	protected List<IRule> createRules() {
	 		List<IRule> rules = new ArrayList<IRule>();

			CombinedWordRule keywordRule = new CombinedWordRule(new CWordDetector());	
	       CombinedWordRule.WordMatcher matcher = new CombinedWordRule.WordMatcher();
	       IToken token = getToken("c_keyword");
	       
	       //these will be colored as CICS Keywords
	       matcher.addWord("EXEC", token); //$NON-NLS-1$
	       matcher.addWord("CICS", token); //$NON-NLS-1$
	       
		   keywordRule.addWordMatcher(matcher);
		   rules.add(keywordRule);

			token = getToken("c_default");
		   // Words not in the CICS keyword map get the c_default token.
		   // CicsOpenDeclarationProvider compares against that same token to find non-keywords.
		   WordRule cicsWordRule = new WordRule(new CWordDetector(),
		   		token);
		   	
		   //add all CICS keywords - all these will be colored as CICS Keywords
		   addCICSWords(cicsWordRule);
		   rules.add(cicsWordRule);
		   		
	 		// Add generic whitespace rule.
			rules.add(new CWhitespaceRule(token));
			
			// Add word rule for numbers.
			token = getToken("c_numbers");
			NumberRule numberRule = new NumberRule(token);

			rules.add(numberRule);

			// Add rule for operators and brackets.
			token = getToken("c_operators");
			COperatorRule opRule = new COperatorRule(token);
			rules.add(opRule);

			// Add rule for braces.
			token = getToken("c_braces");
			CBraceRule braceRule = new CBraceRule(token);
			rules.add(braceRule);
			
			// Text that no rule claims is also returned as c_default.
			setDefaultReturnToken(getToken("c_default"));
			return rules;
		}
		
		private IToken getCICSToken(){
			
			if (_cicsToken == null){
				//this should return a color - that's what the method that passes this needs 
				//to create a token of its own
				Color color = null;
				
				IToken keywordToken = getToken("c_keyword");					
				
				if (keywordToken != null){
					Object data = keywordToken.getData();
					if (data instanceof TextAttribute){
						color = ((TextAttribute)data).getForeground();
					}
				}
				
				// The fallback color is read on the UI thread through syncExec. It comes back
				// through _tempColor because the Runnable cannot assign the local.
				if (color == null){
									
					//we shouldn't be able to get here.  But just in case we do, we will default the color
					//to something reasonable.
					
					Display.getDefault().syncExec(new Runnable(){

						@Override
						public void run() {
							_tempColor = Display.getDefault().getSystemColor(SWT.COLOR_DARK_MAGENTA);
						}});
					
					color = _tempColor;
								
				}
								
				_cicsToken = new Token(new TextAttribute(color));
			}
			return _cicsToken;
			
		}
		
		/**
		 * The keyword set depends on the level read from the editor, and every keyword shares one
		 * token.
		 */
		private void addCICSWords(WordRule cicsWordRule){
			//this will add keywords to the scanner, they will all be colored like normal keywords
			
			int level = CicsLexer.getLevel(_editor);
			HashMap<String,Object>map = _cicsLexer.getKeywordMap(level);
			Set<String>keySet = map.keySet();
			Iterator<String>keyIterator = keySet.iterator();
			while(keyIterator.hasNext()){
				String keyword =keyIterator.next();
				cicsWordRule.addWord(keyword, getCICSToken());
			}
		}
		
		/**
		 * Builds all rules again, so the keyword map is read again for the editor's current level.
		 */
		public void reset() {
			List<IRule> rules = createRules();
			setRules(rules);
		}
	}
