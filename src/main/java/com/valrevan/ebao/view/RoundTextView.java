/*
 * Turns each setBackgroundColor call into a GradientDrawable of that colour with rounded corners,
 * sized by screen density.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose background colour fills a rounded rectangle.
 */
public class RoundTextView extends TextView {

	/** Corner radius in dp. */
	private static final int RADIUS_DP = 4;

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable background = new GradientDrawable();
		// At density 2.0 the radius is 8 pixels.
		background.setCornerRadius(RADIUS_DP * getResources().getDisplayMetrics().density);
		background.setColor(color);
		setBackgroundDrawable(background);
	}
}
