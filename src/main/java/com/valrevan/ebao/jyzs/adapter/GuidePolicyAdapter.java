/*
 * A ListView adapter that draws each DocDetail as one item_guide_policy row showing its title; the
 * whole list can be swapped through setList.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * Titles of policy documents and service guides; getItem is the DocDetail.
 */
public class GuidePolicyAdapter extends BaseAdapter {

	private Context context;
	private List<DocDetail> list;

	public GuidePolicyAdapter(Context context, List<DocDetail> list) {
		this.context = context;
		this.list = list;
	}

	/** Replaces the rows and redraws. */
	public void setList(List<DocDetail> list) {
		this.list = list;
		// Without this the list view would keep the old count and rows. A null list makes the next
		// getCount throw.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A passed-back row is reused, and only its title is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_policy, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_guide_policy_title)).setText(list.get(position).getInfoTitle());
		return convertView;
	}
}
