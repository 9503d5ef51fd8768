package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.nanning.R;

/**
 * Reports zero rows, so a list bound to this adapter draws nothing and never asks it for a view.
 */
public class WorkInjuryOneAdapter extends BaseAdapter {

    private Context mContext;

    public WorkInjuryOneAdapter(Context mContext){

        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WorkInjuryOneViewHolder holder = null;

        // Inflates once and keeps the four field views in the tag, so a recycled row skips the
        // lookups.
        if (convertView == null){
            holder = new WorkInjuryOneViewHolder();
            convertView = View.inflate(mContext, R.layout.item_work_injury_one,null);
            holder.occurDateText = (TextView) convertView.findViewById(R.id.occur_date);
            holder.handleDateText = (TextView) convertView.findViewById(R.id.handle_date);
            holder.disableLevelText = (TextView) convertView.findViewById(R.id.disable_level);
            holder.salaryText = (TextView) convertView.findViewById(R.id.salary);
            convertView.setTag(holder);
        }else {
            holder = (WorkInjuryOneViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class WorkInjuryOneViewHolder {
        TextView occurDateText;
        TextView handleDateText;
        TextView disableLevelText;
        TextView salaryText;
    }
}
