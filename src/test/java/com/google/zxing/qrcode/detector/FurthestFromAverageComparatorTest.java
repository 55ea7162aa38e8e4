/*
 * Sorts four points with a comparator built around a target size of 3 and checks they come out
 * farthest from 3 first.
 */
package com.google.zxing.qrcode.detector;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FurthestFromAverageComparatorTest {

	@SuppressWarnings("unchecked")
	@Test
	public void ordersPointsFarthestFromTheTargetFirst() {
		List<FinderPattern> points = new ArrayList<FinderPattern>();
		for (float value : new float[] { 2.5f, 1f, 3.9f, 5f }) {
			points.add(new FinderPattern(value));
		}
		// Distances from 3 are 0.5, 2, 0.9 and 2, giving 1, 5, 3.9, 2.5; Collections.sort is
		// stable, so the tie stays in insertion order.
		Collections.sort(points, new FurthestFromAverageComparator(3f, (byte) 0));
		float[] order = new float[points.size()];
		for (int i = 0; i < order.length; i++) {
			order[i] = points.get(i).getEstimatedModuleSize();
		}
		// 1 and 5 are equally far (2) and keep their order.
		assertEquals(Arrays.toString(new float[] { 1f, 5f, 3.9f, 2.5f }), Arrays.toString(order));
	}
}
