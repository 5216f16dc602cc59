/*
 * Shows the solutions for the rebus held by the owning form, drawing one copy of the rebus layout
 * per solution, stacked down the panel. calculate() first sizes the panel for one copy and hides
 * old output, then solves on a new thread. That thread reuses or creates the enumerator, disables
 * the form behind a wait cursor, and runs either WordsEnumerator or the enumerator's own
 * calculate. When it succeeds, it sets isPainted, resizes for the number of results and queues a
 * repaint. paintComponent draws nothing until isPainted is set, and then reads the enumerator's
 * results in order.
 */
package org.dallador.rebus.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.dallador.rebus.calculations.RebusEnumerator;
import org.dallador.rebus.calculations.Result.WordResult;
import org.dallador.rebus.calculations.WordsEnumerator;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.Rebus.VisibleLine;
import org.dallador.rebus.structure.Rebus.VisibleSign;
import org.dallador.rebus.structure.Rebus.VisibleWord;

class RebusResultPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private RebusForm myFrame;
	private RebusEnumerator myEnumerator;
	/**
	 * Written by the solving thread and read by paintComponent on the event thread, hence
	 * volatile; while false, paintComponent only clears the background.
	 */
	private volatile boolean isPainted;

	public RebusResultPanel(RebusForm frame) {
		myFrame = frame;
		isPainted = false;
		setPreferredSize(new Dimension(100, 100));
	}

	/**
	 * Preferred size comes from grid positions: width is (x/2 + word length) * 18 and height is
	 * (y*15 + 15) per result, the step paintComponent moves down after each result. For example, a
	 * word at x=4 with 3 letters gives (2+3)*18 = 90 px; y=10 with 3 results gives (150+15)*3 =
	 * 495 px.
	 */
	private void setDimension(int count) {
		IRebus rebus = myFrame.getRebus();
		int width = 0;
		int height = 0;
		for (VisibleWord word : rebus.getVisibleWords()) {
			int w = (word.getX() / 2 + word.getElement().toString().length()) * 18;
			int h = word.getY() * 15;
			if (width < w) width = w;
			if (height < h) height = h;
		}
		setPreferredSize(new Dimension(width, (height + 15) * count));
	}

	/**
	 * Each call starts its own thread. setDimension(1) runs on the caller's thread before solving,
	 * so the panel keeps a one-copy size until results exist. Clearing isPainted makes any repaint
	 * during solving show nothing.
	 */
	void calculate() {
		setDimension(1);
		isPainted = false;
		Thread calculations = new Thread() {
			public void run() {
				IRebus rebus = myFrame.getRebus();
				if (myEnumerator == null) {
					myEnumerator = new RebusEnumerator(rebus);
				} else {
					myEnumerator.setRebus(rebus);
				}
				myFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				myFrame.setDisable();

				// With no enumerated words yet, the word elements are copied into an array in the
				// order getVisibleWords yields them, which is the same order paintComponent pairs
				// results with.
				if (rebus.getEnumWords() == null) {
					AbstractWord[] words = new AbstractWord[rebus.getVisibleWords().size()];
					int k = 0;
					for (VisibleWord w : rebus.getVisibleWords()) {
						words[k++] = w.getElement();
					}
					WordsEnumerator wordsEnumerator = new WordsEnumerator(words, rebus, myEnumerator);
					wordsEnumerator.findEnums();
				} else {
					// On failure the form's cursor and enabled state are restored here, and the
					// thread returns before isPainted is set, so the panel stays empty.
					if (!myEnumerator.calculate()) {
						JOptionPane.showMessageDialog(myFrame,
								"Не удалось решить ребус.", "Ошибка", JOptionPane.ERROR_MESSAGE);
						myFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						myFrame.setEnable();
						return;
					}
				}

				// isPainted is set before the size change and repaint, so the queued repaint draws
				// the results.
				isPainted = true;
				setDimension(myEnumerator.getNumberResults());
				// The thread is not the event thread, so repaint and revalidate are queued through
				// invokeLater; revalidate lets an enclosing scroll pane see the new preferred
				// size.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						repaint();
						revalidate();
					}
				});
				myFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				myFrame.setEnable();
			}
		};
		calculations.start();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (isPainted) {
			IRebus rebus = myFrame.getRebus();

			// Отрисовка ребуса.
			Font f = g.getFont();
			g.setColor(myFrame.myRebusColor);
			g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

			// Each element is one solution: a list of WordResult in the same order as the rebus's
			// visible words.
			Iterator<LinkedList<WordResult>> it = myEnumerator.getResult();
			int maxX = 0;
			int maxY = 0;

			// With no solutions, each letter of the message is drawn 15 px apart from x=5 on the
			// baseline y=15, and painting stops there.
			if (!it.hasNext()) {
				String no = "РЕШЕНИЙ НЕТ";
				int i = 0;
				for (char c : no.toCharArray()) {
					// Отрисовка слова.
					int x = 5 + i * 15;
					int y = 15;
					if (maxX < x) maxX = x;
					if (maxY < y) maxY = y;
					g.drawString(String.valueOf(c), x, y);
					i++;
				}

				return;
			}

			int j = 0;
			while (it.hasNext()) {
				Iterator<WordResult> it1 = it.next().iterator();
				// it2 restarts for every solution, so the k-th WordResult is drawn at the k-th
				// visible word's position; a list longer than the visible words would make
				// it2.next() throw NoSuchElementException.
				Iterator<VisibleWord> it2 = rebus.getVisibleWords().iterator();
				int len = 0;
				while (it1.hasNext()) {
					WordResult wr = it1.next();
					VisibleWord v = it2.next();

					if (v.getY() > len) len = v.getY();
					int i = 0;
					for (char c : String.valueOf(wr.getValue()).toCharArray()) {
						// Отрисовка слова.
						int x = 5 + v.getX() * 15/2 + i * 15;
						int y = 15 + v.getY() * 18/2 + j*15;
						if (maxX < x) maxX = x;
						if (maxY < y) maxY = y;
						g.drawString(String.valueOf(c), x, y);
						i++;
					}
				}

				// Отрисовка линий.
				Collection<VisibleLine> lines = rebus.getLines();
				if (lines != null) {
					for (VisibleLine l : lines) {
						// Отрисовка линии.
						int x1 = 10 + l.getX1() * 15/2;
						int y1 = 10 + l.getY1() * 18/2 + j*15;
						int x2 = 10 + l.getX2() * 15/2;
						int y2 = 10 + l.getY2() * 18/2 + j*15;
						if (maxX < x1) maxX = x1;
						if (maxY < y1) maxY = y1;
						if (maxX < x2) maxX = x2;
						if (maxY < y2) maxY = y2;
						g.drawLine(x1, y1, x2, y2);
					}
				}

				// Отрисовка символов.
				Collection<VisibleSign> signs = rebus.getSigns();
				for (VisibleSign c : signs) {
					// Отрисовка знака.
					int x = c.getX() * 15/2;
					int y = c.getY() * 18/2 + j*15;
					if (maxX < x) maxX = x;
					if (maxY < y) maxY = y;
					// '*' is drawn 5 points larger and 5 px lower than other signs, then the base
					// bold font is restored so later characters keep their size.
					if (c.getElement() == '*') {
						g.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 5));
						g.drawString(String.valueOf(c.getElement()), 5 + x, 20 + y);
						g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
					} else {
						g.drawString(String.valueOf(c.getElement()), 5 + x, 15 + y);
					}
				}

				// The row counter advances by 1 plus the largest word y of this solution, and each
				// unit is 15 px. Example: with len=4 the next copy starts 75 px lower.
				j++;
				j += len;
			}
		}
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		// One unit step is a tenth of the preferred height, and one block step is the whole
		// height.
		return getPreferredSize().height / 10;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return getPreferredSize().height;
	}

	/**
	 * Returning false keeps the viewport from stretching the panel, so scrollbars appear once the
	 * preferred size exceeds the view.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
