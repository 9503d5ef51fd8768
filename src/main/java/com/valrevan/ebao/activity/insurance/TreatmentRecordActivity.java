/*
 * Shows the user's visit records as a paged list loaded from treatmentUrl, filtered by a
 * visit-type tab and a sort-order tab held in an ExpandTabView. onCreate wires up the list and
 * calls setFilter, which builds both filter panels and requests the first page. Picking a filter
 * stores its value in treatmentType or treatmentSort and reloads from offset 0 in mode 0, which
 * replaces the list. Scrolling to load more requests from the current list size in mode 1, which
 * appends. Tapping a row opens TreatmentDetailActivity with the record's id and its type name.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.app.vo.treatment.VisitRecordListInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.jyzs.adapter.TreatmentAdapter;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class TreatmentRecordActivity extends BaseActivity
        implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private AutoListView listview;
    private ExpandTabView expandTabView;
    /**
     * Tab titles and their panel views are added in matching order, so index i in one list belongs
     * to index i in the other; getPositon and expandTabView.setTitle depend on that pairing.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Backing list shared with TreatmentAdapter; getData's callback clears it or appends to it,
     * then calls notifyDataSetChanged.
     */
    private ArrayList<VisitRecord> mList = new ArrayList<VisitRecord>();
    private BaseAdapter adapter;
    private TextView empty;

    private FirstConditionView firstConditionView;
    private FirstConditionView hospConView;

    private String treatmentType=null; //门诊/住院
    private String treatmentSort="1";  //按时间排序/1按就医花费排序2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wdjyjl);
        initTopbar();
        btnRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(getString(R.string.treatment_record));

        empty = (TextView) findViewById(android.R.id.empty);

        listview = (AutoListView) findViewById(R.id.listview);
        // Stays hidden until a response leaves at least one record in mList; until then the empty
        // TextView is the only content shown.
        listview.setVisibility(View.GONE);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        adapter = new TreatmentAdapter(this, mList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position , long id) {
                Intent intent=new Intent();
                // Row positions are one ahead of mList indexes here, so row 1 opens mList.get(0).
                intent.putExtra("treatment_id",mList.get(position-1).getTreatment_id());
                // The record's type code is turned into a display name by the adapter's
                // getDictName before it is passed on.
                intent.putExtra("treatment_type",((TreatmentAdapter)adapter).getDictName(mList.get(position-1).getTreat_type()));
                intent.setClass(TreatmentRecordActivity.this,TreatmentDetailActivity.class);
                startActivity(intent);
            }
        });
        // Builds the filter tabs, then sends the first request with start 0 in mode 0.
        setFilter();
    }


    private List<DictInfo.DictItem> goHosType=null;

    private void initFilter() {
        goHosType = DictCache.getInstance().getMedTypeItems();
        if (goHosType != null && goHosType.size()>0) {
            setFilter();
        } else {
            RequestParams params=new RequestParams();
            params.put("dict_type_id","MED_TYPE_ID");
            params.put("dict_id","");
            loadForPost(1,
                    ApiConfig.dictUrl,
                    params,
                    DictInfo.class,
                    new RequestCallBack() {
                        @Override
                        public void requestSuccess(int requestCode, Object object) {
                            handleDictResult(requestCode,(DictInfo)object);
                        }

                        public void handleDictResult(int requestCode,DictInfo dictInfo) {
                            if (dictInfo != null && dictInfo.getDicts()!=null && dictInfo.getDicts().size()>0) {
                                goHosType = dictInfo.getDicts();
                                //处理静态缓存
                                DictCache.getInstance().setMedTypeItems(goHosType);
                                setFilter();
                            }

                        }
                    });
        }
    }


    private void setFilter() {
        init();
        getData(0,0);
    }

    /**
     * start is the record offset and mode picks how the result is merged: 0 shows a progress
     * dialog and replaces mList, 1 appends. For example, after two full pages mList holds 60
     * records, so onLoad calls getData(60, 1).
     */
    private void getData(int start,final int mode) {
        if (mode == 0) {
            showProgressDialog();
        }

        RequestParams params=new RequestParams();
        // While no type has been picked, treatmentType is still null and goes into the request as
        // it is.
        params.put("treatment_type",treatmentType);
        params.put("treatment_sort",treatmentSort);
        params.put("start",String.valueOf(start));
        // Page size; each request asks for at most 30 records.
        params.put("count","30");

        loadForPost(1,
                ApiConfig.treatmentUrl,
                params,
                VisitRecordListInfo.class,
                new RequestCallBack() {
                    @Override
                    public void requestSuccess(int requestCode, Object object) {
                        handleRecordList(requestCode,(VisitRecordListInfo) object);
                    }

                    public void handleRecordList(int requestCode,VisitRecordListInfo recordList) {
                        List<VisitRecord> vistRecordList = recordList.getVistRecordList();
                        // Each mode ends the matching list state, refresh for 0 and load-more for
                        // 1, so the list's header or footer indicator stops.
                        switch (mode) {
                            case 0:
                                listview.onRefreshComplete();
                                mList.clear();
                                if (vistRecordList != null) {
                                    mList.addAll(vistRecordList);
                                }
                                break;
                            case 1:
                                listview.onLoadComplete();
                                if (vistRecordList != null) {
                                    mList.addAll(vistRecordList);
                                }
                                break;
                        }

                        // Switches between the list and the empty view based on the merged list,
                        // not just this response.
                        if (mList == null || mList.size() <= 0) {
                            listview.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }

                        // setResultSize gets the size of this batch only, or 0 when the response
                        // held no records.
                        if (vistRecordList != null && vistRecordList.size() > 0) {
                            listview.setResultSize(vistRecordList.size());
                        } else {
                            listview.setResultSize(0);
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * initView must run first because initVaule and initListener use the two FirstConditionView
     * instances it creates.
     */
    private void init() {
        initView();
        initVaule();
        initListener();
    }

    private void initView() {
        hospConView = new FirstConditionView(this);
        firstConditionView = new FirstConditionView(this);
    }

    private void initVaule() {
        // initCate runs before initSortCondition, so the type panel is tab 0 and the sort panel is
        // tab 1.
        initCate();
        initSortCondition();
        expandTabView.setValue(mTextArray, mViewArray);
    }


    private void initSortCondition() {
        List<TextPair> data = new ArrayList<TextPair>();
        TextPair textPair = new TextPair();
        textPair.setFirst("按时间排序");
        // The first value of each pair is the label shown; the second is sent as treatment_sort.
        textPair.setSecond("1");
        data.add(textPair);
        textPair = new TextPair();
        textPair.setFirst("按就医花费排序");
        textPair.setSecond("2");
        data.add(textPair);
        firstConditionView.setData(data);
        mViewArray.add(firstConditionView);
        mTextArray.add("排序");
    }

    /**
     * Codes sent as treatment_type: 门诊 is "2", 住院 "1", 药店购药 "4" and 其他 "9"; the "全部" entry sets no
     * second value.
     */
    private void initCate() {

        ArrayList<TextPair> data=new ArrayList<TextPair>();
        TextPair textPair = new TextPair();
        textPair.setFirst("全部");
        data.add(textPair);
        textPair=new TextPair();
        textPair.setFirst("门诊");
        textPair.setSecond("2");
        data.add(textPair);
        textPair=new TextPair();
        textPair.setFirst("住院");
        textPair.setSecond("1");
        data.add(textPair);
        textPair=new TextPair();
        textPair.setFirst("药店购药");
        textPair.setSecond("4");
        data.add(textPair);
        textPair=new TextPair();
        textPair.setFirst("其他");
        textPair.setSecond("9");
        data.add(textPair);


        hospConView.setData(data);
        mViewArray.add(hospConView);
        // The type tab starts with the title of its first entry.
        mTextArray.add("全部");
    }
    private void initListener() {
        hospConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void onSelected(String value, String name) {
                // Stores the picked code, reloads from offset 0 in mode 0, then closes the panel
                // and puts the picked name on the tab.
                treatmentType=value;
                getData(0,0);
                onRefresh(hospConView, name);
            }
        });
        firstConditionView.setOnSelectListener(new FirstConditionView.OnSelectListener() {
            @Override
            public void onSelected(String value, String name) {
                treatmentSort=value;
                getData(0,0);
                onRefresh(firstConditionView, name);
            }
        });
    }


    /**
     * onPressBack closes the open panel; the tab title changes only when the view is found in
     * mViewArray and its current title differs from showText.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Matches by reference, not equals, and returns -1 when the view is not one of the registered
     * panels.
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
        // Leaves the screen only when onPressBack returns false; otherwise the back press just
        // closes the panel.
        if (!expandTabView.onPressBack()) {
            finish();
        }

    }

    @Override
    public void onLoad() {
        // With nothing loaded there is no offset to continue from, so the load state is just
        // ended.
        if (mList == null || mList.size() <= 0) {
            listview.onLoadComplete();
        } else {
            getData(mList == null ? 0 : mList.size(), 1);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only closes the refresh state; no request is sent from here.
        if (listview != null)
            listview.onRefreshComplete();
    }

    @Override
    public void handleError(int requestCode, ApiError apiError) {
        super.handleError(requestCode, apiError);
        // After the base handling, the list gets the total count already held, or 0, so its
        // loading state can settle after a failed request.
        if (mList == null || mList.size() <= 0) {
            listview.setResultSize(0);
        } else {
            listview.setResultSize(mList.size());
        }
    }
}
