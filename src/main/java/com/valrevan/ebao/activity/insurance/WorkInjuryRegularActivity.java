/*
 * Menu for the regular work-injury items: each of the three clickable rows forwards the Intent
 * that opened this screen to WorkInjuryRegularDetailActivity, with the Extra key set to the code
 * of the chosen item.
 */
package com.valrevan.ebao.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;

/**
 * Description 工伤工常项目
 */
@ContentView(value = R.layout.activity_work_injury_regular)
public class WorkInjuryRegularActivity extends BaseActivity {

    private Intent intent;
    /**
     * Key under which the item code is passed; LIVINGCARECOST, DISABILITYALLOWANCE and PENSION are
     * its possible values, 1 to 3.
     */
    public static final String Extra = "WorkInjuryRegularTiteType";
    public static final int LIVINGCARECOST = 1;     //生活护理费
    public static final int DISABILITYALLOWANCE = 2;  //伤残补助金
    public static final int PENSION = 3;     //养老金


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
        tvTitle.setText(getString(R.string.work_injury_regular_title));
        // Kept so the click handlers reuse it and the incoming extras carry over to the detail
        // screen.
        intent=getIntent();
    }

    /**
     * 生活护理费
     * @param view
     */
    @OnClick(value = R.id.ll_work_injury_regular_living_care_cost)
     private void clickLivingCareCost(View view){
        intent.setClass(WorkInjuryRegularActivity.this,WorkInjuryRegularDetailActivity.class);
        // putExtra on the same Intent replaces any code set by an earlier click, so the detail
        // screen always gets the latest choice.
        intent.putExtra(Extra, LIVINGCARECOST);
        startActivity(intent);
    }

    /**
     * 伤残补助金
     * @param view
     */
    @OnClick(value = R.id.ll_work_injury_regular_disability_allowance)
    private void clickDisabilityAllowance(View view){
        intent.setClass(WorkInjuryRegularActivity.this,WorkInjuryRegularDetailActivity.class);
        intent.putExtra(Extra,DISABILITYALLOWANCE);
        startActivity(intent);
    }

    /**
     * 养老金
     * @param view
     */
    @OnClick(value = R.id.ll_work_injury_regular_pension)
    private void clickPension(View view){
        intent.setClass(WorkInjuryRegularActivity.this,WorkInjuryRegularDetailActivity.class);
        intent.putExtra(Extra,PENSION);
        startActivity(intent);
    }
}
