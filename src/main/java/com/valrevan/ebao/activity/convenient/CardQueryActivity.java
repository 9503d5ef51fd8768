/*
 * Looks up the progress of a social security card application and where to collect the card, using
 * an ID number and a name. Both inputs share a watcher that keeps the query button enabled only
 * while both hold text. Pressing it hides the keyboard and runs getProgress, which posts the
 * trimmed values and feeds the numeric result into the flow layout. Any result except 9 triggers
 * getRequestPlace, a second post with the same parameters that fills in the address. Both requests
 * share request code 1, and failures go to the base-class handleError.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.valrevan.app.vo.assistant.CardQuery;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.EbaoFlowLayout;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

/** 
 * @ClassName: CardQueryActivity
 * @Description: 社会保障卡查询-查询信息进度
 * 
 */
@ContentView(R.layout.activity_card_query)
public class CardQueryActivity extends BaseActivity {

    /**
     * Shows both the progress status passed to setCardStatus and the collection address passed to
     * setAddress.
     */
    @BindView(R.id.efl_card_progress)
    private EbaoFlowLayout mFlowLayout;

    @BindView(R.id.btn_card_query)
    private Button mBtnCardQuery;

    // 输入框
    @BindView(R.id.et_card_query_id)
    private EditTextWithDelete mTvIdentify;

    @BindView(R.id.et_card_query_name)
    private EditTextWithDelete mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar();
        tvTitle.setText(getString(R.string.convenient_card_progress));
        setListener();
        // Sets the initial button state, since the watcher reacts only to later edits.
        checkBtnStatus();
    }

    private void setListener() {
        // 输入框改变监听
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnStatus();
            }
        };
        // The same watcher serves both fields and rechecks both on every edit.
        mTvIdentify.addTextChangedListener(watcher);// 监听身份证号
        mName.addTextChangedListener(watcher);// 监听姓名

        // 返回键监听
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because finish sits in finally, the screen closes even when the 300 ms sleep is
                // interrupted.
                try {
                    InputUtils.hideKeyboard(CardQueryActivity.this, null);
                    Thread.sleep(300);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    finish();
                }
            }
        });

        // 地图点击监听
        mFlowLayout.setOnMapClickListener(new View.OnClickListener() {

            // Map clicks on the flow layout are given an empty handler, so they do nothing on this
            // screen.
            @Override
            public void onClick(View v) {
            }
        });
    }

    /** 
     * @Title: checkBtnStatus 
     * @Description: 两个输入框都不为空时才可点击查询按钮
     */
    protected void checkBtnStatus() {
        // This check does not trim, but getRequestParams does. For example, a name of three spaces
        // enables the button but sends an empty name.
        if (TextUtils.isEmpty(mName.getText().toString()) || TextUtils.isEmpty(mTvIdentify.getText().toString())) {
            mBtnCardQuery.setEnabled(false);
        }
        else {
            mBtnCardQuery.setEnabled(true);
        }
    }

    // **********************************进行查询********************************//
    /** 
     * @Title: cardQuery 
     * @Description: 点击查询按钮，首先获取数据时要关闭键盘
     * @param v
     */
    @OnClick(R.id.btn_card_query)
    private void cardQuery(View v) {
        InputUtils.hideKeyboard(this, null);
        // The progress request starts only after the keyboard hide call has been made.
        getProgress();
    }

    private void getProgress() {
        String url = ApiConfig.querySchedule;
        loadForPost(1, url, getRequestParams(), CardQuery.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object response) {
                handleProgress(requestCode, (CardQuery) response);
            }

            public void handleProgress(int requestCode, CardQuery entity) {
                try {
                    if (entity != null) {
                        // request_result arrives as a string. A non-numeric or missing value
                        // throws, and the empty catch then leaves the layout unchanged. For
                        // example, "3" calls setCardStatus(3) and then requests the place, while
                        // "9" shows the illustrate text as a toast and clears the address.
                        int request_result = Integer.parseInt(entity.getRequest_result());
                        if (request_result != 9) {// 等于9时不设置进度状态，只提示并清空地址
                            mFlowLayout.setCardStatus(request_result);
                            // The place request runs only after a progress result other than 9. It
                            // calls getRequestParams again, so it reads the fields as they are at
                            // that moment.
                            getRequestPlace();// 获取领取地点
                        }
                        else if (request_result == 9) {
                            ToastUtil.show(CardQueryActivity.this, entity.getIllustrate());
                            mFlowLayout.setAddress(null);
                        }
                    }
                }
                catch (Exception e) {

                }
            }
        });
    }

    protected void getRequestPlace() {
        String url = ApiConfig.queryPlaceUrl;
        loadForPost(1, url, getRequestParams(), CardQuery.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object response) {
                handlePlace(requestCode, (CardQuery) response);
            }

            public void handlePlace(int requestCode, CardQuery entity) {
                try {
                    if (entity != null) {
                        // Only a result of 1 sets the address, taken from illustrate. Any other
                        // number shows illustrate as a toast and leaves the current address as it
                        // is.
                        int requestResult = Integer.parseInt(entity.getRequest_result());
                        if (requestResult == 1) {
                            String address = entity.getIllustrate();
                            mFlowLayout.setAddress(address);
                        }
                        else {
                            ToastUtil.show(CardQueryActivity.this, entity.getIllustrate());
                        }
                    }
                }
                catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void handleError(int requestCode, ApiError error) {
        // Keeps the base-class error handling unchanged.
        super.handleError(requestCode, error);
    }

    /** 
     * @Title: getRequestParams 
     * @Description: 获取请求参数
     * @return RequestParams 
     */
    private RequestParams getRequestParams() {
        // Both values are trimmed; for example, " Li " is sent as "Li".
        String identityCard = mTvIdentify.getText().toString().trim();
        String name = mName.getText().toString().trim();

        RequestParams params = new RequestParams();
        params.put("identitycard", identityCard);
        params.put("name", name);
        return params;
    }
}
