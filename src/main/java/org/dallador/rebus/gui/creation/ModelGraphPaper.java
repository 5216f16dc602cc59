/*
 * Keeps a fixed grid of Position objects, one per cell, built once, so the same coordinates always
 * return the same instance; out-of-range lookups return null.
 */
package org.dallador.rebus.gui.creation;

public class ModelGraphPaper {

	private final Position[][] myField;

	ModelGraphPaper(int size) {
		this(size, size);
	}

	ModelGraphPaper(int width, int height) {
		myField = new Position[width][height];
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				myField[i][j] = new Position(i, j);
			}
		}
	}

	/**
	 * Valid x runs from 0 to width-1 and valid y from 0 to height-1.
	 */
	Position getCellPosition(int x, int y) {
		if (x <= myField.length - 1 && y <= myField[0].length - 1 
				&& x >= 0 && y >= 0) {
			return myField[x][y];
		}

		return null;
	}

	static class Position {
		int myX;
		int myY;

		Position(int x, int y) {
			myX = x;
			myY = y;
		}
	}
}
