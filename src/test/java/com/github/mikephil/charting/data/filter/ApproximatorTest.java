/*
 * Tests the chart library's Approximator on seven entries that rise to a peak at index 1 and then
 * fall in a straight line to the end.
 */
package com.github.mikephil.charting.data.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.github.mikephil.charting.data.Entry;

import org.junit.Test;

import java.util.ArrayList;

public class ApproximatorTest {

	private static ArrayList<Entry> points() {
		// Up to the turning point at x 1, then straight down to the end.
		float[] values = {0, 5, 4, 3, 2, 1, 0};
		ArrayList<Entry> points = new ArrayList<Entry>();
		for (int i = 0; i < values.length; i++) {
			points.add(new Entry(values[i], i));
		}
		return points;
	}

	@Test
	public void douglasPeuckerKeepsTheTurningPointAndBothEnds() {
		ArrayList<Entry> result = new Approximator(Approximator.ApproximatorType.DOUGLAS_PEUCKER, 10).filter(points());
		// Only the two ends and the peak remain; the points on the falling line are dropped.
		assertEquals(3, result.size());
		assertEquals(0, result.get(0).getXIndex());
		assertEquals(1, result.get(1).getXIndex());
		assertEquals(5f, result.get(1).getVal(), 0f);
		assertEquals(6, result.get(2).getXIndex());
	}

	@Test
	public void noneReturnsTheInput() {
		ArrayList<Entry> points = points();
		// assertSame checks identity, so the no-argument Approximator must hand back the very list
		// it was given, not a copy.
		assertSame(points, new Approximator().filter(points, 10));
	}
}
