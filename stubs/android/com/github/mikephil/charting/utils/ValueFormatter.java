/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.utils), which no
 * registry serves: turns a value into the text a chart draws for it.
 */
package com.github.mikephil.charting.utils;

public interface ValueFormatter {

	String getFormattedValue(float value);
}
