/*
 * Draws an editable 24 by 24 grid where the user types letters and digits into cells, draws
 * straight lines between grid corners, places arithmetic signs at half-cell points, and can select
 * and resize a rectangle around everything drawn. One inner listener takes all mouse and key
 * events and edits the shared collections myCells, myLines and mySigns, along with the helper
 * objects for the line or sign in progress; paintComponent redraws only from that state. A
 * vertical tool bar switches modes: the line tool sets a crosshair cursor and the sign tools set
 * mySign.myCharSign. The listener tests that cursor type and that field to decide what a press,
 * drag or release does. Each added line or sign also pushes its list on an undo stack, and each
 * change requests a repaint through invokeLater.
 */
package org.dallador.rebus.gui.creation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.dallador.rebus.gui.creation.ModelGraphPaper.Position;
import org.dallador.rebus.structure.Rebus;

/**
 * Holds all editing state itself; ModelGraphPaper is used only to turn a column and row into a
 * Position object, giving null for a point outside the grid, which each cursor move in the
 * listener checks before using the result.
 */
public class GraphPaper extends JPanel implements Scrollable {

    private static final long serialVersionUID = 1L;
    /**
     * Every pixel coordinate here is a multiple or quotient of this: lines use grid corners (pixel
     * = index * 26) and signs use half cells (pixel = index * 13).
     */
    static final int CELL_SIZE = 26; // Cell width/height in pixels
    static final int CELL_COUNT = 24; // Always square grid
    static final Color BACKGROUND_COLOR = new Color (255, 255, 200);
    private ModelGraphPaper myModel;
    private GraphPaperListener myListener;
    private GraphPaperRepainter myRepainter;
    private Line myLine;
    private Sign mySign;
    private SelectedPicture mySelectedPicture;
    private JToggleButton mySelectedButton;
    private JToolBar myToolBar;
    /**
     * Undo history: each entry is a reference to myLines or mySigns itself, pushed when an element
     * was appended, so undo removes the last element of whichever list changed last. Typed cells
     * never go on it.
     */
    private Stack<LinkedList<?>> myLastChange;
    /**
     * Typed symbols keyed by the Position objects myModel returns; a cell is added here only after
     * its symbol was accepted.
     */
    HashMap<Position, Cell> myCells;
    /**
     * Lines stored in grid-corner coordinates, in the order they were drawn.
     */
    LinkedList<Rebus.VisibleLine> myLines;
    /**
     * Signs stored in half-cell coordinates: a sign at (x, y) is painted near pixel (x * 13, y *
     * 13).
     */
    LinkedList<Rebus.VisibleSign> mySigns;
    /**
     * The cell that typing writes into and the arrow keys move; marked with a gray square when
     * nothing is selected.
     */
    private Position myCurrentPosition;

    public GraphPaper() {
        myModel = new ModelGraphPaper (CELL_COUNT);
        myListener = new GraphPaperListener();
        myRepainter = new GraphPaperRepainter();
        myLine = new Line();
        mySign = new Sign();
        myLastChange = new Stack<LinkedList<?>>();
        myCells = new HashMap<Position, Cell>();
        myLines = new LinkedList<Rebus.VisibleLine>();
        mySigns = new LinkedList<Rebus.VisibleSign>();
        myCurrentPosition = myModel.getCellPosition (0, 0); // Initially current position == (0, 0)
        addMouseListener (myListener);
        addKeyListener (myListener);
        addMouseMotionListener (myListener);
        // Focus is needed for the key listener to receive typing; the tool buttons are made
        // non-focusable so clicking them leaves focus here.
        setFocusable (true);
        setFocusCycleRoot (true);
        setFocusTraversalKeysEnabled (true);
        setFocusTraversalPolicyProvider (true);
        myToolBar = createToolBar();
        setBackground (BACKGROUND_COLOR);
        // Fixed size of 24 * 26 = 624 pixels each way; preferred, maximum and minimum are equal so
        // a layout cannot stretch the grid.
        setPreferredSize (new Dimension (CELL_SIZE * CELL_COUNT, CELL_SIZE * CELL_COUNT));
        setMaximumSize (new Dimension (CELL_SIZE * CELL_COUNT, CELL_SIZE * CELL_COUNT));
        setMinimumSize (new Dimension (CELL_SIZE * CELL_COUNT, CELL_SIZE * CELL_COUNT));
        setVisible (true);
    }

    /**
     * The tool bar built in the constructor; its buttons act directly on this panel's state.
     */
    JToolBar getTools() {
        return myToolBar;
    }

