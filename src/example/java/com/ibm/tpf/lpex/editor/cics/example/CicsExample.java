/*
 * Runs one job of the CICS editor support from the command line and prints what that job observes.
 * main removes the options from the arguments, calls start once to create the shared shell, the
 * plugin, the lexer, the parser, the extensions, the default preferences and the templates, and
 * then has configure set the CICS level sources of every argument that names an existing file.
 * After that it dispatches to one job method. start must run before configure or before any editor
 * is opened, because openLpex and openRemote use the shared shell and the preference stores must
 * already hold their defaults. The public helpers start, configure, openLpex, openRemote,
 * assistCpp and lpexViewer are also called directly by the test classes.
 */
package com.ibm.tpf.lpex.editor.cics.example;

import com.ibm.cdz.remote.core.editor.contentassist.RemoteContentAssistProcessor.RemoteCContentAssistInvocationContext;
import com.ibm.cdz.remote.core.editor.contentassist.SecondaryLanguageUtils;
import com.ibm.cdz.remote.core.preferences.RemoteCTemplatePreferencePage;
import com.ibm.ftt.cdz.core.ResourceUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.resources.core.physical.PhysicalFile;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.HLAsmParser;
import com.ibm.lpex.hlasm.macroFiles.CicsMacroFile;
import com.ibm.lpex.hlasm.macroFiles.MacroExtensionPointManager;
import com.ibm.lpex.hlasm.model.CategoryList;
import com.ibm.lpex.hlasm.model.HLAsmModel;
import com.ibm.lpex.hlasm.model.IHLAsmItem;
import com.ibm.lpex.hlasm.model.IReference;
import com.ibm.tpf.connectionmgr.core.RSETempProjectManager;
import com.ibm.tpf.core.model.TPFProject;
import com.ibm.tpf.core.persistence.ComboItem;
import com.ibm.tpf.core.ui.FileProjectAssicationManager;
import com.ibm.tpf.lpex.cics.CicsStatementLexing;
import com.ibm.tpf.lpex.editor.TPFEditor;
import com.ibm.tpf.lpex.editor.TPFEditorPlugin;
import com.ibm.tpf.lpex.editor.TPFSourceViewerConfiguration;
import com.ibm.tpf.lpex.editor.cics.CicsLexer;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.editor.cics.contentassist.CPPCicsCompletionContributor;
import com.ibm.tpf.lpex.editor.cics.contentassist.CPPCicsSecondaryLanguageExtension;
import com.ibm.tpf.lpex.editor.cics.contentassist.HLAsmCicsContentAssistExtension;
import com.ibm.tpf.lpex.editor.cics.cpp.CicsCPPParser;
import com.ibm.tpf.lpex.editor.cics.cpp.CicsOpenDeclarationProvider;
import com.ibm.tpf.lpex.editor.cics.hlasm.CICSMacroExtension;
import com.ibm.tpf.lpex.editor.cics.outline.HLAsmCicsModelExtension;
import com.ibm.tpf.lpex.editor.cics.preferences.CPPCicsParserPreferences;
import com.ibm.tpf.lpex.editor.cics.preferences.HLAsmCicsParserPreferences;
import com.ibm.tpf.lpex.editor.cics.properties.CPPCicsEditorProperties;
import com.ibm.tpf.lpex.editor.cics.properties.HlasmCicsEditorProperties;
import com.ibm.tpf.lpex.editor.cics.templates.CPPCicsContextType;
import com.ibm.tpf.lpex.editor.cics.templates.CPPCicsTemplateExtension;
import com.ibm.tpf.lpex.editor.cics.templates.HLAsmCicsContextType;
import com.ibm.tpf.lpex.editor.cics.templates.HLAsmCicsTemplateExtension;
import com.ibm.tpf.lpex.editor.contentassist.cpp.LpexSourceViewerWrapper2;
import com.ibm.tpf.lpex.editor.contentassist.hlasm.TPFHlasmCompletionProcessor;
import com.ibm.tpf.lpex.editor.preferences.IEditorOptionsComposite;
import com.ibm.tpf.util.IJobConstants;
import com.ibm.tpf.util.TPFJobManager;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.cdt.internal.ui.text.contentassist.CCompletionProposal;
import org.eclipse.cdt.internal.ui.text.contentassist.CContentAssistInvocationContext;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.cdt.ui.text.AbstractCScanner;
import org.eclipse.cdt.ui.text.contentassist.ContentAssistInvocationContext;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension2;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.jface.text.templates.persistence.TemplateReaderWriter;
import org.eclipse.ptp.internal.rdt.editor.RemoteCEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Does the host's part: starts the plug-in, hands its extension objects to the host stand-ins, and
 * runs one job of the plug-in on the files and positions given on the command line.
 */
