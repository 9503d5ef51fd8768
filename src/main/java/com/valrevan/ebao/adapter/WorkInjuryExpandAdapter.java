/*
 * Feeds an ExpandableListView from a list of OccupInjuryFixedDetail: the groups are the list's
 * entries and the children are each entry's relatives. getChildrenCount is the only gate on
 * children, and getChildView reads them through getChild, so a group with zero children never
 * reaches its relatives list. Group and child views are reused when passed back, and all their
 * texts are set on each call.
 */
package com.valrevan.ebao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.OccupInjuryFixedDetail;
import com.valrevan.app.vo.insurance.OccupInjuryRelatives;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * Regular work-injury payments by month: each group is a month (month, paid salary, handle
 * date). For the pension (isPension) a month opens to its relatives (name, relation, 抚恤金);
 * otherwise months have no children. The list is held as given.
 */
public class WorkInjuryExpandAdapter extends BaseExpandableListAdapter {

	private final Context mContext;
	private final List<OccupInjuryFixedDetail> mList;
	private final boolean isPension;

	public WorkInjuryExpandAdapter(Context context, List<OccupInjuryFixedDetail> list, boolean isPension) {
		this.mContext = context;
		this.mList = list;
		this.isPension = isPension;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<OccupInjuryRelatives> relatives = mList.get(groupPosition).getOccupInjuryRelatives();
		// Zero when isPension is false or the relatives list is null. For example, a pension month
		// with 2 relatives opens to 2 rows, while the same month without isPension opens to none.
		return isPension && relatives != null ? relatives.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There is no null check here; it relies on the list view asking only for positions below
		// getChildrenCount.
		return mList.get(groupPosition).getOccupInjuryRelatives().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, so child ids repeat across groups; hasStableIds below reports
		// false to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_injury_group, parent, false);
		}
		OccupInjuryFixedDetail detail = mList.get(groupPosition);
		((TextView) convertView.findViewById(R.id.tv_work_injury_month)).setText(detail.getMonth());
		((TextView) convertView.findViewById(R.id.tv_work_injury_salary)).setText(detail.getActualSalary());
		((TextView) convertView.findViewById(R.id.tv_work_injury_handle_date)).setText(detail.getHandleDate());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_injury_child, parent, false);
		}
		OccupInjuryRelatives relatives = (OccupInjuryRelatives) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_work_injury_relatives_name)).setText(relatives.getRelativesName());
		((TextView) convertView.findViewById(R.id.tv_work_injury_relatives_relation)).setText(relatives.getRelativesCodeName());
		((TextView) convertView.findViewById(R.id.tv_work_injury_relatives_amount)).setText(relatives.getAmount());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Relative rows are for display only and cannot be selected.
		return false;
	}
}
