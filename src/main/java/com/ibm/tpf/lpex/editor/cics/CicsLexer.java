package com.ibm.tpf.lpex.editor.cics;

import com.ibm.cdz.remote.core.editor.rdt.RemoteCEditorInfoProvider;
import com.ibm.ftt.cdz.core.ResourceUtil;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.lpex.cics.CicsLexerClasses;
import com.ibm.lpex.cics.CicsLexerStyles;
import com.ibm.lpex.core.LpexCharStream;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.connectionmgr.core.ConnectionPath;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.core.model.TPFProject;
import com.ibm.tpf.core.persistence.ComboItem;
import com.ibm.tpf.core.targetsystems.model.EditorOptionsBuildingBlockObject;
import com.ibm.tpf.core.ui.FileProjectAssicationManager;
import com.ibm.tpf.lpex.cics.ICICSParser;
import com.ibm.tpf.lpex.cics.ICicsLexer;
import com.ibm.tpf.lpex.editor.TPFEditor;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.lpex.editor.cics.contentassist.CicsContentAssistant;
import com.ibm.tpf.lpex.editor.cics.preferences.CicsComposite;
import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;
import com.ibm.tpf.lpex.tpfhlasm.TPFHLAsmParserExtended;
import com.ibm.tpf.util.IJobConstants;
import com.ibm.tpf.util.TPFJobManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.cdt.internal.ui.editor.CEditor;
import org.eclipse.cdt.ui.PreferenceConstants;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * 
 * Wraps the LPEX CICS lexer and adjusts the styling of its tokens using the CICS keywords of the
 * current language element level.
 * 
 */
public class CicsLexer implements ICicsLexer {

  /**
   * Style characters indexed by KEYWORD and IDENTIFIER; must be set before initialize, which
   * builds the LPEX styles from it.
   */
  private String _style;
  private LpexCharStream _stream;
  private String _language;
  private com.ibm.lpex.cics.CicsLexer lpexLexer = null;
  private CicsLexerClasses _classes;
  // keyword maps, one per language element level
  private static HashMap<Integer, HashMap<String, Object>> _keywordMap = new HashMap<Integer, HashMap<String, Object>>();

  /**
   * Visited set for the syntax-element graph, which can loop back on itself. It is cleared
   * whenever a new level is initialized.
   */
  private static HashMap<SyntaxElement, Object> _elementMap = new HashMap<SyntaxElement, Object>();

  // indexes of the keyword and identifier characters in the style string
  private static final int KEYWORD = 2;

  private static final int IDENTIFIER = 5;

  /**
   * 0 means no level has been chosen yet; initialize then computes one from the view.
   */
  private int _level = 0;

  private static CicsLexer _instance = null;

  /**
   * Only allow a static instance of CicsLexer to exist.
   * 
   * @return the shared CicsLexer instance
   */
  public static CicsLexer getInstance() {
    // Lazy creation with no synchronization, so it relies on being called from one thread.
    if (_instance == null) {
      _instance = new CicsLexer();
    }
    return _instance;
  }

  /**
   * Get the syntax library for the current language and the specified level.
   * 
   * @param level - language element level
   * @return SyntaxLibrary
   */
  public SyntaxLibrary getSyntaxLib(int level) {
    // Compared case-insensitively; a null language uses the default library.
    if (_language != null && _language.equalsIgnoreCase("HLASM")) { //$NON-NLS-1$
      // get the HLASM copy of the CICS syntax library
      return CicsContentAssistant.getLibrary(level, CicsContentAssistant.F_NON_LE_ASM);
    } else {
      return CicsContentAssistant.getLibrary(level);
    }
  }

  /**
   * Must be called before initialize, because KEYWORD and IDENTIFIER index into this string.
   */
  public void setSytleChars(String style) {
    _style = style;
  }

  public void initialize() {

    lpexLexer = new com.ibm.lpex.cics.CicsLexer(_stream, _language, new CicsLexerStyles(_style),
        _classes);
    lpexLexer.initialize();

    // calculate level for the current document if one hasn't been set
    if (_level == 0) {
      // A level set through setLevel is kept. Only 0 triggers the lookup.
      _level = getLevel(_stream.getLpexView());
    }

    initKeywords(_level);

  }