public class CicsExample {

  /**
   * Printed when nothing but options is given, or when the job name is not one of the cases in
   * main's switch.
   */
  private static final String USAGE = String.join("\n",
      "usage: CicsExample [options] JOB ARGS",
      "jobs:",
      "  highlight FILE                the chosen CICS level, then each line with its styles beneath",
      "  assist FILE LINE COL          CICS content assist at a 1-based line and column (.asm/.hlasm or C/C++)",
      "  partitions FILE               the remote C/C++ editor's partitions and the CICS scanner's tokens",
      "  secondary FILE OFFSET         is the offset in CICS, the context name and the statement start",
      "  declaration FILE OFFSET       does open declaration apply at the offset",
      "  outline FILE [FILE2]          the HLASM CICS outline; with FILE2, after the text is replaced",
      "  macro INDEX...                the HLASM CICS macro file after each preference index in turn",
      "  preferences INDEX             both CICS preference pages, INDEX chosen, OK pressed",
      "  properties STORED INDEX       both CICS property sections from a stored index, INDEX chosen",
      "options:",
      "  --preference INDEX            the CICS level preferences' combo index (0 v3.1 .. 10 v6.1)",
      "  --project LEVEL               the files belong to a TPF project whose editor options choose LEVEL (v4.1)",
      "  --property VALUE              the files' resource property HLASM.CICS.LEVEL / CPP.CICS.LEVEL",
      "  --remote                      assist in the remote C/C++ editor instead of the LPEX one",
      "  --apply N                     assist: apply the Nth proposal, print the line and cursor");

  /**
   * These four extension objects are created once, in static fields, so that the objects start
   * registers are the same ones that the jobs and tests later query. For example, macro reads
   * MACROS.getLoadedMacroMap after start has added MACROS as a base macro addition.
   */
  public static final HLAsmCicsContentAssistExtension HLASM_ASSIST = new HLAsmCicsContentAssistExtension();
  public static final CPPCicsCompletionContributor CPP_ASSIST = new CPPCicsCompletionContributor();
  public static final CICSMacroExtension MACROS = new CICSMacroExtension();
  public static final HLAsmCicsModelExtension OUTLINE = new HLAsmCicsModelExtension();

  /**
   * Also serves as the started flag: it stays null until the first start call, and start returns
   * at once when it is set.
   */
  private static Shell _shell;