    @Override
    public void paintComponent (Graphics g) {
        super.paintComponent (g);
        Font font = g.getFont();
        g.setFont (new Font (font.getName(), Font.BOLD, font.getStyle()));

        int x = myCurrentPosition.myX * CELL_SIZE; // Coordinates of left-top corner
        int y = myCurrentPosition.myY * CELL_SIZE; // of current cell
        // A selection replaces the current-cell marker; the selected cells are filled first so the
        // grid drawn next stays visible over the fill.
        if (mySelectedPicture == null) {
            // Highlight current cell by selecting another color
            g.setColor (Color.GRAY);
            g.drawRect (x + 1, y + 1, CELL_SIZE - 2, CELL_SIZE - 2); // Draw a square on current cell
        } else {
            g.setColor (new Color (244, 223, 195)); // Highlight selected picture
            int x1 = mySelectedPicture.mySelectX1 * CELL_SIZE; // Coordinates of left-top corner
            int y1 = mySelectedPicture.mySelectY1 * CELL_SIZE;
            int x2 = mySelectedPicture.mySelectX2 * CELL_SIZE;
            int y2 = mySelectedPicture.mySelectY2 * CELL_SIZE;
            // Selection bounds are inclusive cell indices, so one cell is added to each span: X1 =
            // 2, X2 = 4 gives pixels 52 to 130, width 78.
            g.fillRect (x1, y1, x2 - x1 + CELL_SIZE, y2 - y1 + CELL_SIZE);
        }

        g.setColor (new Color (242, 205, 158)); // Draw the grid
        for (int i = 0; i < CELL_COUNT; i++) {
            g.drawLine (0, i * CELL_SIZE,
                    CELL_COUNT * CELL_SIZE,
                    i * CELL_SIZE);
            g.drawLine (i * CELL_SIZE, 0,
                    i * CELL_SIZE,
                    CELL_COUNT * CELL_SIZE);
        }

        g.setColor (Color.BLUE); // Draw the lines
        for (Rebus.VisibleLine line : myLines) {
            // Line ends are grid-corner indices, so multiplying by 26 lands exactly on grid lines.
            int x1 = line.getX1() * CELL_SIZE;
            int x2 = line.getX2() * CELL_SIZE;
            int y1 = line.getY1() * CELL_SIZE;
            int y2 = line.getY2() * CELL_SIZE;
            g.drawLine (x1, y1, x2, y2);
        }

        // Signs and the sign preview use a font 5 points larger than the panel's; the color is
        // still the blue set for lines, and it stays blue for the cell letters too.
        g.setFont (new Font (font.getName(), Font.BOLD, font.getSize() + 5));
        for (Rebus.VisibleSign sign : mySigns) { // Draw the signs
            // Half-cell index to pixel: x = 3 gives 39, the middle of column 1; the glyph is drawn
            // 4 pixels left of that point.
            int xx = (sign.getX() * CELL_SIZE) / 2;
            int yy = (sign.getY() * CELL_SIZE) / 2;
            // '*' drops 10 pixels instead of 6, matching the extra 4 pixels the sign preview adds
            // for '*', so a placed sign lands where its preview was.
            if (sign.getElement() == '*') {
                g.drawString ("" + sign.getElement(), xx - 4, yy + 10);
                continue;
            }
            g.drawString ("" + sign.getElement(), xx - 4, yy + 6);
        }

        // Only the line tool sets the crosshair cursor. The preview runs from the snapped start
        // to the raw mouse point.
        if (this.getCursor().getType() == Cursor.CROSSHAIR_CURSOR && myLine.myIsLinePaint) {
            g.drawLine (myLine.myLineX1, myLine.myLineY1, myLine.myLineX2, myLine.myLineY2);
        }

        // The preview sits at the snapped point set in mouseMoved and is hidden while the mouse is
        // outside the panel.
        if (mySign.myCharSign != null && !mySign.myOut) {
            if (mySign.myCharSign == '*') {
                g.drawString (mySign.myCharSign.toString(), mySign.mySignX, mySign.mySignY + 4);
            } else {
                g.drawString (mySign.myCharSign.toString(), mySign.mySignX, mySign.mySignY);
            }
        }

        g.setFont (new Font (font.getName(), font.getStyle(), font.getSize())); // Set initial font settings

        // Cells use the panel's own font, drawn 8 pixels right and 15 down from the cell's
        // top-left corner.
        for (Position p : myCells.keySet()) { // Draw letters and digits into cells
            Cell cell = myCells.get (p);
            g.drawString (cell.mySymbol.toString(), cell.myX * CELL_SIZE + 8, cell.myY * CELL_SIZE + 15);
        }

        // The outline is drawn last so it lies on top of everything; when resizing is on, eight
        // "o" handles mark the corners and side midpoints, the same points mouseMoved tests.
        if (mySelectedPicture != null) {
            g.setColor (Color.RED);
            int x1 = mySelectedPicture.mySelectX1 * CELL_SIZE; // Coordinates of left-top corner
            int y1 = mySelectedPicture.mySelectY1 * CELL_SIZE;
            int x2 = mySelectedPicture.mySelectX2 * CELL_SIZE;
            int y2 = mySelectedPicture.mySelectY2 * CELL_SIZE;
            g.drawRect (x1, y1, x2 - x1 + CELL_SIZE, y2 - y1 + CELL_SIZE);
            if (mySelectedPicture.isResizable) {
                g.drawString ("o", (x2 - x1 + CELL_SIZE) / 2 + x1 - 3, y1 + 4);
                g.drawString ("o", (x2 - x1 + CELL_SIZE) / 2 + x1 - 3, y2 + CELL_SIZE + 4);
                g.drawString ("o", x1 - 3, (y2 - y1 + CELL_SIZE) / 2 + y1 + 4);
                g.drawString ("o", x2 + CELL_SIZE - 3, (y2 - y1 + CELL_SIZE) / 2 + y1 + 4);
                g.drawString ("o", x1 - 3, y1 + 4);
                g.drawString ("o", x1 - 3, y2 + CELL_SIZE + 4);
                g.drawString ("o", x2 + CELL_SIZE - 3, y1 + 4);
                g.drawString ("o", x2 + CELL_SIZE - 3, y2 + CELL_SIZE + 4);
            }
        }
    }

