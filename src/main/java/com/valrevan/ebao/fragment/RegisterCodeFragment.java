/*
 * Handles the phone-number and SMS-code step for three flows chosen by type: register, forgotten
 * password and phone change. The send button validates the number, starts a 60-second countdown
 * that locks the phone field, and requests a code. A failed request or a non-zero server code
 * resets that countdown. For the phone-change type, the ensure button submits the hashed password,
 * the new number and the code. For any other type it verifies the code instead. Both paths report
 * success to the host Handler with what 61448 and the phone as obj. The phone field is shared
 * state, rewritten on edits and on each request.
 */
package com.valrevan.ebao.fragment;

import com.valrevan.ebao.config.ApiConfig;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.security.RegisterInfo;
import com.valrevan.ebao.activity.profile.ChangePhoneActivity;
import com.valrevan.ebao.activity.profile.FindPwdActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.nanning.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.DialogUtils;
import com.jl.util.JsonUtil;
import com.jl.util.Logger;
import com.jl.util.UIUtils;
import com.jl.util.Utils;
import com.jl.util.ValidateUtils;

public class RegisterCodeFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * These values are sent as the type parameter; only SEND_CODE_CHANGE_PH also changes the UI
	 * and the ensure path.
	 */
	public static final String SEND_CODE_REGISTER = "1";  //注册
	public static final String SEND_CODE_FORGET_PSD = "2"; //忘记密码
	public static final String SEND_CODE_CHANGE_PH = "3"; //修改手机号
	private EditTextWithDelete et_phone;
	private EditTextWithDelete et_authcode;
	private EditTextWithDelete et_pwd;
	private Button btn_send;
	private Button btn_ensure;
	private View mView;
	/**
	 * Last trimmed phone text; btnStateChange rewrites it on every phone, code or password edit,
	 * and submitSMSCode sends this value rather than rereading the field.
	 */
	private String phone;
	private String type;
	private Handler mHandler;
	private TextView mChangePhoneTip;
	
	
	
	/**
	 * Must be called before onCreateView, which reads type to show the password field and relabel
	 * the ensure button, and before any response, which uses the handler.
	 */
	public void setType(String type,Handler handler) {
		this.type = type;
		this.mHandler = handler;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_sendcode, container, false);
			et_phone = (EditTextWithDelete) mView.findViewById(R.id.et_phone);
			et_authcode = (EditTextWithDelete) mView.findViewById(R.id.et_authcode);
			et_pwd = (EditTextWithDelete) mView.findViewById(R.id.et_pwd);
			btn_send = (Button) mView.findViewById(R.id.btn_send);
			btn_ensure = (Button) mView.findViewById(R.id.btn_ensure);
			mChangePhoneTip = (TextView) mView.findViewById(R.id.tv_change_phone_tip);
			if(SEND_CODE_CHANGE_PH.equals(type)){
				et_pwd.setVisibility(View.VISIBLE);
				btn_ensure.setText("确认");
			}
			
			setListener();
			
			if (getActivity() instanceof FindPwdActivity) {
				//只是文字不一样，加了个判断
				et_phone.setHint("请输入注册手机号码");
			}else if (getActivity() instanceof ChangePhoneActivity){
				et_phone.setHint("请输入新的手机号");
				mChangePhoneTip.setVisibility(View.VISIBLE);
			}	
			
			// Sets the ensure button's starting state; sendBtnStateChange is not called here, so
			// the send button keeps its layout state until the phone text first changes.
			btnStateChange();
		}
		return mView;
	}
	
	
	private void setListener() {
		btn_send.setOnClickListener(this);
		btn_ensure.setOnClickListener(this);
		
		et_pwd.addTextChangedListener(new TextWatcher() {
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

		et_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Phone edits update both buttons, while code and password edits only update
				// ensure.
				sendBtnStateChange();			
				btnStateChange();
			}
		});
		
		et_authcode.addTextChangedListener(new TextWatcher() {
			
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
	}

	/**
	 * Runs 60 s and ticks each second; while it runs, the send button stays disabled and shows the
	 * whole seconds left (59000 ms shows 59), and the phone field is locked so the number can't
	 * change mid-wait.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			btn_send.setEnabled(false);
			btn_send.setText(millisUntilFinished / 1000+"秒后重新获取");
			changeEditTextState(et_phone, false);
		}
		
		@Override
		public void onFinish() {
			btn_send.setEnabled(true);
			btn_send.setText("重新获取");
			changeEditTextState(et_phone, true);
		}
	};
	
	/** 
	* @Description: 向服务器提交发送验证码请求
	* void
	*/
	private void requestSMSCode() {
		String path="";
		// Only types other than phone change pass SendSmsCode as the extra post argument.
		if(!SEND_CODE_CHANGE_PH.equals(type)){
			path="SendSmsCode";
		}
		phone = et_phone.getText().toString().trim();
		// An invalid number returns before the timer starts, so no countdown is shown.
		if (TextUtils.isEmpty(phone) || !ValidateUtils.isMobile(phone.trim())) {
			UIUtils.showDialog(mContext, R.string.phone_error);
			return;
		}
		// The countdown starts before the request is sent; a network error or a non-zero code
		// later cancels it through resetSendCodeBtn.
		if (timer != null) {// 开始计时
			timer.start();
		}
		RequestParams params = new RequestParams();
		params.put("phone_no", phone);
		params.put("type", type);
		RequestManager.post(ApiConfig.smsCodeRequestUrl, null, params, new RequestListener() {
			@Override
			public void requestSuccess(String result) {
				BaseEntity entity = JsonUtil.jsonToBean(result, BaseEntity.class);
				if (entity.getCode() != 0) {
					fetchCodeError(entity.getCode(), entity.getMessage());
				} else {
					// On success the result is only logged, and the countdown keeps running.
					Logger.e("=====", entity.getMessage());
				}
			}			
			@Override
			public void requestError(VolleyError error) {
				resetSendCodeBtn();
				UIUtils.showToast(mContext, VolleyErrorHelper.getMessage(error, mContext));
			}
		}, path);
	}

	/** 
	* @Description: 提交验证码信息请求
	* void
	*/
	private void submitSMSCode() { 
		RequestParams params = new RequestParams();
		params.put("phone_no", phone);
		params.put("verify_code", et_authcode.getText().toString());
		RequestManager.post(ApiConfig.securityCheckSmsCodeUrl, null, params, new RequestListener() {
			@Override
			public void requestSuccess(String result) {
				RegisterInfo info = JsonUtil.jsonToBean(result, RegisterInfo.class);
				if (info.getCode() != 0) {
					handleError(info.getCode(), info.getMessage());
				} else {
					//验证成功通知activity
					Message m = mHandler.obtainMessage();
					// Same what value as submitChangePhone, so the host tells the flows apart by
					// its own state, not by the message.
					m.what = 61448;
					m.obj = phone;
					mHandler.sendMessage(m);
				}
			}			
			@Override
			public void requestError(VolleyError error) {
				UIUtils.showToast(mContext, VolleyErrorHelper.getMessage(error, mContext));
			}
		});
	}
	
	
	/** 
	* @Description:提交更换手机号请求
	* void
	*/
	private void submitChangePhone() {
		String password=et_pwd.getText().toString().trim();
		// Only an empty password is rejected here; any other content is left to the server.
		if(TextUtils.isEmpty(password)){
			ToastUtil.show(mContext, "密码请输入6-16位字母数字组合");
			return ;
		}
		phone = et_phone.getText().toString().trim();
		RequestParams params = new RequestParams();
		// The trimmed password is sent as its MD5 hash.
		params.put("password", Utils.md5(password));		
		params.put("new_phone_no", phone); 	
		params.put("verify_code", et_authcode.getText().toString().trim());
		RequestManager.post(ApiConfig.securityResetPhoneNoUrl, null, params, new RequestListener() {
			
			@Override
			public void requestSuccess(String result) {
				BaseEntity entity = JsonUtil.jsonToBean(result, BaseEntity.class);
				if(entity.getCode() != 0){
					handleError(entity.getCode(), entity.getMessage());
				}else {
					//验证成功通知activity
					Message m = mHandler.obtainMessage();
					m.what = 61448;
					m.obj = phone;
					mHandler.sendMessage(m);
				}
			}
			
			@Override
			public void requestError(VolleyError error) {
				UIUtils.showToast(mContext, VolleyErrorHelper.getMessage(error, mContext));
			}
		});		
	}
	
	/**
	 * 获取验证码错误异常
	 */
	private void fetchCodeError(int errCode, String msg) {
		// Reset comes first, so any server refusal unlocks the phone field and the send button.
		resetSendCodeBtn();
		// Code 70013 gets a dialog whose form depends on type: a plain dialog for phone change,
		// otherwise one whose button opens LoginActivity.
		if (errCode == 70013) {
			if(SEND_CODE_CHANGE_PH.equals(type)){
				UIUtils.showDialog(mContext, "该手机号已经注册,请更换其他手机号");
			}else{
				UIUtils.showDialog(mContext, null, "该手机号已经注册,可直接登录", "现在登录",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						startActivity(intent);
					}
				});
			}
		} else {
			UIUtils.showToast(mContext, msg);
		}
	}
	
	/** 
	* @Description: 处理请求错误异常
	* void
	*/
	public void handleError(int errCode, String msg) {
		// Three codes get fixed messages, one as a toast and two as alert dialogs from string
		// resources; any other code shows the server's message.
		switch (errCode) {
		case 70002:
			UIUtils.showToast(mContext, "验证码错误");
			break;
		case 70005:
			DialogUtils.alertMsg(mContext, R.string.valcode_error);
			break;
		case 70004:
			DialogUtils.alertMsg(mContext, R.string.val_outdate);
			break;			
		default:
			UIUtils.showToast(mContext, msg);
			break;
		}
	}


	private void btnStateChange() {	
		// Ensure needs a non-empty trimmed phone and a non-empty code; the password is not checked
		// here, so submitChangePhone catches an empty one.
		if(et_phone!= null && et_authcode!=null){
			// Side effect: keeps the shared phone field in step with the text box on every call.
			phone = et_phone.getText().toString().trim();
			String authCode = et_authcode.getText().toString();	
			if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)){
				btn_ensure.setEnabled(false);
			}else{
				btn_ensure.setEnabled(true);
			}
		}else{
			btn_ensure.setEnabled(false);
		}		
	}

	private void sendBtnStateChange(){
		if(et_phone != null){
			// Only emptiness is checked here; the number format is checked when send is tapped.
			if(TextUtils.isEmpty(et_phone.getText().toString())){
				btn_send.setEnabled(false);
			}else{
				btn_send.setEnabled(true);
			}
		}else{
			btn_send.setEnabled(false);
		}
	}
	
	private void resetSendCodeBtn(){
		// Stops the countdown and restores the same state that onFinish sets.
		timer.cancel();
		btn_send.setEnabled(true);
		btn_send.setText("重新获取");
		changeEditTextState(et_phone, true);
	}
	
	private void changeEditTextState(EditText editText,boolean isEnabled){
		if(editText != null){
			editText.setEnabled(isEnabled);
			// Focus is removed as well, so a locked field can't be focused or typed into.
			editText.setFocusable(isEnabled);
			editText.setFocusableInTouchMode(isEnabled);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			requestSMSCode();				
			break;
		case R.id.btn_ensure:
			InputUtils.hideKeyboard(getActivity(), null);		
			if(SEND_CODE_CHANGE_PH.equals(type)){//修改手机号码设置
				submitChangePhone();
			}else{
				submitSMSCode();			//验证验证码
			}			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the last captured number, which may come from typing rather than from a confirmed
	 * request.
	 */
	public String getPhone(){
		return phone;
	}
}
