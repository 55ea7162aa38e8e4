package com.google.zxing.qrcode.detector;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator over finder patterns keyed on distance from a fixed average module size.
 */
final class FurthestFromAverageComparator implements Serializable, Comparator {
	/**
	 * Fixed for the comparator's life, keeping the order consistent within one sort.
	 */
	private final float average;

	private FurthestFromAverageComparator(float average) {
		this.average = average;
	}

	// Package-visible constructor for callers outside this class.
	FurthestFromAverageComparator(float average, byte unused) {
		this(average);
	}

	@Override
	public final int compare(Object first, Object second) {
		FinderPattern firstPoint = (FinderPattern) first;
		FinderPattern secondPoint = (FinderPattern) second;
		// Example: average 3.0, sizes 2.0 and 3.5 give distances 1.0 and 0.5, so 2.0 sorts first.
		float secondDistance = Math.abs(secondPoint.getEstimatedModuleSize() - this.average);
		float firstDistance = Math.abs(firstPoint.getEstimatedModuleSize() - this.average);
		// Orders points by distance of the module size from the average, farthest first; equal
		// distances compare as 0.
		return secondDistance < firstDistance? -1 : secondDistance == firstDistance? 0 : 1;
	}
}