  /** Starts the plug-in and registers its extension objects, as the host does at start-up. */
  public static synchronized void start() throws IOException {
    // Each test class calls start from its @BeforeAll, so returning here keeps the plugin creation
    // and all the registrations below from running a second time in the same JVM.
    if (_shell != null) {
      return;
    }
    _shell = new Shell(Display.getDefault());
    // The constructor stores this instance in EditorCICSPlugin's static field, so
    // EditorCICSPlugin.getDefault and logError work from here on, even though nothing here keeps a
    // reference to the object.
    new EditorCICSPlugin();
    TPFJobManager.getInstance().jobFinished(IJobConstants.INIT_TPFCORE_JOB);
    CicsStatementLexing.setLexer(CicsLexer.getInstance());
    SecondaryLanguageUtils.setParser(new CicsCPPParser());
    HLAsmModel.addModelExtension(OUTLINE);
    TPFHlasmCompletionProcessor.addTemplateExtension(new HLAsmCicsTemplateExtension());
    RemoteCTemplatePreferencePage.addTemplateExtension(new CPPCicsTemplateExtension());
    MacroExtensionPointManager.getInstance().addBaseMacroAddition(MACROS);
    // The default applies only when the property was not already set, so a value passed as -D on
    // the command line wins. The default is the absolute path of "stubs", resolved against the
    // working directory.
    if (System.getProperty(CicsMacroFile.TPFSHARE) == null) {
      System.setProperty(CicsMacroFile.TPFSHARE, new File("stubs").getAbsolutePath());
    }
    // Both parser preference pages write their defaults into the TPF editor plugin's store;
    // configure later overwrites the combo indexes in that same store.
    IPreferenceStore tpf = TPFEditorPlugin.getDefault().getPreferenceStore();
    new HLAsmCicsParserPreferences().initDefaults(tpf);
    new CPPCicsParserPreferences().initDefaults(tpf);
    // A copy of the C/C++ preferences with the "RemoteCEditor." prefix puts the remote editor's
    // defaults into the CDT UI store, under keys such as "RemoteCEditor.CPP_CICS_COMBO", which is
    // the key configure writes.
    CPPCicsParserPreferences remote = (CPPCicsParserPreferences) new CPPCicsParserPreferences().copy();
    remote.setPrefix("RemoteCEditor.");
    remote.initDefaults(CUIPlugin.getDefault().getPreferenceStore());
    // the user's templates, as written on the template preference pages
    saveTemplates(tpf, TPFHlasmCompletionProcessor.TEMPLATES_KEY,
        new Template("READFILE", "read a record", HLAsmCicsContextType.CICS_TEMPLATE,
            "EXEC CICS READ FILE(${file}) INTO(${cursor}) RIDFLD(${key})", false));
    // The remote C/C++ CICS templates. CppAssistTest expects them to appear among the proposals as
    // "readfile - read a record" and "returnto - return to a transaction".
    saveTemplates(CUIPlugin.getDefault().getPreferenceStore(), RemoteCTemplatePreferencePage.TEMPLATES_KEY,
        new Template("readfile", "read a record", CPPCicsContextType.ID,
            "EXEC CICS READ FILE(${file}) INTO(${cursor}) RIDFLD(${key});", false),
        new Template("returnto", "return to a transaction", CPPCicsContextType.ID,
            "EXEC CICS RETURN TRANSID(${cursor});", false));
    // A plain C template saved under CDT's own key. CppAssistTest checks that CDT's template store
    // holds only "for", so that the CICS templates stored under the other key do not show up
    // there.
    saveTemplates(CUIPlugin.getDefault().getPreferenceStore(), CUIPlugin.TEMPLATES_KEY,
        new Template("for", "for loop", "org.eclipse.cdt.ui.text.templates.c",
            "for (${i} = 0; ${i} < ${n}; ${i}++) {\n\t${cursor}\n}", false));
    // The load happens after every setValue, so the template store reads the XML that was just
    // written under CUIPlugin.TEMPLATES_KEY.
    CUIPlugin.getDefault().getTemplateStore().load();
  }

  /**
   * Wraps each template as enabled persistence data (the true argument), serializes all of them
   * into one XML string, and stores that string under key, replacing any earlier value. With no
   * templates it still stores an XML document, one that holds no entries.
   */
  private static void saveTemplates(IPreferenceStore store, String key, Template... templates) throws IOException {
    List<TemplatePersistenceData> data = new ArrayList<TemplatePersistenceData>();
    for (Template template : templates) {
      data.add(new TemplatePersistenceData(template, true));
    }
    StringWriter xml = new StringWriter();
    new TemplateReaderWriter().save(data.toArray(new TemplatePersistenceData[0]), xml);
    store.setValue(key, xml.toString());
  }

  /**
   * Returns null until start has run.
   */
  public static Shell shell() {
    return _shell;
  }

