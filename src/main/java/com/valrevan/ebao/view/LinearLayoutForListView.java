package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows all rows of an adapter, for a list inside a scroll view.
 * bindLinearLayout (re)builds the rows from the adapter's current data.
 */
public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;
	private int dividerHeight;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/** Space in pixels between rows, used by the next bindLinearLayout. */
	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	public void bindLinearLayout() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				params.topMargin = dividerHeight;
			}
			addView(row, params);
		}
	}
}
