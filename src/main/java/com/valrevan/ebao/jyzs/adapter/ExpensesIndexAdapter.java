/*
 * Lists CostTypeRank entries in rows of item_fylx, one entry per row, showing the item name, cost
 * and reimbursement type name. Rows are recycled with a holder kept in the view tag. The backing
 * list can be read or swapped through getBeans and setBeans, and getCount and getView always read
 * whichever list is current.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.CostTypeRank;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * 费用类型
 * 
 */

public class ExpensesIndexAdapter extends BaseAdapter{
    private Context context;
    private List<CostTypeRank> beans;

    public ExpensesIndexAdapter(Context context, List<CostTypeRank> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what the
     * adapter shows.
     */
    public List<CostTypeRank> getBeans(){
        return beans;
    }

    /**
     * Swapping the list does not refresh the ListView; notifyDataSetChanged has to follow. A null
     * list makes the next getCount throw.
     */
    public void setBeans(List<CostTypeRank> beans){
        this.beans = beans;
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
        ExpensesIndexViewHolder holder;
        // First use of a row inflates item_fylx and caches the three TextViews; recycled rows read
        // them back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fylx, null);
            holder = new ExpensesIndexViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.costText = (TextView) convertView.findViewById(R.id.cost);
            holder.typeText = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        }else{
            holder = (ExpensesIndexViewHolder) convertView.getTag();
        }

        CostTypeRank bean = beans.get(position);
        holder.nameText.setText(bean.getItem_name());
        holder.typeText.setText(bean.getReimb_type_name());
        // The cost goes to setText as getItem_cost returns it, with no formatting here.
        holder.costText.setText(bean.getItem_cost());
        return convertView;
    }

    class ExpensesIndexViewHolder{
        TextView nameText;
        TextView costText;
        TextView typeText;
    }
}
