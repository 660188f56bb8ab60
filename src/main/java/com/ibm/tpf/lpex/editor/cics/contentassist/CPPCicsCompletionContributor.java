/*
 * Supplies CICS content-assist proposals for C/C++ source when the invocation offset is inside an
 * EXEC CICS statement. It works from an LPEX view when one is available and otherwise from the
 * document's secondary-language partitions. computeCompletionProposals decides whether the offset
 * is CICS and passes the statement and level to a CicsContentAssistant for its proposals. It then
 * adds CICS templates by registering a template context type and extra templates with the CDT
 * template machinery for a moment, and undoes both afterwards. getDeclaredNames runs a nested
 * C/C++ completion at the statement start, and a flag set around that run makes
 * computeCompletionProposals return an empty list until the run finishes.
 */
package com.ibm.tpf.lpex.editor.cics.contentassist;

import com.ibm.cdz.remote.core.editor.DefaultResourceResolver;
import com.ibm.cdz.remote.core.editor.contentassist.RemoteContentAssistProcessor;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;
import com.ibm.cdz.remote.core.preferences.RemoteCTemplatePreferencePage;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.tpf.lpex.editor.TPFEditor;
import com.ibm.tpf.lpex.editor.TPFSourceViewerConfiguration;
import com.ibm.tpf.lpex.editor.cics.CicsLexer;
import com.ibm.tpf.lpex.editor.cics.EditorCICSPlugin;
import com.ibm.tpf.lpex.editor.contentassist.cpp.LpexSourceViewerWrapper2;
import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.text.contentassist.CCompletionProposal;
import org.eclipse.cdt.internal.ui.text.contentassist.CContentAssistInvocationContext;
import org.eclipse.cdt.internal.ui.text.template.TemplateEngine;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.cdt.ui.text.contentassist.ContentAssistInvocationContext;
import org.eclipse.cdt.ui.text.contentassist.ICompletionProposalComputer;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.persistence.TemplatePersistenceData;
import org.eclipse.jface.text.templates.persistence.TemplateStore;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.templates.ContributionContextTypeRegistry;
import org.eclipse.ui.texteditor.ITextEditor;

