/*
 * Runs registration as three fragments swapped in turn into one container: account details,
 * verification code, then password. Each fragment reports through a shared ActivityHandler. Its
 * messages move the flow forward, recolour the three step labels so the current one uses
 * reg_order, or show a toast. The password step is built from values read back from the two
 * earlier fragment instances. Completion opens LoginActivity with the phone received from the code
 * step.
 */
package com.valrevan.ebao.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.fragment.RegisterAccountFragment;
import com.valrevan.ebao.fragment.RegisterCodeFragment;
import com.valrevan.ebao.fragment.RegisterSetPasswordFragment;
import com.valrevan.nanning.R;
import com.jl.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
	private TextView register1;
	private TextView register2;
	private TextView register3;

	private RegisterAccountFragment mAccountFragment;
	private RegisterCodeFragment mCodeFragment;
	private RegisterSetPasswordFragment mSetPasswordFragment;

	private FragmentManager mfgManager;
	private FragmentTransaction mTransaction;

	private LinearLayout layout_register;

	private String phone;
	private String identification_card;

	private Handler mHandler;
	private String p_mi_id;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_reg_fetchcode);
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		tvTitle.setText("注册");

		mHandler = new ActivityHandler(this);
		layout_register = (LinearLayout) findViewById(R.id.fragment_register);
		register1 = (TextView) findViewById(R.id.register1);
		register2 = (TextView) findViewById(R.id.register2);
		register3 = (TextView) findViewById(R.id.register3);

		mfgManager = getSupportFragmentManager();
		accountFragment();
	}

	/**
	 * Static and holding only a WeakReference, so the handler does not keep the activity
	 * reachable. Messages that arrive after the activity is gone are ignored.
	 */
	static class ActivityHandler extends Handler {
		WeakReference<Activity> activityRef;

		ActivityHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			RegisterActivity activity = (RegisterActivity) activityRef.get();
			if (null != activity) {
				switch (msg.what) {
				// 账号信息校验通过，进入验证码页
				case 983059:

					activity.p_mi_id = (String) msg.obj;

					activity.register1.setTextColor(activity.getResources()
							.getColor(R.color.register_default_color));
					activity.register3.setTextColor(activity.getResources()
							.getColor(R.color.register_default_color));
					activity.register2.setTextColor(activity.getResources()
							.getColor(R.color.reg_order));

					// Moves to the second step; the code fragment receives the same handler, so
					// its result comes back here.
					activity.codeFragment();
					break;
				// 提示信息
				case 983060:
					String content = (String) msg.obj;
					UIUtils.showToast(activity.mContext, content);
					break;
				// 验证码校验通过，进入设置密码页
				case 61448:
					// The phone stored here is what the completion case later passes to
					// LoginActivity.
					activity.phone = (String) msg.obj;
					activity.register1.setTextColor(activity.getResources().getColor(R.color.register_default_color));
					activity.register2.setTextColor(activity.getResources().getColor(R.color.register_default_color));
					activity.register3.setTextColor(activity.getResources().getColor(R.color.reg_order));
					activity.setPasswordFragment();
					break;
				// 注册完成
				case 61449:
					Toast.makeText(activity.getApplicationContext(),
							"注册成功", Toast.LENGTH_LONG).show();
					Intent it = new Intent();
					// With CLEAR_TOP, activities above an existing LoginActivity in the task are
					// removed; LoginActivity prefills the phone extra.
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					it.setClass(activity, LoginActivity.class);
					it.putExtra("phone", activity.phone);
					activity.startActivity(it);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 第一部分填写账号信息
	 */
	private void accountFragment() {

		mAccountFragment = new RegisterAccountFragment();
		mAccountFragment.setHandler(mHandler);

		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(layout_register.getId(), mAccountFragment);
		// commitAllowingStateLoss lets the swap go ahead even after the activity's state has been
		// saved, at the cost that the change may be missing after a restore.
		mTransaction.commitAllowingStateLoss();
	}

	/**
	 * 第2部分填写验证码
	 */
	private void codeFragment() {

		mCodeFragment = new RegisterCodeFragment();
		mCodeFragment.setType("1", mHandler);
		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(layout_register.getId(), mCodeFragment);
		mTransaction.commitAllowingStateLoss();
	}

	/**
	 * 第3部分设置密码
	 */
	private void setPasswordFragment() {

		// mAccountFragment and mCodeFragment must still hold the instances from the earlier steps,
		// so this runs only after codeFragment. Those fields are never cleared when their
		// fragments are replaced in the container.
		mSetPasswordFragment = new RegisterSetPasswordFragment();
		mSetPasswordFragment.setInfo(mAccountFragment.getId_no(),
				mCodeFragment.getPhone(),mAccountFragment.getP_mi_id(), mHandler);
		mTransaction = mfgManager.beginTransaction();
		mTransaction.replace(layout_register.getId(), mSetPasswordFragment);
		mTransaction.commitAllowingStateLoss();
	}

	public String getIdentification_card() {
		return identification_card;
	}

	public void setIdentification_card(String identification_card) {
		this.identification_card = identification_card;
	}

}
