/*
 * Lists ChargeItemStat entries, showing on each row the item name, its amount passed through
 * NumberUtils.double2 into the total_money string, and the item type name. The type name sits on a
 * RoundTextView whose background colour is picked from the item type code. Rows reuse their views
 * through a DrugDetailViewHolder kept as the row's tag.
 */
package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.ebao.view.RoundTextView;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.List;

public class DrugDetailAdapter extends BaseAdapter {
    private List<ChargeItemStat> beans;
    private Context context;
    /**
     * Three background colours for type labels, indexed 0 to 2 by the item type code.
     */
    private int[] mColors;

    public DrugDetailAdapter(Context context, List<ChargeItemStat> beans) {
        this.context = context;
        this.beans = beans;
        mColors = new int[]{Color.rgb(95, 56, 218),
                Color.rgb(17, 182, 0), Color.rgb(252, 162, 47)};
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    public List<ChargeItemStat> getBeans() {
        return beans;
    }

    /**
     * Only swaps the list reference; the adapter must be refreshed before the new list shows.
     */
    public void setBeans(List<ChargeItemStat> beans) {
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
        DrugDetailViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jzmx, null);
            viewHolder = new DrugDetailViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_name_tv);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount_tv);
            viewHolder.typeText = (RoundTextView) convertView.findViewById(R.id.item_type_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DrugDetailViewHolder) convertView.getTag();
        }
        // The type code becomes a colour index by subtracting 1 and clamping to 0..2, so mColors
        // is never indexed out of range. For example, "1" gives 0 (purple), "2" gives 1 (green),
        // and "3" or "5" give 2 (orange). A code of "0", a missing code or a non-numeric code
        // gives 0, because the parse exception is ignored.
        int typeFlag = 0;
        try {
            typeFlag = Integer.parseInt(beans.get(position).getItem_type()) - 1;
        } catch (Exception e) {
        }
        if (typeFlag < 0) {
            typeFlag = 0;
        }
        //超过三种类别，只显示三种
        if (typeFlag > 2) {
            typeFlag = 2;
        }
        viewHolder.nameText.setText(beans.get(position).getItem_name());
        viewHolder.amountText.setText(String.format(context.getString(R.string.total_money), NumberUtils.double2(beans.get(position).getAmount())));
        viewHolder.typeText.setText(beans.get(position).getItem_type_name());
        viewHolder.typeText.setBackgroundColor(mColors[typeFlag]);
        return convertView;
    }

    class DrugDetailViewHolder {
        TextView nameText;
        TextView amountText;
        RoundTextView typeText;
    }
}
