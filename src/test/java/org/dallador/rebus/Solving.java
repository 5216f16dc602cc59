package org.dallador.rebus;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.dallador.rebus.calculations.RebusEnumerator;
import org.dallador.rebus.calculations.Result.WordResult;
import org.dallador.rebus.calculations.WordsEnumerator;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.Rebus.VisibleWord;

/**
 * Test helpers: solving a rebus as RebusResultPanel.calculate does, and finding the windows and
 * components that the program opens.
 */
public class Solving {

	/**
	 * Each solution as the visible words' values in display order, separated by spaces.
	 */
	public static List<String> solve(IRebus rebus) {
		RebusEnumerator enumerator = new RebusEnumerator(rebus);
		if (rebus.getEnumWords() == null) {
			AbstractWord[] words = new AbstractWord[rebus.getVisibleWords().size()];
			int k = 0;
			for (VisibleWord w : rebus.getVisibleWords()) {
				words[k++] = w.getElement();
			}
			new WordsEnumerator(words, rebus, enumerator).findEnums();
		} else {
			assertTrue(enumerator.calculate());
		}
		List<String> solutions = new ArrayList<>();
		Iterator<LinkedList<WordResult>> it = enumerator.getResult();
		while (it.hasNext()) {
			StringBuilder sb = new StringBuilder();
			for (WordResult wr : it.next()) {
				sb.append(sb.length() == 0 ? "" : " ").append(wr.getValue());
			}
			solutions.add(sb.toString());
		}
		return solutions;
	}

	/**
	 * Points user.home at a new temporary folder, so settings and .rbs folders stay out of the
	 * real home.
	 */
	public static File useTemporaryHome() throws Exception {
		File home = Files.createTempDirectory("rebus-home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	public static <T> T find(Container container, Class<T> type) {
		return find(container, type, c -> true);
	}

	public static <T> T find(Container container, Class<T> type, Predicate<T> which) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && which.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, which);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Waits for a message dialog, closes it and returns its message.
	 */
	public static Object closeDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find(((JDialog) w).getContentPane(), JOptionPane.class);
					w.dispose();
					return pane.getMessage();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}
}
