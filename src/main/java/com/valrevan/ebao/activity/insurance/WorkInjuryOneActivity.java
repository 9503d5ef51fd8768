/*
 * Lists the one-time work-injury compensation records for the year received in the "selectYear"
 * extra, loaded from queryOccupInjuryOneTimePayUrl. The layout and view fields are bound through
 * the ContentView and BindView annotations. A non-empty response replaces mList and shows the list
 * layout; an empty or missing list shows the empty view instead. Tapping a row passes the record's
 * handle date, occurrence time and settlement to WorkInjuryQneDetailActivity, which posts those
 * three values back to fetch the breakdown.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.OccupInjuryOneTimePay;
import com.valrevan.app.vo.insurance.OccupInjuryOneTimePayDetail;
import com.valrevan.ebao.adapter.OnRecyclerItemClickListener;
import com.valrevan.ebao.adapter.WorkInjuryOneAdapter;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 工伤一次性赔，查询报销结果界面
 */
@ContentView(value=R.layout.activity_work_injury_one)
public class WorkInjuryOneActivity extends BaseActivity{
    @BindView(value = R.id.layout)
    private LinearLayout layout;

    @BindView(value = android.R.id.empty)
    private TextView empty;

    @BindView(value = R.id.rv_work_injury_list)
    private RecyclerView mListView;
    /**
     * Backing list shared with WorkInjuryOneAdapter; only a non-empty response replaces its
     * contents.
     */
    private List<OccupInjuryOneTimePayDetail> mList = new ArrayList<OccupInjuryOneTimePayDetail>();
    private WorkInjuryOneAdapter workInjuryOneAdapter;
    /**
     * The Intent that started this screen is kept and later reused to open the detail screen, so
     * its extras, including selectYear, travel along.
     */
    private Intent intent;
    private String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
        tvTitle.setText(getString(R.string.work_injury_one_title));

        intent = getIntent();
        // If the extra is absent, year is null and is sent as is in the request.
        year = intent.getStringExtra("selectYear");

        workInjuryOneAdapter = new WorkInjuryOneAdapter(mList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Records are stacked vertically in a single column.
        manager.setOrientation(OrientationHelper.VERTICAL);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(workInjuryOneAdapter);
        mListView.addOnItemTouchListener(new OnRecyclerItemClickListener(mListView){
            @Override
            public void onItemClick(View v,int position){
                if(mList!=null&&position<=mList.size()){
                    OccupInjuryOneTimePayDetail workInjuryList = mList.get(position);
                    // Retargets the stored Intent instead of building a new one; the keys come
                    // from the detail activity's constants so both screens read and write the same
                    // names.
                    intent.setClass(WorkInjuryOneActivity.this, WorkInjuryQneDetailActivity.class);
                    intent.putExtra(WorkInjuryQneDetailActivity.EXTRA_HANDLEDATE, workInjuryList.getHandleDate());
                    intent.putExtra(WorkInjuryQneDetailActivity.EXTRA_OCCURTIME, workInjuryList.getOccutTimeDR());
                    intent.putExtra(WorkInjuryQneDetailActivity.EXTRA_SETTLEMENT, workInjuryList.getSettlement());
                    startActivity(intent);
                }
            }
        });
        initData();
    }
    /**
     * 初始化数据
     */
    private void initData(){
        RequestParams params = new RequestParams();
        // The only request parameter is the selected year.
        params.put("year", year);
        loadForPost(
                1,
                ApiConfig.queryOccupInjuryOneTimePayUrl,
                params,
                OccupInjuryOneTimePay.class,
                new RequestCallBack() {
                    @Override
                    public void requestSuccess( int requestCode,Object object) {
                        handlePayInfo(requestCode,(OccupInjuryOneTimePay)object);
                    }

                    public void handlePayInfo(int requestCode,OccupInjuryOneTimePay workInjuryInfo) {
                        List<OccupInjuryOneTimePayDetail> workInjuryList = workInjuryInfo.getOccupInjuryOtpList();

                        // A null or empty list takes the else branch, so any earlier rows stay in
                        // mList but the layout that holds them is hidden.
                        if (workInjuryList != null && workInjuryList.size() > 0) {
                            mList.clear();
                            mList.addAll(workInjuryList);
                            workInjuryOneAdapter.notifyDataSetChanged();
                            layout.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }  else {
                            layout.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }
}
