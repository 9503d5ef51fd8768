/*
 * Shows one maternity-benefit record, fetched by the handle date received as "HANDLEDATE". The
 * reply fills the labelled TextViews; money fields go through NumberUtils.double2. A total is
 * computed here from three of the amounts instead of being read from the reply.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.BirthTreatmentInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NumberUtils;

import java.math.BigDecimal;

/**
 * 生育查询
 */
@ContentView(R.layout.activity_maternity_detail)
public class MaternityDetailActivity extends BaseActivity {
    @BindView(R.id.tv_maternity_detail_type)
    private TextView mTvTreatmentTypeName;
    @BindView(R.id.tv_maternity_detail_spouse_name)
    private TextView mTvMateName;
    @BindView(R.id.tv_maternity_detail_spouse_id)
    private TextView mTvMatePCardNo;
    @BindView(R.id.tv_maternity_detail_date)
    private TextView mTvBirthDate;
    @BindView(R.id.tv_maternity_detail_project_type)
    private TextView mTvItemTypeName;
    @BindView(R.id.tv_maternity_detail_abortion_method)
    private TextView mTvMiscarryName;
    @BindView(R.id.tv_maternity_detail_abortion_treatment)
    private TextView mTvOmenMiscarry;
    @BindView(R.id.tv_maternity_detail_abortion_complication)
    private TextView mTvConcurrence;
    @BindView(R.id.tv_maternity_detail_expenses_quota)
    private TextView mTvBirMedicalCostQuota;
    @BindView(R.id.tv_maternity_detail_expenses_percent)
    private TextView mTvBirMedicalCostPer;
    @BindView(R.id.tv_maternity_detail_maternity_allowance_day)
    private TextView mTvVacationDay;
    @BindView(R.id.tv_maternity_detail_maternity_allowance_per_day)
    private TextView mTvSubsidyDay;
    @BindView(R.id.tv_maternity_detail_maternity_allowance_amount)
    private TextView mTvSubsidy;
    @BindView(R.id.tv_maternity_detail_handle_progress)
    private TextView mTvHandleSchedule;
    @BindView(R.id.tv_maternity_detail_maternity_allowance_total)
    private TextView mTvTotal;

    /**
     * Set from the intent before initData runs; it is the only request parameter.
     */
    private String handleDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
        tvTitle.setText(getString(R.string.maternity_tag));
        handleDate = getIntent().getStringExtra("HANDLEDATE");
        initData();
    }

    private void initData(){
        RequestParams params = new RequestParams();
        params.put("handleDate",handleDate);
        loadForPost(1, ApiConfig.queryBirthTreatmentInfoUrl, params, BirthTreatmentInfo.class, new RequestCallBack() {
            @Override
            public void requestSuccess(int requestCode, Object result) {
                showBirthTreatmentInfo(requestCode, (BirthTreatmentInfo) result);
            }

            public void showBirthTreatmentInfo(int requestCode,BirthTreatmentInfo birthTreatmentInfo){
                // A null reply leaves every field as the layout defines it.
                if(birthTreatmentInfo != null){
                    mTvTreatmentTypeName.setText(birthTreatmentInfo.getTreatmentTypeName());
                    mTvMateName.setText(birthTreatmentInfo.getMateName());
                    mTvMatePCardNo.setText(birthTreatmentInfo.getMatePCardNo());
                    mTvBirthDate.setText(birthTreatmentInfo.getBirthDate());
                    mTvItemTypeName.setText(birthTreatmentInfo.getItemTypeName());
                    mTvMiscarryName.setText(birthTreatmentInfo.getMiscarryName());
                    mTvOmenMiscarry.setText(birthTreatmentInfo.getOmenMiscarry());
                    mTvConcurrence.setText(birthTreatmentInfo.getConcurrence());
                    mTvBirMedicalCostQuota.setText(NumberUtils.double2(birthTreatmentInfo.getBirMedicalCostQuota()));
                    mTvBirMedicalCostPer.setText(NumberUtils.double2(birthTreatmentInfo.getBirMedicalCostPer()));
                    // Vacation days are shown as returned, while the amount fields next to it are
                    // formatted with double2.
                    mTvVacationDay.setText(birthTreatmentInfo.getVacationDay());
                    mTvSubsidyDay.setText(NumberUtils.double2(birthTreatmentInfo.getSubsidyDay()));
                    mTvSubsidy.setText(NumberUtils.double2(birthTreatmentInfo.getSubsidy()));
                    // Runs after the amount fields are filled and reads the same three strings
                    // from the reply.
                    calulateTotal(birthTreatmentInfo);
                    mTvHandleSchedule.setText(birthTreatmentInfo.getHandleSchedule());
                }
            }
        });
    }

    /**
     * Returns 0.0 when the text cannot be parsed; Double.parseDouble throws NullPointerException
     * on null and NumberFormatException on bad text, and both are caught here.
     */
    private double getDoubleNum(String str){
        Double num = 0.0;
        try{
            num = Double.parseDouble(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Adds subsidy, birth medical cost quota and birth medical cost percent with BigDecimal so the
     * sum avoids binary rounding. Any amount that fails to parse counts as 0. Example: "1200.5",
     * "300" and "abc" become 1200.5 + 300.0 + 0.0, giving 1500.5, which double2 then formats.
     */
    private void calulateTotal(BirthTreatmentInfo birthTreatmentInfo){
        if(birthTreatmentInfo != null){
            try{
                // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 stays 0.1
                // instead of taking the double's exact binary expansion.
                BigDecimal bigDecimal = BigDecimal.valueOf(getDoubleNum(birthTreatmentInfo.getSubsidy()))
                        .add(BigDecimal.valueOf(getDoubleNum(birthTreatmentInfo.getBirMedicalCostQuota())))
                        .add(BigDecimal.valueOf(getDoubleNum(birthTreatmentInfo.getBirMedicalCostPer())));
                if(!TextUtils.isEmpty(bigDecimal.toString())){
                    mTvTotal.setText(NumberUtils.double2(bigDecimal.toString()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
