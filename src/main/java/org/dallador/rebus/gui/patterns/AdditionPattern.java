package org.dallador.rebus.gui.patterns;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.dallador.rebus.gui.RebusForm;
import org.dallador.rebus.gui.creation.CreateWords;
import org.dallador.rebus.structure.AbstractRelation;
import org.dallador.rebus.structure.LetterSymbol;
import org.dallador.rebus.structure.Rebus;
import org.dallador.rebus.structure.Word;

/**
 * Window that builds a column addition rebus from its two addends and its sum and hands it to the
 * main form. The enum words are left unset, so Solve chooses them.
 */
public class AdditionPattern extends JFrame {

	private static final long serialVersionUID = 1L;

	JTextField myFirstField = new JTextField(15);
	JTextField mySecondField = new JTextField(15);
	JTextField mySumField = new JTextField(15);
	JButton myCreateButton = new JButton("Create");

	private RebusForm myFrame;

	public AdditionPattern(RebusForm frame) {
		super("Addition");

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		myFrame = frame;

		JPanel fieldPanel = new JPanel(new GridLayout(3, 2, 5, 5));
		fieldPanel.add(new JLabel("First addend"));
		fieldPanel.add(myFirstField);
		fieldPanel.add(new JLabel("Second addend"));
		fieldPanel.add(mySecondField);
		fieldPanel.add(new JLabel("Sum"));
		fieldPanel.add(mySumField);

		myCreateButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		myCreateButton.addActionListener(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				String[] texts = {myFirstField.getText().trim(),
						mySecondField.getText().trim(),
						mySumField.getText().trim()};
				for (String text : texts) {
					if (text.length() == 0) {
						JOptionPane.showMessageDialog(AdditionPattern.this,
								"Заполните все три поля.",
								"Ошибка", JOptionPane.ERROR_MESSAGE);
						return;
					}
					for (char c : text.toCharArray()) {
						if (!Character.isLetterOrDigit(c) && c != '*') {
							JOptionPane.showMessageDialog(AdditionPattern.this,
									"Допустимы только буквы, цифры и *.",
									"Ошибка", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
				}
				myFrame.setRebus(createRebus(texts));
				dispose();
			}
		});

		fieldPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(fieldPanel);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(myCreateButton);
		getContentPane().add(Box.createVerticalStrut(10));
		pack();
		setVisible(true);
	}

	/**
	 * Lays the words out as Samples > Rebus 3: right-aligned one under another, two units per
	 * symbol and two per row, the '+' left of and between the addends, a line above the sum.
	 */
	private Rebus createRebus(String[] texts) {
		// One LetterSymbol per letter for the whole rebus, so the same letter in two words is one
		// object.
		HashMap<Character, LetterSymbol> letters = new HashMap<Character, LetterSymbol>();
		Word[] words = new Word[3];
		int maxLength = 0;
		for (int i = 0; i < 3; i++) {
			words[i] = CreateWords.createWord(texts[i], letters);
			maxLength = Math.max(maxLength, texts[i].length());
		}

		LinkedList<AbstractRelation> relations = new LinkedList<AbstractRelation>();
		relations.add(Rebus.createAdditionRelation(words[0], words[1], words[2]));

		LinkedList<Rebus.VisibleWord> visibleWords = new LinkedList<Rebus.VisibleWord>();
		for (int i = 0; i < 3; i++) {
			visibleWords.add(Rebus.createVisibleWord(words[i], 2 * (maxLength - texts[i].length()), 2 * i));
		}

		int addendLength = Math.max(texts[0].length(), texts[1].length());
		LinkedList<Rebus.VisibleSign> signs = new LinkedList<Rebus.VisibleSign>();
		signs.add(Rebus.createVisibleSign('+', 2 * (maxLength - addendLength) - 1, 1));

		LinkedList<Rebus.VisibleLine> lines = new LinkedList<Rebus.VisibleLine>();
		lines.add(Rebus.createVisibleLine(-1, 3, 2 * maxLength - 1, 3));

		return new Rebus(relations, visibleWords, signs, lines);
	}
}
