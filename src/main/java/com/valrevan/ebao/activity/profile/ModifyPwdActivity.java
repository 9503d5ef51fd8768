/*
 * Changes the signed-in user's password from a form with three fields: the current password, the
 * new one, and its confirmation. Each field re-evaluates the confirm button as it changes. The two
 * new-password fields also toast a format hint when they lose focus. Pressing confirm runs local
 * checks in confirm(). changePsd then posts the old and new passwords as Utils.md5 digests to
 * ApiConfig.modifyPswdUrl. A non-null response shows its message and finishes the activity.
 */
package com.valrevan.ebao.activity.profile;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.Utils;

public class ModifyPwdActivity extends BaseActivity implements
		View.OnClickListener,View.OnFocusChangeListener {
	private EditText curPwdEt;
	private EditText newPwdEt;
	private EditText conNewPwdEt;
	private Button confirmBtn;
	private TextView mNickName;

	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		init ();
	}
	private void init() {
		mContext = this;
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		tvTitle.setText(R.string.reset_pwd);
		curPwdEt = (EditText) findViewById(R.id.curPwdEt);
		curPwdEt.addTextChangedListener(new TextWatcher() {
			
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
		newPwdEt = (EditText) findViewById(R.id.newPwdEt);
		newPwdEt.setOnFocusChangeListener(this);
		newPwdEt.addTextChangedListener(new TextWatcher() {
			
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
		
		conNewPwdEt = (EditText) findViewById(R.id.conNewPwdEt);
		conNewPwdEt.setOnFocusChangeListener(this);
		conNewPwdEt.addTextChangedListener(new TextWatcher() {
			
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
		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		mNickName = (TextView)findViewById(R.id.user_name);
		// The layout's user-name view is hidden on this screen.
		mNickName.setVisibility(View.GONE);
		// The initial call makes the button match the fields before any edit happens.
		btnStateChange();
	}
	/**
	 * Only emptiness and length are checked here: the new and confirmation values must each be 6
	 * to 16 characters. For example, "abc123" (6) and "abc1234" (7) enable the button even though
	 * they differ; confirm() reports the mismatch.
	 */
	private void btnStateChange() {
		if (null != curPwdEt && null != newPwdEt && null != conNewPwdEt) {
			String curPwd = curPwdEt.getText().toString();
			String psd = newPwdEt.getText().toString();
			String conNewPwd = conNewPwdEt.getText().toString();

			// 新密码长度需在6-16位之间
			if (!TextUtils.isEmpty(curPwd) && !TextUtils.isEmpty(psd)
					&& !TextUtils.isEmpty(conNewPwd) 
					&& psd.length() >= 6 && psd.length() <= 16 
					&& conNewPwd.length() >= 6 && conNewPwd.length() <= 16) {
				confirmBtn.setEnabled(true);
			} else {
				confirmBtn.setEnabled(false);
			}
		} else {
			confirmBtn.setEnabled(false);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtn:
			confirm();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in a fixed order and only the first one that fails is toasted: format, then
	 * equality of the two new values, then that the new value differs from the current one.
	 */
	private void confirm() {
		InputUtils.hideKeyboard(this, null);
		String curPwd = curPwdEt.getText().toString();
		String newPwd = newPwdEt.getText().toString();
		String conNewPwd = conNewPwdEt.getText().toString();

		if( !InputUtils.isValidPassword(newPwd) && !InputUtils.isValidPassword(conNewPwd)) {
			ToastUtil.show(this, "密码需由6-16位数字加字母组成");
		} else  if (!newPwd.equals(conNewPwd)) {
			ToastUtil.show(this, "两次输入的密码不一致");
		} else if (curPwd.equals(newPwd)) {
			ToastUtil.show(this, "新密码与原始密码相同");
		} else {
			changePsd(curPwd);
		}
	}
	/**
	 * Reads the current and new fields again and sends both as Utils.md5 digests. The confirmation
	 * is not sent, since confirm() has already compared it.
	 */
	private void changePsd(String curPwd) {
		
		RequestParams param = new RequestParams();
		String oldPwd = curPwdEt.getText().toString();
		String newPwd = newPwdEt.getText().toString();
		param.put("old_password", Utils.md5(oldPwd));
		param.put("new_password", Utils.md5(newPwd));
		loadForPost(1, ApiConfig.modifyPswdUrl, param, BaseEntity.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestCode, Object obj) {
				handleEntity(requestCode, (BaseEntity) obj);
			}
			
			public void handleEntity(int requestType, BaseEntity entity) {
				// A null entity leaves the activity open and shows no message.
				if( null !=entity) {
					ToastUtil.show(mContext, entity.getMessage());
					ModifyPwdActivity.this.finish();
				}
			}
		});
		
	}
	/**
	 * Runs on both gaining and losing focus. The isFocused checks limit the toast to losing focus,
	 * so leaving either new-password field with text that fails InputUtils.isValidPassword shows
	 * the hint, even when the field is empty.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		switch(v.getId()) {
		case R.id.newPwdEt:
			if (!newPwdEt.isFocused()) {
				String newPwd = newPwdEt.getText().toString();
				if(!InputUtils.isValidPassword(newPwd)) {
					ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
				}
			}
			
			break;
		case R.id.conNewPwdEt:
			
			if (!conNewPwdEt.isFocused()) {
				String conNewPwd = conNewPwdEt.getText().toString();
				if(!InputUtils.isValidPassword(conNewPwd)) {
					ToastUtil.show(mContext, "密码需由6-16位数字加字母组成");
				}
			}
			break;
		}
	}
}
