/*
 * Shows MiAccountDetail entries one per row of item_ebao_acount in a ListView. Each row's three
 * TextViews are cached in a holder kept as the row tag, so recycled rows skip the lookups. Each
 * bind writes the entry's operation time, its income formatted by NumberUtils.double2, and its
 * change type.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.MiAccountDetailInfo;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class EbaoAcountAdapter extends BaseAdapter {

	private List<MiAccountDetailInfo.MiAccountDetail> beans;
	private Context context;
	
	/**
	 * Takes an ArrayList but keeps it by reference, so changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	public EbaoAcountAdapter(Context context, ArrayList<MiAccountDetailInfo.MiAccountDetail> beans) {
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
		EbaoAcountViewHolder holder;
		// First use of a row inflates it and caches its views; a recycled row reads the holder
		// back from its tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ebao_acount, null);
			holder = new EbaoAcountViewHolder();
			holder.operTimeText = (TextView) convertView.findViewById(R.id.jbrq);
			holder.amountText = (TextView) convertView.findViewById(R.id.bgje);
			holder.balanceText = (TextView) convertView.findViewById(R.id.bghje);
			convertView.setTag(holder);
		} else {
			holder = (EbaoAcountViewHolder) convertView.getTag();
		}
		holder.operTimeText.setText(beans.get(position).getOper_time());
		holder.amountText.setText(NumberUtils.double2(beans.get(position).getIncome()));
		// The view cached as balanceText receives the change type, not an amount.
		holder.balanceText.setText(beans.get(position).getChange_type());
		return convertView;
	}
	
	class EbaoAcountViewHolder {
		TextView operTimeText;
		TextView amountText;
		TextView balanceText;
	}

}
