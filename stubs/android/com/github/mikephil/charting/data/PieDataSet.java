/*
 * Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no
 * registry serves: the entries of a pie with their label and the slice colours (used in turn,
 * from the first again when there are fewer colours than slices).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private static final int DEFAULT_COLOR = 0xFF8CEAFF;

	private final List<Entry> yVals;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int getColor(int index) {
		if (colors == null || colors.isEmpty()) {
			return DEFAULT_COLOR;
		}
		return colors.get(index % colors.size());
	}
}
