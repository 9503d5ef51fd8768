/*
 * Wraps an ExpandableListView with a RefreshHeader and a LoadFooter added in init. Each touch goes
 * to the header, which reports when a pull started on the first row is released far enough. The
 * screen then ends the refresh with onRefreshComplete and passes page sizes on with setResultSize.
 * No scroll listener is set, so the footer never starts a load and only shows the result-size
 * text.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An expandable list that refreshes when pulled down from the top, with the footer of
 * AutoListView: setResultSize with fewer than 30 rows says all is loaded.
 */
public class AutoExpandableListView extends ExpandableListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private RefreshHeader header;
	private LoadFooter footer;
	private OnRefreshListener onRefreshListener;

	public AutoExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new RefreshHeader(context);
		footer = new LoadFooter(context);
		addHeaderView(header.view, null, false);
		addFooterView(footer.view, null, false);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		header.complete();
	}

	public void setResultSize(int resultSize) {
		footer.setResultSize(resultSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// canPull includes the listener check, so a pull is only tracked while someone listens.
		// The event still goes to super below, so the list scrolls as usual during a pull.
		if (header.onTouchEvent(ev, onRefreshListener != null && getFirstVisiblePosition() == 0)) {
			onRefreshListener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}
}
