/*
 * Shows a searchable, filterable list of hospitals that loads in pages. onCreate wires the views
 * and, when the network is up, starts location and calls getFilter. getFilter reads the district,
 * level and category dictionaries from DictCache or fetches the missing ones. setCondition builds
 * the three dropdown tabs and their listeners once all three lists are non-empty. Keyword search,
 * tab choices and the extra filter view all write into the shared condition object and call
 * getData(0, 0), which replaces the list; reaching the end of the list appends the next page of
 * 30.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.valrevan.app.vo.assistant.Hosp;
import com.valrevan.app.vo.assistant.HospListInfo;
import com.valrevan.app.vo.common.DictInfo;
import com.valrevan.ebao.base.BaseConvenientActivity;
import com.valrevan.ebao.jyzs.adapter.HospitalAdapter;
import com.valrevan.ebao.model.RecordInfo;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.FirstConditionView;
import com.valrevan.ebao.view.HospitalFilterView;
import com.valrevan.ebao.view.SecondRelateView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院查询
 */
public class FindHospitalActivity extends BaseConvenientActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Default tab titles, kept in the same order as mViewArray so index i names the view at index
     * i; resetCondition uses them to restore the titles.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    /**
     * Dropdown views in tab order, appended by initVaule: region at 0, level at 1, category at 2.
     * getPositon searches this list.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Rows shown in the list; getData clears or appends to it in place and then calls
     * notifyDataSetChanged on the adapter.
     */
    private List<Hosp> hosps = new ArrayList<Hosp>();
    private BaseAdapter adapter;
    /**
     * Current filter sent by getData: type is the district id, code the level id, value the
     * category id, balance the latitude and amount the longitude; checked and note feed the badge
     * in initFilterCount. resetCondition replaces it rather than clearing it.
     */
    private RecordInfo condition = new RecordInfo();
    /**
     * Keyword from the search dialog; empty means no keyword. Only a new search replaces it, so it
     * survives tab and filter changes.
     */
    private String hosp_name = "";
    private Boolean isRequestData = true;

    private ImageButton btn_back;
    private TextView empty;
    private AutoListView listview;
    private ExpandTabView expandTabView;
    private TextView searchEt;
    private HospitalFilterView filterView;
    private FirstConditionView hospConView;
    private FirstConditionView firstConditionView;
    private FirstConditionView distictDictView;
    private SecondRelateView relateView;
    private Dialog dialog;
    private Button btn_map;

    /**
     * Dictionary lists filled from DictCache or the network in getFilter; setCondition needs all
     * three non-null and non-empty before it builds the tabs.
     */
    private List<DictInfo.DictItem> levelDict = null;// 等级
    private List<DictInfo.DictItem> distictDict = null;// 区县
    private List<DictInfo.DictItem> typeDict = null;// 类别

    /**
     * Latest fix from getLocation; it stays null until one arrives, and while it is null
     * setCondition delays the first request.
     */
    private BDLocation location = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findhospital);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the map screen with extra type 0; the current filter and keyword are not passed
        // along.
        btn_map = (Button) findViewById(R.id.btn_map);
        btn_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", 0);
                intent.setClass(FindHospitalActivity.this,
                        FindHospitalMapActivity.class);
                startActivity(intent);
            }
        });

        // The header field only opens the search dialog, prefilled with the current keyword.
        searchEt = (TextView) findViewById(R.id.searchEt);
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog(searchEt.getText().toString());
            }
        });
        searchEt.setHint(R.string.hospital_search_hint);
        empty = (TextView) findViewById(android.R.id.empty);
        listview = (AutoListView) findViewById(R.id.listview);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        // Creates the condition views before getFilter can reach setCondition, which fills them
        // and hands them to the tab view.
        init();
        adapter = new HospitalAdapter(FindHospitalActivity.this, hosps);
        listview.setAdapter(adapter);
        // Without a network neither location nor the dictionaries are requested, so the tabs stay
        // empty and no list load starts from here.
        if (NetworkUtils.isNetworkAvailable()) {
            mLocationClient.start();
            getFilter();
        } else {
            ToastUtil.show(FindHospitalActivity.this,
                    getString(R.string.exception));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void init() {
        initView();
    }

    /**
     * Shows the search dialog, building it on first use and reusing it afterwards; each call
     * refills the text, moves the cursor to its end and installs a fresh editor listener.
     */
    private void searchDialog(String key_word) {
        if (dialog == null) {
            dialog = new Dialog(FindHospitalActivity.this,
                    R.style.SearchDialog);
            View v = LayoutInflater.from(FindHospitalActivity.this).inflate(R.layout.search_dialog, null);
            v.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            dialog.setContentView(v);
        }
        dialog.show();
        EditText searchET = (EditText) dialog
                .findViewById(R.id.searchEt);
        searchET.setText(key_word);
        if (!TextUtils.isEmpty(key_word)) searchET.setSelection(key_word.length());
        searchET.setHint(R.string.hospital_search_hint);
        // Only the keyboard search action is handled and consumed: it clears every filter through
        // resetCondition, keeps the typed text as the keyword and reloads from offset 0. Other
        // actions return false so the default handling runs.
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetCondition();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    hosp_name = v.getText().toString();
                    getData(0, 0);
                    flag = true;
                }
                return flag;
            }
        });
        // Pins the dialog to the top of the screen at full width, with its height wrapping the
        // content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Creates the three dropdown views and the extra filter view. They receive their entries later
     * in initVaule, and the filter view is given the current condition object here.
     */
    private void initView() {
        distictDictView = new FirstConditionView(this);// 区县
        hospConView = new FirstConditionView(this);// 等级
        firstConditionView = new FirstConditionView(this);// 类别
        filterView = new HospitalFilterView(this);// 更多
        filterView.setCondition(condition);
    }

    /**
     * Returns every filter to its default before a keyword search: the original tab titles, the
     * first entry (the "all" item) in each dropdown, and a fresh condition handed to the filter
     * view.
     */
    private void resetCondition() {
        for (int i = 0; i < mTextArray.size(); i++) {
            expandTabView.setTitle(mTextArray.get(i), i);
        }
        distictDictView.updateShow(0);// 区县
        hospConView.updateShow(0);// 等级
        firstConditionView.updateShow(0);// 类别
        condition = new RecordInfo();
        filterView.setCondition(condition);
        // The new condition starts without coordinates, so the last known fix is copied back to
        // keep the location in the request.
        if (location != null) {
            condition.setBalance(location.getLatitude());
            condition.setAmount(location.getLongitude());
        }
        initFilterCount();

    }

    @Override
    public void getData(final int start, final int loadType) {
        super.getData(start, loadType);
        if (loadType == 0)
            showProgressDialog();
        // Keeps the header text in step with the keyword actually sent.
        searchEt.setText(hosp_name);
        RequestParams params = new RequestParams();
        params.put("hosp_name", hosp_name);
        params.put("district", condition.getType());
        params.put("level", condition.getCode());
        params.put("category", condition.getValue());
        // Coordinates come from the condition, where getLocation or resetCondition put them.
        params.put("longitude", condition.getAmount() + "");
        params.put("latitude", condition.getBalance() + "");
        params.put("start", "" + start);
        params.put("count", "30");
        loadForPost(1, ApiConfig.queryHospUrl, params,
                HospListInfo.class, new RequestCallBack() {
                    @Override
                    public void requestSuccess(int requestCode, Object obj) {
                        onHospitalListLoaded(requestCode, (HospListInfo) obj);
                    }

                    public void onHospitalListLoaded(int requestCode,
                                                     HospListInfo info) {
                        List<Hosp> hosplist = info.getHosplist();
                        // Each branch also ends the matching list state: refresh for 0, load-more
                        // for 1. Any other loadType leaves the rows unchanged.
                        switch (loadType) {
                            case 0:
                                listview.onRefreshComplete();
                                hosps.clear();
                                if (hosplist != null) {
                                    hosps.addAll(hosplist);
                                }
                                break;
                            case 1:
                                listview.onLoadComplete();
                                if (hosplist != null) {
                                    hosps.addAll(hosplist);
                                }
                                break;
                            default:
                                break;
                        }
                        // Shows the empty view only when no rows remain after merging, for example
                        // after a fresh load that returned a null or empty list.
                        if (hosps != null && hosps.size() > 0) {
                            listview.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            listview.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                        // The list view gets this page's size, not the total: for example 12 for a
                        // short last page, or 0 when nothing came back.
                        if (hosplist != null && hosplist.size() > 0) {
                            listview.setResultSize(hosplist.size());
                        } else {
                            listview.setResultSize(0);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void handleError(int requestCode, ApiError error) {
        super.handleError(requestCode, error);
        if (hosps != null && hosps.size() > 0) {
            listview.setResultSize(hosps.size());
        } else {
            listview.setResultSize(0);
        }
    }

    /**
     * Builds the dropdowns in the order region, level, category, which fixes the tab positions
     * that getPositon returns. It then hands the titles and views to the tab view. All three
     * dictionaries must be set first.
     */
    private void initVaule() {
        initLocData();
        initCate();
        initType();
        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * Category tab, led by a 全部 entry whose empty id means no category filter.
     */
    private void initType() {
        ArrayList<TextPair> filter_first = new ArrayList<TextPair>();
        TextPair item = new TextPair();
        item.setFirst("全部");
        item.setSecond("");
        filter_first.add(item);
        setFilterListData(filter_first, typeDict);
        firstConditionView.setData(filter_first);
        mViewArray.add(firstConditionView);
        mTextArray.add("类别");
    }

    /**
     * Region tab, led by a 全市 entry whose empty id means no district filter.
     */
    private void initLocData() {
        ArrayList<TextPair> filter_first = new ArrayList<TextPair>();
        TextPair item = new TextPair();
        item.setFirst("全市");
        item.setSecond("");
        filter_first.add(item);
        setFilterListData(filter_first, distictDict);
        distictDictView.setData(filter_first);
        mViewArray.add(distictDictView);
        mTextArray.add("地区");
    }

    /**
     * Appends one pair per dictionary item after the default entry, with the display name first
     * and the dict id second; the chosen pair's id becomes the request field. dict must not be
     * null, and setCondition checks this before initVaule runs.
     */
    private void setFilterListData(List<TextPair> filter_first,
                                   List<DictInfo.DictItem> dict) {
        for (DictInfo.DictItem dictItem : dict) {
            TextPair item = new TextPair();
            item.setFirst(dictItem.getDisp_name());
            item.setSecond(dictItem.getDict_id());
            filter_first.add(item);
        }
    }

    /**
     * Level tab, led by a 全部医院 entry whose empty id means no level filter.
     */
    private void initCate() {
        ArrayList<TextPair> filter_first = new ArrayList<TextPair>();
        TextPair item = new TextPair();
        item.setFirst("全部医院");
        item.setSecond("");
        filter_first.add(item);
        setFilterListData(filter_first, levelDict);
        hospConView.setData(filter_first);
        mViewArray.add(hospConView);
        mTextArray.add("等级");
    }

    /**
     * Sets the badge on the tab at filterView's position, counting one point for the checked flag
     * and one for a non-empty note. For example, checked with an empty note gives 1 and the
     * filter1 icon, both set gives 2 and filter2, and neither gives no icon. Nothing changes if no
     * child view is found there.
     */
    private void initFilterCount() {
        if (expandTabView != null) {
            int count = 0;
            View view = expandTabView.getChildAt(getPositon(filterView));

            if (view != null) {
                ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.tBtn);
                if (condition != null) {
                    count = condition.getChecked() ? 1 : 0;
                    count += TextUtils.isEmpty(condition.getNote()) ? 0 : 1;
                    if (count == 1) {
                        toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter1, 0, 0, 0);
                    } else if (count == 2) {
                        toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter2, 0, 0, 0);
                    } else {
                        toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Each dropdown writes its chosen id into its own condition field, reloads from offset 0 and
     * closes the popup, updating the tab title. Completing the filter view refreshes the badge,
     * reloads and closes.
     */
    private void initListener() {
        filterView.setCompleteListener(new HospitalFilterView.HospitalCompleteListener() {

            @Override
            public void onComplete(boolean flag, String key_word) {
                initFilterCount();
                getData(0, 0);
                expandTabView.onPressBack();
            }
        });
        distictDictView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void onSelected(String value, String displayName) {
                condition.setType(value);
                getData(0, 0);
                onRefresh(distictDictView, displayName);
            }
        });
        hospConView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void onSelected(String value, String displayName) {
                condition.setCode(value);
                getData(0, 0);
                onRefresh(hospConView, displayName);
            }
        });
        firstConditionView.setOnSelectListener(new FirstConditionView.OnSelectListener() {

            @Override
            public void onSelected(String value, String displayName) {
                condition.setValue(value);
                getData(0, 0);
                onRefresh(firstConditionView, displayName);
            }
        });

    }

    /**
     * Closes the open dropdown and, if the view is one of the tabs, sets that tab's title to the
     * chosen name when it differs.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Returns the tab index of tView, compared by identity, or -1 when it is not one of the
     * dropdown views.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A back press goes to the tab view first; the activity finishes only when onPressBack returns
     * false.
     */
    @Override
    public void onBackPressed() {
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    @Override
    public void onLoad() {
        if (hosps != null && hosps.size() > 0) {
            getData((hosps == null ? 0 : hosps.size()), 1);

        } else {
            listview.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (listview != null)
            listview.onRefreshComplete();

    }

    @Override
    public void getLocation(BDLocation location) {
        if (location != null) {
            this.location = location;
            condition.setBalance(location.getLatitude());
            condition.setAmount(location.getLongitude());
        }
    }

    /**
     * 获取过滤数据
     */
    private void getFilter() {
        // Tries the shared DictCache first; if all three lists are present, the tabs are built at
        // once.
        distictDict = DictCache.getInstance().getDistrictItems();
        levelDict = DictCache.getInstance().getHospitalLevelItems();
        typeDict = DictCache.getInstance().getHospitalCategoryItems();
        if (levelDict != null && distictDict != null && typeDict != null
                && levelDict.size() > 0 && distictDict.size() > 0
                && typeDict.size() > 0) {
            setCondition();
        } else {
            // Otherwise only the missing lists are requested, each by its own dict_type_id. Each
            // success stores its list in DictCache and calls setCondition, whose check passes only
            // once all three are filled, so replies may arrive in any order. A null or empty reply
            // leaves that list unset and the tabs unbuilt.
            if (distictDict == null || distictDict.size() <= 0) {
                RequestParams params = new RequestParams();
                params.put("dict_type_id", "DIM_REGN");
                params.put("dict_id", "");
                loadForPost(1, ApiConfig.dictUrl, params,
                        DictInfo.class, new RequestCallBack() {
                            @Override
                            public void requestSuccess(int requestCode, Object obj) {
                                onDistrictDictLoaded(requestCode, (DictInfo) obj);
                            }

                            public void onDistrictDictLoaded(int requestCode, DictInfo info) {
                                if (info != null && info.getDicts() != null
                                        && info.getDicts().size() > 0) {
                                    distictDict = info.getDicts();
                                    DictCache.getInstance().setDistrictItems(
                                            distictDict);
                                    setCondition();
                                }
                            }
                        });
            }
            if (levelDict == null || levelDict.size() <= 0) {
                RequestParams params = new RequestParams();
                params.put("dict_type_id", "HOSP_TIER_ID");
                params.put("dict_id", "");
                loadForPost(1, ApiConfig.dictUrl, params,
                        DictInfo.class, new RequestCallBack() {
                            @Override
                            public void requestSuccess(int requestCode, Object obj) {
                                onLevelDictLoaded(requestCode, (DictInfo) obj);
                            }

                            public void onLevelDictLoaded(int requestCode, DictInfo info) {
                                if (info != null && info.getDicts() != null
                                        && info.getDicts().size() > 0) {

                                    levelDict = info.getDicts();
                                    DictCache.getInstance()
                                            .setHospitalLevelItems(levelDict);
                                    setCondition();
                                }
                            }
                        });
            }
            if (typeDict == null || typeDict.size() <= 0) {
                RequestParams params = new RequestParams();
                params.put("dict_type_id", "ENT_CAT_ID");
                params.put("dict_id", "1,3,4,5,6,7,8,9,10");
                loadForPost(1, ApiConfig.dictUrl, params,
                        DictInfo.class, new RequestCallBack() {
                            @Override
                            public void requestSuccess(int requestCode, Object obj) {
                                onTypeDictLoaded(requestCode, (DictInfo) obj);
                            }

                            public void onTypeDictLoaded(int requestCode, DictInfo info) {
                                if (info != null && info.getDicts() != null
                                        && info.getDicts().size() > 0) {
                                    typeDict = info.getDicts();
                                    DictCache.getInstance().setHospitalCategoryItems(
                                            typeDict);
                                    setCondition();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Reached from getFilter and the dictionary callbacks. Once all three lists are non-empty it
     * builds the tabs and listeners. It then runs doRequest at once if a location is known;
     * otherwise it shows progress and posts mRun to mHandler after 2000 ms.
     */
    private synchronized void setCondition() {
        if (levelDict != null && distictDict != null && typeDict != null
                && levelDict.size() > 0 && distictDict.size() > 0
                && typeDict.size() > 0) {
            initVaule();
            initListener();
            if (location == null) {
                showProgressDialog();
                mHandler.postDelayed(mRun, 2000);
            } else {
                doRequest();
            }
        }
    }
}
