/*
 * Lists the user's medical-insurance payment records in an expandable list, with one group per
 * record and exactly one child row under each group. onCreate finds the views by id, attaches an
 * inner adapter that reads straight from mList, and calls getData, which posts to the payment
 * query endpoint with no parameters. A non-null response with a non-null record list replaces
 * mList in place and notifies the adapter; otherwise nothing on screen changes. A group row shows
 * the record's coll_date, coll_base, coll_org and coll_p values, and its child row shows
 * coll_type, p_acct_income, corp_name and fund_sour from the same record.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.MiPayListInfo;
import com.valrevan.app.vo.insurance.MiPayListInfo.SiMedicalDetailInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoExpandableListView;
import com.valrevan.ebao.view.AutoExpandableListView.OnRefreshListener;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class YbjfcxActivity extends BaseActivity implements OnRefreshListener {
	private LinearLayout layout;
	private TextView empty;
	private AutoExpandableListView listview;
	private MyExpandableListViewAdapter adapter;
	/**
	 * Shared by the request callback and the adapter; it is refilled in place, so the adapter,
	 * which keeps no list of its own, sees the current data.
	 */
	private List<SiMedicalDetailInfo> mList = new ArrayList<SiMedicalDetailInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ybjfcx);
		initTopbar();
		tvTitle.setText("医保缴费查询");
		layout = (LinearLayout) findViewById(R.id.layout);
		empty = (TextView) findViewById(android.R.id.empty);
		listview = (AutoExpandableListView) findViewById(R.id.listview);
		listview.setOnRefreshListener(this);
		// 设置group指示器为null
		listview.setGroupIndicator(null);
		adapter = new MyExpandableListViewAdapter(this);
		listview.setAdapter(adapter);
		listview.setResultSize(0);

		getData();
	}

	private void getData() {
		// Request id 1 is sent with null params, so no query parameters go with this request.
		loadForPost(1, ApiConfig.queryMiPayUrl, null, MiPayListInfo.class, new RequestCallBack() {
			@Override
			public void requestSuccess(int op, Object resp) {
				MiPayListInfo entity = (MiPayListInfo) resp;
				showMedList(op, entity);
			}

			private void showMedList(int op, MiPayListInfo resp) {
				// When the response or its list is null, the old rows stay and the empty view is
				// left as it was.
				if (resp != null && resp.getMedList() != null) {
					mList.clear();
					mList.addAll(resp.getMedList());
					adapter.notifyDataSetChanged();
				}
			}

		});
	}

	@Override
	public void onRefresh() {
		if (listview != null) {
			listview.onRefreshComplete();
		}
	}

	/**
	 * Adapter reading directly from the outer mList; each group is one SiMedicalDetailInfo, and
	 * its single child shows more fields of that same record.
	 */
	class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
		private Context context;

		public MyExpandableListViewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The child object is just its index; the row views read from mList by group position
			// instead.
			return childPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ChildViewHolder holder;
			// A new row is inflated and its TextViews are cached in the view tag once, and
			// recycled rows reuse that cached holder instead of looking the views up again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_ybjfcx_child, null);
				holder = new ChildViewHolder();
				holder.cateTv = (TextView) convertView.findViewById(R.id.cate_tv);
				holder.companyTv = (TextView) convertView.findViewById(R.id.company_tv);
				holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
				holder.typeSource = (TextView) convertView.findViewById(R.id.type_source);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}

			// Indexed by group only, because every group has exactly one child, so childPosition
			// is always 0.
			SiMedicalDetailInfo info = mList.get(groupPosition);
			holder.typeTv.setText(info.getColl_type());
			// Amounts pass through NumberUtils.double2 before display, as do the numeric group
			// fields.
			holder.cateTv.setText(NumberUtils.double2(info.getP_acct_income()));
			holder.companyTv.setText(info.getCorp_name());
			holder.typeSource.setText(info.getFund_sour());

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Fixed at one, so each record expands to a single detail row.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_ylbx_group, null);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.money = (TextView) convertView.findViewById(R.id.money);
				holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
				holder.gerenMoneyLayout = (LinearLayout) convertView.findViewById(R.id.gerenmoneyLayout);
				holder.gerenMoney = (TextView) convertView.findViewById(R.id.gerenmoney);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}

			// Arrow and background are set on every bind because a recycled row still carries the
			// state of the group it last showed. Expanded groups get the vertical arrow on a
			// transparent background, and collapsed groups get the horizontal arrow on the line
			// background.
			if (isExpanded) {
				holder.arrow.setImageResource(R.drawable.arrow_blue_v);
				convertView.setBackgroundResource(R.color.transparentcolor);
			} else {
				holder.arrow.setImageResource(R.drawable.arrow_blue_h);
				convertView.setBackgroundResource(R.drawable.bg_parent_line);
			}

			SiMedicalDetailInfo info = mList.get(groupPosition);

			holder.date.setText(info.getColl_date());
			holder.state.setText(NumberUtils.double2(info.getColl_base()));
			holder.arrow.setVisibility(View.VISIBLE);
			holder.money.setText(NumberUtils.double2(info.getColl_org()));
			holder.gerenMoney.setText(NumberUtils.double2(info.getColl_p()));
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, which change whenever mList is refilled, so they are reported as
			// unstable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class GroupViewHolder {
			TextView date;
			TextView state;
			TextView money;
			public LinearLayout gerenMoneyLayout;
			TextView gerenMoney;
			public ImageView arrow;

		}

		class ChildViewHolder {
			TextView cateTv;
			TextView typeTv;
			TextView companyTv;
			TextView typeSource;
		}
	}

}
