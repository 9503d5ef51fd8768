/*
 * Shows an array of strings as single-choice rows, each with a RadioButton. The adapter keeps the
 * selected position itself in currentItem. Tapping a row stores that row's position and calls
 * notifyDataSetChanged, so every visible row redraws its checked state. Callers read the choice
 * with getCurrentItem.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.nanning.R;

public class RadioBtListViewAdapter extends BaseAdapter {
	private String[] beans;
	private Context context;
	/**
	 * Starts at 0, so the first entry is checked by default; a value outside the array's range
	 * leaves no row checked.
	 */
	private int currentItem = 0;

	public RadioBtListViewAdapter(Context context,String [] selectList) {
		this.beans = selectList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beans.length;
	}

	@Override
	public Object getItem(int position) {
		return beans[position];
	}
	
	

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged afterwards so that visible rows update.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String bean = beans[position];
		RadioBtViewHolder holder;
		final LayoutInflater layoutInfla = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = layoutInfla.inflate(R.layout.item_jhsy, null);
			holder = new RadioBtViewHolder();
			holder.text=(TextView)convertView.findViewById(R.id.item_jhsy_text);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.radio = (RadioButton) convertView.findViewById(R.id.item_jhsy_rb);
			convertView.setTag(holder);
		} else {
			holder = (RadioBtViewHolder) convertView.getTag();
		}
		holder.text.setText(bean);
		// Both branches are needed because a recycled row keeps the checked state of the position
		// it showed before.
		if(position == currentItem){			
			holder.radio.setChecked(true);
		}else{
			holder.radio.setChecked(false);
		}
		// A new listener is attached on every bind, so the captured position is the row's current
		// one, not the one it had when first inflated.
		holder.rowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentItem = position;
				RadioBtListViewAdapter.this.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	class RadioBtViewHolder {
		RelativeLayout rowLayout;
		TextView text;
		RadioButton radio;
	}

}
