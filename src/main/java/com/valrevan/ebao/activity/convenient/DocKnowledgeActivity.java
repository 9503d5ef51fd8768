/*
 * Lists documents of one type, chosen by the int extra "Extra", where 1 gives the policy title and
 * 2 the guide title, optionally filtered by a search keyword. onCreate reads the type in
 * initTitle, builds the list adapter in initView and then calls initData. initData posts the type
 * and keyword and either fills the adapter or shows the empty view. Tapping a row opens
 * EbaoWebViewActivity with the document URL and the current title. The search dialog stores a new
 * keyword and calls initData again when the keyboard's search action fires.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.app.vo.document.DocDetail;
import com.valrevan.app.vo.document.DocList;
import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.jyzs.adapter.GuidePolicyAdapter;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Package com.valrevan.ebao.activity.convenient 
 * @Description: 资料知识--医保政策，服务指南
 * 
 */
@ContentView(R.layout.activity_docknowledge)
public class DocKnowledgeActivity extends BaseActivity {

    /** 
     * 服务指南
     */
    public static final int SERVICE = 2;
    /** 
     * 医保政策
     */
    public static final int HEALTH_INSURANCE_POLICY = 1;

    /**
     * Shows the current keyword on the list page; tapping searchLayout opens the dialog where it
     * is edited.
     */
    @BindView(R.id.searchEt)
    private TextView mEtSearch; // 搜索框
    @BindView(R.id.listview)
    private ListView mListView;
    @BindView(android.R.id.empty)
    private TextView empty; // 暂无记录提示
    @BindView(R.id.rl_search_layout)
    private RelativeLayout mRlSearch;// 搜索框布局

    /**
     * searchKeyword starts empty, so the first load sends an empty infoTitle. dialog is created on
     * the first search tap and kept.
     */
    private GuidePolicyAdapter guidePolicyAdapter;
    private String searchKeyword = ""; 
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initTitle sets key before initData sends it, and initView creates the
        // adapter before the response callback uses it.
        initTopbar();
        initTitle();
        initView();
        initData();
    }

    private void initView() {
        // mList is initialised with the object, before onCreate, so the adapter receives an empty,
        // non-null list here.
        guidePolicyAdapter = new GuidePolicyAdapter(this, mList);
        mListView.setAdapter(guidePolicyAdapter);
        // 列表点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the URL from the tapped DocDetail and passes the current title text along
                // with it.
                String url = ((DocDetail) guidePolicyAdapter.getItem(position)).getOrigUrl();
                Intent intent = new Intent(DocKnowledgeActivity.this, EbaoWebViewActivity.class);
                intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL", url);
                intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewTitle", tvTitle.getText().toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Stays 0 when the intent has no "Extra"; then no title is set and infoTypeId "0" is sent.
     */
    private int key;
    private List<DocDetail> mList = new ArrayList<DocDetail>();

    private void initData() {
        mEtSearch.setText(searchKeyword);
        RequestParams params = new RequestParams();
        // key is sent as text, for example 2 becomes "2".
        params.put("infoTypeId", key + "");
        params.put("infoTitle", searchKeyword);
        String url = ApiConfig.queryDocListUrl;
        loadForPost(1, url, params, DocList.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object response) {
                handleList(requestCode, (DocList) response);

            }

            public void handleList(int requestCode, DocList entity) {
                // A null or empty list hides the ListView and shows the empty view, while the
                // adapter keeps whatever list it had before.
                List<DocDetail> docList = entity.getDocList();
                if (docList != null && docList.size() > 0) {
                    guidePolicyAdapter.setList(docList);
                    mListView.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                }
                else {
                    mListView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void initTitle() {
        key = getIntent().getIntExtra("Extra", 0);
        // Only 1 and 2 set a title; any other key leaves tvTitle unchanged.
        if (key == HEALTH_INSURANCE_POLICY) {
            tvTitle.setText("医保政策");

        }
        else if (key == SERVICE) {
            tvTitle.setText("服务指南");
        }
    }

    @OnClick(R.id.searchLayout)
    private void onClickSearch(View v) {
        // The dialog and its view are built once. Later taps reuse them, so the cancel listener is
        // attached only once.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.SearchDialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.search_dialog, null);
            dialogView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(dialogView);
        }
        // Set on every open; dismissing restores the search bar that is hidden just before show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mRlSearch.setVisibility(View.VISIBLE);
            }
        });
        mRlSearch.setVisibility(View.GONE);
        dialog.show();
        // Looked up after show on each open and prefilled with the last keyword. The cursor is
        // moved to the end only when the keyword is non-empty.
        EditText editText = (EditText) dialog.findViewById(R.id.searchEt);
        editText.setText(searchKeyword);
        if(!TextUtils.isEmpty(searchKeyword)){
            editText.setSelection(searchKeyword.length());  
        }
        editText.setHint(R.string.doc_search_hint);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // On the search action the dialog is dismissed first, which brings back the search
                // bar. The typed text then becomes searchKeyword, and initData shows it and sends
                // a new request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    searchKeyword = view.getText().toString();
                    initData();
                    return true;
                }
                // Returning false leaves every other editor action to its default handling.
                return false;
            }
        });
        
        // Applied after each show: the dialog sits at the top of the screen, at full width and
        // with the height of its content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
