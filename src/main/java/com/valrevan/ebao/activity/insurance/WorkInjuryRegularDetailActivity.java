/*
 * Shows one year's regular work-injury payments of one treatment type as an expandable list.
 * onCreate reads the type and year from the launching intent, lets setCurrentTitle pick the title
 * and build the adapter over the shared mList, and then initData posts the year and type to the
 * server. The response replaces the contents of mList and the adapter is told to redraw; a missing
 * or empty list shows the empty view instead. Groups expand on tap only for the pension type, and
 * pull-to-refresh just ends the refresh without fetching again.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.OccupInjuryFixed;
import com.valrevan.app.vo.insurance.OccupInjuryFixedDetail;
import com.valrevan.app.vo.insurance.OccupInjuryRelatives;
import com.valrevan.ebao.adapter.WorkInjuryExpandAdapter;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.AutoExpandableListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout and the three view fields come from the ContentView and BindView annotations rather
 * than findViewById, and onCreate uses the views right after super.onCreate.
 */
@ContentView(R.layout.activity_work_injury_regular_detail)
public class WorkInjuryRegularDetailActivity extends BaseActivity implements AutoExpandableListView.OnRefreshListener {

    @BindView(R.id.listview)
    private AutoExpandableListView mListView;
    @BindView(R.id.layout)
    private LinearLayout mLayout;
    @BindView(android.R.id.empty)
    private TextView mEmpty;

    /**
     * Backing data shared with the adapter, which is built over this same list instance, so the
     * list is cleared and refilled in place and never reassigned.
     */
    private List<OccupInjuryFixedDetail> mList = new ArrayList<OccupInjuryFixedDetail>();

    /**
     * Stays null until setCurrentTitle runs, and stays null after it for any type outside the
     * three handled cases.
     */
    private WorkInjuryExpandAdapter workInjuryExpandAdapter;

    private Intent intent;
    /** 待遇类型：1 生活护理费，2 伤残津贴，3 养老金 */
    private int type;
    /**
     * Read from the selectYear intent extra and sent as the year request parameter; it is null if
     * the caller left the extra out.
     */
    private String selectYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setCurrentTitle, which writes to tvTitle.
        initTopbar();
        intent = getIntent();
        // Defaults to 0 when the extra is absent, and 0 matches no case in setCurrentTitle.
        type = intent.getIntExtra("WorkInjuryRegularTiteType", 0);
        // Must run before setAdapter below, because this call is what creates
        // workInjuryExpandAdapter.
        setCurrentTitle(type);
        selectYear = intent.getStringExtra("selectYear");
        mListView.setOnRefreshListener(this);
        // 设置group指示器为null
        mListView.setGroupIndicator(null);
        mListView.setAdapter(workInjuryExpandAdapter);
        mListView.setResultSize(0);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes the tap so the group does not expand; only the pension
                // type returns false and lets the list expand the group to its child rows. For
                // example, type 1 (living care) gives true, so tapping a month does nothing.
                return !(type == WorkInjuryRegularActivity.PENSION);
            }
        });
        // The request starts last, after the adapter is attached, so the callback can notify it.
        initData();
    }

    private void getData() {
        for (int i = 1; i < 13; i++) {
            OccupInjuryFixedDetail occupInjuryFixedDetail = new OccupInjuryFixedDetail();
            occupInjuryFixedDetail.setMonth(i + "月");
            occupInjuryFixedDetail.setActualSalary("300");
            occupInjuryFixedDetail.setHandleDate("20160" + (i));

            List<OccupInjuryRelatives> OccupInjuryRelativesList = new ArrayList<OccupInjuryRelatives>();
            for (int j = 0; j < 3; j++) {
                OccupInjuryRelatives occupInjuryRelatives = new OccupInjuryRelatives();
                occupInjuryRelatives.setRelativesName("父亲");
                occupInjuryRelatives.setAmount(j + "");
                occupInjuryRelatives.setRelativesCodeName("父子");
                OccupInjuryRelativesList.add(occupInjuryRelatives);
            }
            occupInjuryFixedDetail.setOccupInjuryRelatives(OccupInjuryRelativesList);

            mList.add(occupInjuryFixedDetail);
        }

        workInjuryExpandAdapter.notifyDataSetChanged();
        mLayout.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * Posts the selected year and the treatment type as a decimal string (type 2 is sent as "2")
     * to the fixed-treatment query endpoint with request id 1; the reply arrives in the callback
     * as an OccupInjuryFixed.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("year", selectYear);
        params.put("treatmentType", type + "");
        loadForPost(1, ApiConfig.queryOccupInjuryFixedUrl, params,
                OccupInjuryFixed.class, new RequestCallBack() {
                    @Override
                    public void requestSuccess(int op, Object resp) {
                        OccupInjuryFixed entity = (OccupInjuryFixed) resp;
                        showFixedList(op, entity);
                    }

                    private void showFixedList(int op, OccupInjuryFixed resp) {
                        List<OccupInjuryFixedDetail> list = resp.getList();
                        // A null or empty list hides the content layout and shows the empty text;
                        // in that branch mList keeps whatever rows it held before.
                        if (list != null && list.size() > 0) {
                            mLayout.setVisibility(View.VISIBLE);
                            mEmpty.setVisibility(View.GONE);
                            // Clearing and then adding keeps the list object the adapter holds, so
                            // notifyDataSetChanged picks up the new rows.
                            mList.clear();
                            mList.addAll(list);
                            workInjuryExpandAdapter.notifyDataSetChanged();
                        } else {
                            mLayout.setVisibility(View.GONE);
                            mEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /** 按待遇类型设置标题和适配器 */
    private void setCurrentTitle(int type) {
        // The boolean passed to the adapter is true only for the pension type, which matches the
        // group-click rule in onCreate; an unmatched type leaves both the title and the adapter
        // unset.
        switch (type) {
            case WorkInjuryRegularActivity.LIVINGCARECOST:
                tvTitle.setText(getString(R.string.living_care_cost));
                workInjuryExpandAdapter = new WorkInjuryExpandAdapter(this, mList, false);
                break;
            case WorkInjuryRegularActivity.DISABILITYALLOWANCE:
                workInjuryExpandAdapter = new WorkInjuryExpandAdapter(this, mList, false);
                tvTitle.setText(getString(R.string.disability_allowance));
                break;
            case WorkInjuryRegularActivity.PENSION:
                workInjuryExpandAdapter = new WorkInjuryExpandAdapter(this, mList, true);
                tvTitle.setText(getString(R.string.pension));
                break;

            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does not reload data; it only tells the list to end its refresh state,
        // and it skips the call when the list view field was never set.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
    }

}