  /**
   * Sets the three sources of a file's CICS level: the preferences' combo index, a TPF project with
   * a level in its editor options, and the file's resource property; null leaves one unset.
   */
  public static void configure(File file, String preference, String project, String property) {
    // A single PhysicalFile serves both for the project association key and for the resource whose
    // properties are set below.
    PhysicalFile ifile = new PhysicalFile(file);
    if (preference != null) {
      // A non-numeric index makes parseInt throw NumberFormatException before any store is
      // changed. The same index goes into all three combo keys, so HLASM, LPEX C/C++ and remote
      // C/C++ editing all see one level.
      int index = Integer.parseInt(preference);
      TPFEditorPlugin.getDefault().getPreferenceStore().setValue("HLASM_CICS_COMBO", index);
      TPFEditorPlugin.getDefault().getPreferenceStore().setValue("CPP_CICS_COMBO", index);
      CUIPlugin.getDefault().getPreferenceStore().setValue("RemoteCEditor.CPP_CICS_COMBO", index);
    }
    // When no project is given, this stays null and is still passed to persistAssociation below.
    TPFProject tpfProject = null;
    if (project != null) {
      tpfProject = new TPFProject();
      // One ComboItem, built from the level text with a null second argument, is shared by the
      // HLASM and the C/C++ settings of the new project.
      ComboItem level = new ComboItem(project, null);
      tpfProject.getCurrentEditorOptions().getHlasmSettingsObject().setValue("HLASM_CICS_COMBO", level);
      tpfProject.getCurrentEditorOptions().getCppSettingsObject().setValue("CPP_CICS_COMBO", level);
    }
    // The association is keyed by the file's connection path representation, not by the File
    // itself.
    FileProjectAssicationManager.persistAssociation(RSETempProjectManager.getConnectionPathRepresentation(ifile), tpfProject);
    IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(ResourceUtil.getResource(ifile));
    // The property is set on both keys even when it is null.
    properties.setProperty("HLASM.CICS.LEVEL", property);
    properties.setProperty("CPP.CICS.LEVEL", property);
  }

  /**
   * matches requires the whole name to match, case-insensitively: "A.ASM" and "b.hlasm" count as
   * HLASM, but "a.asm.bak" does not.
   */
  public static boolean isHlasm(File file) {
    return file.getName().matches("(?i).*\\.(asm|hlasm)");
  }

  /** Opens the file in the TPF LPEX editor, with the HLASM or the C/C++ parser, and parses it. */
  public static TPFEditor openLpex(File file) throws IOException {
    LpexView view = new LpexView();
    // The parser is chosen, and the profile updated, before the text is set. This gives the view
    // its HLASM or C/C++ parser before any content exists.
    view.doDefaultCommand("set updateProfile.parser " + (isHlasm(file) ? "tpfhlasm" : "tpfcpp"));
    view.doDefaultCommand("updateProfile");
    view.setText(Files.readString(file.toPath()));
    // The editor wraps the view only after the view holds the file's text, and the parse command
    // is issued last, once the parser, the text and the editor are all in place.
    TPFEditor editor = new TPFEditor(new PhysicalFile(file), view, _shell);
    view.doDefaultCommand("parse");
    return editor;
  }

  /**
   * Builds a remote C/C++ editor over the file's full contents, using the shared shell, so start
   * must have run first.
   */
  public static RemoteCEditor openRemote(File file) throws IOException {
    return new RemoteCEditor(new PhysicalFile(file), Files.readString(file.toPath()), _shell);
  }

  /** The content assist proposals of the C/C++ contributor at a document offset. */
  public static List<ICompletionProposal> assistCpp(Object editor, int offset) {
    ContentAssistInvocationContext context;
    // The editor's runtime type chooses the invocation context. Any object that is not a
    // RemoteCEditor is cast to TPFEditor, so passing any other type throws ClassCastException.
    if (editor instanceof RemoteCEditor) {
      RemoteCEditor remote = (RemoteCEditor) editor;
      context = new RemoteCContentAssistInvocationContext(remote.getViewer(), offset, remote);
    } else {
      TPFEditor lpex = (TPFEditor) editor;
      LpexSourceViewerWrapper2 viewer = lpexViewer(lpex);
      // The LPEX view's cursor is moved to the document location of offset before the context is
      // built, so the view's cursor and the context's offset name the same place.
      lpex.getActiveLpexView().jump(viewer.getLpexViewer().getLpexDocumentLocation(offset));
      context = new CContentAssistInvocationContext(viewer, offset, lpex);
    }
    // A NullProgressMonitor is passed because no progress UI exists here.
    return CPP_ASSIST.computeCompletionProposals(context, new NullProgressMonitor());
  }

  /** The text viewer that C/C++ content assist sees over the LPEX editor's source viewer. */
  public static LpexSourceViewerWrapper2 lpexViewer(TPFEditor editor) {
    // Each call builds a new wrapper. The cast assumes the configuration's source viewer for this
    // editor is an LpexSourceViewer.
    return new LpexSourceViewerWrapper2((LpexSourceViewer) TPFSourceViewerConfiguration.getSourceViewer(editor));
  }

