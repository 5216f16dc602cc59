package org.dallador.rebus.calculations;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.dallador.rebus.Solving;
import org.dallador.rebus.structure.TestRebuses;
import org.junit.Test;

public class RebusEnumeratorTest {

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
}
