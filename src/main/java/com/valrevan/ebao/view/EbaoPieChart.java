package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * The expense-analysis pie chart, placed in layouts by this name; it draws as PieChart does.
 */
public class EbaoPieChart extends PieChart {

	public EbaoPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
