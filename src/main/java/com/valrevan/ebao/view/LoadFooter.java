package com.valrevan.ebao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jl.request.RequestConfig;
import com.valrevan.nanning.R;

/**
 * Footer of AutoListView and AutoExpandableListView: says whether more rows can be loaded and
 * shows a spinner while they load.
 */
class LoadFooter {

	final View view;
	private final ProgressBar progress;
	private final TextView text;
	private boolean loading;
	private boolean loadFull;

	LoadFooter(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.view_auto_list_footer, null);
		progress = (ProgressBar) view.findViewById(R.id.auto_list_footer_progress);
		text = (TextView) view.findViewById(R.id.auto_list_footer_text);
		progress.setVisibility(View.GONE);
		text.setVisibility(View.GONE);
	}

	/**
	 * The number of rows just received. Fewer than RequestConfig.PAGESIZE (the rows the server
	 * sends per page) ends loading: no further page is asked for, and the footer says all is
	 * loaded (or nothing, for 0). PAGESIZE or more allows the next page.
	 */
	void setResultSize(int size) {
		loadFull = size < RequestConfig.PAGESIZE;
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (loading) {
			return;
		}
		if (size == 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(loadFull ? R.string.auto_list_load_full : R.string.auto_list_load_more);
		}
	}

	/** Starts loading unless a load runs or the last page is in; returns whether it started. */
	boolean startLoad() {
		if (loading || loadFull) {
			return false;
		}
		loading = true;
		progress.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		text.setText(R.string.auto_list_loading);
		return true;
	}

	void complete() {
		loading = false;
		progress.setVisibility(View.GONE);
		text.setText(loadFull ? R.string.auto_list_load_full : R.string.auto_list_load_more);
	}
}
