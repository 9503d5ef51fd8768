/*
 * Binds VisitRecord entries to item_jyjl rows showing type name, date, hospital and amount.
 * Recycled rows are reused through a holder kept in the view's tag. Inpatient records (code "1")
 * show an entry-to-discharge range instead of the treatment date. getDictName is a separate lookup
 * of a code among the medical-type items held by DictCache, and getView does not call it.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.List;

public class TreatmentAdapter extends BaseAdapter{
	private Context context;
	private List<VisitRecord> visits;
	public TreatmentAdapter(Context context, List<VisitRecord> list) {
		this.context = context;
		this.visits = list;
	}
	
	@Override
	public int getCount() {
		return visits.size();
	}

	@Override
	public Object getItem(int position) {
		return visits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreatmentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jyjl, null);
			holder = new TreatmentViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.item_jyjl_time);
			holder.hospText = (TextView) convertView.findViewById(R.id.item_jyjl_hosp);
			holder.moneyText = (TextView) convertView.findViewById(R.id.item_jyjl_money);
			holder.typeText = (TextView) convertView.findViewById(R.id.item_jyjl_type);
			convertView.setTag(holder);
		} else {
			holder = (TreatmentViewHolder) convertView.getTag();
		}
		String treat_type = visits.get(position).getTreat_type();
		// The type text comes straight from treat_type_name, with no label derived from the code
		// when it is missing.
		holder.typeText.setText(visits.get(position).getTreat_type_name());
		// The range is built as the entry date, then 至, then the discharge date, skipping each
		// blank part. Both blank gives an empty string; only a discharge date gives that date
		// alone.
		if ("1".equals(treat_type)){
			StringBuilder stringBuilder = new StringBuilder();
			if(!TextUtils.isEmpty(visits.get(position).getEntr_date()) && !"".equalsIgnoreCase(visits.get(position).getEntr_date())){
				stringBuilder.append(visits.get(position).getEntr_date()).append("至");
			}
			if(!TextUtils.isEmpty(visits.get(position).getDisch_date()) && !"".equalsIgnoreCase(visits.get(position).getDisch_date())){
				stringBuilder.append(visits.get(position).getDisch_date());
			}
			holder.timeText.setText(stringBuilder.toString());
		} else
			holder.timeText.setText(visits.get(position).getTreat_date());

        holder.hospText.setText(visits.get(position).getHosp());
        // Each row reads its record through visits.get(position), so the list must not shrink
        // while it is shown.
        holder.moneyText.setText(NumberUtils.double2(visits.get(position).getAmount()));
		return convertView;
	}

	class TreatmentViewHolder{
		TextView timeText;
		TextView hospText;
		TextView moneyText;
		TextView typeText;
	}

	/**
	 * Looks up the display name for key among the cached medical types. Returns null for a null or
	 * empty key, when the cache holds no list, or when nothing matches. The first match wins.
	 */
	public  String getDictName(String key){
		// The list is fetched before the key is checked, so the cache is queried even for an empty
		// key.
		List<DictInfo.DictItem> DicList = DictCache.getInstance().getMedTypeItems();
		if(TextUtils.isEmpty(key)||key.equalsIgnoreCase("")||DicList==null) return null;
		for (DictInfo.DictItem dictItem : DicList){
			// The match is exact and case-sensitive, checked in list order.
			if(dictItem.getDict_id().equals(key))
				return dictItem.getDisp_name();
		}
		return null;
	}

}
