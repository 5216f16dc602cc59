/*
 * Exercises the AdditionPattern dialog over a RebusForm subclass that records the rebus handed to
 * setRebus. Before each test the dialog opens on the event thread, and after each test both
 * windows are disposed. Tests fill the three fields and press the create button, then check the
 * rebus handed on and its solutions, the error dialogs for bad input, and that the solved results
 * panel can be scrolled to everything it draws.
 */
package org.dallador.rebus.gui.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.dallador.rebus.Solving;
import org.dallador.rebus.gui.RebusForm;
import org.dallador.rebus.structure.IRebus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdditionPatternTest {

	/**
	 * Stays null when no rebus has been handed on; JUnit makes a new instance for each test, so no
	 * value is left over from another test.
	 */
	private IRebus myShown;
	private RebusForm myForm;
	private AdditionPattern myPattern;

	@Before
	public void open() throws Exception {
		Solving.useTemporaryHome();
		SwingUtilities.invokeAndWait(() -> {
			myForm = new RebusForm() {
				private static final long serialVersionUID = 1L;

				@Override
				public void setRebus(IRebus r) {
					myShown = r;
					super.setRebus(r);
				}
			};
			myPattern = new AdditionPattern(myForm);
		});
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			myPattern.dispose();
			myForm.dispose();
		});
	}

	@Test
	public void sendMoreMoneyReachesTheMainWindowAndSolves() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			myPattern.myFirstField.setText("SEND");
			myPattern.mySecondField.setText("MORE");
			myPattern.mySumField.setText("MONEY");
			myPattern.myCreateButton.doClick();
		});
		assertEquals("SEND + MORE = MONEY\n", myShown.toString());
		assertEquals(Arrays.asList("9567 1085 10652"), Solving.solve(myShown));
	}

	@Test
	public void anEmptyFieldOrABadCharacterShowsAnErrorAndHandsNothingOn() throws Exception {
		// doClick shows a modal error dialog, so it is queued with invokeLater and the test thread
		// closes the dialog itself.
		SwingUtilities.invokeLater(() -> {
			myPattern.myFirstField.setText("SEND");
			myPattern.mySecondField.setText("MORE");
			myPattern.myCreateButton.doClick();
		});
		// The sum field is still empty here.
		assertEquals("Заполните все три поля.", Solving.closeDialog());
		SwingUtilities.invokeLater(() -> {
			// The hyphen isn't a letter, a digit or an asterisk.
			myPattern.mySumField.setText("MON-EY");
			myPattern.myCreateButton.doClick();
		});
		assertEquals("Допустимы только буквы, цифры и *.", Solving.closeDialog());
		// An empty task waits until events queued before it are handled, so myShown is checked
		// only after both clicks are done.
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(myShown);
	}

	/**
	 * TWO + TWO = FOUR has seven solutions of three rows each. After Solve, the result panel's
	 * preferred height, all that its scroll pane lets the user reach, covers the lowest text drawn.
	 */
	@Test
	public void solveSizesTheResultsOfARebusWithSeveralRowsToAllThatIsDrawn() throws Exception {
		// The results panel is the view of the scroll pane that sits on the right of the split
		// pane.
		JComponent results = (JComponent) ((JScrollPane) Solving.find(myForm.getContentPane(),
				JSplitPane.class).getRightComponent()).getViewport().getView();
		SwingUtilities.invokeAndWait(() -> {
			myPattern.myFirstField.setText("TWO");
			myPattern.mySecondField.setText("TWO");
			myPattern.mySumField.setText("FOUR");
			myPattern.myCreateButton.doClick();
			Solving.find(myForm.getContentPane(), JButton.class, b -> b.getText().equals("Solve")).doClick();
		});
		SwingUtilities.invokeAndWait(() -> { });
		// Solving finishes later than the click, so the test checks every 50 ms, at most 200
		// times, until the preferred height moves from its value right after Solve.
		int oneResult = results.getPreferredSize().height;
		for (int i = 0; i < 200 && results.getPreferredSize().height == oneResult; i++) {
			Thread.sleep(50);
		}
		int height = results.getPreferredSize().height;
		// The image is three times the preferred height, so text drawn below what the scroll pane
		// can reach still shows up in it.
		BufferedImage image = new BufferedImage(400, 3 * height, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			results.setSize(image.getWidth(), image.getHeight());
			results.paint(image.getGraphics());
		});
		int lowest = 0;
		// Pixels of exactly Color.BLUE count as drawn text; the last row that has one is the
		// lowest.
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if (image.getRGB(x, y) == Color.BLUE.getRGB()) {
					lowest = y;
				}
			}
		}
		// A value above 0 proves something was drawn, and a value below the height proves the user
		// can scroll to it.
		assertTrue(lowest + " drawn, " + height + " reachable", lowest > 0 && lowest < height);
	}
}
