/*
 * Drives the CreateRebus wizard by sending made-up mouse and key events to its GraphPaper and by
 * clicking buttons found by text or tooltip. The wizard runs over a RebusForm subclass that
 * records in myShown whatever rebus it is handed. openWizard must run first, because the event and
 * button helpers use myWizard and myPaper. Steps that open a modal dialog are queued with
 * invokeLater, which lets the test thread close that dialog through Solving.closeDialog; all other
 * steps run inside invokeAndWait.
 */
package org.dallador.rebus.gui.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.dallador.rebus.Solving;
import org.dallador.rebus.gui.RebusForm;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.Rebus;
import org.junit.Test;

public class CreateRebusTest {

	/**
	 * Null until the wizard hands a rebus to the main window through the overridden setRebus.
	 */
	private IRebus myShown;
	private CreateRebus myWizard;
	private GraphPaper myPaper;

	/**
	 * Sends a single event with click count 1, no modifiers and no popup trigger, straight to the
	 * paper.
	 */
	private void mouse(int id, int x, int y) {
		myPaper.dispatchEvent(new MouseEvent(myPaper, id, 0, 0, x, y, 1, false));
	}

	/**
	 * A release 5 pixels inside the cell's corner selects that cell; for example, column 5 and row
	 * 1 give x = 5 * CELL_SIZE + 5. Each character then goes as a KEY_PRESSED event whose key code
	 * is VK_UNDEFINED, so only the character carries the letter.
	 */
	private void type(int column, int row, String text) {
		mouse(MouseEvent.MOUSE_RELEASED, column * GraphPaper.CELL_SIZE + 5, row * GraphPaper.CELL_SIZE + 5);
		for (char c : text.toCharArray()) {
			myPaper.dispatchEvent(new KeyEvent(myPaper, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	/**
	 * Matching on the tooltip as well finds buttons that show no text.
	 */
	private AbstractButton button(String text) {
		return Solving.find(myWizard.getContentPane(), AbstractButton.class,
				b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
	}

	/**
	 * File > New > Other... over a main window that keeps the rebus it is handed.
	 */
	private RebusForm openWizard() {
		RebusForm form = new RebusForm() {
			private static final long serialVersionUID = 1L;

			@Override
			public void setRebus(IRebus r) {
				myShown = r;
				super.setRebus(r);
			}
		};
		// The wizard is built over the recording form, and its paper is looked up once for the
		// event helpers.
		myWizard = new CreateRebus(form);
		myPaper = Solving.find(myWizard.getContentPane(), GraphPaper.class);
		return form;
	}

	private void click(int x, int y) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	/**
	 * A sign tool chosen after the line tool places its sign and draws no line with the next
	 * click; a release past the grid keeps the current cell, and typing goes on there.
	 */
	@Test
	public void strayClicksDrawNoLineAndKeepTheCurrentCell() throws Exception {
		Solving.useTemporaryHome();
		SwingUtilities.invokeAndWait(() -> {
			RebusForm form = openWizard();
			button("Create line").doClick();
			button("Plus").doClick();
			mouse(MouseEvent.MOUSE_MOVED, 100, 100);
			click(100, 100);
			click(200, 200);
			// Both clicks together leave one sign and no line.
			assertEquals(1, myPaper.mySigns.size());
			assertEquals(0, myPaper.myLines.size());
			mouse(MouseEvent.MOUSE_PRESSED, 210, 210);
			// The press at 210, 210 picks the cell, and the release far outside the grid doesn't
			// move it, so the typed A lands in cell (7, 7).
			mouse(MouseEvent.MOUSE_RELEASED, 700, 700);
			myPaper.dispatchEvent(new KeyEvent(myPaper, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, 'A'));
			// Only one cell has been typed in, so the first value of the map is that cell.
			GraphPaper.Cell cell = myPaper.myCells.values().iterator().next();
			assertTrue(cell.myX == 7 && cell.myY == 7 && cell.mySymbol == 'A');
			myWizard.dispose();
			form.dispose();
		});
	}

	/**
	 * A move, then a release with no press before it, is what puts the chosen sign at that point.
	 */
	private void sign(String tool, int x, int y) {
		button(tool).doClick();
		mouse(MouseEvent.MOUSE_MOVED, x, y);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
	}

	/**
	 * SIX * TWO = TWELVE typed on one row of the paper, as Samples > Rebus 1 lays it out, reaches
	 * the main window in that layout and solves to Rebus 1's solutions.
	 */
	@Test
	public void drawnRebusReachesTheMainWindowAndSolves() throws Exception {
		Solving.useTemporaryHome();
		RebusForm[] form = new RebusForm[1];
		SwingUtilities.invokeAndWait(() -> {
			form[0] = openWizard();
			// The words sit on row 1 with one empty column between them: SIX in columns 1 to 3,
			// TWO in 5 to 7, TWELVE from 9.
			type(1, 1, "SIX");
			type(5, 1, "TWO");
			type(9, 1, "TWELVE");
			sign("Oblique Cross", 115, 39);
			sign("Equals Sign", 221, 39);
			button("Next >").doClick();
			// The third press of Next would show a dialog because no relation exists yet, so that
			// press is queued outside this block.
			button("Next >").doClick();
		});

		SwingUtilities.invokeLater(() -> button("Next >").doClick());
		// closeDialog closes the dialog and returns its text, here the message that no relation
		// has been given.
		assertEquals("Не задано ни одного соотношения.", Solving.closeDialog());

		SwingUtilities.invokeAndWait(() -> {
			CreateWords words = Solving.find(myWizard.getContentPane(), CreateWords.class);
			// The boxes list the words in the order they were typed, so indices 0, 1 and 2 give
			// SIX * TWO = TWELVE.
			words.myFirstBox.setSelectedIndex(0);
			words.mySignBox.setSelectedItem("*");
			words.mySecondBox.setSelectedIndex(1);
			words.myResultBox.setSelectedIndex(2);
			words.myAddButton.doClick();
			button("Next >").doClick();
		});
		assertEquals("SIX * TWO = TWELVE\n", myShown.toString());
		List<String> layout = new ArrayList<>();
		for (Rebus.VisibleWord w : myShown.getVisibleWords()) {
			layout.add(w.getElement() + " " + w.getX() + " " + w.getY());
		}
		for (Rebus.VisibleSign s : myShown.getSigns()) {
			layout.add(s.getElement() + " " + s.getX() + " " + s.getY());
		}
		// Word positions count two units per paper column from the leftmost word, so column 5
		// gives (5 - 1) * 2 = 8 and column 9 gives 16.
		assertEquals(Arrays.asList("SIX 0 0", "TWO 8 0", "TWELVE 16 0", "* 6 0", "= 14 0"), layout);
		AbstractWord[] words = new AbstractWord[3];
		int k = 0;
		for (Rebus.VisibleWord w : myShown.getVisibleWords()) {
			words[k++] = w.getElement();
		}
		// T and W of TWO and TWELVE must be the very same symbol objects, or the solver would
		// treat them as separate letters.
		assertSame(words[1].getSymbol(0), words[2].getSymbol(0));
		assertSame(words[1].getSymbol(1), words[2].getSymbol(1));
		List<String> solutions = Solving.solve(myShown);
		// Sorting first makes the comparison independent of the order in which the solver finds
		// solutions, e.g. 965 * 218 = 210370.
		solutions.sort(null);
		assertEquals(Arrays.asList("965 218 210370", "972 165 160380", "986 345 340170"), solutions);
		SwingUtilities.invokeAndWait(() -> {
			myWizard.dispose();
			form[0].dispose();
		});
	}
}
