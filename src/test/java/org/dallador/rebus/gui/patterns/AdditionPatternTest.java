package org.dallador.rebus.gui.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.dallador.rebus.Solving;
import org.dallador.rebus.gui.RebusForm;
import org.dallador.rebus.structure.IRebus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdditionPatternTest {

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
		SwingUtilities.invokeLater(() -> {
			myPattern.myFirstField.setText("SEND");
			myPattern.mySecondField.setText("MORE");
			myPattern.myCreateButton.doClick();
		});
		assertEquals("Заполните все три поля.", Solving.closeDialog());
		SwingUtilities.invokeLater(() -> {
			myPattern.mySumField.setText("MON-EY");
			myPattern.myCreateButton.doClick();
		});
		assertEquals("Допустимы только буквы, цифры и *.", Solving.closeDialog());
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(myShown);
	}
}
