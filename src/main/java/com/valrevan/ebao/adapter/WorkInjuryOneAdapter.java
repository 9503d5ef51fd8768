/*
 * Turns each one-time work-injury payment record into a list row: onCreateViewHolder inflates the
 * row layout and caches its four text views in a holder, and onBindViewHolder copies the record at
 * the given position into them.
 */
package com.valrevan.ebao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.OccupInjuryOneTimePayDetail;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * Rows of one-time work-injury payments: occur date, handle date, disability level and salary.
 * The list is held as given, so the screen refills it and calls notifyDataSetChanged.
 */
public class WorkInjuryOneAdapter extends RecyclerView.Adapter<WorkInjuryOneAdapter.WorkInjuryOneViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() on it directly.
     */
    private List<OccupInjuryOneTimePayDetail> mList;

    public WorkInjuryOneAdapter(List<OccupInjuryOneTimePayDetail> mList){

        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public WorkInjuryOneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent gives the row its layout parameters, while false leaves attaching to
        // RecyclerView, which adds and recycles rows itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_injury_one, parent, false);
        WorkInjuryOneViewHolder holder = new WorkInjuryOneViewHolder(convertView);
        // Views are looked up once per holder, so rebinding a recycled row while scrolling skips
        // findViewById.
        holder.occurDateText = (TextView) convertView.findViewById(R.id.occur_date);
        holder.handleDateText = (TextView) convertView.findViewById(R.id.handle_date);
        holder.disableLevelText = (TextView) convertView.findViewById(R.id.disable_level);
        holder.salaryText = (TextView) convertView.findViewById(R.id.salary);

        return holder;
    }

    @Override
    public void onBindViewHolder(WorkInjuryOneViewHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, so get does not go out of
        // range.
        OccupInjuryOneTimePayDetail item = mList.get(position);
        holder.occurDateText.setText(item.getOccurTime());
        holder.handleDateText.setText(item.getHandleDate());
        holder.disableLevelText.setText(item.getDisabilityName());
        holder.salaryText.setText(item.getSalary());
    }

    class WorkInjuryOneViewHolder extends RecyclerView.ViewHolder {
        TextView occurDateText;
        TextView handleDateText;
        TextView disableLevelText;
        TextView salaryText;

        /**
         * The constructor only stores the row view; onCreateViewHolder fills the text fields right
         * after.
         */
        WorkInjuryOneViewHolder(View itemView) {
            super(itemView);
        }
    }
}
