/*
 * Lists TreatTypeRank entries in item_fypm_3 rows showing type, diagnosis, date, hospital name and
 * total cost, reusing recycled rows through a tagged holder. The type label is treat_type_name
 * when it is non-empty. Otherwise the label comes from the code: "1" is inpatient, "2" outpatient,
 * "4" pharmacy purchase, and any other value, including null, is "other". Inpatient rows also
 * replace the treatment date with an entry-to-discharge range.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.TreatTypeRank;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.List;

public class TreatmentIndexAdapter extends BaseAdapter {
	private Context context;
	private List<TreatTypeRank> ranks;

	public TreatmentIndexAdapter(Context context, List<TreatTypeRank> list) {
		this(context, list, false);
	}

	public TreatmentIndexAdapter(Context context, List<TreatTypeRank> list, boolean isMe) {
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
		// Inflates only when no recycled view is given, so every field below is reassigned on each
		// call to avoid stale text.
		TreatmentIndexViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fypm_3, null);
			holder = new TreatmentIndexViewHolder();
			holder.typeText = (TextView) convertView.findViewById(R.id.type);
			holder.diseaseText = (TextView) convertView.findViewById(R.id.disease);
			holder.timeText = (TextView) convertView.findViewById(com.valrevan.nanning.R.id.time);
			holder.spendText = (TextView) convertView.findViewById(R.id.spend);
			
			holder.hospNameText = (TextView) convertView.findViewById(R.id.hosp_name);
			
			convertView.setTag(holder);
		} else {
			holder = (TreatmentIndexViewHolder) convertView.getTag();
		}
		TreatTypeRank info = ranks.get(position);

		// Set first so that non-inpatient rows show treat_date, which the inpatient branch then
		// overwrites.
		holder.timeText.setText(info.getTreat_date());
		String typeName = "其他";
		String treat_type =info.getTreat_type();
		// With entry E and discharge D the text is "E至D". With only E it is "E至", with only D it
		// is "D", and with neither it is empty.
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

		// A name carried by the record wins; otherwise the label derived from the code above is
		// used.
		if(info.getTreat_type_name() != null && !"".equalsIgnoreCase(info.getTreat_type_name())){
			holder.typeText.setText(info.getTreat_type_name());
		}else {
			holder.typeText.setText(typeName);
		}

		holder.hospNameText.setText(info.getHosp_name());

		String name = info.getDiag_name();
		// Only null becomes 暂无 ("none yet"). An empty diag_name leaves "诊断：" with nothing after
		// it.
		if(name == null){
			name = "暂无";
		}
		holder.diseaseText.setText("诊断："+name);
		// The total cost is formatted with NumberUtils.double2, the same formatting as the other
		// adapters.
		holder.spendText.setText(NumberUtils.double2(info.getTreat_cost()));
		return convertView;
	}

	class TreatmentIndexViewHolder {
		TextView typeText;
		TextView diseaseText;
		TextView timeText;
		TextView spendText;
		TextView hospNameText;
	}

}
