/*
 * Turns raw touches on a RecyclerView into row clicks. Every touch event goes to a
 * GestureDetector, whose single-tap callback finds the row under the finger and hands it to
 * onItemClick.
 */
package com.valrevan.ebao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item clicks for a RecyclerView: a tap on a row calls onItemClick with the row's view and its
 * adapter position. Taps between rows are ignored.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	private final RecyclerView recyclerView;
	private final GestureDetector gestureDetector;

	public OnRecyclerItemClickListener(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null) {
					int position = OnRecyclerItemClickListener.this.recyclerView.getChildAdapterPosition(child);
					// NO_POSITION comes back for a row whose adapter position is not known, such
					// as one being removed, and no click is reported for it.
					if (position != RecyclerView.NO_POSITION) {
						onItemClick(child, position);
					}
				}
				return true;
			}
		});
	}

	public abstract void onItemClick(View view, int position);

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		gestureDetector.onTouchEvent(e);
		// Returning false never claims the gesture, so scrolling and the rows' own touch handling
		// go on; this is also why onTouchEvent stays empty.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
