/*
 * List adapter that shows the cal_dict_name of each CalDict in an item_dialog_simple_list row
 * holding one TextView. That TextView is cached in a DialogItemViewHolder stored as the row's tag,
 * so recycled rows skip findViewById.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.ebao.model.AddressInfo;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * 弹出框的 具体列表根据字典项获取 item
 */
public class DialogSimpleListAdapter extends BaseAdapter {
	private List<CalDict> beans;
	private Context context;
	
	public DialogSimpleListAdapter(Context context, List<CalDict> beans) {
		this.context = context;
		this.beans = beans;
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}
	
	public List<AddressInfo> getBeans() {
		return null;
	}
	
	/**
	 * Only replaces the list reference; the rows show the new items once the adapter is refreshed,
	 * for example with notifyDataSetChanged.
	 */
	public void setBeans(List<CalDict> beans) {
		this.beans = beans;
	}
	
	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Item ids are the positions themselves, so they shift whenever the list changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_simple_list, null);
			viewHolder = new DialogItemViewHolder();
			viewHolder.itemText = (TextView) convertView.findViewById(R.id.item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DialogItemViewHolder)convertView.getTag();
		}
		viewHolder.itemText.setText(beans.get(position).getCal_dict_name());
		return convertView;
	}
	
	class DialogItemViewHolder {
		TextView itemText;
	}
}
