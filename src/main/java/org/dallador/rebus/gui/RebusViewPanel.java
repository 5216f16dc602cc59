/*
 * Draws the rebus held by the form once, unsolved, using the same grid-to-pixel mapping as the
 * result panel but with no per-result offset. Size comes from two places: setDimension estimates
 * it from word positions, and each paintComponent call resets the preferred size from the letters
 * it actually drew.
 */
package org.dallador.rebus.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collection;

import javax.swing.JPanel;

import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.Rebus.VisibleLine;
import org.dallador.rebus.structure.Rebus.VisibleSign;
import org.dallador.rebus.structure.Rebus.VisibleWord;

class RebusViewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private RebusForm myFrame;

	public RebusViewPanel(RebusForm frame) {
		myFrame = frame;
		setPreferredSize(new Dimension(100, 100));
	}

	/**
	 * Width as in the result panel; height is y*9 + 15 for the single copy drawn here. For example,
	 * the lowest word at y=10 gives a height of 90+15 = 105 px.
	 */
	void setDimension() {
		IRebus rebus = myFrame.getRebus();
		int width = 0;
		int height = 0;
		for (VisibleWord word : rebus.getVisibleWords()) {
			int w = (word.getX() / 2 + word.getElement().toString().length()) * 18;
			int h = word.getY() * 9;
			if (width < w) width = w;
			if (height < h) height = h;
		}
		setPreferredSize(new Dimension(width, height + 15));
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// A null rebus draws nothing and leaves width and height at 0, so the preferred size
		// becomes 15x15.
		IRebus rebus = myFrame.getRebus();
		int width = 0, height = 0;

		if (rebus != null) {
			// Отрисовка ребуса.
			Font f = g.getFont();
			g.setColor(myFrame.myRebusColor);
			g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));

			Collection<VisibleWord> view = rebus.getVisibleWords();
			int maxX = 0;
			int maxY = 0;
			for (VisibleWord word: view) {
				int i = 0;
				// Each symbol is drawn 15 px to the right of the previous one, using its toString
				// form.
				for (AbstractSymbol s : word.getElement().getSymbols()) {
					// Отрисовка слова.
					int x = 5 + word.getX() * 15/2 + i * 15;
					int y = 15 + word.getY() * 18/2;
					if (maxX < x) maxX = x;
					if (maxY < y) maxY = y;
					g.drawString(s.toString(), x, y);
					i++;
				}
			}

			// Only word letters count toward this size; lines and signs are ignored. Example: a
			// 3-symbol word at x=4 puts its last letter at 5+30+30 = 65, giving width 75.
			width = maxX + 10;
			height = maxY;

			// Отрисовка линий.
			Collection<VisibleLine> lines = rebus.getLines();
			if (lines != null) {
				for (VisibleLine l : lines) {
					// Отрисовка линии.
					int x1 = 10 + l.getX1() * 15/2;
					int y1 = 10 + l.getY1() * 18/2;
					int x2 = 10 + l.getX2() * 15/2;
					int y2 = 10 + l.getY2() * 18/2;
					g.drawLine(x1, y1, x2, y2);
				}
			}

			// Отрисовка символов.
			Collection<VisibleSign> signs = rebus.getSigns();
			for (VisibleSign c : signs) {
				// Отрисовка знака.
				int x = c.getX() * 15/2;
				int y = c.getY() * 18/2;
				if (c.getElement() == '*') {
					g.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 5));
					g.drawString(String.valueOf(c.getElement()), 5 + x, 20 + y);
					g.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
				} else {
					g.drawString(String.valueOf(c.getElement()), 5 + x, 15 + y);
				}
			}
		}
		// The preferred size follows the most recent paint plus a 15 px margin; in the example
		// above that is 90 px wide.
		setPreferredSize(new Dimension(width + 15, height + 15));
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return getPreferredSize().height / 10;
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return getPreferredSize().height;
	}

	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
}
