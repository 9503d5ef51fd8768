/*
 * Shows a paged list of charge items for one treatment and charge type taken from the launching
 * intent. A search dialog narrows it by item name and a filter panel by self-pay condition. A new
 * query or filter calls getData in replace mode from offset 0. onLoad appends the next page
 * starting at the current row count. Every result lands in mList, the list or empty view is shown
 * to match, and tapping a row opens DrugDetailActivity with the ids and the item's id and name.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.ChargeItemStat;
import com.valrevan.app.vo.treatment.ChargeItemStatInfo;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.jyzs.adapter.DrugDetailAdapter;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

@ContentView(value = R.layout.activity_jzmx)
public class CostDetailActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @BindView(value = R.id.condition_layout)
    private LinearLayout condition_layout;

    @BindView(value = R.id.wuzifu_tv)
    private TextView wuzifu_tv;

    @BindView(value = R.id.all_tv)
    private TextView all_tv;

    @BindView(value = R.id.bufenzifu_tv)
    private TextView bufenzifu_tv;

    @BindView(value = R.id.quanbuzifu_tv)
    private TextView quanbuzifu_tv;

    @BindView(value = R.id.search_et)
    private EditText search_et;


    private TextView empty;

    private Dialog dialog;

    private AutoListView listview;

    /**
     * Only ever cleared and appended to, never reassigned, so the reference handed to the adapter
     * in onCreate remains the current list.
     */
    private List<ChargeItemStat> mList = new ArrayList<ChargeItemStat>();

    private BaseAdapter mAdapter;



    private String treatment_id;
    private String ent_id;
    private String charge_type;
    /**
     * Search text and self-pay filter, both null at start. Once set by the search dialog or a
     * filter tap, they stay in effect for every later request, load-more included.
     */
    private String charge_name = null;
    private String charge_filter = null;

    /**
     * Filter options in display order, used to reset all their colors before highlighting the
     * tapped one.
     */
    private ArrayList<TextView> textViewList = new ArrayList<>();

    /**
     * Tracks whether condition_layout is visible; each handler that shows or hides the panel
     * updates this as well.
     */
    private boolean filterShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        empty = (TextView) findViewById(android.R.id.empty);
        treatment_id = getIntent().getStringExtra("treatment_id");
        ent_id = getIntent().getStringExtra("ent_id");
        charge_type = getIntent().getStringExtra("charge_type");

        listview = (AutoListView) findViewById(R.id.listview);
        listview.setOnRefreshListener(this);
        listview.setOnLoadListener(this);
        mAdapter = new DrugDetailAdapter(this, mList);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CostDetailActivity.this, DrugDetailActivity.class);
                intent.putExtra("treatment_id", treatment_id);
                intent.putExtra("ent_id", ent_id);
                // List positions are one ahead of mList indexes, so position 1 maps to
                // mList.get(0).
                intent.putExtra("item_id", mList.get(position - 1).getItem_id());
                intent.putExtra("name", mList.get(position - 1).getItem_name());
                startActivity(intent);
            }
        });

        // all_tv gets no tag, so tapping it sets charge_filter to null; the other three carry the
        // codes 1, 2 and 3 described in onClickItem.
        textViewList.add(all_tv);
        wuzifu_tv.setTag("1");
        textViewList.add(wuzifu_tv);
        bufenzifu_tv.setTag("2");
        textViewList.add(bufenzifu_tv);
        quanbuzifu_tv.setTag("3");
        textViewList.add(quanbuzifu_tv);

        // Tapping the search field only opens the dialog; the query comes back through the
        // dialog's search action.
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String condition = search_et.getText().toString();
                searchDialog(condition);
            }
        });

        getData(0, 0);
    }

    /**
     * The dialog and its cancel button are built once and reused. Text, hint and the editor-action
     * listener are set again on every show, and each new listener replaces the previous one.
     */
    private void searchDialog(String condition) {

        if (dialog == null) {
            dialog = new Dialog(this, R.style.SearchDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.search_dialog, null);

            View cancelTv = view.findViewById(R.id.cancelTv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
        EditText editText = (EditText) dialog.findViewById(R.id.searchEt);
        editText.setText(condition);
        editText.setSelection(condition.length());
        editText.setHint(R.string.treatment_record_search_hint);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves every
                // other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    charge_name = v.getText().toString();
                    // A blank query restores the hint but is still stored and sent as charge_name
                    // on the reload below.
                    if (TextUtils.isEmpty(charge_name.trim())) {
                        search_et.setHint(R.string.treatment_record_search_hint);
                    }
                    search_et.setText(charge_name);
                    search_et.setSelection(charge_name.length());
                    // A new query restarts paging from offset 0 and replaces the current rows.
                    getData(0, 0);
                    return true;
                }
                return false;
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @OnClick(value = R.id.common_topbar_backIV)
    private void onClickBack(View v) {
        finish();
    }

    @OnClick(value = R.id.common_topbar_text_right)
    private void onClickFilter(View v) {
        if (filterShow) {
            filterShow = false;
            condition_layout.setVisibility(View.GONE);
        } else {
            filterShow = true;
            condition_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the panel itself closes it without changing the filter.
     */
    @OnClick(value = R.id.condition_layout)
    private void onClickCondition(View v) {
        filterShow = false;
        condition_layout.setVisibility(View.GONE);
    }

    @OnClick(value = {R.id.all_tv, R.id.wuzifu_tv, R.id.bufenzifu_tv, R.id.quanbuzifu_tv})
    private void onClickItem(View view) {
        // 自费条件（1.无自费 2.部分自费 3.全部自费）
        charge_filter = view.getTag() == null ? null : view.getTag().toString();
        getData(0, 0);

        filterShow = false;
        condition_layout.setVisibility(View.GONE);

        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(Color.BLACK);
        }

        ((TextView) view).setTextColor(getResources().getColor(R.color.type_selected));
    }



    /**
     * Requests one page of up to 30 charge items from offset start. Mode 0 shows the progress
     * dialog and replaces mList; mode 1 appends for load-more. Each request carries the current
     * charge_name and charge_filter, so later pages stay within the active search and filter.
     */
    private void getData(int start, final int mode) {

        if (mode == 0) {
            showProgressDialog();
        }

        RequestParams params = new RequestParams();
        params.put("treatment_id", treatment_id);
        params.put("ent_id", ent_id);
        params.put("charge_filter", charge_filter);
        params.put("charge_type", charge_type);
        params.put("charge_name", charge_name);
        params.put("start", String.valueOf(start));
        params.put("count", "30");

        loadForPost(1, ApiConfig.treatChargeListDetailUrl,
                params, ChargeItemStatInfo.class, new RequestCallBack() {
                    @Override
                    public void requestSuccess(int requestType, Object result) {

                        fillChargeItems(requestType, (ChargeItemStatInfo) result);
                    }

                    public void fillChargeItems(int actionId, ChargeItemStatInfo chargeItemInfo) {

                        List<ChargeItemStat> beans = chargeItemInfo.getChargeItemStatList();

                        // Replace mode ends the refresh state and clears before adding; append
                        // mode ends the load state and keeps existing rows. A null page leaves
                        // mList empty in mode 0 and unchanged in mode 1.
                        switch (mode) {
                            case 0:
                                listview.onRefreshComplete();
                                mList.clear();
                                if (beans != null) {
                                    mList.addAll(beans);
                                }
                                break;
                            case 1:
                                listview.onLoadComplete();
                                if (beans != null) {
                                    mList.addAll(beans);
                                }

                                break;
                            default:
                                break;
                        }
                        // Visibility follows the whole list, not the latest page, so an empty
                        // appended page keeps earlier rows on screen.
                        if (mList != null && mList.size() > 0) {
                            listview.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        } else {
                            listview.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }

                        // Passes this page's size only, for example 30 for a full page, or 0 for
                        // an empty or null one.
                        if (beans != null && beans.size() > 0) {
                            listview.setResultSize(beans.size());
                        } else {
                            listview.setResultSize(0);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mList != null) {
            listview.setResultSize(mList.size());
        }
    }

    @Override
    public void handleError(int actionId, ApiError error) {
        super.handleError(actionId, error);

        if (mList != null && mList.size() > 0) {
            listview.setResultSize(mList.size());
        } else {
            listview.setResultSize(0);
        }
    }

    @Override
    public void onLoad() {
        if (mList != null && mList.size() > 0) {
            getData(mList == null ? 0 : mList.size(), 1);
        } else {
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
