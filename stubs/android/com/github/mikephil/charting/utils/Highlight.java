/*
 * Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.utils), which no
 * registry serves: names the value to highlight by its x index. The stand-in pie has one data
 * set, so the data set index is not kept.
 */
package com.github.mikephil.charting.utils;

public class Highlight {

	private final int xIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
	}

	public int getXIndex() {
		return xIndex;
	}
}