    /**
     * The viewport prefers the full 624-pixel grid; since neither track method stretches the
     * panel, a smaller viewport scrolls instead.
     */
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }
    @Override
    public int getScrollableUnitIncrement (Rectangle visibleRect,
            int orientation, int direction) {
        // One unit scroll moves one cell.
        return CELL_SIZE;
    }
    /**
     * A block scroll moves ten cells, 260 pixels.
     */
    @Override
    public int getScrollableBlockIncrement (Rectangle visibleRect,
            int orientation, int direction) {
        return CELL_SIZE * 10;
    }
    @Override
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }
    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    // The private inner class that listens for mouse and key events.
    private class GraphPaperListener implements MouseListener,
                                                KeyListener,
                                                MouseMotionListener {
        /**
         * With a selection, a double click turns the resize handles on and any other click turns
         * them off; without one, clicks do nothing here, because presses and releases do the
         * editing.
         */
        public void mouseClicked (MouseEvent e) {
            if (mySelectedPicture != null) {
                if (e.getClickCount() == 2) {
                    mySelectedPicture.isResizable = true;
                } else {
                    mySelectedPicture.isResizable = false;
                }
                graphRepaint();
            }
        }
        public void mousePressed (MouseEvent e) {
            // Only in line mode: the start snaps to the nearest grid corner, rounding half up.
            // With x = 38 the remainder 12 is below 13, so x1 = 26; with x = 40 the remainder 14
            // gives 52.
            if (getCursor().getType() == Cursor.CROSSHAIR_CURSOR) {
                int ost1 = e.getX() % CELL_SIZE;
                int ost2 = e.getY() % CELL_SIZE;
                myLine.myLineX1 = e.getX() - ost1;
                myLine.myLineY1 = e.getY() - ost2;
                if (ost1 >= CELL_SIZE / 2) {
                    myLine.myLineX1 += CELL_SIZE;
                }
                if (ost2 >= CELL_SIZE / 2) {
                    myLine.myLineY1 += CELL_SIZE;
                }
                // Marks a line as in progress, so the preview is painted and the release records
                // it.
                myLine.myIsLinePaint = true;
            }
        }
        public void mouseReleased (MouseEvent e) {
            // A pending sign is placed on release wherever the last mouseMoved snapped it, and the
            // sign tool switches off after one use.
            if (mySign.myCharSign != null) {
                // Inverse of the snapping in mouseMoved: a preview at x = 35 gives (35 + 4) / 13 =
                // 3, and at y = 32 gives (32 - 5) / 13 = 2, half-cell indices that paintComponent
                // turns back into the same pixels.
                int x = (int) ((mySign.mySignX + 4.0) / (CELL_SIZE / 2.0));
                int y = (int) ((mySign.mySignY - 5.0) / (CELL_SIZE / 2.0));
                mySigns.add (Rebus.createVisibleSign (mySign.myCharSign, x, y));
                mySelectedButton.setSelected (false);
                // Pushes the list itself, so undo removes this sign as the last element of
                // mySigns.
                myLastChange.push (mySigns);
                mySign.myCharSign = null;
                return;
            }
            // The end also rounds to the nearest corner, but a remainder of exactly 13 rounds down
            // here, while the start rounds it up. With x = 40: remainder 14, kx = 1, so x2 = 1 + 1
            // = 2.
            if (getCursor().getType() == Cursor.CROSSHAIR_CURSOR && myLine.myIsLinePaint) {
                int ost1 = e.getX() % CELL_SIZE;
                int kx = 0;
                int ky = 0;
                if (ost1 > CELL_SIZE / 2) {
                    kx = 1;
                }
                int ost2 = e.getY() % CELL_SIZE;
                if (ost2 > CELL_SIZE / 2) {
                    ky = 1;
                }
                myLine.myLineX2 = e.getX() - ost1;
                myLine.myLineY2 = e.getY() - ost2;
                // Both ends are stored as grid-corner indices, not pixels; the start is already a
                // multiple of 26, so dividing it is exact.
                int x1 = myLine.myLineX1 / CELL_SIZE;
                int x2 = myLine.myLineX2 / CELL_SIZE + kx;
                int y1 = myLine.myLineY1 / CELL_SIZE;
                int y2 = myLine.myLineY2 / CELL_SIZE + ky;
                myLines.add (Rebus.createVisibleLine (x1, y1, x2, y2));
                myLastChange.push (myLines);
                myLine.myIsLinePaint = false;
                // Line mode ends after one line: the cursor returns to default and the tool button
                // is released.
                setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
                mySelectedButton.setSelected (false);
                graphRepaint();
                return;
            }
            int cellX = e.getX() / CELL_SIZE; // Cell column
            int cellY = e.getY() / CELL_SIZE; // Cell row
            // Set new current position; a release outside the grid keeps the current cell
            Position next = myModel.getCellPosition (cellX, cellY);
            if (next != null) {
                myCurrentPosition = next;
            }
            graphRepaint();
        }
        /**
         * Clearing myOut lets the sign preview show again once the mouse is back over the panel.
         */
        public void mouseEntered (MouseEvent e) {
            mySign.myOut = false;
            graphRepaint();
        }
        public void mouseExited (MouseEvent e) {
            mySign.myOut = true;
            graphRepaint();
        }
        public void mouseDragged (MouseEvent e) {
            // Without an active resize, dragging moves the raw end point of the line preview;
            // paintComponent shows it only while a line is in progress.
            if (mySelectedPicture == null || !mySelectedPicture.isResizable) {
                myLine.myLineX2 = e.getX();
                myLine.myLineY2 = e.getY();
                graphRepaint();
            } else {
                // The cursor chosen by mouseMoved over a handle decides which edges move; a
                // default cursor moves none. Edges snap to whole cells: dragging the top handle to
                // y = 50 sets Y1 = min(1, Y2).
                int typeCursor = getCursor().getType();
                if (typeCursor == Cursor.N_RESIZE_CURSOR) {
                    mySelectedPicture.mySelectY1 = Math.min (e.getY() / CELL_SIZE, mySelectedPicture.mySelectY2);
                } else if (typeCursor == Cursor.S_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectY2 = Math.max (e.getY() / CELL_SIZE, mySelectedPicture.mySelectY1);
                } else if (typeCursor == Cursor.W_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectX1 = Math.min (e.getX() / CELL_SIZE, mySelectedPicture.mySelectX2);
                } else if (typeCursor == Cursor.E_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectX2 = Math.max (e.getX() / CELL_SIZE, mySelectedPicture.mySelectX1);
                } else if (typeCursor == Cursor.NW_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectX1 = Math.min (e.getX() / CELL_SIZE, mySelectedPicture.mySelectX2);
                    mySelectedPicture.mySelectY1 = Math.min (e.getY() / CELL_SIZE, mySelectedPicture.mySelectY2);
                } else if (typeCursor == Cursor.SW_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectX1 = Math.min (e.getX() / CELL_SIZE, mySelectedPicture.mySelectX2);
                    mySelectedPicture.mySelectY2 = Math.max (e.getY() / CELL_SIZE, mySelectedPicture.mySelectY1);
                } else if (typeCursor == Cursor.NE_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectX2 = Math.max (e.getX() / CELL_SIZE, mySelectedPicture.mySelectX1);
                    mySelectedPicture.mySelectY1 = Math.min (e.getY() / CELL_SIZE, mySelectedPicture.mySelectY2);
                } else if (typeCursor == Cursor.SE_RESIZE_CURSOR ) {
                    mySelectedPicture.mySelectX2 = Math.max (e.getX() / CELL_SIZE, mySelectedPicture.mySelectX1);
                    mySelectedPicture.mySelectY2 = Math.max (e.getY() / CELL_SIZE, mySelectedPicture.mySelectY1);
                }
                // Each dragged edge stops at the opposite one (Math.min, Math.max) and stays inside
                // the 24x24 grid.
                if (mySelectedPicture.mySelectX2 >= CELL_COUNT) {
                    mySelectedPicture.mySelectX2 = CELL_COUNT - 1;
                }
                if (mySelectedPicture.mySelectY2 >= CELL_COUNT) {
                    mySelectedPicture.mySelectY2 = CELL_COUNT - 1;
                }
                if (mySelectedPicture.mySelectX1 < 0) {
                    mySelectedPicture.mySelectX1 = 0;
                }
                if (mySelectedPicture.mySelectY1 < 0) {
                    mySelectedPicture.mySelectY1 = 0;
                }
                graphRepaint();
            }
        }
        public void mouseMoved (MouseEvent e) {
            // While a selection exists the mouse only picks a resize cursor, and only when handles
            // are on; the sign preview and the repaint below are skipped.
            if (mySelectedPicture != null) {
                if (mySelectedPicture.isResizable) {
                    int x = e.getX();
                    int y = e.getY();
                    int x1 = mySelectedPicture.mySelectX1 * CELL_SIZE; // Coordinates of left-top corner
                    int x2 = mySelectedPicture.mySelectX2 * CELL_SIZE;
                    int y1 = mySelectedPicture.mySelectY1 * CELL_SIZE;
                    int y2 = mySelectedPicture.mySelectY2 * CELL_SIZE;
                    // Each handle is hit within 5 pixels on both axes of its point, and side
                    // midpoints are tested before corners. For columns 2 to 4 the top midpoint is
                    // at x = 52 + 78 / 2 = 91.
                    if ((Math.abs (x - ((x2 - x1 + CELL_SIZE) / 2 + x1))) <= 5 &&
                            Math.abs (y - y1) <= 5) {
                        setCursor (new Cursor (Cursor.N_RESIZE_CURSOR));     // "o" on top       side of the rectangle
                    } else if ((Math.abs (x - ((x2 - x1 + CELL_SIZE) / 2 + x1))) <= 5 &&
                            Math.abs (y - (y2 + CELL_SIZE)) <= 5) {
                        setCursor (new Cursor (Cursor.S_RESIZE_CURSOR));     // "o" on the bottom side of the rectangle
                    } else if (Math.abs (x - x1) <= 5 &&
                            Math.abs (y - ((y2 - y1 + CELL_SIZE) / 2 + y1)) <= 5) {
                        setCursor (new Cursor (Cursor.W_RESIZE_CURSOR));     // "o" in the left   side of the rectangle
                    } else if (Math.abs (x - (x2 + CELL_SIZE)) <= 5 &&
                            Math.abs (y - ((y2 - y1 + CELL_SIZE) / 2 + y1)) <= 5) {
                        setCursor (new Cursor (Cursor.E_RESIZE_CURSOR));     // "o" in the right  side of the rectangle
                    } else if (Math.abs (x - x1) <= 5 &&
                            Math.abs (y - y1) <= 5) {
                        setCursor (new Cursor (Cursor.NW_RESIZE_CURSOR));    // "o" on top left of the rectangle
                    } else if (Math.abs (x - x1) <= 5 &&
                            Math.abs (y - (y2 + CELL_SIZE)) <= 5) {
                        setCursor (new Cursor (Cursor.SW_RESIZE_CURSOR));    // "o" on the bottom left" of the rectangle
                    } else if (Math.abs (x - (x2 + CELL_SIZE)) <= 5 &&
                            Math.abs (y - y1) <= 5) {
                        setCursor (new Cursor (Cursor.NE_RESIZE_CURSOR));    // "o" top right of the rectangle
                    } else if (Math.abs (x - (x2 + CELL_SIZE)) <= 5 &&
                            Math.abs (y - (y2 + CELL_SIZE)) <= 5) {
                        setCursor (new Cursor (Cursor.SE_RESIZE_CURSOR));    // "o" on the bottom right" of the rectangle
                    } else {
                        setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
                    }
                }
                return;
            }
            // Worked snap: mouse x = 30 gives (30 - 4) / 13 = 2, then 2 * 13 - 4 + 13 = 35; mouse
            // y = 30 gives (30 + 5) / 13 = 2, then 2 * 13 + 6 = 32.
            if (mySign.myCharSign != null) {
                mySign.mySignX = (int) (((int) ((e.getX() - 4.0) / (CELL_SIZE / 2.0))) * (CELL_SIZE / 2.0)) - 4 + CELL_SIZE / 2; // x-coordinate of the sign snapped to the half-cell grid
                mySign.mySignY = (int) (((int) ((e.getY() + 5.0) / (CELL_SIZE / 2.0))) * (CELL_SIZE / 2.0)) + 6 ; // y-coordinate of the sign snapped to the half-cell grid
            }
            graphRepaint();
        }
        public void keyPressed(KeyEvent e) {
            // Typing and cursor moves are ignored while a selection exists.
            if (mySelectedPicture != null) {
                return;
            }
            // Arrow keys move one cell and do nothing at the border, where getCellPosition gives
            // null.
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                Position next = myModel.getCellPosition (myCurrentPosition.myX, myCurrentPosition.myY + 1);
                if (next != null) {
                    myCurrentPosition = next;
                    graphRepaint();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                Position next = myModel.getCellPosition (myCurrentPosition.myX + 1, myCurrentPosition.myY);
                if (next != null) {
                    myCurrentPosition = next;
                    graphRepaint();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                Position next = myModel.getCellPosition (myCurrentPosition.myX, myCurrentPosition.myY - 1);
                if (next != null) {
                    myCurrentPosition = next;
                    graphRepaint();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                Position next = myModel.getCellPosition (myCurrentPosition.myX - 1, myCurrentPosition.myY);
                if (next != null) {
                    myCurrentPosition = next;
                    graphRepaint();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                // Backspace first moves left and then clears the cell it lands on; in column 0
                // nothing happens.
                Position next = myModel.getCellPosition (myCurrentPosition.myX - 1, myCurrentPosition.myY);
                if (next != null) {
                    myCurrentPosition = next;
                    if (myCells.containsKey (myCurrentPosition)) {
                        myCells.remove (myCurrentPosition);
                    }
                    graphRepaint();
                }
            } else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                if (myCells.containsKey (myCurrentPosition)) {
                    myCells.remove (myCurrentPosition);
                }
                graphRepaint();
            } else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                // Space clears the current cell and moves right; in the last column neither
                // happens.
                Position next = myModel.getCellPosition (myCurrentPosition.myX + 1, myCurrentPosition.myY);
                if (next != null) {
                   if (myCells.containsKey (myCurrentPosition)) {
                        myCells.remove (myCurrentPosition);
                   }
                   myCurrentPosition = next;
                }
                graphRepaint();
            } else {
                // Any other key is read through getKeyChar; a new Cell is stored only if setSymbol
                // accepts the character, so rejected keys leave no empty entries.
                Cell cell = myCells.get (myCurrentPosition);
                boolean isNew = cell == null; // Is the cell empty?
                if (isNew) {
                    cell = new Cell (myCurrentPosition.myX, myCurrentPosition.myY); // New one
                }
                if (cell.setSymbol (e.getKeyChar())) { // Only letters, digits, '*' and space are accepted
                    if (isNew) {
                        myCells.put (myCurrentPosition, cell);
                    }
                    graphRepaint();
                    // Set new current position
                    Position next = myModel.getCellPosition (myCurrentPosition.myX + 1, myCurrentPosition.myY);
                    // After an accepted symbol the cursor steps right, staying put in the last
                    // column.
                    if (next != null) {
                        myCurrentPosition = next;
                    }
                }
            }
        }
        /**
         * Characters are read in keyPressed, so these stay empty.
         */
        public void keyReleased (KeyEvent e) {}
        public void keyTyped (KeyEvent e) {}
    }

    /**
     * Loads a GIF from the images folder under this package's classpath location; for example
     * "undo" resolves to images/undo.gif there.
     */
    private ImageIcon createIcon (String name) {
        URL url = GraphPaper.class.getResource("/org/dallador/rebus/gui/creation/images/" + name + ".gif");
        return new ImageIcon (url);
    }

    // Create the tool bar.
    private JToolBar createToolBar() {
        JToolBar tools = new JToolBar();
        JButton undo = new JButton (createIcon ("undo"));
        // Tool buttons are not focusable, so clicking one leaves keyboard focus with the paper.
        undo.setFocusable (false);
        undo.setToolTipText ("Undo");
        undo.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
                public void actionPerformed (ActionEvent e) {
                    // Pops the list last appended to and drops its last element; with an empty
                    // stack it only repaints.
                    if (myLastChange != null && myLastChange.size() > 0) {
                        LinkedList<?> list = myLastChange.pop();
                        if (list.size() > 0) {
                            list.removeLast();
                        }
                    }
                    graphRepaint();
                }
        });
        JToggleButton line = new JToggleButton (createIcon ("line"));
        line.setFocusable (false);
        line.setToolTipText ("Create line");
        line.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
                public void actionPerformed (ActionEvent e) {
                    // Each tool first releases the previously chosen button and clears any pending
                    // sign and crosshair through unSelectAll, then records itself in
                    // mySelectedButton, which placing a line or sign releases again.
                    if (mySelectedButton != null) {
                        mySelectedButton.setSelected (false);
                    }
                    unSelectAll();
                    mySelectedButton = (JToggleButton) e.getSource();
                    // mousePressed and mouseReleased test this crosshair cursor to recognize line
                    // mode.
                    GraphPaper.this.setCursor (new Cursor (Cursor.CROSSHAIR_CURSOR));
                }
        });
        JToggleButton plus = new JToggleButton (createIcon ("plus"));
        plus.setFocusable (false);
        plus.setToolTipText ("Plus");
        plus.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed (ActionEvent e) {
                if (mySelectedButton != null) {
                    mySelectedButton.setSelected (false);
                }
                unSelectAll();
                mySelectedButton = (JToggleButton) e.getSource();
                // Sets a pending sign; mouseMoved now snaps its preview and the next mouse release
                // places it.
                mySign.myCharSign = '+';
            }
        });
        JToggleButton minus = new JToggleButton (createIcon ("minus"));
        minus.setFocusable (false);
        minus.setToolTipText ("Minus");
        minus.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
                public void actionPerformed (ActionEvent e) {
                    if (mySelectedButton != null) {
                        mySelectedButton.setSelected (false);
                    }
                    unSelectAll();
                    mySelectedButton = (JToggleButton) e.getSource();
                    mySign.myCharSign = '-';
                }
        });
        JToggleButton divisionSign = new JToggleButton (createIcon ("del"));
        divisionSign.setFocusable (false);
        divisionSign.setToolTipText ("Division sign");
        divisionSign.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed (ActionEvent e) {
                if (mySelectedButton != null) {
                    mySelectedButton.setSelected (false);
                }
                unSelectAll();
                mySelectedButton = (JToggleButton) e.getSource();
                mySign.myCharSign = '/';
            }
        });
        JToggleButton obliqueCross = new JToggleButton (createIcon ("multip"));
        obliqueCross.setFocusable (false);
        obliqueCross.setToolTipText ("Oblique Cross");
        obliqueCross.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed (ActionEvent e) {
                if (mySelectedButton != null) {
                    mySelectedButton.setSelected (false);
                }
                unSelectAll();
                mySelectedButton = (JToggleButton) e.getSource();
                // '*' is the one sign drawn 4 pixels lower, both as a preview and once placed.
                mySign.myCharSign = '*';
            }
        });
        JToggleButton equalsSign = new JToggleButton (createIcon ("equal"));
        equalsSign.setFocusable (false);
        equalsSign.setToolTipText ("Equals Sign");
        equalsSign.addActionListener (new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
                public void actionPerformed (ActionEvent e) {
                    if (mySelectedButton != null) {
                        mySelectedButton.setSelected (false);
                    }
                    unSelectAll();
                    mySelectedButton = (JToggleButton) e.getSource();
                    mySign.myCharSign = '=';
                }});
        // Buttons appear top to bottom in this order, with separators grouping undo, the line tool
        // and the five signs.
        tools.add (undo);
        tools.addSeparator();
        tools.add (line);
        tools.addSeparator();
        tools.add (plus);
        tools.add (minus);
        tools.add (divisionSign);
        tools.add (obliqueCross);
        tools.add (equalsSign);
        tools.addSeparator();
        tools.setAlignmentY (Component.TOP_ALIGNMENT);
        tools.setFloatable (false);
        tools.setOrientation (SwingConstants.VERTICAL);
        return tools;
    }

    /**
     * Shared reset for the tool buttons: no sign pending and the default cursor.
     */
    private void unSelectAll() {
        mySign.myCharSign = null;
        // Ends line mode too; the line tool sets the crosshair again after this.
        setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
    }

    // Stores the line currently being drawn, in pixels
    private static class Line {
        /**
         * True from a line-mode press until its release; the preview paints only while it is set.
         */
        private boolean myIsLinePaint = false;
        /**
         * Pixel coordinates: the start snaps to a grid corner on press, and the end is the raw
         * mouse point while dragging, floored to a grid line on release.
         */
        int myLineX1;   // start
        int myLineY1;   // start
        int myLineX2;   // end point
        int myLineY2;   // end point
    }

    // Stores information about current position of sign in the model
    private static class Sign {
        /**
         * The sign tool's pending character, null when no sign tool is active; mouseReleased tests
         * it before anything else.
         */
        private Character myCharSign = null;
        /**
         * Starts true, so no preview shows until the mouse first enters the panel.
         */
        private boolean myOut = true;
        /**
         * Baseline pixel point of the preview, snapped in mouseMoved and turned back into
         * half-cell indices on release.
         */
        private int mySignX;
        private int mySignY;
    }

    /**
     * Starting a selection computes its bounds at once from everything drawn so far and repaints;
     * only handle drags change them afterwards.
     */
    void setSelect() {
        mySelectedPicture = new SelectedPicture();
    }

    /**
     * Dropping the selection brings back the current-cell marker and keyboard editing.
     */
    void removeSelect() {
        mySelectedPicture = null;
    }

    /**
     * Inclusive cell bounds of the selection; these four getters work only between setSelect and
     * removeSelect, since they read mySelectedPicture.
     */
    int getSelectX1() {
        return mySelectedPicture.mySelectX1;
    }

    int getSelectX2() {
        return mySelectedPicture.mySelectX2;
    }

    int getSelectY1() {
        return mySelectedPicture.mySelectY1;
    }

    int getSelectY2() {
        return mySelectedPicture.mySelectY2;
    }

    // A symbol written in one cell of the grid
    static class Cell {
        /**
         * Set by setSymbol; a space makes it null.
         */
        Character mySymbol;
        int myX; // Column
        int myY; // Row
        Cell (int x, int y) {
            myX = x;
            myY = y;
        }
        /**
         * Returns whether c was accepted: letters, digits and '*' replace the symbol, a space
         * clears it, and anything else returns false and leaves the cell as it was.
         */
        boolean setSymbol (char c) {
            if (Character.isLetterOrDigit (c) || (c == '*')) {
                mySymbol = c;
            } else if (c == ' ') { // Remove symbol from cell
                mySymbol = null;
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Inclusive cell bounds of the selected area plus whether resize handles are shown; the bounds
     * come from the drawn content when it is created.
     */
    private class SelectedPicture {
        private boolean isResizable;
        int mySelectX1;
        int mySelectX2;
        int mySelectY1;
        int mySelectY2;
        public SelectedPicture() {
            setPictureArea();
            graphRepaint();
        }
        private void setPictureArea() {
            // Starting at the extremes lets any element narrow the bounds; on an empty paper they
            // stay 624 and 0, since the minimum starts at the grid's pixel width.
            int xMin = CELL_COUNT * CELL_SIZE;
            int xMax = 0;
            int yMin = CELL_COUNT * CELL_SIZE;
            int yMax = 0;
            // A line end v is a grid corner, the left or top edge of cell v and the right or
            // bottom edge of cell v - 1, so minima use v and maxima v - 1. A line from (2, 3) to
            // (5, 7) covers columns 2 to 4 and rows 3 to 6.
            for (Rebus.VisibleLine line : myLines) {
                xMin = getMin (line.getX1(), xMin);
                xMin = getMin (line.getX2(), xMin);
                xMax = getMax (line.getX1() - 1, xMax);
                xMax = getMax (line.getX2() - 1, xMax);
                yMin = getMin (line.getY1(), yMin);
                yMin = getMin (line.getY2(), yMin);
                yMax = getMax (line.getY1() - 1, yMax);
                yMax = getMax (line.getY2() - 1, yMax);
            }
            for (Rebus.VisibleSign sign : mySigns) {
                // Signs are in half-cell units, so halving gives the column, and the minimum
                // reaches one column further left: a sign at x = 3 (pixel 39) spans columns 0 to
                // 1.
                xMin = getMin (sign.getX() / 2 - 1, xMin);
                xMax = getMax (sign.getX() / 2, xMax);
                yMin = getMin (sign.getY() / 2, yMin);
                yMax = getMax (sign.getY() / 2, yMax);
            }
            // Each typed cell adds its own column and row.
            for (Position position : myCells.keySet()) {
                xMin = getMin (position.myX, xMin);
                xMax = getMax (position.myX, xMax);
                yMin = getMin (position.myY, yMin);
                yMax = getMax (position.myY, yMax);
            }
            mySelectX1 = xMin;
            mySelectX2 = xMax;
            mySelectY1 = yMin;
            mySelectY2 = yMax;
        }
        private int getMin(int a, int b) {
            return a < b ? a : b;
        }
        private int getMax(int a, int b) {
            return a > b ? a : b;
        }
    }

    /**
     * Every change asks for a repaint this way, posting the one shared Runnable to the event
     * queue.
     */
    private void graphRepaint() {
        SwingUtilities.invokeLater (myRepainter);
    }

    private class GraphPaperRepainter implements Runnable {
        @Override
            public void run() {
                repaint();
            }
    }

}
