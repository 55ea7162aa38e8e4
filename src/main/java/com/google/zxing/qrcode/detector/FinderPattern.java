package com.google.zxing.qrcode.detector;

/**
 * A point whose getEstimatedModuleSize() is the value FurthestFromAverageComparator orders points
 * by (their distance from its average).
 */
final class FinderPattern {
	/**
	 * Fixed at construction, so a comparator sees the same value throughout a sort.
	 */
	private final float estimatedModuleSize;

	FinderPattern(float value) {
		this.estimatedModuleSize = value;
	}

	final float getEstimatedModuleSize() {
		return this.estimatedModuleSize;
	}
}