  /**
   * Processes the next token with the LPEX CICS lexer and then adjusts the styling of the token by
   * setting each mark in the bufferStyles StringBuffer to the desired _style character.
   * 
   * Any token the CicsLexer styles as a keyword is restyled as an identifier if the first
   * non-whitespace character before it is an open parenthesis.
   * 
   * Any token that is styled as an identifier is checked against a HashMap of valid CICS keywords
   * and restyled as a keyword if it is one.
   * 
   */
  public int processToken() {

    int result = lpexLexer.processToken();

    // get the current view
    LpexView view = _stream.getLpexView();

    // Only tokens for which the wrapped lexer returns something other than 1 are restyled.
    if (result != 1) {

      // Both ends use the end line. Positions are 1-based, while bufferStyles is 0-based, hence
      // the "- 1" below.
      LpexDocumentLocation start = new LpexDocumentLocation(_stream.getEndLine(), _stream
          .getBeginColumn());

      LpexDocumentLocation end = new LpexDocumentLocation(_stream.getEndLine(), _stream
          .getEndColumn());

      // Snapshot taken before any restyling. The identifier check below reads this snapshot, so a
      // keyword just demoted to identifier is not promoted back.
      String style = _stream.bufferStyles.toString();
      // check if we have a keyword style
      if ((start.position - 1) < style.length()
          && style.charAt(start.position - 1) == _style.charAt(KEYWORD)) {

        // get the element text for the line containing the token
        String lineText = _stream.getLpexView().elementText(start.element);

        // if the first non-whitespace character before the token is an open parenthesis, restyle
        // the token as an identifier. Otherwise, retain the keyword style
        for (int position = start.position - 2; position >= 0; position--) {

          // Scans backwards from the character just before the token. A token at position 5 starts
          // the scan at index 3, which is column 4.
          if (lineText.charAt(position) == '(') {
            // re-style each mark with the identifier style
            for (int i = start.position - 1; i < end.position; i++) {
              _stream.bufferStyles.setCharAt(i, _style.charAt(IDENTIFIER));
            }

            break;

            // if we find non-whitespace break immediately and retain the keyword style
          } else if (!Character.isWhitespace(lineText.charAt(position))) {
            break;
          }
        }
      }

      // check if the token has the identifier style
      if ((start.position - 1) < style.length()
          && style.charAt(start.position - 1) == _style.charAt(IDENTIFIER)) {

        // get the element text for the line containing the token
        String lineText = view.elementText(start.element);

        // extract the mark that might be a CICS keyword
        String potentialKwd = lineText.substring(start.position - 1, end.position);

        // Exact, case-sensitive match against the keyword map.
        if (isKeyword(potentialKwd)) {

          // Styles are only rewritten when the buffer covers the whole token; otherwise the token
          // keeps the identifier style.
          if ((_stream.bufferStyles.length() >= end.position)) {

            for (int i = start.position - 1; i < end.position; i++) {
              _stream.bufferStyles.setCharAt(i, _style.charAt(KEYWORD));
            }
            return result;
          }

        }
      }
    }

    return result;
  }

  /**
   * Checks if a string represents a CICS keyword in the current level.
   * 
   * @param potentialKwd - a string that may be a keyword
   * @return true if the potential keyword is a valid keyword for the current level
   */
  private boolean isKeyword(String potentialKwd) {

    // Builds the map lazily, so keywords also become available for a level set after initialize or
    // reinitialize.
    initKeywords(_level);

    // check if the string is a CICS keyword for the current level
    if ((_keywordMap.get(_level).containsKey(potentialKwd))) {

      return true;
    }

    return false;
  }

  /**
   * Initialize the keywords for the specified level. The keywords for a level are retrieved from
   * the syntax library using the CICS syntax group for that level. A level that has already been
   * initialized is not initialized again.
   * 
   * @param level - the language element level for which the keywords should be initialized
   */
  private void initKeywords(int level) {

    // get the keyword map for the specified level
    if (!_keywordMap.containsKey(level)) {

      HashMap<String, Object> kwds = new HashMap<String, Object>();
      // Registered before the traversal, so this level is never rebuilt, even when the traversal
      // finds no keywords.
      _keywordMap.put(level, kwds);

      // get the SyntaxLibrary for the CICS syntax group
      String groupName = CicsContentAssistant.selectSyntaxGroup(null);
      SyntaxGroup group = getSyntaxLib(level).getGroup(groupName);

      // keep a list of the syntax groups that have been searched, so that the same syntax group is
      // not searched twice and
      // an endless loop is avoided
      List<String> groupsSearched = new ArrayList<String>();
      groupsSearched.add(groupName);

      // reset the element map for this level to remove entries from a previous level
      _elementMap.clear();

      // initialize the keywords for this level
      initKeywords(level, kwds, group.getFirstElements(), groupsSearched);
    }

  }

