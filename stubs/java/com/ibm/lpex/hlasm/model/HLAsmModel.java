// Stand-in for the host's HLASM model: the declared symbols of a program and its CICS statements' outline items.
package com.ibm.lpex.hlasm.model;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.hlasm.HLAsmParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HLAsmModel {
	private static final List<IHLAsmModelExtension> EXTENSIONS = new ArrayList<IHLAsmModelExtension>();
	private final List<ISymbol> _symbols = new ArrayList<ISymbol>();
	private final Vector<IHLAsmItem> _updatedItems = new Vector<IHLAsmItem>();

	/** The host registers the model extensions that plug-ins contribute. */
	public static void addModelExtension(IHLAsmModelExtension extension) {
		EXTENSIONS.add(extension);
	}

	/**
	 * From a parsed view: labels in column 1 are declared symbols; each EXEC CICS statement becomes an item, named by its
	 * command's first word, of the extensions for CICS.
	 */
	public HLAsmModel(LpexView view, List<int[][]> cicsStatements) {
		long continued = view.classMask("continue");
		for (int e = 1; e <= view.elements(); e++) {
			String text = view.elementText(e);
			if ((view.elementClasses(e - 1) & continued) == 0 && !text.isEmpty() && text.charAt(0) != ' '
					&& !HLAsmParser.isComment(text)) {
				_symbols.add(new Symbol(text.split(" ", 2)[0], new Reference(view.lineOfElement(e), 1)));
			}
		}
		for (IHLAsmModelExtension extension : EXTENSIONS) {
			if (extension.isApplicableLanguage("CICS")) {
				extension.resetModel();
				for (int[][] statement : cicsStatements) {
					StringBuilder words = new StringBuilder();
					for (int[] part : statement) {
						String text = view.elementText(part[0]);
						words.append(text, part[1] - 1, Math.min(part[2], text.length())).append(' ');
					}
					String[] w = words.toString().trim().split("\\s+");
					IHLAsmItem item = extension.getModelObject(w.length > 2 ? w[2] : "");
					item.addReference(new Reference(view.lineOfElement(statement[0][0]), statement[0][1]));
				}
				extension.updateModel(_updatedItems);
			}
		}
	}

	public List<ISymbol> getSymbols() {
		return _symbols;
	}

	/** The outline categories of the extensions. */
	public List<CategoryList> getCategories() {
		List<CategoryList> result = new ArrayList<CategoryList>();
		for (IHLAsmModelExtension extension : EXTENSIONS) {
			result.addAll(extension.getCategories());
		}
		return result;
	}

	/**
	 * Merges the items of a new parse into the old list: an old item that a new one refreshes is kept
	 * (and listed as updated), a new item that refreshes none is added, and old items left over go.
	 */
	public static void updateModel(Vector<IHLAsmItem> oldItems, Vector<IHLAsmItem> newItems, Vector<IHLAsmItem> updatedItems) {
		Vector<IHLAsmItem> kept = new Vector<IHLAsmItem>();
		for (IHLAsmItem item : newItems) {
			IHLAsmItem match = null;
			for (IHLAsmItem old : oldItems) {
				if (match == null && !kept.contains(old) && old.updateItem(item, updatedItems)) {
					match = old;
					updatedItems.add(old);
				}
			}
			kept.add(match != null ? match : item);
		}
		oldItems.clear();
		oldItems.addAll(kept);
	}

	private static class Reference implements IReference {
		private final Location _location;

		Reference(int line, int position) {
			_location = new Location(line, position);
		}

		@Override
		public Location getLocation() {
			return _location;
		}
	}

	private static class Symbol implements ISymbol {
		private final String _name;
		private final List<IReference> _references = new ArrayList<IReference>();

		Symbol(String name, IReference declaration) {
			_name = name;
			_references.add(declaration);
		}

		@Override
		public String getName() {
			return _name;
		}

		@Override
		public String getIcon() {
			return "label_obj.gif";
		}

		/** Declared when one of its references is a label, at position 1. */
		@Override
		public boolean isDeclared() {
			return _references.stream().anyMatch(r -> r.getLocation().position == 1);
		}

		@Override
		public List<IReference> getReferences() {
			return _references;
		}
	}
}
