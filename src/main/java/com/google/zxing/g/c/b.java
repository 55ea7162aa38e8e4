package com.google.zxing.g.c;

import java.lang.reflect.Array;

public final class b {
	private final byte[][] a;
	private final int b;
	private final int c;

	public b(int width, int height) {
		// Storage is row-major: first index is y (height rows), second is x (width columns).
		this.a = ((byte[][]) Array.newInstance(Byte.TYPE,
				new int[] { height, width }));
		this.b = width;
		this.c = height;
	}

	public final byte a(int x, int y) {
		return this.a[y][x];
	}

	public final int a() {
		return this.c;
	}

	public final void a(int x, int y, int value) {
		this.a[y][x]= (byte) value;
	}

	public final void a(int x, int y, boolean value) {
		this.a[y][x]= (byte) (value ? 1 : 0);
	}

	public final int b() {
		return this.b;
	}

	public final byte[][] c() {
		return this.a;
	}

	/**
	 * Marks every cell -1, which toString prints as blank, meaning unset.
	 */
	public final void d() {
		for (int x = 0; x < this.c; x++) {
			for (int y = 0; y < this.b; y++) {
				this.a[x][y]= -1;
			}
		}
	}

	@Override
	public final String toString() {
		StringBuilder result = new StringBuilder(
				2 * this.b * this.c + 2);
		// Here x walks rows and y walks columns, the reverse of the accessor parameters.
		for (int x = 0; x < this.c; x++) {
			for (int y = 0; y < this.b; y++) {
				switch (this.a[x][y]) {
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