  /**
   * Recursive method for navigating through the tree of possible syntax elements for the specified
   * language element level.
   * 
   * @param level - language element level
   * @param kwds - keyword map that collects the keywords found
   * @param elements - syntax elements to traverse
   * @param groupsSearched - names of the syntax groups already searched
   */
  private void initKeywords(int level, HashMap<String, Object> kwds, List<?> elements,
      List<String> groupsSearched) {

    // traverse each of the specified elements
    for (int i = 0; i < elements.size(); i++) {

      Object item = elements.get(i);

      // The specific element kinds are tested first; the last branch covers any other
      // SyntaxElement and only follows its successors.
      if (item instanceof SyntaxElementKeyword) {

        // add the keyword to the keyword map
        String kwd = ((SyntaxElementKeyword) item).getStringValue();
        // Only the keys matter; values are always null.
        if (!kwds.containsKey(kwd)) {
          kwds.put(kwd, null);
        }

        // An element's successors are followed only the first time it is seen, which ends cycles
        // in the syntax graph.
        if (!_elementMap.containsKey(item)) {
          _elementMap.put((SyntaxElement) item, null);

          // recurse into the next elements
          initKeywords(level, kwds, ((SyntaxElementKeyword) item).getNexts(), groupsSearched);
        }

      } // have a group: look at its next elements and at the elements of the group itself
      else if (item instanceof SyntaxElementGroup) {

        String groupName = ((SyntaxElementGroup) item).getStringValue();

        if (!_elementMap.containsKey(item)) {
          _elementMap.put((SyntaxElement) item, null);

          // recurse into the next elements
          initKeywords(level, kwds, ((SyntaxElementGroup) item).getNexts(), groupsSearched);
        }

        // A group's own elements are searched once per group name, however many elements refer to
        // that group.
        if (!groupsSearched.contains(groupName)) {
          groupsSearched.add(groupName);

          // recurse to the first elements in the syntax group
          initKeywords(level, kwds,
              getSyntaxLib(level).getGroup(groupName).getFirstElements(), groupsSearched);
        }
      }

      else if (item instanceof SyntaxElement) {

        if (!_elementMap.containsKey(item)) {
          _elementMap.put((SyntaxElement) item, null);

          // recurse into the next elements
          initKeywords(level, kwds, ((SyntaxElement) item).getNexts(), groupsSearched);
        }
      }
    }
  }

  /**
   * Returns 31 without reading preferences unless the view's parser is the TPF HLASM or C++
   * parser. For those parsers the result is also stored on the parser.
   */
  public static int getLevel(LpexView view) {
    LpexParser parser = view.parser();
    boolean hlasmParser = parser instanceof TPFHLAsmParserExtended;
    boolean cppParser = parser instanceof TPFCPPParser;
    // get the preference store
    IPreferenceStore store = TPFEditorPlugin.getDefault().getPreferenceStore();
    int level = CicsContentAssistant.CICS_LEVEL_31;
    String parserPreferenceKey = null;
    IFile file = null;
    if (hlasmParser) {
      parserPreferenceKey = "HLASM_CICS_COMBO"; //$NON-NLS-1$
      file = ((TPFHLAsmParserExtended) parser).getIFile();
    } else if (cppParser) {
      parserPreferenceKey = "CPP_CICS_COMBO"; //$NON-NLS-1$
      file = ((TPFCPPParser) parser).getIFile();
    }

    // Precedence: the project editor options win, then the resource property, then the preference.
    if (hlasmParser || cppParser) {
      // default the level to whatever is in the prefernces

      level = convertLevel(store.getInt(parserPreferenceKey));

      // get the associated project for the specified file
      TPFProject project = getProjectForFile(file, view, null);

      // if there is an associated project then get the CICS level from that project's editor
      // options
      if (project != null) {
        level = getProjectCICSLevel(project, hlasmParser);

      } else // if no project exists in RSE then try to determine the level based on the project for
      // the local resource
      {
        Object resource = ResourceUtil.getResource(file);
        if (resource instanceof ILogicalResource || resource instanceof IPhysicalResource) {
          IResourceProperties properties = ResourcePropertiesManager.INSTANCE
              .getResourceProperties(resource);

          String key = null;

          // if we have an hlasm parser then we want to get the HLASM properties
          if (hlasmParser) {
            key = "HLASM.CICS.LEVEL"; //$NON-NLS-1$

          } else if (cppParser) {
            key = "CPP.CICS.LEVEL"; //$NON-NLS-1$
          }

          if (key != null) {

            try {
              // A missing property gives parseInt a null, which throws NumberFormatException and
              // keeps the preference level.
              int l = Integer.parseInt(properties.getProperty(key));

              level = convertLevel(l);
            }
            // if the level has not been specified then keep the preference level
            catch (NumberFormatException e) {
            }
          }
        }

      }

      ((ICICSParser) parser).setCICSLevel(level);

    }

    return level;
  }