public class CPPCicsCompletionContributor implements
		ICompletionProposalComputer {
	/**
	 * Shared assistant, reconfigured on every CICS invocation with the level, statement, offset,
	 * context, view and viewer before it adds proposals.
	 */
	CicsContentAssistant _cics = new CicsContentAssistant();
	/**
	 * Remote C/C++ processor used only by getDeclaredNames; it is initialised again on each call.
	 */
	RemoteContentAssistProcessor _processor = new RemoteContentAssistProcessor();
	/**
	 * True only while getDeclaredNames runs the nested processor call; while it is set,
	 * computeCompletionProposals skips all work and returns an empty list.
	 */
	private boolean _gettingDeclaredNames = false;
	private boolean _viewCreated = false;
	public CPPCicsCompletionContributor() {
	}


	/**
	 * Builds the list in two stages: the proposals that _cics adds, then the template proposals
	 * from the CICS context type. Nothing is added when the offset is not CICS, or when the static
	 * blank check fails after the statement is set.
	 */
	public List<ICompletionProposal> computeCompletionProposals(
			ContentAssistInvocationContext context, IProgressMonitor monitor) {
		List<ICompletionProposal> proposals = new ArrayList<ICompletionProposal>();
		if (!_gettingDeclaredNames) {
			_viewCreated = false;
			LpexView view = getLpexView(context);
			boolean isCICS = isCICS(context, view);
			if (isCICS) {
				if (view != null) {
					// With an LPEX view, the level and statement come from the view; with a remote
					// C context they come from its editor and the context; in any other case the
					// assistant keeps its previous settings.
					_cics.setLevel(CicsLexer.getLevel(view));
					_cics.setCurrentStatement(CicsContentAssistant.getCurrentStatement(view));
				} else if (context instanceof RemoteContentAssistProcessor.RemoteCContentAssistInvocationContext) {
					_cics.setLevel(CicsLexer
							.getLevel((ITextEditor) ((RemoteContentAssistProcessor.RemoteCContentAssistInvocationContext) context).getEditor()));
					_cics.setCurrentStatement(CicsContentAssistant.getCurrentStatement(context));
				}
				
				// Returns before any templates are added, so an early invocation inside a
				// statement yields an empty list rather than templates only.
				if (!CicsContentAssistant.isOneBlankFound()) {
					return proposals;
				}
				// Hands this computer to the assistant; getDeclaredNames is the public method this
				// class offers for declared names.
				_cics.setCPPDeclaredNames(this);
				_cics.setOffset(context.getInvocationOffset());
				_cics.setContext(context);
				_cics.setView(view);
				_cics.setViewer(context.getViewer());
				_cics.addProposals(proposals, CCompletionProposal.class);
				// The CICS context type is added to the CDT registry only for the duration of this
				// completion and is removed again in the loop further down.
				ContributionContextTypeRegistry registry = (ContributionContextTypeRegistry)CUIPlugin.getDefault().getTemplateContextRegistry();
				registry.addContextType("com.ibm.tpf.lpex.editor.templates.cpp.cics");
				try {
					TemplateStore store = CUIPlugin.getDefault().getTemplateStore();
					// Loading first resets the CDT store, so the extra templates added below are
					// added on top of its persisted content.
					store.load();
					TemplateStore extra = RemoteCTemplatePreferencePage.getCPPTemplateStore(CUIPlugin.getDefault().getPreferenceStore());
					Template [] t = extra.getTemplates("com.ibm.tpf.lpex.editor.templates.cpp.cics");
					if (t != null) {
						
						for (int i = 0; i < t.length; i++) {
							// The extra CICS templates come from the remote C++ template store and
							// are added to the CDT store, where the template engine looks them up.
							store.add(new TemplatePersistenceData(t[i], true));
						}
					}
				} catch (IOException e) {
					EditorCICSPlugin.logError("unexpected error loading templates", e);
				}
				TemplateEngine engine = new TemplateEngine(getCicsContextType());
				// The cast requires a CContentAssistInvocationContext, because the template engine
				// needs its translation unit; without a translation unit no templates are added.
				CContentAssistInvocationContext cContext = (CContentAssistInvocationContext)context;
				ITranslationUnit tUnit = cContext.getTranslationUnit();
				if (tUnit != null) {
					engine.reset();
					engine.complete(context.getViewer(), context.getInvocationOffset(), tUnit);
					List<ICompletionProposal> result = engine.getResults();
					if (result != null) {
						proposals.addAll(result);
					}
				}
				
				// Removes only the first context type with the CICS id, so the registry is left as
				// it was before this call.
				Iterator<TemplateContextType> i = registry.contextTypes();
				while (i.hasNext()) {
					TemplateContextType c = i.next();
					if (c.getId().equals("com.ibm.tpf.lpex.editor.templates.cpp.cics")) {
						i.remove();
						break;
					}
				}
				try {
					// Reloading the store from its persisted state drops the extra templates that
					// were added above.
					CUIPlugin.getDefault().getTemplateStore().load();
				} catch (IOException e) {
					EditorCICSPlugin.logError("unexpected error loading templates", e);

				}
			}
			if (_viewCreated)
				view.dispose();
		}
		return proposals;
	}
	
	/**
	 * The context type comes from the remote preference page registry, not from the CUI registry
	 * that the id was added to above.
	 */
	private TemplateContextType getCicsContextType() {

		return RemoteCTemplatePreferencePage.getRegistry().getContextType("com.ibm.tpf.lpex.editor.templates.cpp.cics");
	}


	public List<CCompletionProposal> getDeclaredNames(LpexView view, ContentAssistInvocationContext context) {
		LpexDocumentLocation location = CicsContentAssistant.getStartLocation();
		List<CCompletionProposal> result = new ArrayList<CCompletionProposal>();
		if (location != null) {
			int line = 0;
			// Without a view, the line comes from the partition scan and can be -1; getLineOffset
			// then throws, the error is logged and the empty list is returned.
			if (view == null)
				line = getStartLineOfPartition(context);
			else
				line = view.lineOfElement(location.element) - 1;
			
			try {
				IEditorPart editor = getEditor(context);
				if (editor != null) {
					int offset = context.getDocument().getLineOffset(line) + location.position - 1;
					_processor.setCompletionMode(getCompletionMode());
					_processor.init(editor, getRemoteEditor(editor), getAssistant(context), getResolver(context));
					// The flag is set just around the nested call so that
					// computeCompletionProposals returns nothing while it runs.
					_gettingDeclaredNames = true;
					ICompletionProposal [] proposals = _processor.computeCompletionProposals(context.getViewer(), offset);
					_gettingDeclaredNames = false;
					if (proposals != null) {
						for (int i = 0; i < proposals.length; i++) {
							if (proposals[i] instanceof CCompletionProposal) {
								CCompletionProposal p = (CCompletionProposal) proposals[i];
								// Replacements ending in "()" are function-style names, which are
								// left out of the declared-name list.
								if (!p.getReplacementString().endsWith("()")) {
									result.add(p);
								}
							}
						}
						return result;
					}
				}
			} catch (BadLocationException e) {
				EditorCICSPlugin.logError("Unexpected error computing proposals", e);
			}
		}
		return result;
	}


	/**
	 * Walks backwards one partition at a time from the invocation offset, prepending each
	 * partition's text, until the collected text starts with "EXEC ". It returns the document line
	 * of the partition where that happens. It returns -1 for documents without partitioning, and
	 * on any exception, such as asking for the partition before offset 0.
	 */
	private int getStartLineOfPartition(
			ContentAssistInvocationContext context) {
		IDocument doc = context.getDocument();
		try {
			if (!(doc instanceof IDocumentExtension3)) {
				return -1;
			}
			int offset = context.getInvocationOffset();
			ITypedRegion region = ((IDocumentExtension3) doc).getPartition(
					"__c_secondary_language_partitioning", context
							.getInvocationOffset(), false);
			StringBuilder statement = new StringBuilder(doc.get(region.getOffset(),offset-region.getOffset()));
			while (!statement.toString().startsWith("EXEC ") && offset > -1) {
				offset = region.getOffset();
				region = ((IDocumentExtension3) doc).getPartition(
						"__c_secondary_language_partitioning", region
								.getOffset() - 1, false);
				statement.insert(0, doc.get(region.getOffset(),offset - region.getOffset()));
			}
			return doc.getLineOfOffset(region.getOffset());
		} catch (Exception e) {
			// unexpected
			EditorCICSPlugin.logError("Unexpected error computing line of offset", e);
		}
		return -1;
	}


	/**
	 * Mode passed to the processor before init; subclasses can override the default 0.
	 */
	protected int getCompletionMode() {
		return 0;
	}


	private IRemoteEditor getRemoteEditor(IEditorPart editor) {
		if (editor instanceof IRemoteEditor)
			return (IRemoteEditor) editor;
		// Editors that are not IRemoteEditor themselves are asked for a TPFEditor adapter.
		return (IRemoteEditor) editor.getAdapter(TPFEditor.class);
	}


	/**
	 * Returns null for other viewers and contexts, in which case getDeclaredNames returns an empty
	 * list.
	 */
	private IEditorPart getEditor(ContentAssistInvocationContext context) {
		if (context.getViewer() instanceof LpexSourceViewerWrapper2)
			return TPFSourceViewerConfiguration.getEditor(((LpexSourceViewerWrapper2) context.getViewer()).getLpexViewer());
		else if (context instanceof RemoteContentAssistProcessor.RemoteCContentAssistInvocationContext)
			return ((RemoteContentAssistProcessor.RemoteCContentAssistInvocationContext) context).getEditor();
		return null;
	}


	/**
	 * The context is ignored; each call builds a new DefaultResourceResolver.
	 */
	private IResourceResolver getResolver(ContentAssistInvocationContext context) {

		return new DefaultResourceResolver();
	}


	/**
	 * No assistant is passed to the processor unless a subclass overrides this.
	 */
	protected IContentAssistant getAssistant(ContentAssistInvocationContext context) {

		return null;
	}


	/**
	 * Uses the element classes set by the TPF C++ parser when there is a view, and otherwise the
	 * partition type "___exec_cics__". Any error yields false.
	 */
	private boolean isCICS(ContentAssistInvocationContext context, LpexView view) {
		if (view != null) {
			try {
				// ensure that view is properly parsed.
				view.doDefaultCommand("parse");
				int line = context.getDocument().getLineOfOffset(
						context.getInvocationOffset()) + 1;
				int element = view.elementOfLine(line);
				long cicsClass = view.classMask(TPFCPPParser.CLASS_CICS);
				// The element counts as CICS when any bit of its class set overlaps the CICS class
				// mask.
				if ((view.elementClasses(element) & cicsClass) > 0) {
					return true;
				}
				return false;
			} catch (BadLocationException e) {
				// unexpected exception trying to determine
				EditorCICSPlugin.logError("unexpected error determining CICS location",
						e);
				return false;
			}
		} else {
			try {
				IDocument doc = context.getDocument();
				if (!(doc instanceof IDocumentExtension3)) {
					return false;
				}
				return ((IDocumentExtension3) doc).getPartition(
						"__c_secondary_language_partitioning", context
								.getInvocationOffset(), false).getType().equals(
						"___exec_cics__");
			} catch (Exception e) {
				// unexpected
				EditorCICSPlugin.logError("Unexpected error determining partition", e);
			}
		}
		return false;
	}
	
	/**
	 * Null for viewers that are not LPEX, which makes isCICS and getDeclaredNames use the
	 * partition-based paths.
	 */
	private LpexView getLpexView(ContentAssistInvocationContext context) {
		if (context.getViewer() instanceof LpexSourceViewer) {
			return ((LpexSourceViewer)context.getViewer()).getActiveLpexView();
		} else if (context.getViewer() instanceof LpexSourceViewerWrapper2) {
			return ((LpexSourceViewerWrapper2)context.getViewer()).getLpexViewer().getActiveLpexView();
		}
		return null;
	}

	/**
	 * No context information is provided by this computer.
	 */
	public List<IContextInformation> computeContextInformation(
			ContentAssistInvocationContext context, IProgressMonitor monitor) {
		
		return new ArrayList<IContextInformation>();
	}

	public String getErrorMessage() {
		return null;
	}

	public void sessionEnded() {
	}

	public void sessionStarted() {
	}

}
