// Stand-in for the host's LPEX editor: a document of elements with a cursor, styles, classes and a parser.
package com.ibm.lpex.core;

import com.ibm.tpf.lpex.tpfcpp.TPFCPPParser;
import com.ibm.tpf.lpex.tpfhlasm.TPFHLAsmParserExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class LpexView {
	/** The parsers that "set updateProfile.parser NAME" can name. */
	private static final Map<String, Function<LpexView, LpexParser>> PARSERS = Map.of(
			"tpfcpp", TPFCPPParser::new, "tpfhlasm", TPFHLAsmParserExtended::new);

	private final List<String> _text = new ArrayList<String>();
	private final List<String> _styles = new ArrayList<String>();
	private final List<Long> _classes = new ArrayList<Long>();
	private final Map<String, Long> _classMasks = new HashMap<String, Long>();
	private LpexDocumentLocation _cursor = new LpexDocumentLocation(1, 1);
	private String _parserName;
	private LpexParser _parser;

	public LpexView() {
		this(true);
	}

	public LpexView(boolean window) {
		setText("");
	}

	public void setText(String text) {
		_text.clear();
		_styles.clear();
		_classes.clear();
		for (String line : text.split("\r?\n", -1)) {
			_text.add(line);
			_styles.add(" ".repeat(line.length()));
			_classes.add(0L);
		}
	}

	/** The whole text, elements joined by new lines. */
	public String text() {
		return String.join("\n", _text);
	}

	public int elements() {
		return _text.size();
	}

	public String elementText(int element) {
		return _text.get(element - 1);
	}

	public String elementStyle(int element) {
		return _styles.get(element - 1);
	}

	public void setElementStyle(int element, String style) {
		_styles.set(element - 1, style);
	}

	public long elementClasses(int element) {
		return element < 1 || element > _classes.size() ? 0 : _classes.get(element - 1);
	}

	public void setElementClasses(int element, long classes) {
		_classes.set(element - 1, classes);
	}

	/** Each class name gets a bit of its own. */
	public long classMask(String name) {
		return _classMasks.computeIfAbsent(name, n -> 1L << _classMasks.size());
	}

	/**
	 * Elements and lines have the same number here, while in LPEX they differ once show elements
	 * are in the view.
	 */
	public int elementOfLine(int line) {
		return line;
	}

	public int lineOfElement(int element) {
		return element;
	}

	/**
	 * Always false, since this stub keeps no show elements.
	 */
	public boolean show(int element) {
		return false;
	}

	public LpexDocumentLocation documentLocation() {
		return new LpexDocumentLocation(_cursor);
	}

	public void jump(int element, int position) {
		_cursor = new LpexDocumentLocation(element, position);
	}

	public void jump(LpexDocumentLocation location) {
		jump(location.element, location.position);
	}

	public LpexParser parser() {
		return _parser;
	}

	/**
	 * Only these three commands do anything here and others are ignored, while LPEX runs any
	 * editor command through this method.
	 */
	public void doDefaultCommand(String command) {
		if (command.startsWith("set updateProfile.parser ")) {
			_parserName = command.substring("set updateProfile.parser ".length()).trim();
		} else if (command.equals("updateProfile")) {
			_parser = PARSERS.containsKey(_parserName) ? PARSERS.get(_parserName).apply(this) : null;
		} else if (command.equals("parse") && _parser != null) {
			_parser.parseAll();
		}
	}

	public void dispose() {
		_parser = null;
	}
}