  public static void main(String[] args) throws Exception {
    // The arguments are copied into a modifiable list because the options are removed from it in
    // place.
    List<String> a = new ArrayList<String>(Arrays.asList(args));
    // remove(Object) deletes the first occurrence and returns whether one was found, so the flag
    // may appear anywhere among the arguments.
    boolean remote = a.remove("--remote");
    // Each option is removed together with its value before the positional arguments are read. For
    // example, "assist a.c --apply 2 4 3" becomes [assist, a.c, 4, 3], with apply = "2".
    String apply = option(a, "--apply");
    String preference = option(a, "--preference");
    String project = option(a, "--project");
    String property = option(a, "--property");
    // When nothing but options was given, the usage is printed and start never runs.
    if (a.isEmpty()) {
      System.out.println(USAGE);
      return;
    }
    start();
    // Every positional argument after the job is configured if it names an existing file. A number
    // such as LINE or OFFSET is therefore skipped, unless a file with that name happens to exist.
    for (String arg : a.subList(1, a.size())) {
      if (new File(arg).isFile()) {
        configure(new File(arg), preference, project, property);
      }
    }
    String job = a.get(0);
    // file is null when only the job name was given; the macro and preferences jobs do not use it.
    File file = a.size() > 1 ? new File(a.get(1)) : null;
    switch (job) {
      case "highlight": highlight(file); break;
      case "assist": assist(file, Integer.parseInt(a.get(2)), Integer.parseInt(a.get(3)), remote, apply); break;
      case "partitions": partitions(file); break;
      case "secondary": secondary(file, Integer.parseInt(a.get(2))); break;
      case "declaration": declaration(file, Integer.parseInt(a.get(2))); break;
      case "outline": outline(file, a.size() > 2 ? new File(a.get(2)) : null); break;
      // Every argument after the job name is passed to macro as a preference index, in order.
      case "macro": macro(a.subList(1, a.size())); break;
      case "preferences": preferences(Integer.parseInt(a.get(1))); break;
      case "properties": properties(a.get(1), Integer.parseInt(a.get(2))); break;
      // An unknown job prints the usage only after start and configure have already run.
      default: System.out.println(USAGE);
    }
  }

  /**
   * Removes the first occurrence of name and the value after it, and returns that value, or null
   * when the name is absent. If the name is the last argument, the second remove throws
   * IndexOutOfBoundsException.
   */
  private static String option(List<String> args, String name) {
    int i = args.indexOf(name);
    if (i < 0) {
      return null;
    }
    args.remove(i);
    return args.remove(i);
  }

  /**
   * Opens the file in the LPEX editor so that it is parsed, then prints the CICS level the lexer
   * reports for the view.
   */
  private static void highlight(File file) throws IOException {
    LpexView view = openLpex(file).getActiveLpexView();
    System.out.println("CICS level: " + CicsLexer.getLevel(view));
    // LPEX elements are numbered from 1 to elements(), inclusive. For each element, its text line
    // is followed by its style line.
    for (int e = 1; e <= view.elements(); e++) {
      System.out.println(view.elementText(e));
      System.out.println(view.elementStyle(e));
    }
  }

