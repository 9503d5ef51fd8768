/*
 * Runs the forgot-password flow as two fragments swapped into one container: a verification-code
 * step, then a reset-password step. Both fragments get mHandler and report back through it. A
 * message with what 61448 carries the phone number, recolours the step labels and swaps in the
 * reset step. A message with 61449 shows a dialog that opens LoginActivity with that phone. phone
 * is the state shared between the two steps and the dialog.
 */
package com.valrevan.ebao.activity.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.ModifyPsdFragment;
import com.valrevan.ebao.fragment.RegisterCodeFragment;
import com.valrevan.nanning.R;
import com.jl.util.UIUtils;

public class FindPwdActivity extends BaseActivity {
	private View findPsdView;
	private FragmentManager mfgManager;
	private FragmentTransaction mTransaction;
	private Context mContext;
	private String phone;

	private TextView mTvGetCode;
	private TextView mTvResetPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pwd);
		init();
	}

	private void init() {
		initTopbar();
		mContext = this;
		tvTitle.setText("忘记密码");
		btnRight.setVisibility(View.INVISIBLE);
		findPsdView = findViewById(R.id.fragment_find_psd);
		mTvGetCode = (TextView) findViewById(R.id.tv_getcode);
		mTvResetPwd = (TextView) findViewById(R.id.tv_reset_pwd);
		mfgManager = getSupportFragmentManager();
		// Only the code step is shown on creation; the reset step is reached only through the
		// handler.
		repSendCode();
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 验证码校验通过
			case 61448:
				// phone must be set before repSetPsd, because repSetPsd passes it into the reset
				// fragment.
				phone = (String) msg.obj;
				repSetPsd();
				mTvGetCode.setTextColor(getResources().getColor(R.color.register_default_color));
				mTvResetPwd.setTextColor(getResources().getColor(R.color.reg_order));
				break;
			// 密码重设完成
			case 61449:
				UIUtils.showDialog(mContext, null, "密码重新设置成功", "现在登录", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// CLEAR_TOP removes activities above an existing LoginActivity in the
						// task; LoginActivity reads the phone extra in processData.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setClass(mContext, LoginActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);

					}
				});
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 手机验证码页面
	 */
	private void repSendCode() {

		RegisterCodeFragment mChangeFrg = new RegisterCodeFragment();
		// RegisterActivity uses the same fragment with "1"; here it gets "2" along with the
		// handler it reports to.
		mChangeFrg.setType("2", mHandler);
		mTransaction = mfgManager.beginTransaction();
		// replace targets the container's id, so each step removes the previous fragment from
		// findPsdView.
		mTransaction.replace(findPsdView.getId(), mChangeFrg);
		mTransaction.commit();
	}

	/**
	 * 重设密码
	 */
	private void repSetPsd() {

		ModifyPsdFragment mModify = new ModifyPsdFragment();
		mModify.setType("FrogetPsd", phone);
		mModify.setHandler(mHandler);
		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(findPsdView.getId(), mModify);
		mTransaction.commit();
	}

}
