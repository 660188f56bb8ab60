/*
 * Checks the CICS syntax data by level, with levels written as numbers such as 31 or 61: which
 * keywords the lexer knows, which libraries the content assistant has, and which proposals it
 * gives for statements built token by token. start runs CicsExample.start once for the class, so
 * the lexer and plugin are set up before any test.
 */
package com.ibm.tpf.lpex.editor.cics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.PossibleProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.lpex.alef.contentassist.CompletionProposal;
import com.ibm.tpf.lpex.editor.cics.contentassist.CicsContentAssistant;
import com.ibm.tpf.lpex.editor.cics.example.CicsExample;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CicsSyntaxTest {

  @BeforeAll
  static void start() throws Exception {
    CicsExample.start();
  }

  @Test
  void keywordsFollowTheLevel() {
    // Level 31 knows READ but not ASKTIME. ASKTIME first appears at 32, and WRITEQ is still
    // present at 61.
    assertTrue(CicsLexer.getInstance().getKeywordMap(31).containsKey("READ"));
    assertFalse(CicsLexer.getInstance().getKeywordMap(31).containsKey("ASKTIME"));
    assertTrue(CicsLexer.getInstance().getKeywordMap(32).containsKey("ASKTIME"));
    assertTrue(CicsLexer.getInstance().getKeywordMap(61).containsKey("WRITEQ"));
    // At level 51, ADDRESS is among the first words of the CicsAPI group only when the
    // F_NON_LE_ASM flag is passed.
    assertTrue(firstWords(CicsContentAssistant.getLibrary(51, CicsContentAssistant.F_NON_LE_ASM).getGroup("CicsAPI")
        .getFirstElements()).contains("ADDRESS"));
    assertFalse(firstWords(CicsContentAssistant.getLibrary(51).getGroup("CicsAPI").getFirstElements()).contains("ADDRESS"));
    // Levels with no syntax library, such as 62 and 99, give null instead of a fallback library.
    assertNull(CicsContentAssistant.getLibrary(62));
    assertNull(CicsContentAssistant.getLibrary(99));
  }

  private static List<String> firstWords(List<SyntaxElement> elements) {
    return elements.stream().map(SyntaxElement::getStringValue).collect(Collectors.toList());
  }

  /**
   * Builds a statement whose word being typed is word (null meaning none), appends each token as a
   * LanguageToken, and collects the display strings of the level 31 proposals.
   */
  private static List<String> proposals(String word, String... tokens) {
    CurrentStatement statement = new CurrentStatement(word, null, null, null);
    LanguageStatement ls = statement.getLanguageStatement();
    for (String token : tokens) {
      // Inserting at the current size appends each token after the previous one, keeping the given
      // order.
      ls.addToken(ls.getTokens().size(), new LanguageToken(1, true, token, null));
    }
    CicsContentAssistant assistant = new CicsContentAssistant();
    assistant.setLevel(31);
    assistant.setCurrentStatement(statement);
    List<Object> result = new ArrayList<Object>();
    assistant.addProposals(result, CompletionProposal.class);
    return result.stream().map(p -> ((CompletionProposal) p).getDisplayString()).collect(Collectors.toList());
  }

  @Test
  void optionsFollowTheCommandAndEachCompleteOption() {
    // After READ, the same five options are offered whether or not FILE(rec) or UPDATE is already
    // present, and whether the command is written in upper or lower case.
    List<String> afterCommand = List.of("FILE( ", "INTO( ", "LENGTH( ", "RIDFLD( ", "UPDATE ");
    assertEquals(afterCommand, proposals(null, "READ"));
    assertEquals(afterCommand, proposals(null, "READ", "FILE", "(", "rec", ")"));
    assertEquals(afterCommand, proposals(null, "read", "UPDATE"));
    // A partial word narrows the result: "le" after READ leaves only LENGTH, and "l" with no
    // tokens proposes the LINK command.
    assertEquals(List.of("LENGTH( "), proposals("le", "READ"));
    assertEquals(List.of("LINK "), proposals("l"));
  }

  @Test
  void closingParenthesisAndUnknownStatementsGiveNothing() {
    // An option whose parenthesis is still open, an unknown command, or an unknown option after a
    // known command gives an empty list.
    assertEquals(List.of(), proposals(null, "READ", "FILE", "(", "rec"));
    assertEquals(List.of(), proposals(null, "BOGUS"));
    assertEquals(List.of(), proposals(null, "READ", "NOSUCH"));
  }

  @Test
  void filterIgnoresCase() {
    // A TreeSet keeps the proposals in the set's own order, which here gives READ before REWRITE.
    Set<PossibleProposal> all = new TreeSet<PossibleProposal>();
    for (String s : new String[] { "READ", "REWRITE", "WRITE" }) {
      all.add(new PossibleProposal(new CompletionItem(1, s, null, null)));
    }
    // The lowercase prefix "re" keeps READ and REWRITE and drops WRITE. Each display string has a
    // trailing space.
    assertEquals(List.of("READ ", "REWRITE "), CicsContentAssistant.filterProposals(all, "re").stream()
        .map(PossibleProposal::getDisplayString).collect(Collectors.toList()));
  }
}
