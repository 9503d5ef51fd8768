package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down from the top and asks for the next page when scrolled
 * to its footer. Its header is row 0, so adapter row i is list position i + 1.
 * <p>
 * After each page the screen calls setResultSize with the rows received: a page shorter than 30
 * rows is the last, and no further load is asked for until a size of 30 or more is set again.
 * onRefreshComplete and onLoadComplete end the refresh and the load.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private RefreshHeader header;
	private LoadFooter footer;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	public AutoListView(Context context) {
		super(context);
		init(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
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
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void onRefreshComplete() {
		header.complete();
	}

	public void onLoadComplete() {
		footer.complete();
	}

	public void setResultSize(int resultSize) {
		footer.setResultSize(resultSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (header.onTouchEvent(ev, onRefreshListener != null && getFirstVisiblePosition() == 0)) {
			onRefreshListener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * When scrolling stops with the footer in sight, the next page is asked for, unless a load
	 * runs, a refresh runs, or the last page is in.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && onLoadListener != null && !header.isRefreshing()
				&& getLastVisiblePosition() == getCount() - 1 && footer.startLoad()) {
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
