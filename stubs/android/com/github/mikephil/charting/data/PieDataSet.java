/*
 * Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no
 * registry serves: the entries of a pie and the slice colours (used in turn, from the first
 * again when there are fewer colours than slices). The stand-in chart draws no legend, so the
 * label is not kept.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private static final int DEFAULT_COLOR = 0xFF8CEAFF;

	private final List<Entry> yVals;
	private List<Integer> colors = new ArrayList<Integer>();

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public int getColor(int index) {
		if (colors == null || colors.isEmpty()) {
			return DEFAULT_COLOR;
		}
		return colors.get(index % colors.size());
	}
}
