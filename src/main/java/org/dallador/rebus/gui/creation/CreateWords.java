package org.dallador.rebus.gui.creation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import org.dallador.rebus.gui.creation.GraphPaper.Cell;
import org.dallador.rebus.gui.creation.ModelGraphPaper.Position;
import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.AbstractSymbol;
import org.dallador.rebus.structure.AbstractWord;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.LetterSymbol;
import org.dallador.rebus.structure.Rebus;
import org.dallador.rebus.structure.Word;

/**
 * Third step of the wizard: finds the words of the selected picture and lets the user define the
 * relations between them. A subtraction or division is entered as the addition or product that
 * the samples store (8 - B = 3 as B + 3 = 8).
 */
public class CreateWords extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String[] SIGNS = {"+", "*", "="};

	/**
	 * The relations defined so far.
	 */
	LinkedList<AbstractRelation> myRelations = new LinkedList<AbstractRelation>();

	private LinkedList<Rebus.VisibleWord> myWords = new LinkedList<Rebus.VisibleWord>();
	private LinkedList<Rebus.VisibleSign> mySigns = new LinkedList<Rebus.VisibleSign>();
	private LinkedList<Rebus.VisibleLine> myLines = new LinkedList<Rebus.VisibleLine>();

	JComboBox<String> myFirstBox = new JComboBox<String>();
	JComboBox<String> mySignBox = new JComboBox<String>(SIGNS);
	JComboBox<String> mySecondBox = new JComboBox<String>();
	JComboBox<String> myResultBox = new JComboBox<String>();
	JButton myAddButton = new JButton("Add");

	private DefaultListModel<String> myRelationList = new DefaultListModel<String>();

	/**
	 * x1..x2 and y1..y2 are the selection's inclusive cell indices. Words, signs and lines are
	 * moved to the units RebusViewPanel draws, relative to the selection, so the main window shows
	 * the picture as it was drawn.
	 */
	public CreateWords(int x1, int y1, int x2, int y2, HashMap<Position, Cell> cells,
			LinkedList<Rebus.VisibleLine> lines, LinkedList<Rebus.VisibleSign> signs) {
		Character[][] grid = new Character[x2 - x1 + 2][y2 - y1 + 1];
		for (Cell cell : cells.values()) {
			if (cell.myX >= x1 && cell.myX <= x2 && cell.myY >= y1 && cell.myY <= y2) {
				grid[cell.myX - x1][cell.myY - y1] = cell.mySymbol;
			}
		}

		// Each run of horizontally adjacent filled cells is one word; the extra empty column
		// closes a run that reaches the selection's right edge.
		HashMap<Character, LetterSymbol> letters = new HashMap<Character, LetterSymbol>();
		for (int y = 0; y < grid[0].length; y++) {
			StringBuffer run = new StringBuffer();
			for (int x = 0; x < grid.length; x++) {
				if (grid[x][y] != null) {
					run.append(grid[x][y]);
				} else if (run.length() > 0) {
					int start = x - run.length();
					Word word = createWord(run.toString(), letters);
					myWords.add(Rebus.createVisibleWord(word, 2 * start, 2 * y));
					String label = run + " (row " + (y + 1) + ", column " + (start + 1) + ")";
					myFirstBox.addItem(label);
					mySecondBox.addItem(label);
					myResultBox.addItem(label);
					run = new StringBuffer();
				}
			}
		}

		// Signs are in half-cell units and lines in grid-node units.
		for (Rebus.VisibleSign sign : signs) {
			if (sign.getX() >= 2 * x1 && sign.getX() <= 2 * x2 + 2
					&& sign.getY() >= 2 * y1 && sign.getY() <= 2 * y2 + 2) {
				mySigns.add(Rebus.createVisibleSign(sign.getElement(),
						sign.getX() - 1 - 2 * x1, sign.getY() - 1 - 2 * y1));
			}
		}
		for (Rebus.VisibleLine line : lines) {
			if (Math.min(line.getX1(), line.getX2()) >= x1 && Math.max(line.getX1(), line.getX2()) <= x2 + 1
					&& Math.min(line.getY1(), line.getY2()) >= y1 && Math.max(line.getY1(), line.getY2()) <= y2 + 1) {
				myLines.add(Rebus.createVisibleLine(
						2 * (line.getX1() - x1) - 1, 2 * (line.getY1() - y1) - 1,
						2 * (line.getX2() - x1) - 1, 2 * (line.getY2() - y1) - 1));
			}
		}

		// An equality has no result word.
		mySignBox.addActionListener(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				myResultBox.setEnabled(!"=".equals(mySignBox.getSelectedItem()));
			}
		});

		myAddButton.addActionListener(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				AbstractWord op1 = myWords.get(myFirstBox.getSelectedIndex()).getElement();
				AbstractWord op2 = myWords.get(mySecondBox.getSelectedIndex()).getElement();
				AbstractRelation relation;
				if ("=".equals(mySignBox.getSelectedItem())) {
					relation = Rebus.createEqualityRelation(op1, op2);
					myRelationList.addElement(op1 + " = " + op2);
				} else {
					AbstractWord result = myWords.get(myResultBox.getSelectedIndex()).getElement();
					if ("+".equals(mySignBox.getSelectedItem())) {
						relation = Rebus.createAdditionRelation(op1, op2, result);
					} else {
						relation = Rebus.createMultiplyRelation(op1, op2, result);
					}
					myRelationList.addElement(relation.toString());
				}
				myRelations.add(relation);
			}
		});
		// A picture without words leaves nothing to relate.
		myAddButton.setEnabled(myWords.size() > 0);

		JPanel relationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		relationPanel.add(myFirstBox);
		relationPanel.add(mySignBox);
		relationPanel.add(mySecondBox);
		relationPanel.add(new JLabel("="));
		relationPanel.add(myResultBox);

		JPanel addPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addPanel.add(myAddButton);
		addPanel.add(new JLabel("Relations:"));

		JPanel top = new JPanel(new GridLayout(2, 1));
		top.add(relationPanel);
		top.add(addPanel);

		setLayout(new BorderLayout());
		add(top, BorderLayout.NORTH);
		add(new JList<String>(myRelationList), BorderLayout.CENTER);
	}

	/**
	 * Builds a word from its text: each digit is a NumberSymbol, each '*' a new AsteriskSymbol and
	 * each letter the one LetterSymbol that the map holds for it, so the same letter in two words
	 * is the same object.
	 */
	public static Word createWord(String text, HashMap<Character, LetterSymbol> letters) {
		AbstractSymbol[] symbols = new AbstractSymbol[text.length()];
		for (int i = 0; i < symbols.length; i++) {
			char c = text.charAt(i);
			if (c == '*') {
				symbols[i] = Rebus.createAsteriskSymbol();
			} else if (Character.isDigit(c)) {
				symbols[i] = Rebus.createNumberSymbol(Character.digit(c, 10));
			} else {
				if (!letters.containsKey(c)) {
					letters.put(c, Rebus.createLetterSymbol(String.valueOf(c)));
				}
				symbols[i] = letters.get(c);
			}
		}
		return Rebus.createWord(symbols);
	}

	/**
	 * The enum words are left unset, so Solve chooses them.
	 */
	IRebus getRebus() {
		return new Rebus(myRelations, myWords, mySigns, myLines);
	}
}
