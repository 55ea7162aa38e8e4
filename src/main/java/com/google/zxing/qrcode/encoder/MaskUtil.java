/*
 * Scores a QR code matrix under mask penalty rule 1 by adding a row pass to a column pass over
 * runs of same-valued modules.
 */
package com.google.zxing.qrcode.encoder;

final class MaskUtil {
	static int applyMaskPenaltyRule1(ByteMatrix matrix) {
		return applyMaskPenaltyRule1Internal(matrix, true)
				+ applyMaskPenaltyRule1Internal(matrix, false);
	}


	private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
		int numRegions = (isHorizontal ? matrix.getHeight() : matrix.getWidth());
		int regionSize = (isHorizontal ? matrix.getWidth() : matrix.getHeight());
		byte[][] matrixData = matrix.getArray();
		int penalty = 0;
		byte regionBit = -1;
		for (int i = 0; i < numRegions; i++) {
			int runLength = 0;
			for (int j = 0; j < regionSize; j++) {
				int position = (isHorizontal ? matrixData[i][j]
						: matrixData[j][i]);
				if (position == regionBit) {
					runLength++;
					// A run that reaches 5 adds 3, and each further module adds 1, so a run of 7
					// scores 3 + 1 + 1 = 5.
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
