/*
 * Shows per-charge-type amounts for one treatment, paged, with a synthetic "total" row added as
 * the last entry, built from the response's top-level totals. Tapping any other row opens
 * CostDetailActivity for that charge type. Because the total row sits at the end of mList,
 * load-more strips it before appending, re-adds a fresh one, and computes its offset as size minus
 * one. MyAdapter draws the total row in blue without an arrow.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeDetail;
import com.valrevan.app.vo.treatment.ChargeDetailListInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(value = R.layout.activity_jz_fymx)
public class CostListDetailsActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@BindView(value = R.id.listview)
	private AutoListView listView;

	@BindView(value = R.id.total_tv)
	private TextView total_tv;

	@BindView(value = R.id.total_pay_tv)
	private TextView total_pay_tv;

	@BindView(value = R.id.self_pay_tv)
	private TextView self_pay_tv;

	@BindView(value = R.id.copay_tv)
	private TextView copay_tv;

	/**
	 * Shown with the rows and hidden, with empty shown instead, when mList is empty.
	 */
	private TextView empty;
	private LinearLayout mLinearContent;

	private MyAdapter mAdapter = null;
	/**
	 * When non-empty after a response, its last element is the synthetic total row, and all server
	 * rows come before it.
	 */
	private ArrayList<ChargeDetail> mList = new ArrayList<ChargeDetail>();

	private String treatment_id;
	private String ent_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText(getString(R.string.record_cost_detail));
		btnRight.setVisibility(View.INVISIBLE);

		empty = (TextView) findViewById(android.R.id.empty);
		mLinearContent = (LinearLayout) findViewById(R.id.ll_cost_list_content);

		treatment_id = getIntent().getStringExtra("treatment_id");
		ent_id = getIntent().getStringExtra("ent_id");

		mAdapter = new MyAdapter(this, mList);
		listView.setAdapter(mAdapter);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The offset of one matches list positions to mList indexes. The total row opens
				// nothing.
				String charge_type = mList.get(position - 1).getCharge_type();
				if (!"total".equals(charge_type)) {
					Intent intent = new Intent(CostListDetailsActivity.this, CostDetailActivity.class);
					intent.putExtra("treatment_id", treatment_id);
					intent.putExtra("ent_id", ent_id);
					intent.putExtra("charge_type", charge_type);
					startActivity(intent);
				}
			}
		});

		getData(0, 0);
	}

	/**
	 * Requests up to 30 charge-type rows from offset offet. Mode 0 shows the progress dialog and
	 * replaces mList; mode 1 appends for load-more.
	 */
	private void getData(int offet, final int mode) {
		if (mode == 0) {
			showProgressDialog();
		}

		RequestParams params = new RequestParams();
		params.put("treatment_id", treatment_id);
		params.put("ent_id", ent_id);
		params.put("start", String.valueOf(offet));
		params.put("count", "30");

		loadForPost(1,
				ApiConfig.treatChargeListUrl, params, ChargeDetailListInfo.class,
				new RequestCallBack() {
					@Override
					public void requestSuccess(int requestType, Object result) {

						fillChargeDetails(requestType, (ChargeDetailListInfo) result);
					}

					public void fillChargeDetails(int actionId, ChargeDetailListInfo chargeDetailInfo) {
						List<ChargeDetail> beans = chargeDetailInfo.getChargeDetailList();

						switch (mode) {
							case 0:
								listView.onRefreshComplete();
								mList.clear();
								if (beans != null) {
									mList.addAll(beans);
								}
								break;
							case 1:
								listView.onLoadComplete();
								// Strips the trailing total row before appending, so the fresh one
								// added below stays last and is the only one. mList is non-empty
								// here because onLoad requests mode 1 only when it has entries.
								ChargeDetail bean = mList.get(mList.size() - 1);
								if (bean != null && "total".equals(bean.getCharge_type())) {
									mList.remove(bean);
								}
								if (beans != null) {
									mList.addAll(beans);
								}

								break;
							default:
								break;
						}

						// 显示合计
						if (mList != null && mList.size() > 0) {
							mLinearContent.setVisibility(View.VISIBLE);
							empty.setVisibility(View.GONE);
							// Totals are copied from the latest response's top-level fields, not
							// summed from the rows. A fresh total row is added on every non-empty
							// result, after the clear in mode 0 or the strip in mode 1.
							ChargeDetail bean = new ChargeDetail();
							bean.setCharge_type("total");
							bean.setCharge_type_name(getString(R.string.total));
							bean.setTotal_pay(chargeDetailInfo.getTotal_pay());
							bean.setSelf_pay(chargeDetailInfo.getSelf_pay());
							bean.setCopay(chargeDetailInfo.getCopay());
							mList.add(bean);

						} else {
							mLinearContent.setVisibility(View.GONE);
							empty.setVisibility(View.VISIBLE);
						}

						// The size passed excludes the total row: a first full page of 30 passes
						// 30, while mList holds 31 entries.
						if (beans != null && beans.size() > 0) {
							listView.setResultSize(beans.size());
						} else {
							listView.setResultSize(0);
						}
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Unlike the callback, this count includes the total row, for example 31 after one full
		// page.
		if (mList != null) {
			listView.setResultSize(mList.size());
		}
	}

	@Override
	public void handleError(int actionId, ApiError error) {
		super.handleError(actionId, error);

		// On failure the list view gets the current entry count, total row included, or 0 when
		// empty.
		if (mList != null && mList.size() > 0) {
			listView.setResultSize(mList.size());
		} else {
			listView.setResultSize(0);
		}
	}

	@Override
	public void onLoad() {
		// The offset is size minus one to skip the total row: 30 server rows plus the total gives
		// 31 entries and start 30. With no entries it only ends the loading state.
		if (mList != null && mList.size() > 0) {
			getData(mList.size() - 1, 1);
		} else {
			listView.onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * Renders each ChargeDetail with amounts formatted by NumberUtils.double2. It holds the
	 * activity's own mList, so in-place changes show after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		Context context;
		ArrayList<ChargeDetail> beans;

		public MyAdapter(Context context, ArrayList<ChargeDetail> beans) {
			this.context = context;
			this.beans = beans;
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows inflate the layout and cache their child views in a ViewHolder tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_jz_fymx, null);
				viewHolder = new ViewHolder();
				viewHolder.typeNameTv = (TextView) convertView.findViewById(R.id.charge_type_name_tv);
				viewHolder.totalPayTv = (TextView) convertView.findViewById(R.id.total_pay_tv);
				viewHolder.selfPayTv = (TextView) convertView.findViewById(R.id.self_pay_tv);
				viewHolder.copayTv = (TextView) convertView.findViewById(R.id.copay_tv);
				viewHolder.arrowIv = (ImageView) convertView.findViewById(R.id.iv_item_right_arrow);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ChargeDetail bean = beans.get(position);
			viewHolder.typeNameTv.setText(bean.getCharge_type_name());
			viewHolder.totalPayTv.setText(NumberUtils.double2(bean.getTotal_pay()));
			viewHolder.selfPayTv.setText(NumberUtils.double2(bean.getSelf_pay()));
			viewHolder.copayTv.setText(NumberUtils.double2(bean.getCopay()));

			// Both branches set colors and the arrow, because a recycled row may last have shown
			// the other kind. The total row is blue with the arrow hidden, since tapping it does
			// nothing.
			if ("total".equals(bean.getCharge_type())) {
				viewHolder.arrowIv.setVisibility(View.INVISIBLE);
				viewHolder.typeNameTv.setTextColor(context.getResources().getColor(R.color.ebao_blue_0294df));
				viewHolder.totalPayTv.setTextColor(context.getResources().getColor(R.color.ebao_blue_0294df));
				viewHolder.selfPayTv.setTextColor(context.getResources().getColor(R.color.ebao_blue_0294df));
				viewHolder.copayTv.setTextColor(context.getResources().getColor(R.color.ebao_blue_0294df));
			} else {
				viewHolder.arrowIv.setVisibility(View.VISIBLE);
				viewHolder.typeNameTv.setTextColor(context.getResources().getColor(R.color.ebao_gray_6e6e6e));
				viewHolder.totalPayTv.setTextColor(context.getResources().getColor(R.color.ebao_gray_6e6e6e));
				viewHolder.selfPayTv.setTextColor(context.getResources().getColor(R.color.ebao_gray_6e6e6e));
				viewHolder.copayTv.setTextColor(context.getResources().getColor(R.color.ebao_gray_6e6e6e));
			}
			return convertView;
		}
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	class ViewHolder {
		TextView typeNameTv;
		TextView totalPayTv;
		TextView selfPayTv;
		TextView copayTv;
		ImageView arrowIv;
	}
}
