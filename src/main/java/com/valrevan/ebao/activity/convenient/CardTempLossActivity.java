/*
 * Collects a name and an ID number and reports a social security card as temporarily lost. A
 * shared text watcher keeps the confirm button enabled only while both fields hold text. On click,
 * getData checks the name and the sfzh length and then asks for confirmation in a two-button
 * dialog. Confirming posts both values with request code 1. A non-null response shows a success
 * dialog that closes the screen, and errors reaching handleError appear in a one-button dialog.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.util.DialogUtil;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ValidateUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.UIUtils;

/** 
 * @ClassName: CardTempLossActivity
 * @Description: 临时挂失
 * 
 */
@ContentView(R.layout.activity_card_temp_loss)
public class CardTempLossActivity extends BaseActivity {

    /**
     * Both inputs feed the enable check and the request; ensure is the submit button toggled by
     * checkBtnStatus.
     */
    @BindView(R.id.et_card_lsgs_stepone_name)
    private EditTextWithDelete name;
    @BindView(R.id.et_card_lsgs_sfzh)
    private EditTextWithDelete sfzh;
    @BindView(R.id.btn_card_lsgs_ensure)
    private Button ensure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTopbar runs before tvTitle is set and before setListener uses btnLeft, both
        // inherited from the base class.
        initTopbar();
        tvTitle.setText("社会保障卡临时挂失");
        setListener();
        // Sets the starting state, which is disabled for empty fields, since the watcher fires
        // only on edits.
        checkBtnStatus();
    }

    private void setListener() {
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard, sleeps 300 ms, then finishes; an interruption is printed and
                // finish still runs.
                InputUtils.hideKeyboard(CardTempLossActivity.this, null);
                try {
                    Thread.sleep(300);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();

            }
        });

        // The single watcher rechecks both fields after any edit.
        TextWatcher textWatcher = new TextWatcher() {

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
        name.addTextChangedListener(textWatcher);
        sfzh.addTextChangedListener(textWatcher);

    }

    @OnClick(R.id.btn_card_lsgs_ensure)
    private void getData(View v) {
        // The first failing check shows its toast and stops. An sfzh shorter than 18 characters is
        // rejected, and any longer one passes.
        if (!ValidateUtil.checkName(name.getText().toString())) {
            UIUtils.showToast(this, "您的姓名输入有误，请重新输入");
        }
        else if (sfzh.length() < 18) {
            UIUtils.showToast(this, "您的身份证号输入有误，请重新输入");
        }
        else {
            // The cancel listener is empty; only confirm calls requestData.
            DialogUtil.showTwoButtonDialog(this, "提示", getString(R.string.card_loss_prompt), "取消",
                    "确定", new DialogUtil.DialogListener() {

                        @Override
                        public void onClick() {
                        }
                    }, new DialogUtil.DialogListener() {

                        @Override
                        public void onClick() {
                            requestData();
                        }

                    });
        }
    }

    private void requestData() {
        // The raw, untrimmed text is sent under name and identitycard.
        RequestParams params = new RequestParams();
        params.put("name", name.getText().toString());
        params.put("identitycard", sfzh.getText().toString());
        String url = ApiConfig.socialCardReportUrl;
        loadForPost(1, url, params, BaseEntity.class, new RequestCallBack() {

            @Override
            public void requestSuccess(int requestCode, Object response) {
                handleResult(requestCode, (BaseEntity) response);
            }

            public void handleResult(int requestCode, BaseEntity entity) {
                // A null entity shows nothing. Otherwise the success dialog's button finishes the
                // activity.
                if (entity != null) {
                    DialogUtil.showOneButtonDialog(CardTempLossActivity.this, "提示", "挂失成功！", "确定",
                            new DialogUtil.DialogListener() {

                                @Override
                                public void onClick() {
                                    finish();
                                }
                            });
                }
            }
        });

    }

    private void checkBtnStatus() {
        // Enabled only when both fields are non-empty; whitespace counts as text.
        if (TextUtils.isEmpty(name.getText().toString()) || TextUtils.isEmpty(sfzh.getText().toString())) {
            ensure.setEnabled(false);
        }
        else {
            ensure.setEnabled(true);
        }

    }

    @Override
    public void handleError(int requestCode, ApiError error) {
        // Overrides the base handling and does not call it: the error message appears in a dialog
        // whose listener is empty, and the screen stays open.
        DialogUtil.showOneButtonDialog(CardTempLossActivity.this, "提示", error.getMessage(), "确定",
                new DialogUtil.DialogListener() {

                    @Override
                    public void onClick() {
                    }

                });
    }

}
