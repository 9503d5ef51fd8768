/*
 * A filter panel with one checkbox bound to a RecordInfo condition. show copies the condition's
 * checked flag into the checkbox, and the reset label only unchecks the box. The complete label
 * writes the checkbox state back to the condition and then calls the CompleteListener. Edits stay
 * in the checkbox until complete is tapped, so call setCondition before show if the box should
 * reflect the current filter. hide does nothing.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.nanning.R;

/**
 * 药店筛选视图
 *
 */
public class DrugStoreFilterView extends LinearLayout implements Displayable {

    /**
     * Shared with the caller and written only when complete is tapped. When it is null, both the
     * read in show and the write-back are skipped.
     */
    private RecordInfo condition;
    private CompleteListener completeListener;
    private Context mContext;

    private TextView resetTv;
    private TextView completeTv;
    private CheckBox checkBox;

    public DrugStoreFilterView(Context context) {
        super(context);
        init(context);
    }

    public DrugStoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.drug_store_filter, this, true);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        resetTv = (TextView) findViewById(R.id.resetTv);
        resetTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the checkbox, and the condition keeps its old value until
                // complete is tapped.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                }
            }
        });

        completeTv = (TextView) findViewById(R.id.completeTv);
        completeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The write-back comes before the callback so the listener sees the updated
                // condition.
                if (null != condition) {
                    condition.setChecked(checkBox.isChecked());
                }
                if (null != completeListener) {
                    completeListener.onComplete();
                }
            }
        });
    }

    @Override
    public void show() {
        // Without a condition, the checkbox keeps whatever state it was last left in.
        if (null != condition) {
            checkBox.setChecked(condition.getChecked());
        }
    }

    @Override
    public void hide() {
    }

    public void setCondition(RecordInfo condition) {
        this.condition = condition;
    }

    public CompleteListener getCompleteListener() {
        return completeListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface CompleteListener {
        void onComplete();
    }
}
