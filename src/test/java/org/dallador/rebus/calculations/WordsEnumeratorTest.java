/*
 * Checks that addition rebuses built straight from words solve to the expected lists of solution
 * strings, each giving the numbers of the first word, the second word and the sum separated by
 * spaces. The addition helper builds each rebus, the tests pass it to Solving.solve, and the first
 * test also checks that the rebus holds enumerated words afterwards.
 */
package org.dallador.rebus.calculations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.dallador.rebus.Solving;
import org.dallador.rebus.gui.creation.CreateWords;
import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.LetterSymbol;
import org.dallador.rebus.structure.Rebus;
import org.dallador.rebus.structure.Word;
import org.junit.Test;

public class WordsEnumeratorTest {

	/**
	 * One letter map is shared by all three createWord calls, so a letter used in several words
	 * becomes one symbol. For example, the E of SEND and MORE must then take the same digit.
	 */
	static Rebus addition(String first, String second, String sum) {
		HashMap<Character, LetterSymbol> letters = new HashMap<>();
		Word w1 = CreateWords.createWord(first, letters);
		Word w2 = CreateWords.createWord(second, letters);
		Word w3 = CreateWords.createWord(sum, letters);
		LinkedList<AbstractRelation> relations = new LinkedList<>();
		relations.add(Rebus.createAdditionRelation(w1, w2, w3));
		LinkedList<Rebus.VisibleWord> words = new LinkedList<>();
		words.add(Rebus.createVisibleWord(w1, 2, 0));
		words.add(Rebus.createVisibleWord(w2, 2, 2));
		words.add(Rebus.createVisibleWord(w3, 0, 4));
		return new Rebus(relations, words, new LinkedList<Rebus.VisibleSign>(), null);
	}

	@Test
	public void choosesEnumWordsAndSolves() {
		Rebus rebus = addition("SEND", "MORE", "MONEY");
		// SEND + MORE = MONEY has one solution, 9567 + 1085 = 10652. The rebus has no enumerated
		// words until solve sets them, so the null check must come after it.
		assertEquals(Arrays.asList("9567 1085 10652"), Solving.solve(rebus));
		assertNotNull(rebus.getEnumWords());
	}

	@Test
	public void noSolutionWhenTheSumIsTooLong() {
		// Two different single letters add up to at most 9 + 8 = 17, so a three-letter sum can't
		// be reached and the list is empty.
		assertEquals(Collections.emptyList(), Solving.solve(addition("A", "B", "CDE")));
	}

	/**
	 * With no asterisks the letters' first combination, 0, 1, 2, ..., is checked too: here it is
	 * the first solution, 101 + 2 = 103.
	 */
	@Test
	public void theFirstCombinationOfLettersIsChecked() {
		assertEquals("101 2 103", Solving.solve(addition("1AB", "C", "1AD")).get(0));
	}
}
