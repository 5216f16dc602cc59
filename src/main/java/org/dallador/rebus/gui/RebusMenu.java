/*
 * Builds the main window's menu bar (File, Edit, Samples, Help, View) and a toolbar. Each toolbar
 * button shares the ButtonModel of a menu item, so both fire the same listener. The toolbar is
 * filled as a side effect of the create methods, so the constructor's call order sets the button
 * order: new, open, save, font colour, background, horizontal, vertical, about. Every action calls
 * back into the RebusForm given to the constructor: setRebus, the colour and orientation setters,
 * or writeToFile. The frame reads the bar and toolbar through getMenu and getTool. One shared file
 * chooser, filtered to rebus files, serves both Open and Save.
 */
package org.dallador.rebus.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.dallador.rebus.gui.creation.CreateRebus;
import org.dallador.rebus.gui.patterns.AdditionPattern;
import org.dallador.rebus.io.RebusReader;
import org.dallador.rebus.io.RebusWriter;
import org.dallador.rebus.structure.IRebus;
import org.dallador.rebus.structure.TestRebuses;

/**
 *  Меню и панель инструментов главного окна.
 */
class RebusMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	/**
	 * One chooser for both dialogs, so it remembers the last folder used. Its title and selection
	 * mode are set again before each use.
	 */
	private JFileChooser fc;

	private RebusWriter myRebusWriter;

	private RebusReader myRebusReader;

	private JMenuBar myMenu = new JMenuBar();

	private RebusForm myFrame;

	private JToolBar myTool = new JToolBar();

	/**
	 * Stores the frame first, since every listener built below refers to it.
	 */
	RebusMenu(RebusForm frame) {
		myFrame = frame;
		myTool.setFloatable(false);
		myTool.setBorderPainted(false);
		// Диалог выбора файла
		fc = new JFileChooser();
		fc.addChoosableFileFilter(new FileFilter() {
			// и его файловый фильтр
			@Override
			public boolean accept(File file) {
				// Только *.rbs и все папки
				if (file.isDirectory()) {
                    return true;
                }
				// Compares only the final three letters, without a dot, so "x.rbs" and "xrbs" both
				// pass.
				return file.getName().endsWith("rbs"); //$NON-NLS-1$
			}
			@Override
			public String getDescription() {
				// Описание файлового фильтра
				return "Files of rebuses (*.rbs)"; //$NON-NLS-1$
			}
		});
		// Создание каталога для ребусов и настроек
		File dirFile = new File(System.getProperty("user.home") + "/rebuses"); //$NON-NLS-1$ //$NON-NLS-2$
		// The return value is ignored, so an existing folder is fine. Only the last folder level
		// is created. This folder also holds the settings file that RebusForm reads and writes.
		dirFile.mkdir();
		fc.setCurrentDirectory(dirFile);

		myRebusWriter = new RebusWriter();

		myRebusReader = new RebusReader();


		// Menus appear left to right in this order, and the same order fixes the toolbar button
		// order.
		myMenu.add(createFileMenu());
		myMenu.add(createEditMenu());
		myMenu.add(createSamplesMenu());
		myMenu.add(createHelpMenu());
		myMenu.add(createLookAndFeelMenu());

	}

	JMenuBar getMenu() {
		return myMenu;
	}


	JToolBar getTool() {
		return myTool;
	}


	/**
	 * The leading slash resolves from the classpath root, so "open" maps to
	 * /org/dallador/rebus/gui/images/open.gif.
	 */
	private ImageIcon createIcon(String name) {
		URL url = RebusMenu.class.getResource("/org/dallador/rebus/gui/images/"  //$NON-NLS-1$
				+ name + ".gif");  //$NON-NLS-1$
		return new ImageIcon(url);
	}

	/**
	 * Приватный метод для создания меню File.
	 *
	 * @return меню File
	 */
	private JMenu createFileMenu() {
		// Exit uses an Action object rather than a plain listener; it saves settings and quits the
		// same way the window close does.
		JMenuItem exit = new JMenuItem(new ExitAction());

		JMenuItem open = new JMenuItem("Open..."); //$NON-NLS-1$
		JMenuItem save = new JMenuItem("Save..."); //$NON-NLS-1$
		JMenu newMenu = new JMenu("New"); //$NON-NLS-1$
		JMenuItem addition = new JMenuItem("Addition..."); //$NON-NLS-1$
		JMenuItem create = new JMenuItem("Other..."); //$NON-NLS-1$

		
		// Each pattern dialog gets the frame, which it can use to hand over a new rebus.
		addition.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				new AdditionPattern(myFrame);
			}
		});
		create.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				new CreateRebus(myFrame);
			}
		});
		JButton bCreate = new JButton(createIcon("new")); //$NON-NLS-1$
		// Sharing the model makes the toolbar button act as a second trigger for the Other...
		// item, so it opens CreateRebus.
		bCreate.setModel(create.getModel());
		bCreate.setToolTipText("New rebus"); //$NON-NLS-1$
		myTool.add(bCreate);


		open.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				fc.setDialogTitle("Выберите файл");
				// Разрешаем только выбор файлов
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// вызываем диалоговое окно для задания имени файла
				int res = fc.showOpenDialog(RebusMenu.this);
				// Cancel and error do nothing.
				if(res == JFileChooser.APPROVE_OPTION){
					File f = fc.getSelectedFile();
					if(!f.getName().endsWith("rbs")) { //$NON-NLS-1$
						// Предупреждение в неверном формате
						JOptionPane.showMessageDialog(myFrame,
								"Невозможно открыть файл, недопустимый формат.",
								"Ошибка", JOptionPane.ERROR_MESSAGE);
					}
					else {
						// The reader returns null when the file cannot be turned into a rebus;
						// that case shows an error instead of replacing the current rebus.
						IRebus r = myRebusReader.read(f);
						if (r != null) {
							myFrame.setRebus(r);
						}
						else {
							JOptionPane.showMessageDialog(myFrame,
									"Не удалось прочитать ребус.",
									"Ошибка", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});
		JButton bOpen = new JButton(createIcon("open")); //$NON-NLS-1$
		bOpen.setModel(open.getModel());
		bOpen.setToolTipText("Open rebus"); //$NON-NLS-1$
		myTool.add(bOpen);

		save.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// With no rebus loaded, Save shows an error and stops before opening the dialog.
				if (myFrame.getRebus() == null) {
					// Предупреждение
					JOptionPane.showMessageDialog(myFrame,
							"В данный момент не выбран ни один ребус.",
							"Ошибка", JOptionPane.ERROR_MESSAGE);
					return;
				}
				fc.setDialogTitle("Сохранение файла");
				// Разрешаем только выбор файлов
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				// вызываем диалоговое окно для сохранения файла
				int res = fc.showSaveDialog(RebusMenu.this);
				if(res == JFileChooser.APPROVE_OPTION){
					File f = fc.getSelectedFile();
					// For example, a chosen name "task" becomes "task.rbs", while "task.rbs" is
					// kept as is.
					if(!f.getName().endsWith("rbs")) { //$NON-NLS-1$
						// Добавлю сама
						f = new File(f.getAbsolutePath() + ".rbs"); //$NON-NLS-1$
					}
					//Удаляю, если такой фойл уже есть
					if (f.exists())
					{
						// Any existing file with that name is removed before writing. The result
						// of delete is not checked.
						f.delete();
					}
					// Nothing here checks whether the write succeeded; no message is shown either
					// way.
					myRebusWriter.write(myFrame.getRebus(), f);
				}
			}
		});
		JButton bSave = new JButton(createIcon("save")); //$NON-NLS-1$
		bSave.setModel(save.getModel());
		bSave.setToolTipText("Save rebus"); //$NON-NLS-1$
		myTool.add(bSave);
		
		myTool.addSeparator();

		newMenu.add(addition);
		newMenu.addSeparator();
		newMenu.add(create);
		
		JMenu file = new JMenu("File"); //$NON-NLS-1$
		file.add(newMenu);
		file.add(open);
		file.add(save);
		file.addSeparator();
		file.add(exit);

		return file;
	}


	/**
	 * Создание меню Редактирование.
	 *
	 * @return `Edit` меню
	 */
	private JMenu createEditMenu() {
		JMenuItem fontColor = new JMenuItem("Font color..."); //$NON-NLS-1$
		JMenuItem backgroundColor = new JMenuItem("Background..."); //$NON-NLS-1$

		JMenu orientation = new JMenu("Orientation"); //$NON-NLS-1$
		JMenuItem horizontal = new JMenuItem("Horizontal"); //$NON-NLS-1$
		JMenuItem vertical = new JMenuItem("Vertical"); //$NON-NLS-1$


		fontColor.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The dialog always opens with blue preselected, whatever the current rebus colour
				// is. Cancel returns null and leaves the colour unchanged.
				Color c = JColorChooser.showDialog(myFrame, "Choose color", Color.BLUE); 
				if (c != null) {
					myFrame.setRebusColor(c);
				}

			}
		});
		JButton bFontColor = new JButton(createIcon("fontColor")); //$NON-NLS-1$
		bFontColor.setModel(fontColor.getModel());
		bFontColor.setToolTipText("Font's color"); //$NON-NLS-1$
		myTool.add(bFontColor);

		backgroundColor.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Light grey is preselected, and Cancel (null) leaves the background unchanged. A
				// chosen colour is saved with the other settings at exit.
				Color c = JColorChooser.showDialog(myFrame, "Choose color", Color.LIGHT_GRAY); //$NON-NLS-1$
				if (c != null) {
					myFrame.setBackgroundColor(c);
				}
			}
		});
		JButton bBackground = new JButton(createIcon("background")); //$NON-NLS-1$
		bBackground.setModel(backgroundColor.getModel());
		bBackground.setToolTipText("Background's color"); //$NON-NLS-1$
		myTool.add(bBackground);

		myTool.addSeparator();

		horizontal.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The constants come from JSplitPane because the frame passes the value straight
				// to its split pane and saves it as an int.
				myFrame.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			}
		});
		JButton bHorizontal = new JButton(createIcon("horizontal")); //$NON-NLS-1$
		bHorizontal.setModel(horizontal.getModel());
		bHorizontal.setToolTipText("Horizontal orientation"); //$NON-NLS-1$
		myTool.add(bHorizontal);

		vertical.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// VERTICAL_SPLIT puts the view above the result instead of beside it.
				myFrame.setOrientation(JSplitPane.VERTICAL_SPLIT);
			}
		});
		JButton bVertical = new JButton(createIcon("vertical")); //$NON-NLS-1$
		bVertical.setModel(vertical.getModel());
		bVertical.setToolTipText("Vertical orientation"); //$NON-NLS-1$
		myTool.add(bVertical);

		myTool.addSeparator();

		orientation.add(horizontal);
		orientation.add(vertical);


		JMenu edit = new JMenu("Edit"); //$NON-NLS-1$

		edit.add(orientation);
		edit.addSeparator();
		edit.add(fontColor);
		edit.add(backgroundColor);
		return edit;
	}


	/**
	 * Создание меню с примерами ребусов.
	 * @return меню Samples
	 */
	private JMenu createSamplesMenu() {
		JMenuItem rebus1 = new JMenuItem("Rebus 1"); //$NON-NLS-1$
		JMenuItem rebus2 = new JMenuItem("Rebus 2"); //$NON-NLS-1$
		JMenuItem rebus3 = new JMenuItem("Rebus 3"); //$NON-NLS-1$
		JMenuItem rebus4 = new JMenuItem("Rebus 4"); //$NON-NLS-1$
		JMenuItem rebus5 = new JMenuItem("Rebus 5"); //$NON-NLS-1$
		JMenuItem rebus6 = new JMenuItem("Rebus 6"); //$NON-NLS-1$

		// Each sample is loaded through invokeLater, so setRebus runs on the event thread after
		// the menu click has finished.
		rebus1.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						myFrame.setRebus(TestRebuses.REBUS_1);
					}
				});
			}
		});
		rebus2.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						myFrame.setRebus(TestRebuses.REBUS_2);
					}
				});
			}
		});
		rebus3.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						myFrame.setRebus(TestRebuses.REBUS_3);
					}
				});
			}
		});
		rebus4.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						myFrame.setRebus(TestRebuses.REBUS_4);
					}
				});
			}
		});
		rebus5.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The fifth and sixth items load REBUS_7 and REBUS_8 from TestRebuses, not
						// REBUS_5 and REBUS_6.
						myFrame.setRebus(TestRebuses.REBUS_7);
					}
				});
			}
		});
		rebus6.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						myFrame.setRebus(TestRebuses.REBUS_8);
					}
				});
			}
		});
		
		JMenu samples = new JMenu("Samples"); //$NON-NLS-1$

		samples.add(rebus1);
		samples.add(rebus2);
		samples.add(rebus3);
		samples.add(rebus4);
		samples.add(rebus5);
		samples.add(rebus6);
		return samples;
	}


	/**
	 * Создание меню Помощь.
	 *
	 * @return Помощь меню
	 */
	private JMenu createHelpMenu() {
		JMenuItem about = new JMenuItem("About..."); //$NON-NLS-1$
		about.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// Swing renders the message as HTML because it starts with the html tag.
				JOptionPane.showMessageDialog(myFrame,
						"<html><center><h3>Ребус 1.0</h3>" +  //$NON-NLS-1$
						"<p>Программа для создания и вычисления ребусов.</p>" +
						"<p>В левом окне - ребус, в правом - его решение.</p></center></html>",
						"About", JOptionPane.QUESTION_MESSAGE);
			}
		});

		// This is the last toolbar button added; the View menu built after it adds none.
		JButton bHelp = new JButton(createIcon("about")); //$NON-NLS-1$
		bHelp.setModel(about.getModel());
		bHelp.setToolTipText("About"); //$NON-NLS-1$
		myTool.add(bHelp);

		JMenu help = new JMenu("Help"); //$NON-NLS-1$
		help.add(about);
		return help;
	}



	/**
	 * Shared exit path for the menu: writes the settings, then ends the JVM.
	 */
	private class ExitAction extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public ExitAction() {
			putValue(Action.NAME, "Exit"); //$NON-NLS-1$
		}

		public void actionPerformed(ActionEvent e) {
			myFrame.writeToFile();
			System.exit(0);
		}
	}


	/**
	 * Создание меню LookAndFeel.
	 *
	 * @return меню View
	 */
	private JMenu createLookAndFeelMenu() {
		// Builds one radio item per installed look and feel. The ButtonGroup keeps at most one
		// checked, and none is checked at start.
		JMenu menu = new JMenu("View"); //$NON-NLS-1$
		ButtonGroup group = new ButtonGroup();
		for (final UIManager.LookAndFeelInfo lafi :  UIManager
				.getInstalledLookAndFeels()) {

			JRadioButtonMenuItem item = new JRadioButtonMenuItem(
					new AbstractAction(lafi.getName()) {
						private static final long serialVersionUID = 1L;

						public void actionPerformed(ActionEvent event) {
							try {
								// Changing the look and feel affects only new components.
								// updateComponentTreeUI then restyles everything already inside
								// the frame. Any failure is printed to standard error, and the
								// current look is kept.
								UIManager.setLookAndFeel(lafi.getClassName());
								SwingUtilities.updateComponentTreeUI(myFrame);
							} catch (Exception e) {
								// log exception
								System.err
								.println("Cannot set look and feel: "  //$NON-NLS-1$
										+ e.getMessage());
							}
						}
					});
			group.add(item);
			menu.add(item);
		}

		return menu;
	}
}