  /**
   * Unlike the LpexView overload, input other than a file keeps the preference level, and an
   * unparsable resource property resets the level to 31.
   */
  public static int getLevel(ITextEditor editor) {
    // get the preference store
    IPreferenceStore store = PreferenceConstants.getPreferenceStore();
    IFile file = null;

    String parserPreferenceKey = "RemoteCEditor.CPP_CICS_COMBO"; //$NON-NLS-1$
    // default the level to whatever is in the prefernces
    int level = convertLevel(store.getInt(parserPreferenceKey));

    IEditorInput input = editor.getEditorInput();
    if (input instanceof FileEditorInput) {
      file = ((FileEditorInput) input).getFile();
    }
    if (file != null) {

      // get the associated project for the specified file
      TPFProject project = getProjectForFile(file, null, editor);

      // if there is an associated project then get the CICS level from that project's editor
      // options
      if (project != null) {
        level = getProjectCICSLevel(project, false);

      } else // if no project exists in RSE then try to determine the level based on the project for
      // the local resource
      {
        Object resource = ResourceUtil.getResource(file);
        if (resource instanceof ILogicalResource || resource instanceof IPhysicalResource) {
          IResourceProperties properties = ResourcePropertiesManager.INSTANCE
              .getResourceProperties(resource);

          String key = "CPP.CICS.LEVEL"; //$NON-NLS-1$

          if (key != null) {

            try {
              int l = Integer.parseInt(properties.getProperty(key));

              level = convertLevel(l);
            }
            // if the level has not been specified then default to the CICS level 3.1
            catch (NumberFormatException e) {
              level = CicsContentAssistant.CICS_LEVEL_31;
            }
          }
        }

      }

    }

    return level;

  }

  private static int getProjectCICSLevel(TPFProject project, boolean hlasm) {
    EditorOptionsBuildingBlockObject eo = project.getCurrentEditorOptions();

    // set the default level
    int result = CicsContentAssistant.CICS_LEVEL_31;
    if (hlasm) {
      Object value = eo.getHlasmSettingsObject().getValue("HLASM_CICS_COMBO"); //$NON-NLS-1$

      if (value instanceof ComboItem) {
        result = convertLevel(((ComboItem) value).getSelectedValue());
      }
    } else {
      Object value = eo.getCppSettingsObject().getValue("CPP_CICS_COMBO"); //$NON-NLS-1$

      if (value instanceof ComboItem) {
        result = convertLevel(((ComboItem) value).getSelectedValue());
      }

    }
    return result;
  }

  /**
   * Maps a combo index (0 to 10) to a level whose digits match the CicsComposite.CICS_Vxx names.
   * Index 2 gives 41, index 10 gives 61, and any other index gives 31.
   */
  private static int convertLevel(int i) {
    if (i == 1) {
      return CicsContentAssistant.CICS_LEVEL_32;
    }
    if (i == 2) {
      return CicsContentAssistant.CICS_LEVEL_41;
    }
    if (i == 0) {
      return CicsContentAssistant.CICS_LEVEL_31;
    }
    if (i == 3) {
      return CicsContentAssistant.CICS_LEVEL_42;
    }
    if (i == 4) {
      return CicsContentAssistant.CICS_LEVEL_51;
    }
    if (i == 5) {
      return CicsContentAssistant.CICS_LEVEL_52;
    }
    if (i == 6) {
      return CicsContentAssistant.CICS_LEVEL_53;
    }
    if (i == 7) {
      return CicsContentAssistant.CICS_LEVEL_54;
    }
    if (i == 8) {
      return CicsContentAssistant.CICS_LEVEL_55;
    }
    if (i == 9) {
      return CicsContentAssistant.CICS_LEVEL_56;
    }
    if (i == 10) {
      return CicsContentAssistant.CICS_LEVEL_61;
    }

    return CicsContentAssistant.CICS_LEVEL_31;
  }

