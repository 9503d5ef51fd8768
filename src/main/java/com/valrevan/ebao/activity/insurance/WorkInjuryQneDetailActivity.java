/*
 * Shows the breakdown of one one-time work-injury compensation. It reads the handle date,
 * occurrence time and settlement from the three EXTRA keys and posts them to
 * queryOccupInjuryOneTimeInfoUrl. On a non-null response, eleven amounts formatted with
 * NumberUtils.double2 and the handle date taken from the Intent are written into the bound
 * TextViews. A null response leaves every view as the layout defines it.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.OccupInjuryOneTimePayInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NumberUtils;

/**
 * 工伤赔偿一次性赔偿的详细数据和清算日期
 */
@ContentView(value=R.layout.activity_work_injury_one_detail)
public class WorkInjuryQneDetailActivity extends BaseActivity {
    /**
     * Intent keys shared with WorkInjuryOneActivity, which fills them when it starts this screen;
     * renaming a value here changes what both sides read and write.
     */
    public final static String EXTRA_HANDLEDATE = "EXTRA_HANDLEDATE";
    public final static String EXTRA_OCCURTIME = "EXTRA_OCCURTIME";
    public final static String EXTRA_SETTLEMENT = "EXTRA_SETTLEMENT";
    //医疗费
    @BindView(value = R.id.tv_work_injury_medical_expenses)
    private TextView mTvMedicalExpenses;
    //康复费
    @BindView(value = R.id.tv_work_injury_rehabilitation_expenses)
    private TextView mTvRehabilitationExpenses;
    //鉴定费
    @BindView(value = R.id.tv_work_injury_appraisal_expenses)
    private TextView mTvAppraisalExpenses;
    //辅助器具费
    @BindView(value = R.id.tv_work_injury_auxiliary_appliance_expenses)
    private TextView mTvAuxiliaryApplianceExpenses;
    //住院伙食补助费
    @BindView(value = R.id.tv_work_injury_hospitalization_accommodation_expenses)
    private TextView mTvAccommodationExpenses;
    //住院交通费
    @BindView(value = R.id.tv_work_injury_hospitalization_traffic_expenses)
    private TextView mTvTrafficExpenses;
    //住院费
    @BindView(value = R.id.tv_work_injury_hospitalization_expenses)
    private TextView mTvHospitalizationExpenses;
    //伤残补助金
    @BindView(value = R.id.tv_work_injury_invalidity_allowance)
    private TextView mTvInvalidityAllowance;
    //死亡补助金
    @BindView(value = R.id.tv_work_injury_death_allowance)
    private TextView mTvDeathAllowance;
    //丧葬补助金
    @BindView(value = R.id.tv_work_injury_funeral_allowance)
    private TextView mTvFuneralAllowance;
    //医疗补助金
    @BindView(value = R.id.tv_work_injury_medical_allowance)
    private TextView mTvMedicalAllowance;
    //合计
    @BindView(value = R.id.tv_work_injury_total)
    private TextView mTvTotal;
    //清算日期
    @BindView(value = R.id.tv_work_injury_detail_handle_date)
    private TextView mTvHandleDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
        tvTitle.setText(getString(R.string.work_injury_one_title));
       // Must run after initTopbar and after the base activity has set up the views, since the
       // callback writes into the bound TextViews.
       initData();
    }

    private void initData(){
        Intent intent=getIntent();
        // Declared final so the anonymous callback can show the same date later; the date shown
        // comes from the Intent, not from the response.
        final String handleDate = intent.getStringExtra(WorkInjuryQneDetailActivity.EXTRA_HANDLEDATE);
        String settlement = intent.getStringExtra(WorkInjuryQneDetailActivity.EXTRA_SETTLEMENT);
        String occurTime = intent.getStringExtra(WorkInjuryQneDetailActivity.EXTRA_OCCURTIME);
        RequestParams params = new RequestParams();
        // The three values are sent exactly as received, null included when an extra is missing.
        params.put("occurTime",occurTime);
        params.put("handleDate",handleDate);
        params.put("settlement",settlement);
        loadForPost(1,ApiConfig.queryOccupInjuryOneTimeInfoUrl,params
                ,OccupInjuryOneTimePayInfo.class,new RequestCallBack() {
            @Override
            public void requestSuccess(int requestCode,Object object) {
                showPayInfo(requestCode,(OccupInjuryOneTimePayInfo)object);
            }

            public void showPayInfo(int requestCode,OccupInjuryOneTimePayInfo workInjuryInfo) {
                if (workInjuryInfo != null) {
                    // Each amount goes through NumberUtils.double2 before display; the total is
                    // read from getAmount rather than summed here.
                    mTvMedicalExpenses.setText(NumberUtils.double2(workInjuryInfo.getMedicalCost()));
                    mTvRehabilitationExpenses.setText(NumberUtils.double2(workInjuryInfo.getRecoveryCost()));
                    mTvAppraisalExpenses.setText(NumberUtils.double2(workInjuryInfo.getAuthenticateCost()));
                    mTvAuxiliaryApplianceExpenses.setText(NumberUtils.double2(workInjuryInfo.getAssistCost()));
                    mTvAccommodationExpenses.setText(NumberUtils.double2(workInjuryInfo.getHospFoodCost()));
                    mTvTrafficExpenses.setText(NumberUtils.double2(workInjuryInfo.getRemoteCost()));
                    mTvInvalidityAllowance.setText(NumberUtils.double2(workInjuryInfo.getMaimSubsidy()));
                    mTvDeathAllowance.setText(NumberUtils.double2(workInjuryInfo.getDeadSubsidy()));
                    mTvFuneralAllowance.setText(NumberUtils.double2(workInjuryInfo.getFuneralSubsidy()));
                    mTvMedicalAllowance.setText(NumberUtils.double2(workInjuryInfo.getMedicalSubsidy()));
                    mTvTotal.setText(NumberUtils.double2(workInjuryInfo.getAmount()));
                    mTvHandleDate.setText(handleDate);

                }
            }
        });
    }
}