  private static void assist(File file, int line, int column, boolean remote, String apply) throws Exception {
    // HLASM files are checked for content assist at the view's cursor, which is placed at the
    // given line and column; C/C++ files go through assistCpp at a document offset.
    if (isHlasm(file)) {
      LpexView view = openLpex(file).getActiveLpexView();
      view.jump(line, column);
      if (!HLASM_ASSIST.applies(view)) {
        System.out.println("not in a CICS statement");
        return;
      }
      for (com.ibm.lpex.alef.contentassist.ICompletionProposal p : HLASM_ASSIST.getProposals(view)) {
        System.out.println(p.getDisplayString() + "  ->  " + p.getReplacementString());
      }
      return;
    }
    Object editor = remote ? openRemote(file) : openLpex(file);
    // The LPEX editor's document comes from its document provider, which is called with a null
    // element.
    IDocument document = remote ? ((RemoteCEditor) editor).getViewer().getDocument()
        : ((TPFEditor) editor).getDocumentProvider().getDocument(null);
    int offset = document.getLineOffset(line - 1) + column - 1;
    List<ICompletionProposal> proposals = assistCpp(editor, offset);
    for (ICompletionProposal p : proposals) {
      // Code proposals print their replacement string. Any other proposal, such as a template,
      // prints its additional info instead.
      System.out.println(p.getDisplayString() + "  ->  " + (p instanceof CCompletionProposal
          ? ((CCompletionProposal) p).getReplacementString() : "template: " + p.getAdditionalProposalInfo()));
    }
    if (apply != null) {
      // --apply counts from 1, so "--apply 1" applies the first proposal printed. The proposal is
      // cast to ICompletionProposalExtension2 to call apply.
      ICompletionProposal p = proposals.get(Integer.parseInt(apply) - 1);
      ((ICompletionProposalExtension2) p).apply(remote ? ((RemoteCEditor) editor).getViewer()
          : lpexViewer((TPFEditor) editor), '\0', 0, offset);
      System.out.println("applied: " + p.getDisplayString());
      // The two editors report the cursor differently. For the remote editor, the cursor is the
      // proposal's selection point in the document. For LPEX, it is the view's document location
      // after the apply.
      if (remote) {
        int cursor = p.getSelection(document).x;
        int l = document.getLineOfOffset(cursor);
        System.out.println(document.get(document.getLineOffset(l), document.getLineLength(l)).stripTrailing());
        System.out.println("cursor: line " + (l + 1) + ", column " + (cursor - document.getLineOffset(l) + 1));
      } else {
        LpexView view = ((TPFEditor) editor).getActiveLpexView();
        LpexDocumentLocation cursor = view.documentLocation();
        System.out.println(view.elementText(cursor.element));
        System.out.println("cursor: line " + view.lineOfElement(cursor.element) + ", column " + cursor.position);
      }
    }
  }

  /**
   * Partitions the whole remote document by the secondary-language partitioning and prints each
   * region with its newlines escaped. Each CICS region is then rescanned with a fresh CICS scanner
   * to classify its tokens.
   */
  private static void partitions(File file) throws Exception {
    RemoteCEditor editor = openRemote(file);
    IDocument document = editor.getViewer().getDocument();
    for (ITypedRegion region : TextUtilities.computePartitioning(document, SecondaryLanguageUtils.PARTITIONING, 0,
        document.getLength(), false)) {
      System.out.println(region.getOffset() + " +" + region.getLength() + " " + region.getType() + ": "
          + document.get(region.getOffset(), region.getLength()).replace("\n", "\\n"));
      if (region.getType().equals(CicsCPPParser.CICS_TYPE)) {
        AbstractCScanner scanner = (AbstractCScanner) new CicsCPPParser().getScanner(region.getType(), editor,
            SecondaryLanguageUtils.getFactory());
        scanner.setRange(document, region.getOffset(), region.getLength());
        // Tokens are read until the scanner returns an EOF token. A token's text comes from the
        // scanner's offset and length, not from the token object.
        for (IToken token = scanner.nextToken(); !token.isEOF(); token = scanner.nextToken()) {
          String text = document.get(scanner.getTokenOffset(), scanner.getTokenLength());
          // Blank runs are skipped. A token is labelled by identity: it is EXEC/CICS if it is the
          // scanner's c_keyword token, neither if it is the default, operator, brace or number
          // token, and a CICS keyword otherwise.
          if (!text.isBlank()) {
            // This copy is needed because the lambda below can capture only a final or effectively
            // final variable, and the loop variable token changes on each pass.
            final IToken t = token;
            System.out.println("    " + text + "  " + (token == scanner.getToken("c_keyword") ? "EXEC/CICS"
                : Stream.of("c_default", "c_operators", "c_braces", "c_numbers").anyMatch(k -> scanner.getToken(k) == t)
                ? "neither" : "CICS keyword"));
          }
        }
      }
    }
  }

