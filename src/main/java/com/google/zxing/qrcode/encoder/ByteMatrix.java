/*
 * Rectangular grid of bytes addressed as x across and y down. The boolean setter stores 0 or 1,
 * the int setter stores any byte, and clear() sets every cell to -1. toString() draws 0 and 1
 * cells and leaves every other value blank.
 */
package com.google.zxing.qrcode.encoder;

public final class ByteMatrix {
	private final byte[][] bytes;
	private final int width;
	private final int height;

	public ByteMatrix(int width, int height) {
		// Rows come first, so bytes[y][x] is the cell at column x, row y. A new matrix starts with
		// every cell 0, not -1.
		this.bytes = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	public final byte get(int x, int y) {
		return this.bytes[y][x];
	}

	public final int getHeight() {
		return this.height;
	}

	public final void set(int x, int y, int value) {
		// The int is cast to byte, so values outside -128..127 wrap; for example, 256 becomes 0.
		this.bytes[y][x]= (byte) value;
	}

	public final void set(int x, int y, boolean value) {
		this.bytes[y][x]= (byte) (value ? 1 : 0);
	}

	public final int getWidth() {
		return this.width;
	}

	/**
	 * Returns the live array itself, so any write to it changes this matrix.
	 */
	public final byte[][] getArray() {
		return this.bytes;
	}

	public final void clear() {
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				this.bytes[y][x]= -1;
			}
		}
	}

	@Override
	public final String toString() {
		// Two characters per cell plus two spare. The newline at the end of each row is not
		// counted, so the builder can grow.
		StringBuilder result = new StringBuilder(
				2 * this.width * this.height + 2);
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				switch (this.bytes[y][x]) {
				case 0:
					result.append(" 0");
					break;
				case 1:
					result.append(" 1");
					break;
				default:
					result.append("  ");
				}
			}
			result.append('\n');
		}
		return result.toString();
	}
}
