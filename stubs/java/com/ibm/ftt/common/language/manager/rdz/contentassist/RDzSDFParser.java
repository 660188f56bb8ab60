// Stand-in for the host's syntax definition reader: reads the plug-in's syntax/*.sdf files.
package com.ibm.ftt.common.language.manager.rdz.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementKeyword;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElementSymbol;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format: '#' starts a comment; "[NAME]" starts the group NAME; any other line is one command:
 * its words, ':', then its options in any order, e.g. "READ : FILE(d) INTO(d) UPDATE". Upper-case
 * words are keywords, parentheses symbols, lower-case words placeholders.
 */
public class RDzSDFParser implements SyntaxParser {
	private static final Pattern TOKEN = Pattern.compile("[\\w#@$]+|[^\\s\\w]");
	private final URL _url;

	public RDzSDFParser(URL url, Object options) {
		_url = url;
	}

	@Override
	public Map<String, SyntaxGroup> parse() throws IOException {
		Map<String, SyntaxGroup> groups = new HashMap<String, SyntaxGroup>();
		SyntaxGroup group = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(_url.openStream(), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[")) {
					group = new SyntaxGroup();
					groups.put(line.substring(1, line.length() - 1), group);
				} else {
					addCommand(group, line);
				}
			}
		}
		return groups;
	}

	private void addCommand(SyntaxGroup group, String line) {
		int colon = line.indexOf(':');
		// the command's words chain in order; commands that begin alike share their first words
		List<SyntaxElement> level = group.getFirstElements();
		SyntaxElement header = null;
		List<SyntaxElement> commandElements = new ArrayList<SyntaxElement>();
		for (String word : line.substring(0, colon).trim().split("\\s+")) {
			header = null;
			for (SyntaxElement e : level) {
				if (e.getStringValue().equals(word)) {
					header = e;
				}
			}
			if (header == null) {
				header = new SyntaxElementKeyword(word);
				level.add(header);
			}
			commandElements.add(header);
			level = header.getNexts();
		}
		// each option is a chain; after the last word and after each complete option, every option
		// may follow
		List<SyntaxElement> lasts = new ArrayList<SyntaxElement>();
		lasts.add(header);
		List<SyntaxElement> options = new ArrayList<SyntaxElement>();
		for (String option : line.substring(colon + 1).trim().split("\\s+(?![^(]*\\))")) {
			if (option.isEmpty()) {
				continue;
			}
			SyntaxElement previous = null;
			Matcher m = TOKEN.matcher(option);
			while (m.find()) {
				String t = m.group();
				SyntaxElement e = Character.isUpperCase(t.charAt(0)) ? new SyntaxElementKeyword(t)
						: Character.isLetterOrDigit(t.charAt(0)) ? new SyntaxElement(t) : new SyntaxElementSymbol(t);
				commandElements.add(e);
				if (previous == null) {
					options.add(e);
				} else {
					previous.getNexts().add(e);
				}
				previous = e;
			}
			lasts.add(previous);
		}
		for (SyntaxElement last : lasts) {
			last.getNexts().addAll(options);
		}
		for (SyntaxElement e : commandElements) {
			if (e.getHeader() == null) {
				e.setHeader(header);
			}
		}
	}
}
