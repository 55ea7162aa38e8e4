/*
 * Checks how the QR code matrix prints its cells and how the first mask penalty rule scores long
 * runs in rows and in columns.
 */
package com.google.zxing.qrcode.encoder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteMatrixTest {

	@Test
	public void clearedCellsPrintBlankAndSetCellsPrintTheirBitByRow() {
		ByteMatrix matrix = new ByteMatrix(3, 2);
		matrix.clear();
		matrix.set(0, 1, 1);
		matrix.set(2, 0, false);
		// Each cell prints as two characters: cleared cells as two blanks, set cells as a blank
		// and their bit, one line per row.
		assertEquals("     0\n 1    \n", matrix.toString());
	}

	@Test
	public void penaltyScoresRunsOfFiveOrMoreInRowsAndColumns() {
		String[] rows = { "1111111", "0000011", "1111000" };
		// Row runs of 7 and 5 score 5 + 3; the run of 4 scores nothing, even though the row
		// before it ends with the same bit.
		assertEquals(8, MaskUtil.applyMaskPenaltyRule1(matrix(rows, false)));
		// Transposing turns the rows into columns of a 3-wide matrix, so the same score must come
		// from column runs alone.
		assertEquals(8, MaskUtil.applyMaskPenaltyRule1(matrix(rows, true)));
	}

	private static ByteMatrix matrix(String[] rows, boolean transposed) {
		int width = rows[0].length();
		// Transposed, the width and height swap, and each row's bits below are written down a
		// column.
		ByteMatrix matrix = transposed ? new ByteMatrix(rows.length, width) : new ByteMatrix(width, rows.length);
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < width; x++) {
				int bit = rows[y].charAt(x) - '0';
				if (transposed) {
					matrix.set(y, x, bit);
				} else {
					matrix.set(x, y, bit);
				}
			}
		}
		return matrix;
	}
}
