/*
 * Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.utils), which no
 * registry serves: names the value to highlight by its x index and its data set.
 */
package com.github.mikephil.charting.utils;

public class Highlight {

	private final int xIndex;
	private final int dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return xIndex;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
