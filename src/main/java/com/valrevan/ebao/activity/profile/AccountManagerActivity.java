/*
 * Account settings screen with entries for changing the password or the phone number and a logout
 * button. The two entries just start ModifyPwdActivity or ChangePhoneActivity. Logout posts an
 * empty request to the logout endpoint. Only when the server answers with code 0 and a user is
 * still in the session does it clear the session, the stored cookie and the saved backup, then
 * close the screen.
 */
package com.valrevan.ebao.activity.profile;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.store.Prefs;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.application.AndroidApplication;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

public class AccountManagerActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The activity itself, kept so the request callback and the intents can use it as a Context.
	 */
	private Context mContext;
	private RelativeLayout layout_update_psd;
	private RelativeLayout layout_update_phone;
	private Button btn_loginout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_account);
		layout_update_psd = (RelativeLayout) findViewById(R.id.layout_update_psd);
		layout_update_phone = (RelativeLayout) findViewById(R.id.layout_update_phone);
		btn_loginout = (Button) findViewById(R.id.btn_loginout);
		layout_update_psd.setOnClickListener(this);
		layout_update_phone.setOnClickListener(this);
		btn_loginout.setOnClickListener(this);
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		tvTitle.setText("账户管理");
	}

	private void loginOut() {
		RequestParams params = new RequestParams();
		loadForPost(1, ApiConfig.logoutUrl, params, BaseEntity.class,
				new RequestCallBack() {
					@Override
					public void requestSuccess(int op, Object resp) {
						BaseEntity entity = (BaseEntity) resp;
						handleLogoutResult(op, entity);
					}

					private void handleLogoutResult(int op, BaseEntity resp) {
						// A null response or a non-zero code leaves the user logged in, and this
						// handler shows no message.
						if (resp != null && resp.getCode() == 0) {
							if (UserSession.getInstance().getUserInfo() != null) {
								ToastUtil.show(mContext,"退出成功");
								// Local state is cleared only after the server confirms, in the
								// order session, cookie, then backups, and finish then returns to
								// the previous screen.
								UserSession.getInstance().logout();
								AndroidApplication.setCookie("");
								Prefs.saveBackups(mContext,"");
								finish();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.layout_update_psd:
			it = new Intent();
			it.setClass(mContext, ModifyPwdActivity.class);
			startActivity(it);
			break;
		case R.id.layout_update_phone:
			it = new Intent();
			it.setClass(mContext, ChangePhoneActivity.class);
			startActivity(it);
			break;
		case R.id.btn_loginout:
			loginOut();
			break;

		default:
			break;
		}

	}
}