  /**
   * Maps a CicsComposite constant to the same numbers; null or an unknown string gives 31.
   */
  private static int convertLevel(String level) {

    if (level != null) {

      if (level.equals(CicsComposite.CICS_V32)) {
        return CicsContentAssistant.CICS_LEVEL_32;
      }
      if (level.equals(CicsComposite.CICS_V41)) {
        return CicsContentAssistant.CICS_LEVEL_41;
      }
      if (level.equals(CicsComposite.CICS_V31)) {
        return CicsContentAssistant.CICS_LEVEL_31;
      }
      if (level.equals(CicsComposite.CICS_V42)) {
        return CicsContentAssistant.CICS_LEVEL_42;
      }
      if (level.equals(CicsComposite.CICS_V51)) {
        return CicsContentAssistant.CICS_LEVEL_51;
      }
      if (level.equals(CicsComposite.CICS_V52)) {
        return CicsContentAssistant.CICS_LEVEL_52;
      }
      if (level.equals(CicsComposite.CICS_V53)) {
        return CicsContentAssistant.CICS_LEVEL_53;
      }
      if (level.equals(CicsComposite.CICS_V54)) {
        return CicsContentAssistant.CICS_LEVEL_54;
      }
      if (level.equals(CicsComposite.CICS_V55)) {
        return CicsContentAssistant.CICS_LEVEL_55;
      }
      if (level.equals(CicsComposite.CICS_V56)) {
        return CicsContentAssistant.CICS_LEVEL_56;
      }
      if (level.equals(CicsComposite.CICS_V61)) {
        return CicsContentAssistant.CICS_LEVEL_61;
      }

    }

    return CicsContentAssistant.CICS_LEVEL_31;

  }

  /**
   * Returns null until the TPF core initialization job has finished, or when the file is null.
   */
  private static TPFProject getProjectForFile(IFile associatedFile, LpexView view,
      ITextEditor editor) {
    TPFProject parentProject = null;

    if (associatedFile != null
        && TPFJobManager.getInstance().isJobFinished(IJobConstants.INIT_TPFCORE_JOB)) {

      // first try to resolve the project from the editor context

      if ((editor != null && editor instanceof CEditor) || view != null) {
        Object resource = null;
        boolean check = true;
        if (editor instanceof CEditor) {
          RemoteCEditorInfoProvider provider = editor.getAdapter(RemoteCEditorInfoProvider.class);
          if (provider != null) {
            resource = provider.getEditorContext().getContextResource();
          }
        } else {
          LpexParser parser = view.parser();
          if (parser instanceof TPFCPPParser) {
            TPFEditor te = ((TPFCPPParser) parser).getTPFEditor();

            resource = te.getEditorContext().getContextResource();

          } else {
            // LPEX views whose parser is not the C++ parser skip the editor context.
            check = false;
          }
        }
        // A TPFProject context returns at once and a null context returns null without trying the
        // association. Any other resource falls through to the association lookup.
        if (check) {
          if (resource instanceof TPFProject) {

            return (TPFProject) resource;

          } else if (resource == null) {
            return null;
          }
        }
      }

      // get the connection path representation of the file
      ConnectionPath fileLocation = RSETempProjectManager
          .getConnectionPathRepresentation(associatedFile);

      // use the persisted project association, otherwise guess the project for the file
      parentProject = FileProjectAssicationManager.getPersistedAssociation(fileLocation);
      if (parentProject == null) {
        // Only used when no association has been persisted for the file.
        parentProject = FileProjectAssicationManager.guessProjectForFile(fileLocation);

      }

    }

    return parentProject;

  }

  /**
   * Recomputes the level but not the keywords; isKeyword builds them on first use for the new
   * level.
   */
  public void reinitialize() {
    lpexLexer.reinitialize();

    _level = getLevel(_stream.getLpexView());
  }

  public void setStream(LpexCharStream stream) {

    _stream = stream;
  }

  public void setClasses(CicsLexerClasses cicsLexerClasses) {

    _classes = cicsLexerClasses;
  }

  public void setLanguage(String language) {

    _language = language;
  }

  /**
   * A nonzero value stops initialize from computing the level from the view.
   */
  public void setLevel(int level) {

    _level = level;
  }

  /**
   * Returns the shared static map for the level, so changes to it affect every lexer.
   */
  public HashMap<String, Object> getKeywordMap(int level) {

    initKeywords(level);

    return _keywordMap.get(level);
  }

}
