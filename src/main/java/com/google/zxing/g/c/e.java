package com.google.zxing.g.c;

final class e {
	static int a(b matrix) {
		return a(matrix, true)
				+ a(matrix, false);
	}


	/**
	 * Counts runs of five or more equal cells: 3 for the fifth, plus 1 for each further cell, so a
	 * run of 7 scores 5.
	 */
	private static int a(b matrix, boolean isHorizontal) {
		int numRegions = (isHorizontal ? matrix.a() : matrix.b());
		int regionSize = (isHorizontal ? matrix.b() : matrix.a());
		byte[][] matrixData = matrix.c();
		int penalty = 0;
		// regionBit is not reset per row, so a run can carry its value across a row boundary,
		// though runLength restarts at 0.
		byte regionBit = -1;
		for (int i = 0; i < numRegions; i++) {
			int runLength = 0;
			for (int j = 0; j < regionSize; j++) {
				int position = (isHorizontal ? matrixData[i][j]
						: matrixData[j][i]);
				if (position == regionBit) {
					runLength++;
					if (runLength == 5) {
						penalty += 3;
					} else if (runLength > 5) {
						penalty++;
					}

				} else {
					runLength = 1;
					regionBit = (byte) position;
				}
			}
		}
		return penalty;
	}
}
