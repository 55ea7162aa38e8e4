package com.google.zxing.g.b;

/**
 * A point whose c() is the value g orders points by (their distance from g's target).
 */
final class d {
	private final float a;

	d(float value) {
		this.a = value;
	}

	final float c() {
		return this.a;
	}
}