  /**
   * In the remote editor, the caret and the selection are both moved to offset before the question
   * is asked. The LPEX editor is asked through a new viewer wrapper, with its cursor left where it
   * is.
   */
  private static void secondary(File file, int offset) throws Exception {
    CPPCicsSecondaryLanguageExtension extension = new CPPCicsSecondaryLanguageExtension();
    RemoteCEditor remote = openRemote(file);
    remote.getViewer().getTextWidget().setCaretOffset(offset);
    remote.getViewer().setSelectedRange(offset, 0);
    boolean cics = extension.isValidSecondaryLanguage(remote.getViewer(), remote, offset);
    System.out.println("remote editor: in CICS " + cics + ", context " + extension.getValidContextName(remote)
        + (cics ? ", statement starts at " + extension.getOffset(remote.getViewer(), remote, offset) : ""));
    TPFEditor lpex = openLpex(file);
    LpexSourceViewerWrapper2 viewer = lpexViewer(lpex);
    cics = extension.isValidSecondaryLanguage(viewer, lpex, offset);
    System.out.println("LPEX editor: in CICS " + cics
        + (cics ? ", statement starts at " + extension.getOffset(viewer, lpex, offset) : ""));
  }

  /**
   * Each question opens a new editor, so the remote editor and the LPEX editor each see the file
   * exactly as it is on disk.
   */
  private static void declaration(File file, int offset) throws Exception {
    CicsOpenDeclarationProvider provider = new CicsOpenDeclarationProvider();
    System.out.println("remote editor: open declaration " + provider.isValidOffset(openRemote(file), offset));
    System.out.println("LPEX editor: open declaration " + provider.isValidOffset(openLpex(file), offset));
  }

  private static void outline(File file, File file2) throws IOException {
    TPFEditor editor = openLpex(file);
    HLAsmParser parser = (HLAsmParser) editor.getActiveLpexView().parser();
    // The first outline's items are copied so that they can be compared after the text is
    // replaced.
    List<IHLAsmItem> before = new ArrayList<IHLAsmItem>(printOutline(parser.getModel(true), null));
    if (file2 != null) {
      System.out.println("-- replaced by " + file2);
      // The text is replaced in the same view, and the same parser object's model is printed
      // again.
      editor.getActiveLpexView().setText(Files.readString(file2.toPath()));
      printOutline(parser.getModel(true), before);
    }
  }

  /**
   * Prints each category and, under it, each item with the lines of all its references. The items
   * are collected into one flat list, in category order. When before is given, an item is marked
   * kept only if the very same object was in before (compared by identity, not by equality), and
   * new otherwise.
   */
  private static List<IHLAsmItem> printOutline(HLAsmModel model, List<IHLAsmItem> before) {
    List<IHLAsmItem> items = new ArrayList<IHLAsmItem>();
    for (CategoryList category : model.getCategories()) {
      System.out.println(category.getName());
      for (IHLAsmItem item : category.getChildren()) {
        StringBuilder lines = new StringBuilder();
        for (IReference reference : item.getReferences()) {
          lines.append(' ').append(reference.getLocation().line);
        }
        System.out.println("  " + item.getName() + "  line" + lines
            + (before == null ? "" : before.stream().anyMatch(b -> b == item) ? "  (kept)" : "  (new)"));
        items.add(item);
      }
    }
    return items;
  }

  /**
   * For each index, the HLASM combo preference is set and the loaded macro map is read. first
   * holds the first non-null map, and once stays true only while every map read is the identical
   * object. For example, "10 10" prints true if the second read returns the same object as the
   * first.
   */
  private static void macro(List<String> indexes) {
    Object first = null;
    boolean once = true;
    for (String index : indexes) {
      TPFEditorPlugin.getDefault().getPreferenceStore().setValue("HLASM_CICS_COMBO", Integer.parseInt(index));
      CicsMacroFile file = (CicsMacroFile) MACROS.getLoadedMacroMap();
      first = first == null ? file : first;
      once &= file == first;
      System.out.println("preference " + index + ": macro file version " + (file == null ? "-"
          : file.getCicsVersion() + ", macros " + file.getMacros().keySet()));
    }
    System.out.println("loaded once: " + once);
  }

