/*
 * Collects a new password twice and posts it, with the phone number given through setType, to a
 * reset or a registration endpoint chosen by type. Callers need to call setType before the view is
 * built, since initView reads type for the hints, and setHandler before a successful response,
 * which is reported only as a message on mHandler. The view is inflated once and cached in mView,
 * so later onCreateView calls reuse the same fields. The submit button is enabled only while both
 * fields hold 6 to 16 characters. The full InputUtils rules are checked when a field loses focus
 * and again on submit.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;
import com.jl.util.Utils;

/**
 * 忘记密码时重置新密码时使用或者第一次注册登录时的密码设置
 * 
 */
public class ModifyPsdFragment extends BaseFragment implements View.OnClickListener,View.OnFocusChangeListener{
/**
 * Type value that selects the forgotten-password reset flow and its URL.
 */
public static final String FORGET_PSD_RESET = "FrogetPsd";
/**
 * Type value that selects the registration flow; a success here also stores the returned UserInfo
 * in UserSession.
 */
public static final String REGISTER_PSD_SET = "RegisterPsd";
private LinearLayout layout_identification;
private TextView mPsdFirst;
private TextView mPsdSecond;
private String phone;
private Button subAuthCodeBtn;
/**
 * Stays null until setType is called; if it matches neither constant, the hints keep the layout
 * defaults.
 */
private String type = null;
private View mView;
private Handler mHandler;
	public void setType(String type, String phone) {
		this.type = type;
		this.phone = phone;
	}
	
	public void setHandler(Handler mHandler){
		this.mHandler = mHandler;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		// Reusing mView skips initView on later calls, so listeners are not added twice.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_modify_psd, group, false);
			initView();
			btnStateChange();
		}
		return mView;
	}

	private void initView() {
		layout_identification = (LinearLayout) mView.findViewById(R.id.layout_identification);
		// The identification section of the layout is hidden; only the two password fields are
		// used.
		layout_identification.setVisibility(View.GONE);
		subAuthCodeBtn = (Button) mView.findViewById(R.id.btn_subAuthCode);
		subAuthCodeBtn.setOnClickListener(this);
		mPsdFirst = (EditText) mView.findViewById(R.id.et_psd);
		mPsdFirst.setOnFocusChangeListener(this);
		mPsdFirst.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});
		mPsdSecond = (EditText) mView.findViewById(R.id.et_psd_second);
		mPsdSecond.setOnFocusChangeListener(this);
		mPsdSecond.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();

			}
		});
		// Runs once the listeners are set so the button starts disabled while the fields are
		// empty.
		btnStateChange();
		if(FORGET_PSD_RESET.equals(type)){
			mPsdFirst.setHint("新密码");
			mPsdSecond.setHint("确认新密码");
		}else if(REGISTER_PSD_SET.equals(type)){
			mPsdFirst.setHint("请输入密码");
			mPsdSecond.setHint("确认密码");
		}
	}
	
	private void btnStateChange(){
		String psdFirst = mPsdFirst.getText().toString();
		String psdSecond = mPsdSecond.getText().toString();
		// Checks length only: "abc123" enables the button, while 5 or 17 characters disable it;
		// content rules are left to submit.
		if (TextUtils.isEmpty(psdFirst) || TextUtils.isEmpty(psdSecond)
				|| psdFirst.length() < 6 || psdFirst.length() > 16 || mPsdSecond.length()<6 || mPsdSecond.length()>16) {
			subAuthCodeBtn.setEnabled(false);
		} else {
			subAuthCodeBtn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		submit();
	}

	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validates the field that just lost focus and shows a toast if its format is invalid;
		// gaining focus does nothing.
		if (v.getId() == mPsdFirst.getId() && !mPsdFirst.isFocused()) {
			if(!InputUtils.isValidPassword(mPsdFirst.getText().toString())){
				ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
			}
		}else if (v.getId() == mPsdSecond.getId() && !mPsdSecond.isFocused()) {
			if(!InputUtils.isValidPassword(mPsdSecond.getText().toString())){
				ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
			}
		}
	}
	
	private void submit(){
		// Hides the keyboard first, whatever the outcome of the checks.
		InputUtils.hideKeyboard(getActivity(), null);
		String psdFirst = mPsdFirst.getText().toString();
		String psdSecond = mPsdSecond.getText().toString();
		// Both fields are validated again here because the button state only checks length.
		if(!InputUtils.isValidPassword(psdFirst) || !InputUtils.isValidPassword(psdSecond)){
			ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
			return;
		}
		if(!InputUtils.isPasswordMatch(psdFirst, psdSecond)){
			ToastUtil.show(mContext, "密码与确认密码不同");
			return;
		}
		String url ="";
		if (FORGET_PSD_RESET.equals(type)) {
			url = ApiConfig.resetPwdForgetUrl;
		} else if (REGISTER_PSD_SET.equals(type)) {
			url = ApiConfig.registerUrl;
		}
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("phone_no", phone);
		// The second field is sent through Utils.md5 rather than as typed; after the match check
		// it equals the first.
		mRequestParams.put("password",Utils.md5(mPsdSecond.getText().toString()));
		RequestManager.post(url, null, mRequestParams, new RequestListener() {
			@Override
			public void requestSuccess(String jsonObj) {
				System.out.println(jsonObj);
				BaseEntity entity = null;
				// The response class depends on type: BaseEntity for reset, and UserInfo for
				// registration so that the session can be filled.
				if(FORGET_PSD_RESET.equals(type)){
					entity = JsonUtil.jsonToBean(jsonObj, BaseEntity.class);
				}else if(REGISTER_PSD_SET.equals(type)){
					entity = JsonUtil.jsonToBean(jsonObj, UserInfo.class);
					if(entity.getCode() == 0){
						UserSession.getInstance().setUserInfo((UserInfo)entity);
					}
				}
				// A non-zero code shows the server message; code 0 sends message 0xF009 to the
				// caller's handler, with msg.obj holding the typed password as plain text.
				if(entity.getCode() != 0){
					handleError(entity.getCode(), entity.getMessage());
				}else{
					Message msg = mHandler.obtainMessage();
					msg.what = 0xF009;
					msg.obj = mPsdSecond.getText().toString();
					mHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void requestError(VolleyError error) {
				// VolleyErrorHelper turns a network failure into a readable message, which is
				// shown as a toast; the handler is not notified.
				String message = VolleyErrorHelper.getMessage(error, mContext);
				ToastUtil.show(mContext, message);
			}
		});
	}
	
	private void handleError(int code, String message){
		ToastUtil.show(mContext, message);
	}
	
}
