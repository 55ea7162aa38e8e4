package com.google.zxing.g.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteMatrixTest {

	@Test
	public void clearedCellsPrintBlankAndSetCellsPrintTheirBitByRow() {
		b matrix = new b(3, 2);
		matrix.d();
		matrix.a(0, 1, 1);
		matrix.a(2, 0, false);
		assertEquals("     0\n 1    \n", matrix.toString());
	}

	@Test
	public void penaltyScoresRunsOfFiveOrMoreInRowsAndColumns() {
		String[] rows = { "1111111", "0000011", "1111000" };
		// Row runs of 7 and 5 score 5 + 3; the run of 4 scores nothing, even though the row
		// before it ends with the same bit.
		assertEquals(8, e.a(matrix(rows, false)));
		assertEquals(8, e.a(matrix(rows, true)));
	}

	private static b matrix(String[] rows, boolean transposed) {
		int width = rows[0].length();
		b matrix = transposed ? new b(rows.length, width) : new b(width, rows.length);
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < width; x++) {
				int bit = rows[y].charAt(x) - '0';
				if (transposed) {
					matrix.a(y, x, bit);
				} else {
					matrix.a(x, y, bit);
				}
			}
		}
		return matrix;
	}
}
