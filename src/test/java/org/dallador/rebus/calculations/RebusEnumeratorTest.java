package org.dallador.rebus.calculations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.dallador.rebus.Solving;
import org.dallador.rebus.gui.creation.CreateWords;
import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.LetterSymbol;
import org.dallador.rebus.structure.Rebus;
import org.dallador.rebus.structure.TestRebuses;
import org.dallador.rebus.structure.Word;
import org.junit.Test;

public class RebusEnumeratorTest {

	private final HashMap<Character, LetterSymbol> myLetters = new HashMap<>();

	private Word word(String text) {
		return CreateWords.createWord(text, myLetters);
	}

	/**
	 * One relation; the visible words stand one under another, and the first word is enumerated.
	 */
	private static Rebus rebus(AbstractRelation relation, AbstractWord enumerated, Word... visible) {
		LinkedList<Rebus.VisibleWord> words = new LinkedList<>();
		for (int i = 0; i < visible.length; i++) {
			words.add(Rebus.createVisibleWord(visible[i], 0, 2 * i));
		}
		Rebus rebus = new Rebus(new LinkedList<>(Arrays.asList(relation)), words,
				new LinkedList<Rebus.VisibleSign>(), null);
		rebus.setEnumWords(new LinkedList<>(Arrays.asList(enumerated)));
		return rebus;
	}

	/**
	 * Samples > Rebus 1, SIX * TWO = TWELVE; the visible words are TWO, SIX, TWELVE.
	 */
	@Test
	public void solvesSixTimesTwo() {
		assertEquals(Arrays.asList("165 972 160380", "218 965 210370", "345 986 340170"),
				Solving.solve(TestRebuses.REBUS_1));
	}

	/**
	 * Samples > Rebus 5: the long division of asterisks, whose brought-down digits are tied to the
	 * dividend through equality relations, solves to 11868 / 12 = 989.
	 */
	@Test
	public void solvesLongDivisionThroughEqualities() {
		assertEquals(Arrays.asList("11868 12 989 108 96 108 106 108 0"),
				Solving.solve(TestRebuses.REBUS_7));
	}

	@Test
	public void solvingAgainAfterSetRebusGivesOnlyTheNewResults() {
		RebusEnumerator enumerator = new RebusEnumerator(TestRebuses.REBUS_3);
		assertTrue(enumerator.calculate());
		String once = enumerator.getResults();
		assertFalse(once.isEmpty());
		enumerator.setRebus(TestRebuses.REBUS_3);
		assertTrue(enumerator.calculate());
		assertEquals(once, enumerator.getResults());
	}

	/**
	 * A = B has no solution, as two letters never share a digit; nor has 0 * * = *, whose visible
	 * product cannot start with 0.
	 */
	@Test
	public void aValueThatContradictsTheOtherWordGivesNoSolution() {
		Word a = word("A");
		Word b = word("B");
		assertEquals(Collections.emptyList(), Solving.solve(rebus(Rebus.createEqualityRelation(a, b), a, a, b)));
		Word zero = word("0");
		Word product = word("*");
		assertEquals(Collections.emptyList(), Solving.solve(
				rebus(Rebus.createMultiplyRelation(zero, word("*"), product), product, zero, product)));
	}

	/**
	 * Ten asterisks before a letter, and more than ten letters, end the run at once with no solution.
	 */
	@Test(timeout = 10000)
	public void manySymbolsGiveNoSolutionInsteadOfAnError() {
		Word many = word("**********A");
		assertFalse(new RebusEnumerator(rebus(Rebus.createAdditionRelation(many, word("B"), word("C")),
				many, many)).calculate());
		assertEquals(Collections.emptyList(),
				Solving.solve(WordsEnumeratorTest.addition("ABCDEF", "GHIJK", "LMNOPQ")));
	}
}
