package com.valrevan.ebao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valrevan.nanning.R;

/**
 * Pull-to-refresh header of AutoListView and AutoExpandableListView. Its text shows only while
 * the list is pulled down from the top or refreshing; otherwise the header has no height.
 */
class RefreshHeader {

	/** How far, in dp, the list must be pulled before a release refreshes. */
	private static final int PULL_DISTANCE_DP = 60;

	final View view;
	private final TextView text;
	private final int pullDistance;
	private float downY = -1;
	private boolean refreshing;

	RefreshHeader(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.view_auto_list_header, null);
		text = (TextView) view.findViewById(R.id.auto_list_header_text);
		text.setVisibility(View.GONE);
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Follows a touch on the list. canPull is true while the first row is shown and someone
	 * listens. Returns true when this event releases a long enough pull: the refresh starts.
	 */
	boolean onTouchEvent(MotionEvent ev, boolean canPull) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = canPull ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (refreshing) {
				break;
			}
			if (downY < 0 && canPull) {
				downY = ev.getY();
			}
			if (downY >= 0 && ev.getY() > downY) {
				text.setVisibility(View.VISIBLE);
				text.setText(ev.getY() - downY >= pullDistance ? R.string.auto_list_release : R.string.auto_list_pull);
			} else if (downY >= 0) {
				text.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean start = !refreshing && downY >= 0 && ev.getAction() == MotionEvent.ACTION_UP
					&& ev.getY() - downY >= pullDistance;
			downY = -1;
			if (start) {
				refreshing = true;
				text.setText(R.string.auto_list_refreshing);
			} else if (!refreshing) {
				text.setVisibility(View.GONE);
			}
			return start;
		default:
			break;
		}
		return false;
	}

	boolean isRefreshing() {
		return refreshing;
	}

	void complete() {
		refreshing = false;
		text.setVisibility(View.GONE);
	}
}
