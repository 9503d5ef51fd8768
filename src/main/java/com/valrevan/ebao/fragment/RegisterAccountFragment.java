/*
 * Collects a real name, a card number and an ID number, then posts them to the registration
 * endpoint. The next button is enabled only when all three fields are non-blank and the agreement
 * toggle is on. The result goes to the host through the Handler given to setHandler. A non-zero
 * server code sends what 983060 with the server message as obj. Success stores p_mi_id for
 * getP_mi_id and sends what 983059. The view is inflated once and reused on later onCreateView
 * calls.
 */
package com.valrevan.ebao.fragment;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.security.RegisterInfo;
import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.activity.profile.RegisterActivity;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.nanning.R;
import com.jl.application.AndroidApplication;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.JsonUtil;
import com.jl.util.UIUtils;

/**
 * @Description:注册账户验证部分
 */
public class RegisterAccountFragment extends BaseFragment implements OnClickListener {
	
	/**
	 * Cached root view; onCreateView builds and wires it only on the first call, so later calls
	 * return the same view with its listeners and typed text.
	 */
	private View mView;
	private EditTextWithDelete et_name;
	private EditTextWithDelete et_code;
	private EditTextWithDelete et_identification_card;
	private Button btn_account_next;
	private RelativeLayout rlayout_account_next;
	private TextView mPrivacyPolicy,checkBox,serviceList;
	/**
	 * Starts true, so agreement counts as given until the user taps the checkbox text.
	 */
	private boolean isChecked = true;
	/**
	 * Receives registration results; it must be set through setHandler before a successful
	 * response, because requestSuccess calls obtainMessage on it with no null check.
	 */
	Handler mHandler;

    /**
     * Null until a registration succeeds.
     */
    private String p_mi_id;
    /**
     * Overwritten from the ID field each time a request is sent, whether or not it then succeeds.
     */
    private String Id_no;
    
	
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_account, container, false);
			et_name = (EditTextWithDelete) mView.findViewById(R.id.et_name);
			et_code = (EditTextWithDelete) mView.findViewById(R.id.et_code);			
			et_identification_card = (EditTextWithDelete)mView.findViewById(R.id.et_identification_card);
			btn_account_next = (Button) mView.findViewById(R.id.btn_account_next);
			// Computed before any watcher is attached, so a fresh form with empty fields starts
			// with the button disabled.
			btn_account_next.setEnabled(checkButtonState());
			checkBox = (TextView) mView.findViewById(R.id.service_item);
			serviceList = (TextView) mView.findViewById(R.id.onclick_serve_item);
			mPrivacyPolicy = (TextView) mView.findViewById(R.id.onclick_secret);

			btn_account_next.setOnClickListener(this);
			serviceList.setOnClickListener(this);
			mPrivacyPolicy.setOnClickListener(this);
			checkBox.setOnClickListener(this);

			// Each field gets its own watcher, but all three recompute the same condition.
			et_name.addTextChangedListener(new ButtonStateWatcher());
			et_code.addTextChangedListener(new ButtonStateWatcher());
			et_identification_card.addTextChangedListener(new ButtonStateWatcher());
		}
		
		return mView;
	}
	
	/** 
	* @Description:向服务器提交账户请求 void
	*/
	private void requestRegAccount() {
		RequestParams params = new RequestParams();
		AndroidApplication.setCookie("");
		Id_no = et_identification_card.getText().toString();
		// The ID number is also passed to the host when it is a RegisterActivity, before the
		// response arrives.
		if (getActivity() instanceof RegisterActivity) {
			((RegisterActivity) getActivity()).setIdentification_card(Id_no);
		}
		params.put("si_card_no", et_code.getText().toString());
		params.put("id_no",Id_no);
		params.put("real_name", et_name.getText().toString());
		RequestManager.post(ApiConfig.registerUrl, null, params, new RequestListener() {
			@Override
			public void requestSuccess(String result) {
				System.out.println(result);
				RegisterInfo info = JsonUtil.jsonToBean(result, RegisterInfo.class);
				Message message = mHandler.obtainMessage();
				// Any non-zero code counts as failure, and the server text is forwarded for the
				// receiver to show.
				if (info.getCode() != 0) {
					// 注册账户失败
					message.what = 983060;
					message.obj = info.getMessage();
				} else {
					// 注册账户成功
					message.what = 983059;
					// Stored before the message is sent, so a receiver calling getP_mi_id on
					// 983059 already sees the new value.
					p_mi_id = info.getP_mi_id();
				}
				mHandler.sendMessage(message);
			}
			@Override
			public void requestError(VolleyError error) {
				// Network errors only show a toast; nothing is sent to the handler, so the host
				// gets no result message.
				UIUtils.showToast(mContext, VolleyErrorHelper.getMessage(error, mContext));
			}
		});		
	}
	
	public String getP_mi_id() {
		return p_mi_id;
	}

	public String getId_no() {
		return Id_no;
	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_account_next:			
			InputUtils.hideKeyboard(getActivity(), null);						
			requestRegAccount();
			break;
		case R.id.service_item:
			setCheckState();
			break;
			//打开注册服务条款
		case R.id.onclick_serve_item:
			Intent intent = new Intent(getActivity(), EbaoWebViewActivity.class);
			intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL", ApiConfig.termsOfServiceUrl);
			startActivity(intent);
			break;
			//打开隐私声明
		case R.id.onclick_secret:
			Intent in = new Intent(getActivity(), EbaoWebViewActivity.class);
			in.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL", ApiConfig.privacyUrl);
			startActivity(in);
			break;
		default:
			break;
		}
	}
	/**
	 * @Description:设置选择同意示状态
	 * void
	 */
	private void setCheckState(){
		// Both branches flip the flag, swap the checkbox image and recompute the button, so
		// unchecking disables next at once.
		if (isChecked) {
			isChecked = false;
			checkBox.setBackgroundResource(R.drawable.checkbox_normal);
			btn_account_next.setEnabled(checkButtonState());
		} else {
			isChecked = true;
			checkBox.setBackgroundResource(R.drawable.checkbox_pressed);
			btn_account_next.setEnabled(checkButtonState());
		}
	}
	//下一步按钮是否可点击	
	private boolean checkButtonState(){
		// Fields are trimmed, so whitespace-only input counts as empty; for example, a name of two
		// spaces keeps the button disabled even when the toggle is on.
		return isChecked && !TextUtils.isEmpty(et_name.getText().toString().trim())
				&& !TextUtils.isEmpty(et_code.getText().toString().trim())
				&& !TextUtils.isEmpty(et_identification_card.getText().toString().trim());
	}
	
	private class ButtonStateWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit in any of the three fields.
			btn_account_next.setEnabled(checkButtonState());
		}
		
	}
}
