/*
 * Feeds a list view with PayTypeRank rows. It inflates item_fypm only when no recycled view is
 * offered, and it caches the row's TextViews in a holder stored as the view's tag. Each row shows
 * the treatment date, hospital, self-paid cost, total cost, the caller's title, and a
 * treatment-type label. Inpatient rows (code "1") show an entry-to-discharge range instead of the
 * date. The list is kept by reference, so after changing it the caller must call
 * notifyDataSetChanged.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.PayTypeRank;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.List;

public class PayIndexAdapter extends BaseAdapter{
	private Context context;
	private List<PayTypeRank> ranks;
	/**
	 * Shown in every row's otherText; only the title constructor sets it, so the other
	 * constructors leave it empty.
	 */
	private String title = "";
	public PayIndexAdapter(Context context,String title, List<PayTypeRank> list) {
		this.context = context;
		this.ranks = list;
        this.title = title;
	}

	public PayIndexAdapter(Context context, List<PayTypeRank> list) {
		this(context, list, false);
	}

	public PayIndexAdapter(Context context, List<PayTypeRank> list, boolean isMe) {
		this.context = context;
		this.ranks = list;
	}

	@Override
	public int getCount() {
		return ranks.size();
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayIndexViewHolder holder = null;
		// A recycled row still shows the values of its previous position, so every TextView below
		// must be set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fypm, null);
			holder = new PayIndexViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.item_fypm_time);
			holder.hospText = (TextView) convertView.findViewById(R.id.item_fypm_hosp);
			holder.spendText = (TextView) convertView.findViewById(R.id.item_fypm_spend);
			holder.typeText = (TextView) convertView.findViewById(R.id.item_fypm_type);
			holder.allSpendText = (TextView) convertView.findViewById(R.id.item_fypm_allspend);
			holder.otherText = (TextView) convertView.findViewById(R.id.item_fypm_other);
			convertView.setTag(holder);
		} else {
			holder = (PayIndexViewHolder) convertView.getTag();
		}
		PayTypeRank info = ranks.get(position);
        String treat_date = info.getTreat_date();

        // keep only the date part of the timestamp
        if(!TextUtils.isEmpty(treat_date)&&treat_date.length()>10){
            treat_date = treat_date.substring(0,10);
        }
        holder.otherText.setText(title);
        holder.spendText.setText(NumberUtils.double2(info.getPay_s_self()));
		holder.timeText.setText(treat_date);
		holder.hospText.setText(info.getHosp_name());
		holder.allSpendText.setText(NumberUtils.double2(info.getTreat_cost()));

        // Fallback label, used when the record has no treat_type_name; codes other than "1", "2"
        // and "4" keep this "other" label.
        String typeName = "其他";
		String treat_type =info.getTreat_type();
		// Overwrites the date set above with "entry至discharge". With only an entry date the text
		// ends in 至, with only a discharge date it shows that date alone, and with neither it is
		// empty.
		if("1".equals(treat_type)){
			typeName = "住院";
			StringBuilder stringBuilder = new StringBuilder();
			if(!TextUtils.isEmpty(info.getEntr_date()) && !"".equalsIgnoreCase(info.getEntr_date())){
				stringBuilder.append(info.getEntr_date()).append("至");
			}
			if(!TextUtils.isEmpty(info.getDisch_date()) && !"".equalsIgnoreCase(info.getDisch_date())){
				stringBuilder.append(info.getDisch_date());
			}
			holder.timeText.setText(stringBuilder.toString());
		}else if("2".equals(treat_type)){
			typeName = "门诊";
		}else if("4".equals(treat_type)){
			typeName = "药店购药";
		}

		// A non-empty name carried by the record takes priority over the label derived from the
		// code.
		if(info.getTreat_type_name() != null && !"".equalsIgnoreCase(info.getTreat_type_name())){
			holder.typeText.setText(info.getTreat_type_name());
		}else {
			holder.typeText.setText(typeName);
		}
		
		return convertView;
	}
	
	class PayIndexViewHolder{
		TextView timeText;
		TextView hospText;
		TextView spendText;//buxiao
		TextView allSpendText;
		TextView typeText;
		ImageView icon;
		TextView otherText;
	}

}
