/*
 * Shows each BirthTreatment of the list as one item_maternity row. Row count and contents are read
 * from the list at each layout, so they follow whatever the screen put in it. The ViewHolder finds
 * the three text views once per inflated row, and onBindViewHolder only sets their texts.
 */
package com.valrevan.ebao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.BirthTreatment;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * Rows of maternity claims: year, handle date and state. The list is held as given, so the
 * screen refills it and calls notifyDataSetChanged.
 */
public class MaternityAdapter extends RecyclerView.Adapter<MaternityAdapter.ViewHolder> {

	private final List<BirthTreatment> mList;

	public MaternityAdapter(List<BirthTreatment> list) {
		this.mList = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maternity, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Recycled holders are overwritten field by field, so every text is set on each bind and
		// no value from an earlier row stays.
		BirthTreatment item = mList.get(position);
		holder.yearText.setText(item.getYear());
		holder.handleDateText.setText(item.getHandleDate());
		holder.scheduleText.setText(item.getHandleScheduleType());
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView yearText;
		TextView handleDateText;
		TextView scheduleText;

		ViewHolder(View itemView) {
			super(itemView);
			yearText = (TextView) itemView.findViewById(R.id.tv_maternity_year);
			handleDateText = (TextView) itemView.findViewById(R.id.tv_maternity_handle_date);
			scheduleText = (TextView) itemView.findViewById(R.id.tv_maternity_schedule);
		}
	}
}
