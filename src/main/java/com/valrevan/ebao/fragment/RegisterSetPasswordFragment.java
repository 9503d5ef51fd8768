/*
 * Lets a registering user enter a password twice and submits it. Both fields drive btnStateChange
 * through text watchers, so the submit button is enabled only while each entry is 6 to 16
 * characters long. Tapping the button runs setPassword, which checks the format with InputUtils,
 * compares the two entries, and then posts the identity number, phone, MD5 of the password and
 * p_mi_id. The outcome is sent as a Message to the Handler given to setInfo, so setInfo must be
 * called before a response arrives. Leaving either field while its entry is invalid shows the
 * format hint.
 */
package com.valrevan.ebao.fragment;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.activity.profile.RegisterActivity;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.nanning.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;
import com.jl.util.Utils;

/**
 * 注册时设置密码
 */
public class RegisterSetPasswordFragment extends BaseFragment implements View.OnFocusChangeListener {
    /**
     * First password entry; its text is the one hashed and sent.
     */
    private EditTextWithDelete et_psd;
    private View                mView;
    /**
     * Confirmation entry; it is only compared with et_psd and is never sent.
     */
    private EditTextWithDelete et_psd_second;

    private TextView txt_identification_card;

    private Button btn_subAuthCode;
    
    private String id_no;//注册的身份证号码
    private String phone;//注册的手机号码
    
    /**
     * Receives the result Message of the registration request; it is set only through setInfo.
     */
    private Handler mHandler;
    /**
     * Sent unchanged as the p_mi_id request parameter.
     */
    private String p_mi_id;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and then reused, so a recreated view keeps the
        // typed text and no listener is added twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_modify_psd, container, false);
            txt_identification_card = (TextView) mView.findViewById(R.id.txt_identification_card);
            et_psd = (EditTextWithDelete) mView.findViewById(R.id.et_psd);
            et_psd_second = (EditTextWithDelete) mView.findViewById(R.id.et_psd_second);
            btn_subAuthCode = (Button) mView.findViewById(R.id.btn_subAuthCode);
            
            // The identity card number is shown only when the host is RegisterActivity; otherwise
            // the label keeps its layout text.
            if (getActivity() instanceof RegisterActivity) {
                String str = ((RegisterActivity) getActivity()).getIdentification_card();
                txt_identification_card.setText(str);
            }

            setListener();
            // Sets the starting button state, which is disabled while both fields are empty.
            btnStateChange();
        }

        return mView;
    }


    private void setListener() {
        et_psd.setOnFocusChangeListener(this);
        et_psd_second.setOnFocusChangeListener(this);
        btn_subAuthCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				InputUtils.hideKeyboard(getActivity(), null);
                setPassword();
            }
        });
		
        et_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit in either field re-evaluates the button, so the button tracks both
                // lengths at once.
                btnStateChange();
            }
        });
        et_psd_second.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnStateChange();
            }
        });
    }
    private void btnStateChange() {
        String psd = et_psd.getText().toString();
        String psd_second = et_psd_second.getText().toString();
        // Only length is checked here; the full format rule waits until submit. For example,
        // "abcdef" and "abc123" (6 characters each) enable the button even though setPassword may
        // still reject one of them, while a 5- or 17-character entry disables it.
        if (TextUtils.isEmpty(psd)
                || TextUtils.isEmpty(psd_second)
                || psd.length()<6
                || psd.length()>16
                || et_psd_second.length()<6
                || et_psd_second.length()>16) {
            btn_subAuthCode.setEnabled(false);
        } else {
            btn_subAuthCode.setEnabled(true);
        }
    }
    
    /**
     * Stores the identity number, phone, p_mi_id and result Handler that setPassword and its
     * callback use; call it before the user can submit.
     */
    public void setInfo(String id_no,String phone,String p_mi_id,Handler handler){
    	this.id_no = id_no;
    	this.phone = phone;
    	this.p_mi_id = p_mi_id;
    	this.mHandler = handler;
    }
    private void setPassword(){
    	
    	String psd_first = et_psd.getText().toString();
        String psd_second = et_psd_second.getText().toString();
        // Both entries must pass InputUtils.isValidPassword before they are compared; otherwise
        // the 6-16 character hint is shown and nothing is sent.
        if (InputUtils.isValidPassword(psd_first) && InputUtils.isValidPassword(psd_second)) {
	    		if (!InputUtils.isPasswordMatch(psd_first, psd_second)) {
	    			ToastUtil.show(mContext, "密码与确认密码不同");
	    		}else{
	    			RequestParams params = new RequestParams();
				     params.put("id_no",id_no);
				     params.put("phone_no", phone);
				     // Only the Utils.md5 digest of the first entry is sent, not the typed text.
				     params.put("password", Utils.md5(et_psd.getText().toString()));
				     params.put("p_mi_id", p_mi_id);
				     RequestManager.post(ApiConfig.registerSetPwdUrl,null,params,new RequestListener()  {
	            	    @Override
	            	    public void requestSuccess(String result) {
	            	    	System.out.println(result);
	            	    	// The response is parsed as a BaseEntity, and a code of 0 is treated
	            	    	// as success.
	            	    	BaseEntity base = JsonUtil.jsonToBean(result,BaseEntity.class);
	            	    	Message msg = mHandler.obtainMessage();
	            	    	
	            	    	// A nonzero code sends what 983060 with the server message as obj; a
	            	    	// zero code sends what 61449 with no obj, and the Handler's owner
	            	    	// reacts to either.
	            	    	if(base.getCode() != 0){
	            	    		msg.what = 983060;
	    	    				msg.obj = base.getMessage();	
	            	    	}else{
	            	    		msg.what = 61449;
	            	    	}
	            	    	mHandler.sendMessage(msg);
	            	    }

	            	    @Override
	            	    public void requestError(VolleyError error) {
	            	    	// A network failure is only shown as a toast; no Message reaches the
	            	    	// handler in that case.
	            	    	ToastUtil.show(mContext, VolleyErrorHelper.getMessage(error, mContext));
	            	    }
	            	  }
		            );
	    		}
        } else {
        	ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
        }
    	
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The check runs only when a field has just lost focus (isFocused is false), so the hint
        // appears after the user leaves an invalid field, not while typing.
        if (v.getId() == et_psd.getId() && !et_psd.isFocused()) {
            String psd = et_psd.getText().toString();
            if (!InputUtils.isValidPassword(psd)) {
                ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
            }
        }else if(v.getId() == et_psd_second.getId() && !et_psd_second.isFocused()){
            String psd = et_psd_second.getText().toString();
            if (!InputUtils.isValidPassword(psd)) {
                ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
            }
        }
    }

}
