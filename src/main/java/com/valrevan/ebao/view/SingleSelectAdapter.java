/*
 * ArrayAdapter of TextPair rows that marks one row as selected and reports row clicks. It reads
 * rows from either a List or an array given at construction, and it highlights every row whose
 * first value equals the stored selectedText. Rows are recolored and the check image is swapped
 * only when color ids were supplied. Each row is tagged with its position, and one shared click
 * listener turns that tag into a selection change followed by the ItemClickListener callback.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.model.TextPair;
import com.valrevan.nanning.R;

import java.util.List;

/**
 * 单选
 */
public class SingleSelectAdapter extends ArrayAdapter<TextPair> {
    private Context mContext;
    private List<TextPair> mListData;
    /**
     * Set only by the array constructor; the list constructors leave it null, and getView prefers
     * the list whenever that is non-null.
     */
    private TextPair[] mArrayData;
    private View.OnClickListener onClickListener;
    /**
     * Color resource ids; 0, as the four- and five-argument constructors leave them, means getView
     * does not recolor rows.
     */
    private int selTextColor, unSelTextColor;

    /**
     * Rows are highlighted by matching this text, not by index, so two rows with the same first
     * value both appear selected.
     */
    private String selectedText = "";
    private int selectedPos = -1;
    private ItemClickListener mOnItemClickListener;

    public SingleSelectAdapter(Context context, List<TextPair> data, int itemDrawableId, int itemLayoutId) {
        super(context, R.string.no_data, data);
        mContext = context;
        mListData = data;
        init();
    }

    public SingleSelectAdapter(Context context, List<TextPair> data, int itemDrawableId, int itemLayoutId, int itemTextSelectedColorId) {
        super(context, R.string.no_data, data);
        this.mContext = context;
        this.mListData = data;
        init();
    }

    public SingleSelectAdapter(Context context, List<TextPair> data, int itemDrawableId, int itemLayoutId, int selectedTextColorId, int noneSelectedTextColorID) {
        super(context, R.string.no_data, data);
        this.mContext = context;
        this.mListData = data;
        this.selTextColor = selectedTextColorId;
        this.unSelTextColor = noneSelectedTextColorID;
        init();
    }

    public SingleSelectAdapter(Context context, List<TextPair> data, int itemDrawableId, int itemLayoutId, int selectedTextColorId, int noneSelectedTextColorID, int itemTextSelectedColorId) {
        super(context, R.string.no_data, data);
        this.mContext = context;
        this.mListData = data;
        this.selTextColor = selectedTextColorId;
        this.unSelTextColor = noneSelectedTextColorID;
        init();
    }

    public SingleSelectAdapter(Context context, TextPair[] data, int itemDrawableId, int itemLayoutId) {
        super(context, R.string.no_data, data);
        this.mContext = context;
        this.mArrayData = data;
        init();
    }

    private void init() {
        // 点击事件
        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag set in getView is the row position; the selection is updated and redrawn
                // before the listener runs.
                selectedPos = (Integer) v.getTag();

                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }

    public void setSelectedPosition(int position) {
        // Only the upper bound is checked, so position must not be negative; an index at or past
        // the end changes nothing and triggers no redraw.
        if (mListData != null && position < mListData.size()) {
            selectedPos = position;
            selectedText = mListData.get(position).getFirst();
            notifyDataSetChanged();
        } else if (mArrayData != null && position < mArrayData.length) {
            selectedPos = position;
            selectedText = mArrayData[position].getFirst();
            notifyDataSetChanged();
        }


    }

    /**
     * Unlike setSelectedPosition, the index is stored even when out of range, and selectedText
     * then keeps its previous value; nothing is redrawn.
     */
    public void setSelectedPositionNoNotify(int position) {

        selectedPos = position;
        if (mListData != null && position < mListData.size()) {
            selectedText = mListData.get(position).getFirst();

        } else if (mArrayData != null && position < mArrayData.length) {
            selectedText = mArrayData[position].getFirst();

        }
    }

    public int getSelectedPosition() {
        // Returns -1 when the stored index lies past the data, e.g. index 4 after the list shrank
        // from 5 rows to 3.
        if (mArrayData != null && selectedPos < mArrayData.length) {
            return selectedPos;
        }
        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        }
        return -1;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so the position tag
        // and colors are always set fresh.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_single_selected, null);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) itemView.findViewById(R.id.item_single_img);
        holder.text = (TextView) itemView.findViewById(R.id.item_single_tv);
        itemView.setTag(position);
        String text = "";
        if (mListData != null) {
            if (position < mListData.size())
                text = mListData.get(position).getFirst();

        } else {
            if (mArrayData != null && position < mArrayData.length) {
                text = mArrayData[position].getFirst();
            }
        }
        // Any text containing "不限" is displayed as just "不限", while matching against selectedText
        // still uses the full text.
        if (text.contains("不限")) {
            holder.text.setText("不限");
        } else {
            holder.text.setText(text);
        }


        if (selectedText != null && selectedText.equals(text)) {
            if (selTextColor != 0) {
                holder.text.setTextColor(mContext.getResources().getColor(selTextColor));
                holder.image.setImageResource(R.drawable.fyfx_selected);
            }

        } else {

            if (unSelTextColor != 0){
                holder.text.setTextColor(mContext.getResources().getColor(unSelTextColor));
                holder.image.setImageResource(R.drawable.fyfx_unselected);
            }
        }

        // The same listener instance serves every row and tells rows apart by their tag.
        itemView.setOnClickListener(onClickListener);
        return itemView;
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int pos);
    }

    class ViewHolder {
        ImageView image;
        TextView text;
    }
}
