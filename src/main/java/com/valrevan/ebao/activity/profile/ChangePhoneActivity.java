/*
 * Hosts the phone-number change flow: a RegisterCodeFragment set to type "3" sits in the
 * fragment_change_phone container and reports back through mHandler. On the success message the
 * new number is masked and written into the cached UserInfo in UserSession, and the screen closes.
 */
package com.valrevan.ebao.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.valrevan.app.vo.security.UserInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.RegisterCodeFragment;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

public class ChangePhoneActivity extends BaseActivity {
	private FragmentManager mfgManager;
	private FragmentTransaction mTransaction;
	private LinearLayout mFragmentView;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		init();
	}

	private void init() {
		mContext = this;
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		tvTitle.setText("更换手机号");
		mFragmentView = (LinearLayout) findViewById(R.id.fragment_change_phone);
		mfgManager = getSupportFragmentManager();
		repSendCode();
	}

	private void repSendCode() {
		mFragmentView.removeAllViews();
		mFragmentView.invalidate();
		RegisterCodeFragment mRepSendCodeFragment = new RegisterCodeFragment();
		// The fragment posts its result to this activity's mHandler, which already exists here
		// because it is a field set up when the activity is constructed.
		mRepSendCodeFragment.setType("3", mHandler);
		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(mFragmentView.getId(), mRepSendCodeFragment);
		mTransaction.commit();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// 验证码校验成功，msg.obj 为新手机号
			case 61448:
                String phoneNum = (String) msg.obj;
                if (!TextUtils.isEmpty(phoneNum)) {
                    /*手机号脱敏*/
                    phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
                    UserInfo userInfo = UserSession.getInstance().getUserInfo();
                    userInfo.setPhone_no(phoneNum);
                    UserSession.getInstance().setUserInfo(userInfo);
                }
				// The screen closes on this message even when no number came back, and in that
				// case the session is left unchanged.
				finish();
				break;
			default:
				break;
			}
		}
	};
}
