/*
 * A three-page wizard window for building a rebus. myStep picks the page. Page 0 shows the graph
 * paper and its tools, page 1 shows the same with selection enabled and Back visible, and page 2
 * replaces them with a CreateWords panel built from the selection bounds and the paper's cells,
 * lines and signs. Next checks the current page before moving on; on page 2 it hands the built
 * rebus to the form and hides this window. Each page rebuilds myGraphPanel and queues the shared
 * Repainter so the swapped components are laid out again.
 */
package org.dallador.rebus.gui.creation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.dallador.rebus.gui.RebusForm;

public class CreateRebus extends JFrame {

	private static final long serialVersionUID = 1L;

	private GraphPaper myGraphPaper;
	private CreateWords myWordsPanel;
	private JPanel myGraphPanel;

	private JButton myNextButton;
	private JButton myBackButton;

	private RebusForm myFrame;

	/**
	 * Next and Back change this only after their page method has run. A validation failure returns
	 * before the change, so the page stays put.
	 */
	private int myStep;

	private Repainter myRepainter = new Repainter();

	private void step0() {
		myGraphPanel.removeAll();
		myGraphPanel.add(new JScrollPane(myGraphPaper));
		myGraphPanel.add(myGraphPaper.getTools());
		myBackButton.setVisible(false);
		myGraphPaper.removeSelect();
		SwingUtilities.invokeLater(myRepainter);
	}

	private void step1() {
		myGraphPanel.removeAll();
		myGraphPanel.add(new JScrollPane(myGraphPaper));
		myGraphPanel.add(myGraphPaper.getTools());
		myGraphPaper.setSelect();
		myBackButton.setVisible(true);
		SwingUtilities.invokeLater(myRepainter);
	}

	/**
	 * A fresh CreateWords is built on every entry, so going Back and then Next again rereads the
	 * current selection and the paper's contents.
	 */
	private void step2() {
		myGraphPanel.removeAll();
		myWordsPanel = new CreateWords(
				myGraphPaper.getSelectX1(),
				myGraphPaper.getSelectY1(),
				myGraphPaper.getSelectX2(),
				myGraphPaper.getSelectY2(),
				myGraphPaper.myCells,
				myGraphPaper.myLines,
				myGraphPaper.mySigns);
		myGraphPanel.add(new JScrollPane(myWordsPanel));
		SwingUtilities.invokeLater(myRepainter);
	}

	public CreateRebus(RebusForm frame) {
		super("Create Rebus");

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		myFrame = frame;

		myGraphPaper = new GraphPaper();

		myNextButton = new JButton("Next >");
		// Key events reaching the Next button are forwarded to the graph paper, so typing still
		// reaches the paper while the button has focus.
		myNextButton.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				myGraphPaper.dispatchEvent(e);
			}

			@Override
			public void keyPressed(KeyEvent e) {
				myGraphPaper.dispatchEvent(e);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				myGraphPaper.dispatchEvent(e);
			}
		});

		myNextButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		myNextButton.addActionListener(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (myStep == 0) {
					if (myGraphPaper.myCells.size() == 0) {
						JOptionPane.showMessageDialog(CreateRebus.this,
								"Не введено ни одного символа.",
								"Ошибка", JOptionPane.ERROR_MESSAGE);
						return;
					}
					step1();
				} else if (myStep == 1) {
					step2();
				} else if (myStep == 2) {
					if (myWordsPanel.myRelations.size() == 0) {
						JOptionPane.showMessageDialog(CreateRebus.this,
								"Не задано ни одного соотношения.",
								"Ошибка", JOptionPane.ERROR_MESSAGE);
						return;
					}

					// The rebus is passed to the form before the window is hidden; the close
					// operation disposes, but this path only hides it.
					myFrame.setRebus(myWordsPanel.getRebus());
					setVisible(false);
				}
				myStep++;
			}
		});

		myBackButton = new JButton("< Back");
		myBackButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		myBackButton.setVisible(false);
		myBackButton.addActionListener(new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (myStep == 1) {
					step0();
				} else if (myStep == 2) {
					step1();
				}
				myStep--;
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.setMaximumSize(new Dimension(350, 50));

		buttonPanel.add(myBackButton);
		buttonPanel.add(myNextButton);

		myGraphPanel = new JPanel();
		myGraphPanel.setLayout(new BoxLayout(myGraphPanel, BoxLayout.X_AXIS));

		// step0 must run after myBackButton and myGraphPanel exist, because it uses both.
		step0();
		myGraphPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		getContentPane().add(myGraphPanel);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(buttonPanel);
		getContentPane().add(Box.createVerticalStrut(10));
		setSize(700, 550);
		setVisible(true);
	}

	/**
	 * A single instance is reused for every page change. revalidate is needed after removeAll/add
	 * so the new children are laid out.
	 */
	private class Repainter implements Runnable {
		@Override
		public void run() {
			myGraphPanel.repaint();
			myGraphPanel.revalidate();
			repaint();
		}
	}
}
