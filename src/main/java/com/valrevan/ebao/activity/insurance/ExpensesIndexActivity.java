/*
 * Shows a ranking of expense records for one cost type, filtered by three drop-down tabs and
 * loaded 30 rows at a time into a list. Startup runs in a fixed order: onCreate requests the
 * cost-category dictionary, and only its reply builds the filter panels (init) and fetches the
 * first page. Choosing a filter stores its value in a field, clears the list and reloads from
 * offset 0, so each request reflects all three current selections. Scrolling to the end appends
 * the next page using the current list size as the offset.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.statistics.CostTypeRank;
import com.valrevan.app.vo.statistics.CostTypeRankInfo;
import com.valrevan.ebao.base.BaseStatisticsActivity;
import com.valrevan.ebao.jyzs.adapter.ExpensesIndexAdapter;
import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pull-to-refresh and load-more listener of the list; the three FirstConditionView
 * panels stay null until the dictionary reply arrives.
 */
public class ExpensesIndexActivity extends BaseStatisticsActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    private ExpandTabView expandTabView;
    /**
     * Parallel to mViewArray: index i holds the tab title for the panel at index i, and both are
     * filled together in initVaule.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private FirstConditionView costConView,orderConView,typeConView;
    private LinearLayout mContent;

    private AutoListView       listview;
    private List<CostTypeRank> mList      = new ArrayList<CostTypeRank>();
    private BaseAdapter        adapter;
    private String             title;
    private String             cost_type;//费用类型
    private TextView empty;

    private DictInfo mDictInfo;
    private RecordInfo condition = new RecordInfo();
    /**
     * Holds the value picked in the cost-category panel; the empty string matches that panel's
     * "全部" entry.
     */
    private String drug_class = "";
    /**
     * Holds the reimbursement-type value; the empty string matches the first entry built in
     * initType.
     */
    private String reimb_type = "";
    /**
     * Starts at "1", the same value as the first entry of the sort panel built in initOrder.
     */
    private String amount_type = "1";//申请金额类型 1）申请总金额 2）申请自负金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fylx);
        initTopbar();
        title = getIntent().getStringExtra("title");
        cost_type = getIntent().getStringExtra("cost_type");
        tvTitle.setText(title+"排名");
        btnRight.setVisibility(View.VISIBLE);

        listview = (AutoListView) findViewById(R.id.listview);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        empty = (TextView) findViewById(android.R.id.empty);

        mContent = (LinearLayout) findViewById(R.id.ll_expenses_index_content);
        // Kept hidden until a page with at least one row arrives.
        mContent.setVisibility(View.GONE);

        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        adapter = new ExpensesIndexAdapter(this, mList);
        listview.setAdapter(adapter);
        // Must come last, because its reply uses expandTabView and adapter, which are set above.
        getDict();
    }
    //获取费用类别字典
    private void getDict(){
        RequestParams params = new RequestParams();
        params.put("dict_type_id","DIM_CHRG_TYPE");
        params.put("dict_id",cost_type);
        // Asks for entries of the DIM_CHRG_TYPE dictionary under the cost type passed in the
        // intent; the result supplies the options of the first filter tab.
        loadForPost(1, ApiConfig.dictUrl, params, DictInfo.class, new RequestCallBack() {
            @Override
            public void requestSuccess(int requestCode, Object result) {
                handleDictInfo(requestCode, (DictInfo) result);
            }

            // Runs init before getData, so the filter panels and their listeners exist before any
            // rows are shown; initCost still works if the dictionary is null and then offers only
            // "全部".
            public void handleDictInfo(int requestCode,DictInfo info){
                mDictInfo = info;
                init();
                getData(0, 0);
            }
        });
    }

    /**
     * mode 0 replaces the list (first load or a filter change) and mode 1 appends to it (load
     * more); start is the row offset and each request asks for 30 rows.
     */
    private void getData(int start,final int mode){
        if (mode == 0){
            // Only full reloads show the dialog; load-more relies on the list's own footer.
            showProgressDialog();
        }
        RequestParams params = new RequestParams();
        params.put("cost_type",cost_type);//费用类别
        params.put("drug_class", drug_class);//药品类别
        params.put("reimb_type",reimb_type);//报销类型
        params.put("amount_type",amount_type);//申请类型
        // Example: after two full pages mList holds 60 rows, so onLoad sends start=60.
        params.put("start",String.valueOf(start));
        params.put("count","30");
        loadForPost(1, ApiConfig.costTypeRankUrl, params, CostTypeRankInfo.class, new RequestCallBack() {
            @Override
            public void requestSuccess(int requestCode, Object result) {
                handleCostRankInfo(requestCode, (CostTypeRankInfo) result);
            }

            public void handleCostRankInfo(int requestCode, CostTypeRankInfo info) {
                if (info != null) {
                    List<CostTypeRank> costTypeRankList = info.getCostTypeRankList();
                    // Each branch also ends the matching list indicator (refresh or load), which
                    // is needed even when the reply has no rows.
                    switch (mode){
                        case 0:     //init or refresh
                            listview.onRefreshComplete();
                            mList.clear();
                            if(costTypeRankList != null){
                                mList.addAll(costTypeRankList);
                            }
                            break;
                        case 1:    //loadmore
                            listview.onLoadComplete();
                            if(costTypeRankList != null){
                                mList.addAll(costTypeRankList);
                            }
                            break;
                        default:
                            break;
                    }

                    // Shows the content when the merged list has rows and the empty view
                    // otherwise, so a load-more that returns nothing keeps the earlier rows
                    // visible.
                    if (mList != null && mList.size() > 0) {
                        mContent.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        mContent.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                    // Passes the size of this reply only, not the running total, for example 30
                    // for a full page and 12 for a short last page.
                    if(costTypeRankList != null && costTypeRankList.size() > 0){
                        listview.setResultSize(costTypeRankList.size());
                    }else{
                        listview.setResultSize(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The three steps run in order: the panels are created, then filled and added to the tab view,
     * then given listeners.
     */
    private void init(){
        initView();
        initVaule();
        initListener();
    }

    //初始化控件
    private void initView() {
        costConView = new FirstConditionView(this);
        orderConView = new FirstConditionView(this);
        typeConView = new FirstConditionView(this);
    }

    @Override
    public void handleError(int requestCode, ApiError error) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtil.show(this, error.getMessage());
        }
    }

    @Override
    public void handleError(ApiError error) {
        if(mList != null && mList.size() > 0){
            listview.setResultSize(mList.size());
        }else{
            listview.setResultSize(0);
        }
        ToastUtil.show(this, error.getMessage());
    }

    /**
     * The add order fixes the tab positions: cost category at 0, reimbursement type at 1, sort at
     * 2. getPositon relies on these indices.
     */
    private void initVaule() {
        initCost();
        initType();
        initOrder();
        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * Text is the label shown and second is the amount_type value sent: "1" for total amount and
     * "2" for self-paid amount.
     */
    private void initOrder(){
        ArrayList<TextPair> amount = new ArrayList<TextPair>();
        TextPair total = new TextPair();
        total.setFirst("总金额");
        total.setSecond("1");
        TextPair own = new TextPair();
        own.setFirst("自负金额");
        own.setSecond("2");
        amount.add(total);
        amount.add(own);
        orderConView.setData(amount);
        mViewArray.add(orderConView);
        mTextArray.add("排序");
    }

    /**
     * Offers four choices whose values become reimb_type: "" for all, then "1", "2" and "3".
     */
    private void initType(){
        ArrayList<TextPair> type = new ArrayList<TextPair>();
        TextPair is_all = new TextPair();
        is_all.setFirst(getString(R.string.reim_type_all));
        is_all.setSecond("");
        TextPair is_other = new TextPair();
        is_other.setFirst(getString(R.string.reim_type_no_own));
        is_other.setSecond("1");
        TextPair is_self_pay = new TextPair();
        is_self_pay.setFirst(getString(R.string.reim_type_half_own));
        is_self_pay.setSecond("2");
        TextPair is_self_pay_all = new TextPair();
        is_self_pay_all.setFirst(getString(R.string.reim_type_own));
        is_self_pay_all.setSecond("3");
        type.add(is_all);
        type.add(is_other);
        type.add(is_self_pay);
        type.add(is_self_pay_all);
        typeConView.setData(type);
        mViewArray.add(typeConView);
        mTextArray.add("报销类型");
    }

    /**
     * Always starts with an "全部" entry whose value is "", followed by one entry per dictionary
     * item, using its display name as label and its dict_id as value.
     */
    private void initCost(){
        ArrayList<TextPair> costs = new ArrayList<TextPair>();
        TextPair all = new TextPair();
        all.setFirst("全部");
        all.setSecond("");
        costs.add(all);
        if (mDictInfo != null) {
            List<DictInfo.DictItem> dicts = mDictInfo.getDicts();
            for (int i = 0; i < dicts.size(); i++) {
                TextPair cost = new TextPair();
                cost.setFirst(dicts.get(i).getDisp_name());
                cost.setSecond(dicts.get(i).getDict_id());
                costs.add(cost);
            }
        }
        costConView.setData(costs);
        mViewArray.add(costConView);
        // The tab for this panel uses the title passed in the intent.
        mTextArray.add(title);
    }

    /**
     * Each listener stores the chosen value, clears the list, reloads from offset 0 in mode 0, and
     * then closes the panel and updates its tab label.
     */
    private void initListener() {
        costConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void onSelected(String value, String showText) {
                drug_class = value;
                mList.clear();
                getData(0, 0);
                onRefresh(costConView, showText);
            }
        });
        typeConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void onSelected(String value, String showText) {
                reimb_type = value;
                mList.clear();
                getData(0, 0);
                onRefresh(typeConView, showText);
            }

        });
        orderConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void onSelected(String value, String showText) {
                amount_type = value;
                mList.clear();
                getData(0, 0);
                onRefresh(orderConView, showText);
            }

        });
    }

    /**
     * Closes the open panel and updates the tab title only when the selected label differs; a
     * position of -1 means the view is not a registered panel, and nothing is renamed.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Compares by reference, so only the same panel instance added in initVaule matches.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open filter panel; the activity finishes only when onPressBack
        // returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }

    }

    @Override
    public void onLoad() {

        if(mList != null && mList.size() > 0){
            getData(mList == null ? 0 : mList.size(),1);
        }else{
            listview.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (listview != null) {
            listview.onRefreshComplete();
        }
    }
}