  private static void preferences(int index) {
    IPreferenceStore store = TPFEditorPlugin.getDefault().getPreferenceStore();
    // The macro file is read before the pages change the preference, so the version printed at the
    // end belongs to this earlier object.
    CicsMacroFile file = (CicsMacroFile) MACROS.getLoadedMacroMap();
    List<Combo> combos = new ArrayList<Combo>();
    // Every control the pages register through this callback is cast to Combo and collected, so
    // both pages' combos receive the selection below.
    IEditorOptionsComposite page = (key, control) -> combos.add((Combo) control);
    HLAsmCicsParserPreferences hlasm = new HLAsmCicsParserPreferences();
    CPPCicsParserPreferences cpp = new CPPCicsParserPreferences();
    hlasm.createControls(page, _shell);
    cpp.createControls(page, _shell);
    // The order matters: the controls are created, then filled from the store, and then
    // saveToLastValues records the baseline that isChanged compares against. The selection only
    // comes after that.
    hlasm.initializeValues(store);
    cpp.initializeValues(store);
    hlasm.saveToLastValues();
    cpp.saveToLastValues();
    printWidgets(_shell, "");
    for (Combo combo : combos) {
      combo.select(index);
    }
    System.out.println("changed: HLASM " + hlasm.isChanged() + ", C/C++ " + cpp.isChanged());
    // performOk writes the selections to the store; the two integers printed next are read back
    // from that store.
    hlasm.performOk(store);
    cpp.performOk(store);
    System.out.println("stored: HLASM_CICS_COMBO=" + store.getInt("HLASM_CICS_COMBO") + ", CPP_CICS_COMBO="
        + store.getInt("CPP_CICS_COMBO"));
    System.out.println("macro file version: " + (file == null ? "-" : file.getCicsVersion()));
  }

  private static void properties(String stored, int index) {
    // Each of the two sections gets its own form and category instance. Both instances start with
    // one property, keyed by CPP_CICS_PROPERTY and holding the stored value.
    for (Object section : new Object[] { new CPPCicsEditorProperties(), new HlasmCicsEditorProperties() }) {
      Composite parent = new Composite(_shell, SWT.NONE);
      ManagedForm form = new ManagedForm(parent);
      ICategoryInstance instance = new ICategoryInstance() {
        private final List<IProperty> _properties = new ArrayList<IProperty>(
            List.of(new InstanceHelper.Property(CPPCicsEditorProperties.CPP_CICS_PROPERTY, stored)));

        @Override
        public List<IProperty> getProperties() {
          return _properties;
        }
      };
      System.out.println(section.getClass().getSimpleName() + ":");
      if (section instanceof CPPCicsEditorProperties) {
        ((CPPCicsEditorProperties) section).createSection(form.getForm().getBody(), form, instance);
      } else {
        ((HlasmCicsEditorProperties) section).createSection(form.getForm().getBody(), form, instance);
      }
      printWidgets(form.getForm().getBody(), "  ");
      Combo combo = findCombo(form.getForm().getBody());
      // SWT's Combo.select does not send a Selection event, so the event is fired by hand. This
      // lets the section's listener run and write the chosen value into the instance's property,
      // which is printed next.
      combo.select(index);
      combo.notifyListeners(SWT.Selection, new Event());
      System.out.println("  chosen " + combo.getText() + ", stored EDITOR_CICS_PROPERTY="
          + instance.getProperties().get(0).getValue());
    }
  }

  /**
   * Searches depth-first, in child order, and returns the first Combo found, or null if the tree
   * holds none.
   */
  private static Combo findCombo(Composite parent) {
    for (Control child : parent.getChildren()) {
      Combo combo = child instanceof Combo ? (Combo) child
          : child instanceof Composite ? findCombo((Composite) child) : null;
      if (combo != null) {
        return combo;
      }
    }
    return null;
  }

  /**
   * Labels with empty text are not printed. Every Composite child is searched with the same
   * indent, so deeper nesting does not show as extra indentation.
   */
  private static void printWidgets(Composite parent, String indent) {
    for (Control child : parent.getChildren()) {
      if (child instanceof Label && !((Label) child).getText().isEmpty()) {
        System.out.println(indent + "label: " + ((Label) child).getText());
      } else if (child instanceof Section) {
        System.out.println(indent + "section: " + ((Section) child).getText());
      } else if (child instanceof Combo) {
        Combo combo = (Combo) child;
        System.out.println(indent + "combo: " + String.join(" ", combo.getItems()) + "  selected " + combo.getText());
      }
      if (child instanceof Composite) {
        printWidgets((Composite) child, indent);
      }
    }
  }
}
