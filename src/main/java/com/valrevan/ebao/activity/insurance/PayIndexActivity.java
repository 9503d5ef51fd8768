/*
 * Shows a paged ranking list for one payment type, named by the "title" and "pay_type" intent
 * extras. onCreate connects the AutoListView to this activity's refresh and load callbacks and
 * fetches the first page. getData posts pay_type, a start offset and a page size of 30 to the rank
 * endpoint. Its callback replaces the rows in mList (type 0) or appends to them (type 1), and the
 * adapter shares that list. The list view or the empty view is then shown, depending on whether
 * mList has rows.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.PayTypeRank;
import com.valrevan.app.vo.statistics.PayTypeRankListInfo;
import com.valrevan.ebao.base.BaseStatisticsActivity;
import com.valrevan.ebao.jyzs.adapter.PayIndexAdapter;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PayIndexActivity extends BaseStatisticsActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private AutoListView listview;
	private PayIndexAdapter adapter;
	private List<PayTypeRank> mList = new ArrayList<PayTypeRank>();
	private TextView empty;
	private String title;
	private String pay_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fypm);
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		empty = (TextView) findViewById(android.R.id.empty);
		title = getIntent().getStringExtra("title");
		pay_type = getIntent().getStringExtra("pay_type");
		tvTitle.setText(title + "排名");
		listview = (AutoListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		listview.setOnLoadListener(this);
		adapter = new PayIndexAdapter(this, title, mList);
		listview.setAdapter(adapter);
		getData(0, 0);
	}

	/**
	 * @param start
	 * @param type
	 *            0 刷新/1加载更多
	 */
	private void getData(int start, final int type) {

		// Only the replacing load shows the progress dialog.
		if (type == 0) {
			showProgressDialog();
		}
		RequestParams params = new RequestParams();
		params.put("pay_type", pay_type);
		params.put("start", String.valueOf(start));
		// Each request asks for at most 30 rows, starting at the given offset.
		params.put("count", "30");
		loadForPost(1, ApiConfig.payTypeRankUrl, params, PayTypeRankListInfo.class,
				new RequestCallBack() {
					@Override
					public void requestSuccess(int requestCode, Object data) {
						showResult(requestCode, (PayTypeRankListInfo) data);
					}

					public void showResult(int requestCode,
							PayTypeRankListInfo data) {
						if (data != null) {
							List<PayTypeRank> list = data.getPayTypeRankList();
							switch(type){
							case 0:
								listview.onRefreshComplete();
								// Clearing before adding makes a type 0 response replace the list
								// instead of appending to it.
								mList.clear();
								if (list != null) {
									mList.addAll(list);
								}
								break;
							case 1:
								listview.onLoadComplete();
								if (list != null) {
									mList.addAll(list);
								}
								break;
							}
							
							if (mList == null || mList.size() <= 0) {
								listview.setVisibility(View.GONE);
								empty.setVisibility(View.VISIBLE);
							} else {
								listview.setVisibility(View.VISIBLE);
								empty.setVisibility(View.GONE);
							}
							// setResultSize gets the row count of this page alone, not of the
							// whole list, and 0 when the page is null or empty.
							if (list != null && list.size() > 0) {
								listview.setResultSize(list.size());
							} else {
								listview.setResultSize(0);
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onLoad() {
		if (mList != null && mList.size() > 0) {
			// Load-more runs only when rows are already held, and it uses their count as the
			// offset. For example, holding 30 rows requests start=30.
			getData(mList == null ? 0 : mList.size(), 1);
		} else {
			listview.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only ends the refresh state. It sends no request, so mList keeps its
		// rows.
		if (listview != null) {
			listview.onRefreshComplete();
		}
	}

	@Override
	public void handleError(ApiError error) {
		// On this error path the result size is the count of the whole list, unlike the success
		// path, which passes the page size.
		if (mList != null && mList.size() > 0) {
			listview.setResultSize(mList.size());
		} else {
			listview.setResultSize(0);
		}
		ToastUtil.show(this, error.getMessage());
	}
	@Override
	public void handleError(int requestCode, ApiError error) {
		// This overload shows a toast only when the error carries a non-empty message, whereas the
		// single-argument overload always calls error.getMessage().
		if(error!=null&&!TextUtils.isEmpty(error.getMessage())){
			ToastUtil.show(PayIndexActivity.this, error.getMessage());
		}
	}
}
