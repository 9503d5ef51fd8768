/*
 * Signs a user in with an id number and a password, and links to FindPwdActivity and
 * RegisterActivity. The login button is enabled only while both fields have text, and text
 * watchers re-check this on every edit. login() sends the trimmed id and the password's Utils.md5
 * digest. On a non-null UserInfo it stores the user in UserSession and returns to HomeActivity.
 * Intent extras can prefill the phone, show an explanation banner, and hide the back button;
 * onNewIntent re-applies them.
 */
package com.valrevan.ebao.activity.profile;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.application.AndroidApplication;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.SpUtils;
import com.jl.util.Utils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/** 手机号码 **/
	private EditText id_noEt;
	/** 手机密码 **/
	private EditText passEt;

	private Button loginBtn;
	private TextView forgetPw;
	/** 快速注册 **/
	private TextView fastLogin;
	private String phone;
	/**
	 * Both flags are read from intent extras in processData and only decide whether the top-bar
	 * back button is visible.
	 */
	private boolean isLogin = true;
	private boolean isSetPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
		// Runs after init so the button matches the fields, which init may already have prefilled.
		btnStateChange();
	}

	private void init() {
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		tvTitle.setText(R.string.login);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputUtils.hideKeyboard(LoginActivity.this, null);
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent it = new Intent();
				// SINGLE_TOP with CLEAR_TOP returns to an existing HomeActivity in the task and
				// delivers this intent to it, instead of stacking a second instance.
				it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.setClass(LoginActivity.this, HomeActivity.class);
				startActivity(it);
			}
		});
		id_noEt = (EditText) findViewById(R.id.phoneEt);
		id_noEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});
		passEt = (EditText) findViewById(R.id.passEt);
		passEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				btnStateChange();
			}
		});

		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);

		forgetPw = (TextView) findViewById(R.id.forgetTv);
		forgetPw.setOnClickListener(this);

		fastLogin = (TextView) findViewById(R.id.fast_login);
		fastLogin.setOnClickListener(this);

		Intent intent = getIntent();
		if (null != intent) {
			// A caller can set isAutho to show the banner; its showtip text is formatted into
			// antho_show_tip.
			boolean isAutho = intent.getBooleanExtra("isAutho", false);
			if (isAutho) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.autho);
				TextView mTip = (TextView) findViewById(R.id.show_tip);
				layout.setVisibility(View.VISIBLE);
				mTip.setText(getString(R.string.antho_show_tip,
						intent.getStringExtra("showtip")));
			}
		}
		// Prefills the id that login() last saved and puts the cursor at its end.
		String id_no = SpUtils.getLoginUserName();
		if (!TextUtils.isEmpty(id_no)) {
			id_noEt.setText(id_no);
			id_noEt.setSelection(id_no.length());
		}
		// processData runs after the saved id is filled in, so a phone extra in the intent
		// overrides it.
		processData();
	}

	/**
	 * Text is not trimmed here, so a field holding only spaces counts as filled; login() trims the
	 * id but not the password.
	 */
	private void btnStateChange() {
		if (null != id_noEt && null != passEt) {
			String phone = id_noEt.getText().toString();
			String psd = passEt.getText().toString();
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psd)) {
				loginBtn.setEnabled(true);
			} else {
				loginBtn.setEnabled(false);
			}
		} else {
			loginBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 登入
		case R.id.loginBtn:
			login();
			break;
		// 忘记密码
		case R.id.forgetTv:
			intent.setClass(LoginActivity.this, FindPwdActivity.class);
			startActivity(intent);
			break;
		// 快速注册
		case R.id.fast_login:
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 登入 **/
	private void login() {
		// The cookie is cleared before each attempt, and again in handleError, so a failed login
		// leaves it empty.
		AndroidApplication.setCookie("");
		RequestParams param = new RequestParams();
		final String id_no = id_noEt.getText().toString().trim();
		param.put("id_no", id_no);

		param.put("password", Utils.md5(passEt.getText().toString()));

		// The id is saved before the request returns, so it is prefilled next time even if this
		// login fails.
		if (!TextUtils.isEmpty(id_no)) {
			SpUtils.setLoginUserName(id_no);
		}
		loadForPost(1, ApiConfig.loginUrl, param, UserInfo.class,
				new RequestCallBack() {

					@Override
					public void requestSuccess(int requestCode, Object obj) {
						handleUserInfo(requestCode, (UserInfo) obj);
					}

					public void handleUserInfo(int requestType, UserInfo entity) {

						// A null entity shows nothing and leaves the user on this screen.
						if (null != entity) {
							Toast.makeText(LoginActivity.this,
									getString(R.string.login_success),
									Toast.LENGTH_SHORT).show();
							// The session is stored before HomeActivity starts, so HomeActivity
							// can read it.
							UserSession.getInstance().setUserInfo(entity);
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.setClass(LoginActivity.this,
									HomeActivity.class);
							startActivity(intent);
						}

					}
				}, "Login");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, processData's getIntent would still return the intent that created
		// the activity.
		setIntent(intent);
		processData();
	}

	/**
	 * Fills the phone field with the cursor at its end and always clears the password. An empty or
	 * null phone clears the field and focuses it instead. processData calls this only with a
	 * non-empty phone.
	 */
	public void setPhone(String phone) {
		if (id_noEt != null) {
			id_noEt.setText(phone);
			Editable etext = id_noEt.getText();
			if (etext instanceof Spannable) {
				Selection.setSelection((Spannable) etext, etext.length());
			}
		}
		if (passEt != null) {
			passEt.setText("");
		}
		if ( TextUtils.isEmpty(phone) ) {
			if (null != id_noEt) {
				id_noEt.setText("");
				id_noEt.requestFocus();
			}
		}
	}

	private void processData() {
		Intent intent = getIntent();
		// When extras are missing, isLogin defaults to true and isSetPwd to false, so a plain
		// launch shows the back button.
		phone = intent.getStringExtra("phone");

		if (null != phone && !phone.equals("")) {
			setPhone(phone);
		}
		isLogin = intent.getBooleanExtra("isLogin", true);
		isSetPwd = intent.getBooleanExtra("isSetPwd", false);

		if (isLogin && !isSetPwd) {
			btnLeft.setVisibility(View.VISIBLE);
		} else {
			btnLeft.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void handleError(int requestType, ApiError error) {
		AndroidApplication.setCookie("");
		// Code 70012 gets a fixed local message; every other code shows the server's message.
		switch (error.getCode()) {
			// 手机号码尚未注册
			case 70012:
				ToastUtil.show(LoginActivity.this,"手机号码尚未注册");
				break;
			default:

			ToastUtil.show(LoginActivity.this, error.getMessage());
		    break;
		}
	}
	@Override
	public void onBackPressed() {
		// super finishes this activity, and then HomeActivity is brought forward with the same
		// flags the top-bar back button uses.
		super.onBackPressed();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(LoginActivity.this, HomeActivity.class);
		startActivity(intent);
	}
	@Override
	protected boolean onErrorClosePage(VolleyError error) {
		// On a timeout this dismisses the progress dialog and returns false; other errors defer to
		// BaseActivity.
		if( error instanceof TimeoutError) {
			dismissProgressDialog();
			return false;
		}
		return super.onErrorClosePage(error);
	}
}
