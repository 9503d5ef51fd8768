/*
 * Shows a cost ranking for one treat type, loaded 30 rows per request. onCreate reads the title
 * and "treat_type" from the Intent, binds the adapter to mList and loads the first page. onLoad
 * asks for the next page, starting at the current row count, and the shared callback clears mList
 * or appends to it depending on the mode. Pull-to-refresh only ends its indicator and does not
 * reload.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.TreatTypeRank;
import com.valrevan.app.vo.statistics.TreatTypeRankListInfo;
import com.valrevan.ebao.base.BaseStatisticsActivity;
import com.valrevan.ebao.jyzs.adapter.TreatmentIndexAdapter;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TreatmentIndexActivity extends BaseStatisticsActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private String title;
	private AutoListView listview;
	private TextView empty;
	private TreatmentIndexAdapter adapter;
	private List<TreatTypeRank> mList = new ArrayList<>();
	private String treat_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fypm);
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		title = getIntent().getStringExtra("title");
		treat_type = getIntent().getStringExtra("treat_type");
		tvTitle.setText(title + "费用排名");

		listview = (AutoListView) findViewById(R.id.listview);
		empty = (TextView) findViewById(android.R.id.empty);
		listview.setOnRefreshListener(TreatmentIndexActivity.this);
		listview.setOnLoadListener(TreatmentIndexActivity.this);

		adapter = new TreatmentIndexAdapter(this, mList);
		listview.setAdapter(adapter);
		getData(0, 0);
	}

	/**
	 * @param mode 0 reloads the list, 1 appends the next page
	 */
	private void getData(final int start, final int mode) {
		// The progress dialog is shown only for a full reload, not while paging.
		if (mode == 0) {
			showProgressDialog();
		}
		RequestParams params = new RequestParams();
		params.put("treat_type", treat_type);
		// start is the offset into the ranking. For example, with 60 rows already shown the
		// request is start=60, count=30.
		params.put("start", String.valueOf(start));
		params.put("count", "30");

		loadForPost(1, ApiConfig.treatTypeRankUrl, params,
				TreatTypeRankListInfo.class, new RequestCallBack() {
					@Override
					public void requestSuccess(int what, Object result) {
						TreatTypeRankListInfo model = (TreatTypeRankListInfo) result;
						showRankList(what, model);
					}

					public void showRankList(int what, TreatTypeRankListInfo result) {
						// A null response leaves the list and the indicators untouched.
						if (result != null) {
							List<TreatTypeRank> trt = result
									.getTreatTypeRankList();
							// Mode 0 clears mList before adding, so a reload replaces the rows.
							// Mode 1 keeps them and appends the new page.
							switch (mode) {
							case 0:
								listview.onRefreshComplete();
								mList.clear();
								if (trt != null) {
									mList.addAll(trt);
								}
								break;
							case 1:
								listview.onLoadComplete();
								if (trt != null) {
									mList.addAll(trt);
								}
								break;
							}
							// The empty text replaces the list only when no rows are held at all,
							// after a reload or after paging.
							if (mList != null && mList.size() > 0) {
								listview.setVisibility(View.VISIBLE);
								empty.setVisibility(View.GONE);
							} else {
								listview.setVisibility(View.GONE);
								empty.setVisibility(View.VISIBLE);
							}

							// The list view gets the size of the page just received, 0 when that
							// page was null or empty, not the total row count.
							if (trt != null && trt.size() > 0) {
								listview.setResultSize(trt.size());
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
		// With no rows yet there is no page to continue from, so the load indicator is just ended.
		if (mList != null && mList.size() > 0) {
			getData((mList == null ? 0 : mList.size()),
					1);
		} else {
			listview.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// Ends the refresh animation without calling getData, so the shown rows stay as they were.
		if (listview != null) {
			listview.onRefreshComplete();
		}
	}

	@Override
	public void handleError(ApiError error) {
		// Reports the current row count as the result size, then shows the error message.
		if (mList != null && mList.size() > 0) {
			listview.setResultSize(mList.size());
		} else {
			listview.setResultSize(0);
		}
		ToastUtil.show(this,error.getMessage());
	}

	@Override
	public void handleError(int what, ApiError error) {
		if(error!=null){
			if(!TextUtils.isEmpty(error.getMessage())){
				ToastUtil.show(this,error.getMessage());
			}
		}
	}

}
