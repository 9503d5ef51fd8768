/*
 * Shows one charge item's cost breakdown and its list of charge records. The launching Intent
 * supplies treatment_id, ent_id, item_id and a display name; initView reads them, sets the title,
 * and posts the three ids to the charge-item-detail endpoint. On success the callback fills four
 * summary TextViews with two-decimal amounts and inflates one row per ChargeItem into
 * count_detail_layout.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItem;
import com.valrevan.app.vo.treatment.ChargeItemInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NumberUtils;

import java.util.List;

/**
 * 药品详情
 *
 */
@ContentView(R.layout.activity_ypmx)
public class DrugDetailActivity extends BaseActivity {

    @BindView(R.id.total_amount_tv)
    private TextView total_amount_tv;

    @BindView(R.id.overrun_self_tv)
    private TextView overrun_self_tv;

    @BindView(R.id.self_pay_tv)
    private TextView self_pay_tv;

    @BindView(R.id.copay_tv)
    private TextView copay_tv;

    @BindView(R.id.count_detail_layout)
    private LinearLayout count_detail_layout;

    /**
     * The three ids are read from the Intent extras and sent unchanged as request parameters; an
     * absent extra leaves the field null.
     */
    private String treatment_id;
    private String ent_id;
    private String item_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initTopbar();
        Intent i = getIntent();
        treatment_id = i.getStringExtra("treatment_id");
        ent_id = i.getStringExtra("ent_id");
        item_id = i.getStringExtra("item_id");
        // The title comes from the "name" extra rather than a fixed string, so each item shows its
        // own name.
        tvTitle.setText(i.getStringExtra("name"));
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("treatment_id", treatment_id);
        params.put("ent_id", ent_id);
        params.put("item_id", item_id);
        // Request code 1 is handed back to the callback but not checked; the response body is
        // parsed as ChargeItemInfo before requestSuccess sees it.
        loadForPost(1, ApiConfig.treatChargeItemDetailUrl, params, ChargeItemInfo.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object result) {
                ChargeItemInfo info = (ChargeItemInfo)result;
                showChargeItemInfo(requestCode, info);
            }

            // When info is null nothing is touched, so the summary views keep whatever text the
            // layout gave them.
            public void showChargeItemInfo(int requestCode, ChargeItemInfo info) {
                if (info != null) {
                    // Each amount goes through NumberUtils.double2 and gets the 元 suffix appended
                    // after the formatted number.
                    total_amount_tv.setText("总金额：" + NumberUtils.double2(info.getTotal_amount()) + "元");
                    overrun_self_tv.setText("超治疗方案自付：" + NumberUtils.double2(info.getOverrun_self()) + "元");
                    self_pay_tv.setText("自费金额：" + NumberUtils.double2(info.getSelf_pay()) + "元");
                    copay_tv.setText("自付金额：" + NumberUtils.double2(info.getCopay()) + "元");
                    List<ChargeItem> list = info.getChargeItemList();
                    // Old rows are removed only when the new list has entries; an empty list
                    // leaves the layout's existing children in place.
                    if (list.size() > 0) {
                        count_detail_layout.removeAllViews();
                        for(int i=0; i<list.size(); i++) {
                            ChargeItem item = list.get(i);
                            // Each row is inflated with a null parent and then added to
                            // count_detail_layout, so rows appear in list order.
                            View view = View.inflate(DrugDetailActivity.this, R.layout.count_detail_item_layout, null);
                            TextView dateTv = (TextView)view.findViewById(R.id.charge_date_tv);
                            TextView countTv = (TextView)view.findViewById(R.id.count_tv);
                            TextView amountTv = (TextView)view.findViewById(R.id.amount_tv);
                            String date = item.getChargeDate();
                            // Keeps only the leading ten characters, so a value shaped like
                            // yyyy-MM-dd HH:mm:ss is shown as yyyy-MM-dd; an empty date is shown
                            // empty.
                            if (date.length() > 0) {
                                date = date.substring(0, 10);
                            }
                            dateTv.setText(date);
                            countTv.setText(item.getCount());
                            amountTv.setText(NumberUtils.double2(item.getAmount()) + "元");
                            count_detail_layout.addView(view);
                        }
                    }
                }
            }
        });
    }
}
