package com.google.zxing.g.b;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator over d points keyed on distance from a fixed target value.
 */
final class g implements Serializable, Comparator {
	private final float a;

	private g(float target) {
		this.a = target;
	}

	// Package-visible constructor for callers outside this class.
	g(float target, byte unused) {
		this(target);
	}

	@Override
	public final int compare(Object first, Object second) {
		d firstPoint = (d) first;
		d secondPoint = (d) second;
		float c2Target = Math.abs(secondPoint.c() - this.a);
		float c1Target = Math.abs(firstPoint.c() - this.a);
		// Orders points by distance of c() from the target, farthest first; equal distances compare
		// as 0.
		return c2Target < c1Target? -1 : c2Target == c1Target? 0 : 1;
	}
}
