/*
 * Shows a year's medical spending as a donut pie chart with three breakdowns, each chosen by a tab
 * in a radio group. getData posts to the cost-statistics endpoint, and its callback stores the
 * response in expenseInfo and checks the first tab. The tab listener shows the matching label
 * panel and calls setData(n), which records n in type. setData refills the shared xVals/yVals
 * lists and a color list through menuDataN, using the CostStat whose stat_type is n, then rebuilds
 * the chart. Selecting a slice checks the matching percent label in that panel's radio group.
 * Tapping a label highlights its slice by title and opens a detail screen with a category code.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrevan.app.vo.statistics.CostStat;
import com.valrevan.app.vo.statistics.CostStatListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.view.EbaoPieChart;
import com.valrevan.nanning.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.jl.request.RequestCallBack;
import com.jl.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ExpensesStatisticsActivity extends BaseActivity implements View.OnClickListener{
	RadioGroup radiogroup;
	Button btn_back;
	/**
	 * Current breakdown (1, 2 or 3), written by setData; the chart listener reads it to choose
	 * which of group1..group3 to update; 0 until the first tab is handled.
	 */
	int type =0;
	private LinearLayout ll_menu1;
	private LinearLayout ll_menu2;
	private LinearLayout ll_menu3;
	private TextView ownPercentTv;
	private TextView ownAmountTv;
	private TextView poolPercentTv;
	private TextView poolAmountTv;
	private TextView seriousPercentTv;
	private TextView seriousAmountTv;
	private TextView accountPercentTv;
	private TextView accountAmountTv;
	private TextView drugPercentTv;
	private TextView drugAmountTv;
	private TextView treatPercentTv;
	private TextView treatAmountTv;
	private TextView cailPercentTv;
	private TextView cailAmountTv;
	private TextView otherPercentTv;
	private TextView otherAmountTv;
	private TextView oupPercentTv;
	private TextView oupAmountTv;
	private TextView ousPercentTv;
	private TextView inpAmountTv;
	private TextView inpPercentTv;
	private TextView ousAmountTv;
	private TextView ydPercentTv;
	private TextView ydAmountTv;
	private TextView totalAmount;
	private View empty;
	private View layout;
	
	private RadioGroup group1;
	private RadioGroup group2;
	private RadioGroup group3;
	
	private int curYear;
	
	/**
	 * Last response whose cost-stat list was non-null; the menuData methods return early while it
	 * is still null.
	 */
	protected CostStatListInfo expenseInfo;
	private EbaoPieChart mChart;
	/**
	 * Slice titles in slice order, shared by setData and getIndex; each menuData call clears and
	 * refills it with exactly four titles.
	 */
	private ArrayList<String> xVals = new ArrayList<String>();
	/**
	 * Slice values (percent of that breakdown's total), with x index 0..3 matching the position in
	 * xVals.
	 */
	private ArrayList<Entry> yVals = new ArrayList<Entry>();
	private String timeStr = "今年共花费\n";

	/**
	 * Total-amount string of the breakdown last shown; each menuData call overwrites it and
	 * divides by it when computing shares.
	 */
	private String totalCost;
	/**
	 * View ids in slice order for each breakdown: buttons1[i] is the label for slice i of
	 * breakdown 1, and likewise buttons2 and buttons3; the order must match the Entry indices in
	 * menuData1..3.
	 */
	private int [] buttons1 = {R.id.grzfPercentTv,R.id.grzhPercentTv,R.id.tcjjPercentTv,R.id.dbhzPercentTv};
	private int [] buttons2 = {R.id.ywfyPercentTv,R.id.zlfyPercentTv,R.id.clfyPercentTv,R.id.qtfyPercentTv};
	private int [] buttons3 = {R.id.mzPercentTv,R.id.zyPercentTv,R.id.ydPercentTv,R.id.tsbPercentTv};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expenses_statistics);
		initTopbar();
		
		// initView must run before getData, so that radiogroup and mChart exist by the time the
		// response callback checks a tab.
		initView();
		initTime();
		getData();
	}
	
	private void getData() {
		// Request task 1 with no parameters; the response is parsed into CostStatListInfo and
		// handed to applyCostStat.
		loadForPost(1, ApiConfig.costStatUrl, null, CostStatListInfo.class, new RequestCallBack(){
			@Override
			public void requestSuccess(int taskId, Object resultData) {
				applyCostStat(taskId,(CostStatListInfo)resultData);
			}

			// Ignores a null response or a null list, which leaves the chart as it was; otherwise
			// it replaces expenseInfo and forces breakdown 1 to redraw.
			public void applyCostStat(int taskId,
					CostStatListInfo costStatListInfo) {

				if (null != costStatListInfo && null != costStatListInfo.getCostStatList()) {
					expenseInfo = costStatListInfo;
					if (radiogroup != null) {
						// RadioGroup.check does nothing when the id is already checked, so
						// clearing first makes the check-changed listener fire and call setData(1)
						// even on a repeat load.
						radiogroup.clearCheck();
						radiogroup.check(R.id.btn_0);
					}
				}
			}
		});
	}
	
	/**
	 * Binds all views, wires the tab and label listeners, and configures the chart; none of the
	 * listeners run until after this method returns.
	 */
	private void initView() {
	    tvTitle.setText(getString(R.string.expenses_statistics));
	    btnRight.setVisibility(View.INVISIBLE);
	    empty=findViewById(R.id.emptyLayout);
	    layout=findViewById(R.id.scrollLayout);
	    group1=(RadioGroup)findViewById(R.id.radio_group_1);
	    group2=(RadioGroup)findViewById(R.id.radio_group_2);
	    group3=(RadioGroup)findViewById(R.id.radio_group_3);
	    
	    ll_menu1=(LinearLayout)findViewById(R.id.ll_menu1);
	    ownPercentTv = (TextView) findViewById(R.id.grzfPercentTv);
	    ownAmountTv = (TextView) findViewById(R.id.grzfAmountTv);
	    poolPercentTv = (TextView) findViewById(R.id.grzhPercentTv);
	    poolAmountTv = (TextView) findViewById(R.id.grzhAmountTv);
	    seriousPercentTv = (TextView) findViewById(R.id.tcjjPercentTv);
	    seriousAmountTv = (TextView) findViewById(R.id.tcjjAmountTv);
	    accountPercentTv = (TextView) findViewById(R.id.dbhzPercentTv);
	    accountAmountTv = (TextView) findViewById(R.id.dbhzAmountTv);
	    
	    ll_menu2=(LinearLayout)findViewById(R.id.ll_menu2);
	    drugPercentTv = (TextView) findViewById(R.id.ywfyPercentTv);
	    drugAmountTv = (TextView) findViewById(R.id.ywfyAmountTv);
	    treatPercentTv = (TextView) findViewById(R.id.zlfyPercentTv);
	    treatAmountTv = (TextView) findViewById(R.id.zlfyAmountTv);
	    cailPercentTv = (TextView) findViewById(R.id.clfyPercentTv);
	    cailAmountTv = (TextView) findViewById(R.id.clfyAmountTv);
	    otherPercentTv = (TextView) findViewById(R.id.qtfyPercentTv);
	    otherAmountTv = (TextView) findViewById(R.id.qtfyAmountTv);
	    
	    ll_menu3=(LinearLayout)findViewById(R.id.ll_menu3);
	    oupPercentTv = (TextView) findViewById(R.id.mzPercentTv);
	    oupAmountTv = (TextView) findViewById(R.id.mzAmountTv);
	    ousPercentTv = (TextView) findViewById(R.id.tsbPercentTv);
	    inpAmountTv = (TextView) findViewById(R.id.zyAmountTv);
	    inpPercentTv = (TextView) findViewById(R.id.zyPercentTv);
	    ousAmountTv = (TextView) findViewById(R.id.tsbAmountTv);
	    ydPercentTv = (TextView) findViewById(R.id.ydPercentTv);
	    ydAmountTv = (TextView) findViewById(R.id.ydAmountTv);
	    totalAmount = (TextView) findViewById(R.id.total_amount);
	    
	    // Only the percent views are clickable, and they all go to onClick; the amount views only
	    // show text.
	    ownPercentTv.setOnClickListener(this);
	    poolPercentTv.setOnClickListener(this);
	    seriousPercentTv.setOnClickListener(this);
	    accountPercentTv.setOnClickListener(this);
	    drugPercentTv.setOnClickListener(this);
	    treatPercentTv.setOnClickListener(this);
	    cailPercentTv.setOnClickListener(this);
	    otherPercentTv.setOnClickListener(this);
	    oupPercentTv.setOnClickListener(this);
	    ousPercentTv.setOnClickListener(this);
	    inpPercentTv.setOnClickListener(this);
	    ydPercentTv.setOnClickListener(this);

		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		
		// Each tab shows one of the three label panels and hides the other two, then rebuilds the
		// chart for breakdown 1, 2 or 3. Ids outside the three cases, such as the -1 sent by
		// clearCheck, fall through and change nothing.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.btn_0:
					ll_menu1.setVisibility(View.VISIBLE);
					ll_menu2.setVisibility(View.GONE);
					ll_menu3.setVisibility(View.GONE);
					setData(1);
					// The animation runs after setData so it plays the newly set data.
					mChart.animateX(1800);
					break;
				case R.id.btn_1:
					ll_menu1.setVisibility(View.GONE);
					ll_menu2.setVisibility(View.VISIBLE);
					ll_menu3.setVisibility(View.GONE);
					setData(2);
					mChart.animateX(1800);
					break;
				case R.id.btn_2:
					ll_menu1.setVisibility(View.GONE);
					ll_menu2.setVisibility(View.GONE);
					ll_menu3.setVisibility(View.VISIBLE);
					setData(3);
					mChart.animateX(1800);
					break;
				}
			}
		});
		
		// Assigned after the tab listener is registered; this is enough because that listener
		// first runs only after a response arrives.
		mChart = (EbaoPieChart) findViewById(R.id.chart1);
	    
        // A 50% hole turns the pie into a donut; a transparent ring of radius 0 draws no ring
        // around the hole.
        mChart.setHoleRadius(50f);
        mChart.setDrawHoleEnabled(true);

        mChart.setDescription("");
        
        mChart.setDrawYValues(true);
        mChart.setDrawCenterText(true);
        
        mChart.setTransparentCircleRadius(0f);
        mChart.setRotationAngle(0f);
        mChart.setDrawXValues(false);
        
        mChart.setRotationEnabled(false);

        // Slices are labelled with their share of the sum of yVals, so the drawn percentages add
        // up to 100 even if the four parsed values do not.
        mChart.setUsePercentValues(true);
        
        mChart.setDrawLegend(false);
        
        mChart.animateXY(1000, 1000);
        /**
         * 自定义格式化
         */
        ValueFormatter valueFormatter = new ValueFormatter() {
            // Two fixed decimals and an optional integer part: 25f gives "25.00" and 0.5f gives
            // ".50".
            private DecimalFormat formatter = new DecimalFormat("#.00");

            @Override
            public String getFormattedValue(float value) {
                return formatter.format(value).toString();
            }
        };

        mChart.setValueFormatter(valueFormatter);
        
        // Links slice selection back to the label radio group of the breakdown currently shown,
        // picked by type.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			
			@Override
			public void onValueSelected(Entry e, int dataSetIndex) {
				if(type == 1){
					// getXIndex is the slice position 0..3, which indexes straight into the id
					// array for this breakdown.
					group1.check(buttons1[e.getXIndex()]);
				}else if(type == 2){
					group2.check(buttons2[e.getXIndex()]);
				}else if(type == 3){
					group3.check(buttons3[e.getXIndex()]);
				}
			}
			
			@Override
			public void onNothingSelected() {
				
				if(type == 1){
					// Checking -1 clears the group, so no label stays selected once nothing is
					// highlighted.
					group1.check(-1);
				}else if(type == 2){
					group2.check(-1);
				}else if(type == 3){
					group3.check(-1);
				}
			}
		});
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	}
	
	
	private void initTime() {
		Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 0);
        curYear = calendar.get(Calendar.YEAR);
	}

	/**
	 * Fills the chart lists for breakdown 1 from the CostStat with stat_type "1". The chart value
	 * for each category is its amount divided by the total, times 100. This is the only breakdown
	 * that chooses between the empty view and the chart layout.
	 */
	private void menuData1(ArrayList<Integer> color) {
		if (expenseInfo == null) {
			return;
		}
		xVals.clear();
		yVals.clear();
		CostStat costStat = null;
		// Takes the first list entry whose stat_type equals "1" and skips any later duplicates.
		if (expenseInfo.getCostStatList() != null) {
			for (int i = 0; i < expenseInfo.getCostStatList().size(); i++) {
				if ("1".equals(expenseInfo.getCostStatList().get(i)
						.getStat_type())) {
					costStat = expenseInfo.getCostStatList().get(i);
					break;
				}
			}
		} 

		totalCost = costStat.getTotal_amount();
		double total = 0;
		// An unparseable total leaves total at 0, which then shows the empty view.
		try {
			total = Double.parseDouble(costStat.getTotal_amount());
		} catch (Exception e) {
		    e.printStackTrace();
		}
		// A zero total hides the chart area and shows the empty layout; any other value shows the
		// chart.
		if(total ==0){
			empty.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
		}else{
			empty.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		totalAmount.setText(NumberUtils.double2(totalCost));
		String stat_amount1 = costStat.getStat_amount1();
		String stat_amount2 = costStat.getStat_amount2();
		String stat_amount3 = costStat.getStat_amount3();
		String stat_amount4 = costStat.getStat_amount4();

		float vals1 = 0;
		float vals2 = 0;
		float vals3 = 0;
		float vals4 = 0;

		// Worked example: amount "50" and total "200" give 50 / 200 * 100 = 25.0. If either string
		// fails to parse, the share stays 0. A zero total does not throw: float division gives
		// Infinity, or NaN for 0/0, and neither compares equal to 0 below.
		try {
			vals1 = Float.parseFloat(stat_amount1)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		try {
			vals2 = Float.parseFloat(stat_amount2)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		try {
			vals3 = Float.parseFloat(stat_amount3)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		try {
			vals4 = Float.parseFloat(stat_amount4)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
	        e.printStackTrace();
		}

		xVals.add(getString(R.string.expenses_statistics_personal_payment));
		// The second Entry argument is the x index; it must match this title's position in xVals
		// and in buttons1.
		yVals.add(new Entry(vals1, 0));
		color.add(getResources().getColor(R.color.huang));
		// A zero share disables its label, so onClick cannot open a detail screen for an empty
		// category.
		if(vals1 == 0){
			ownPercentTv.setEnabled(false);
		}else{
			ownPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_basic_medical));
		yVals.add(new Entry(vals2, 1));
		color.add(getResources().getColor(R.color.zi));
		if(vals2 == 0){
			poolPercentTv.setEnabled(false);
		}else{
			poolPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_large_subsidy));
		yVals.add(new Entry(vals3, 2));
		color.add(getResources().getColor(R.color.lan));
		if(vals3 == 0){
			seriousPercentTv.setEnabled(false);
		}else{
			seriousPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_personal_account));
		yVals.add(new Entry(vals4, 3));
		color.add(getResources().getColor(R.color.fen));
		if(vals4 == 0){
			accountPercentTv.setEnabled(false);
		}else{
			accountPercentTv.setEnabled(true);
		}

		// Amount labels show the raw strings formatted by NumberUtils.double2, not the
		// percentages.
		ownAmountTv.setText(NumberUtils.double2(stat_amount1));
		poolAmountTv.setText(NumberUtils.double2(stat_amount2));
		seriousAmountTv.setText(NumberUtils.double2(stat_amount3));
		accountAmountTv.setText(NumberUtils.double2(stat_amount4));
	}

	/**
	 * Same steps as menuData1 for stat_type "2", except that it never changes the empty/chart
	 * visibility. The local names are crossed: vals3 holds amount 4 and vals4 holds amount 3.
	 */
	private void menuData2(ArrayList<Integer> color) {
		if (expenseInfo == null) {
			return;
		}
		xVals.clear();
		yVals.clear();
		CostStat costStat = null;
		if (expenseInfo.getCostStatList() != null) {
			for (int i = 0; i < expenseInfo.getCostStatList().size(); i++) {
				if ("2".equals(expenseInfo.getCostStatList().get(i)
						.getStat_type())) {
					costStat = expenseInfo.getCostStatList().get(i);
					break;
				}
			}
		} 
		totalCost = costStat.getTotal_amount();
		totalAmount.setText(NumberUtils.double2(totalCost));
		String stat_amount1 = costStat.getStat_amount1();
		String stat_amount2 = costStat.getStat_amount2();
		String stat_amount3 = costStat.getStat_amount3();
		String stat_amount4 = costStat.getStat_amount4();
		float vals1 = 0;
		float vals2 = 0;
		float vals3 = 0;
		float vals4 = 0;

		try {
			vals1 = Float.parseFloat(stat_amount1)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
	         e.printStackTrace();
		}
		try {
			vals2 = Float.parseFloat(stat_amount2)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
			    e.printStackTrace();
		}
		try {
			// vals3 is computed from stat_amount4 and vals4 from stat_amount3. The slices below
			// put vals4 at index 2 and vals3 at index 3, so slice i still matches amount i+1.
			vals3 = Float.parseFloat(stat_amount4)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		try {
			vals4 = Float.parseFloat(stat_amount3)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
	        e.printStackTrace();
		}

		xVals.add(getString(R.string.expenses_statistics_drug_cost));
		yVals.add(new Entry(vals1, 0));
		color.add(getResources().getColor(R.color.huang));
		if(vals1 == 0){
			drugPercentTv.setEnabled(false);
		}else{
			drugPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_treatment_cost));
		yVals.add(new Entry(vals2, 1));
		color.add(getResources().getColor(R.color.fen));
		if(vals2 == 0){
			treatPercentTv.setEnabled(false);
		}else{
			treatPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_serve_cost));
		// Index 2 uses vals4 (amount 3), which matches cailAmountTv below and the third id in
		// buttons2.
		yVals.add(new Entry(vals4, 2));
		color.add(getResources().getColor(R.color.lan));
		if(vals4 == 0){
			cailPercentTv.setEnabled(false);
		}else{
			cailPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_other_cost));
		yVals.add(new Entry(vals3, 3));
		color.add(getResources().getColor(R.color.zi));
		if(vals3 == 0){
			otherPercentTv.setEnabled(false);
		}else{
			otherPercentTv.setEnabled(true);
		}
		
		// Amount i+1 goes to the label of slice i, in the same order as the chart entries.
		drugAmountTv.setText(NumberUtils.double2(stat_amount1));
		treatAmountTv.setText(NumberUtils.double2(stat_amount2));
		cailAmountTv.setText(NumberUtils.double2(stat_amount3));
		otherAmountTv.setText(NumberUtils.double2(stat_amount4));
	}

	
	
	/**
	 * Same steps as menuData1 for stat_type "3", with categories in the order outpatient,
	 * hospitalization, drugstore, other, matching buttons3.
	 */
	private void menuData3(ArrayList<Integer> color) {
		if (expenseInfo == null) {
			return;
		}
		xVals.clear();
		yVals.clear();
		CostStat costStat = null;
		if (expenseInfo.getCostStatList() != null) {
			for (int i = 0; i < expenseInfo.getCostStatList().size(); i++) {
				if ("3".equals(expenseInfo.getCostStatList().get(i)
						.getStat_type())) {
					costStat = expenseInfo.getCostStatList().get(i);
					break;
				}
			}
		} 
		totalCost = costStat.getTotal_amount();
		totalAmount.setText(NumberUtils.double2(totalCost));
		String stat_amount1 = costStat.getStat_amount1();
		String stat_amount2 = costStat.getStat_amount2();
		String stat_amount3 = costStat.getStat_amount3();
		String stat_amount4 = costStat.getStat_amount4();
		float vals1 = 0;
		float vals2 = 0;
		float vals3 = 0;
		float vals4 = 0;

		try {
			vals1 = Float.parseFloat(stat_amount1)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		try {
			vals2 = Float.parseFloat(stat_amount2)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
	        e.printStackTrace();
		}
		try {
			vals3 = Float.parseFloat(stat_amount3)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
	        e.printStackTrace();
		}
		try {
			vals4 = Float.parseFloat(stat_amount4)
					/ Float.parseFloat(totalCost) * 100;
		} catch (Exception e) {
		    e.printStackTrace();
		}

		xVals.add(getString(R.string.expenses_statistics_outpatient));
		yVals.add(new Entry(vals1, 0));
		color.add(getResources().getColor(R.color.huang));
		if(vals1 == 0){
			oupPercentTv.setEnabled(false);
		}else{
			oupPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_hospitalization));
		yVals.add(new Entry(vals2, 1));
		color.add(getResources().getColor(R.color.fen));
		if(vals2 == 0){
			inpPercentTv.setEnabled(false);
		}else{
			inpPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_drugstore));
		// The drugstore slice is index 2, which matches ydPercentTv, the third id in buttons3.
		yVals.add(new Entry(vals3, 2));
		color.add(getResources().getColor(R.color.lan));
		if(vals3 == 0){
			ydPercentTv.setEnabled(false);
		}else{
			ydPercentTv.setEnabled(true);
		}

		xVals.add(getString(R.string.expenses_statistics_other_type));
		yVals.add(new Entry(vals4, 3));
		color.add(getResources().getColor(R.color.zi));
		if(vals4 == 0){
			ousPercentTv.setEnabled(false);
		}else{
			ousPercentTv.setEnabled(true);
		}

		// The drugstore amount (amount 3) goes to ydAmountTv and amount 4 goes to ousAmountTv, in
		// the same order as the slices.
		oupAmountTv.setText(NumberUtils.double2(stat_amount1));
		inpAmountTv.setText(NumberUtils.double2(stat_amount2));
		ydAmountTv.setText(NumberUtils.double2(stat_amount3));
		ousAmountTv.setText(NumberUtils.double2(stat_amount4));
	}

	
	/**
	 * Builds the chart data for one breakdown from the shared lists. A position outside 1..3 still
	 * records type and sets data from whatever xVals/yVals already hold, with an empty color list.
	 */
	private void setData(int position) {
		type = position;
		// A new color list on each call; the menuData methods append one color per slice, in slice
		// order.
		ArrayList<Integer> color = new ArrayList<Integer>();
		if (position == 1) {
			menuData1(color);
		} else if (position == 2) {
			menuData2(color);
		} else if (position == 3) {
			menuData3(color);
		}
		// The data set label is never shown, because the legend is turned off in initView.
		PieDataSet set1 = new PieDataSet(yVals, "Election Results");
		set1.setColors(color);
        // create a pie data object
        PieData data = new PieData(xVals, set1);

        mChart.setData(data);
        
        // Highlights slice 0 of data set 0 after every rebuild, so the first category starts out
        // selected.
        Highlight[] highlights = {new Highlight(0,0)};
        mChart.highlightValues(highlights);
    }
	
	/**
	 * Linear search of the current slice titles; returns the slice position, or -1 when the title
	 * belongs to a breakdown not shown or xVals is empty.
	 */
	private int getIndex(String title){
		if(xVals != null){
			for(int i=0;i<xVals.size();i++){
				if(title.equals(xVals.get(i))){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Highlights the slice whose title matches. An unknown title leaves the current highlight
	 * unchanged.
	 */
	private void setHightLight(String title){
		if(mChart != null){
			int position = getIndex(title);
			if(position != -1){
				Highlight[] highlights = {new Highlight(position,0)};
					mChart.highlightValues(highlights);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		String title ="";
		switch (v.getId()) {
		case R.id.grzfPercentTv:
			intent.setClass(this, PayIndexActivity.class);
			title = getString(R.string.expenses_statistics_personal_payment);
			intent.putExtra("title", title);
			intent.putExtra("pay_type", "1");
			setHightLight(title);
			break;
		case R.id.grzhPercentTv:
			intent.setClass(this, PayIndexActivity.class);
			title = getString(R.string.expenses_statistics_basic_medical);
			intent.putExtra("title", title);
			intent.putExtra("pay_type", "2");
			setHightLight(title);
			break;
		case R.id.tcjjPercentTv:
			intent.setClass(this, PayIndexActivity.class);
			title = getString(R.string.expenses_statistics_large_subsidy);
			intent.putExtra("title", title);
			intent.putExtra("pay_type", "3");
			setHightLight(title);
			break;
		case R.id.dbhzPercentTv:
			intent.setClass(this, PayIndexActivity.class);
			title = getString(R.string.expenses_statistics_personal_account);
			intent.putExtra("title", title);
			intent.putExtra("pay_type", "4");
			setHightLight(title);
			break;

		case R.id.ywfyPercentTv:
			intent.setClass(this, ExpensesIndexActivity.class);
			title = getString(R.string.expenses_statistics_drug_cost);
			intent.putExtra("cost_type", "1");
			intent.putExtra("title", title);
			setHightLight(title);
			break;
		case R.id.zlfyPercentTv:
			intent.setClass(this, ExpensesIndexActivity.class);
			title = getString(R.string.expenses_statistics_treatment_cost);
			intent.putExtra("cost_type", "2");
			intent.putExtra("title", title);
			setHightLight(title);
			break;
		case R.id.clfyPercentTv:
			intent.setClass(this, ExpensesIndexActivity.class);
			title = getString(R.string.expenses_statistics_serve_cost);
			intent.putExtra("cost_type", "3");
			intent.putExtra("title", title);
			setHightLight(title);
			break;
		case R.id.qtfyPercentTv:
			intent.setClass(this, ExpensesIndexActivity.class);
			title = getString(R.string.expenses_statistics_other_cost);
			// "Other" uses code 9 rather than 4; the same holds for treat_type below.
			intent.putExtra("cost_type", "9");
			intent.putExtra("title", title);
			setHightLight(title);
			break;

		case R.id.mzPercentTv:
			intent.setClass(this, TreatmentIndexActivity.class);
			title = getString(R.string.expenses_statistics_outpatient);
			intent.putExtra("title", title);
			// Outpatient sends treat_type "2" and hospitalization sends "1", the reverse of their
			// slice order.
			intent.putExtra("treat_type", "2");
			setHightLight(title);
			break;
		case R.id.zyPercentTv:
			intent.setClass(this, TreatmentIndexActivity.class);
			title = getString(R.string.expenses_statistics_hospitalization);
			intent.putExtra("title", title);
			intent.putExtra("treat_type", "1");
			setHightLight(title);
			break;
		case R.id.ydPercentTv:
			intent.setClass(this, TreatmentIndexActivity.class);
			title = getString(R.string.expenses_statistics_drugstore);
			intent.putExtra("title", title);
			intent.putExtra("treat_type", "4");
			setHightLight(title);
			break;
		case R.id.tsbPercentTv:
			intent.setClass(this, TreatmentIndexActivity.class);
			title = getString(R.string.expenses_statistics_other_type);
			intent.putExtra("title", title);
			intent.putExtra("treat_type", "9");
			setHightLight(title);
			break;
		}
		// Runs after the switch, so the highlight changes before the detail screen opens.
		startActivity(intent);
	}


}
