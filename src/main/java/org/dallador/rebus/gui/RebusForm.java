/*
 * The main window of the rebus program. The window stacks a toolbar, a split pane and a Solve
 * button vertically. The split pane holds a view panel on the left and a result panel on the
 * right, each in a scroll pane. The menu sets the current rebus with setRebus, which hides any old
 * result. Solve then fills and shows the result panel. Rebus colour, background colour and split
 * orientation are read from a settings file under the user's rebuses folder when the window is
 * built, and written back when the program exits.
 */
package org.dallador.rebus.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.dallador.rebus.structure.IRebus;

public class RebusForm extends JFrame {
	private static final long serialVersionUID = 1L;

	private RebusViewPanel myView;

	private RebusResultPanel myResult;

	private JSplitPane mySplit = new JSplitPane();

	private JButton myButton;

	/**
	 * Colour for the rebus text. It is blue until a saved or chosen value replaces it. It is
	 * package-private, so classes in this package can read it directly.
	 */
	Color myRebusColor = Color.BLUE;

	/**
	 * Stays null until a saved setting is loaded or the user picks a colour; while null, the
	 * panels keep their default background.
	 */
	Color myBackgroundColor;

	/**
	 * The rebus now shown. It is null until setRebus is first called, and Solve does nothing while
	 * it is null.
	 */
	private IRebus myRebus;

	/**
	 * Reads the values in the order writeToFile writes them: two Color objects, then the
	 * orientation int. A missing or unreadable file leaves the defaults. If the read fails
	 * partway, the values read before the failure are kept.
	 */
	void readFromFile() {
		try (FileInputStream file = new FileInputStream(System.getProperty("user.home") + "/rebuses/property.prt");
				ObjectInputStream oi = new  ObjectInputStream(file)) {
			myRebusColor = (Color)oi.readObject();
			myBackgroundColor = (Color)oi.readObject();
			mySplit.setOrientation(oi.readInt());
		}
		catch (IOException | ClassCastException | ClassNotFoundException e) {
		}
	}

	/**
	 * Any IOException is swallowed, so settings are simply not saved if the rebuses folder is
	 * missing or cannot be written.
	 */
	void writeToFile() {
		try {
			ObjectOutputStream os = new  ObjectOutputStream(new FileOutputStream(System.getProperty("user.home") + "/rebuses/property.prt"));
			os.writeObject(myRebusColor);
			os.writeObject(myBackgroundColor);
			os.writeInt(mySplit.getOrientation());
			os.close();
		}
		catch (IOException e) {
		}
	}


	public RebusForm() {
		super("Rebuses"); //$NON-NLS-1$
		
		// Both panels must exist before readFromFile, because a loaded background colour is
		// applied to them right after it.
		myView = new RebusViewPanel(this);
		myResult = new RebusResultPanel(this);
		
		readFromFile();
		if (myBackgroundColor != null) {
			myView.setBackground(myBackgroundColor);
			myResult.setBackground(myBackgroundColor);
			mySplit.setBackground(myBackgroundColor);
		}
		
		// Saves the settings before exiting, so the colours and orientation persist to the next
		// start.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				writeToFile();
				System.exit(0);
			}
		});
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		mySplit.setContinuousLayout(true);
		mySplit.setDividerLocation(0.5);
		// A weight of 0.5 splits any space gained or lost on resize equally between the view and
		// the result.
		mySplit.setResizeWeight(0.5);
		mySplit.setOneTouchExpandable(true);
		mySplit.setDividerSize(5);
		mySplit.setAlignmentX(Component.CENTER_ALIGNMENT);
		mySplit.setLeftComponent(new JScrollPane(myView));
		mySplit.setRightComponent(new JScrollPane(myResult));

		myButton = new JButton("Solve"); //$NON-NLS-1$
		myButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		myButton.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Acts only when the button is enabled and a rebus is loaded.
				if (myButton.isEnabled() && myRebus != null) {

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Checked again here, since the rebus could change before the queued
							// task runs.
							if (myRebus != null) {
								myResult.calculate();

								myResult.setVisible(true);

								myResult.repaint();
							}
						}
					});
				}
			}
		});

		// Building the menu adds its toolbar buttons and creates the rebuses folder that the
		// settings file needs.
		RebusMenu rm = new RebusMenu(this);
		setJMenuBar(rm.getMenu());

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(rm.getTool());
		getContentPane().add(panel);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(mySplit);
		getContentPane().add(Box.createVerticalStrut(10));
		getContentPane().add(myButton);
		getContentPane().add(Box.createVerticalStrut(10));

		setSize(700, 500);
		setVisible(true);
	}

	void setRebusColor(Color color) {
		myRebusColor = color;
		// Only the colour field changes. The panels pick up the new colour when they repaint, so
		// both are repainted on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				myResult.repaint();
				myView.repaint();
			}
		});
		
	}

	void setBackgroundColor(Color color) {
		myBackgroundColor = color;
		myView.setBackground(color);
		myResult.setBackground(color);
		mySplit.setBackground(color);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				myResult.repaint();
				myView.repaint();
			}
		});


	}

	/**
	 * Not saved immediately; the new orientation is written to the settings file at exit.
	 */
	void setOrientation(int orientation) {
		mySplit.setOrientation(orientation);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				RebusForm.this.repaint();
			}
		});

	}

	IRebus getRebus() {
		return myRebus;
	}
	
	void setDisable() {
		myButton.setEnabled(false);
	}
	
	void setEnable() {
		myButton.setEnabled(true);
	}

	/**
	 * Resets the result panel to a small, hidden state so an old solution is not shown for the new
	 * rebus. The view then recomputes its size on the event thread, and revalidate makes its
	 * scroll pane use that size.
	 */
	public void setRebus(IRebus r) {
		myRebus = r;
		myView.setVisible(true);
		myResult.setPreferredSize(new Dimension(100, 100));
		myResult.setVisible(false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				myView.repaint();
				myView.setDimension();
				myView.revalidate();
			}
		});
	}

	public static void main(String[] args) {
		new RebusForm();
	}
}
