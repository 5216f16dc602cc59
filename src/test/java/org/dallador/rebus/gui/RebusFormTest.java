package org.dallador.rebus.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.dallador.rebus.Solving;
import org.junit.Test;

public class RebusFormTest {

	/**
	 * Colours and orientation written on exit come back in the next window; the window is
	 * disposed, never closed, so System.exit is not reached.
	 */
	@Test
	public void settingsAreKeptBetweenRuns() throws Exception {
		File home = Solving.useTemporaryHome();
		RebusForm[] forms = new RebusForm[2];
		SwingUtilities.invokeAndWait(() -> {
			forms[0] = new RebusForm();
			forms[0].setRebusColor(Color.RED);
			forms[0].setBackgroundColor(Color.YELLOW);
			forms[0].setOrientation(JSplitPane.VERTICAL_SPLIT);
			forms[0].writeToFile();
			forms[0].dispose();
			forms[1] = new RebusForm();
		});
		assertTrue(new File(home, "rebuses/property.prt").isFile());
		assertEquals(Color.RED, forms[1].myRebusColor);
		assertEquals(Color.YELLOW, forms[1].myBackgroundColor);
		assertEquals(JSplitPane.VERTICAL_SPLIT,
				Solving.find(forms[1].getContentPane(), JSplitPane.class).getOrientation());
		SwingUtilities.invokeAndWait(forms[1]::dispose);
	}
}
