/*
 * Shows the about page, whose two links open the terms of service and the privacy policy in
 * EbaoWebViewActivity. When a user is logged in, the top bar's right button becomes a QR scan
 * entry that opens CaptureActivity; otherwise that button is left as initTopbar set it.
 */
package com.valrevan.ebao.activity.profile;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;
import com.zbar.lib.CaptureActivity;

public class AboutUsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView twoCode;
	private TextView mServeItem;
	private TextView mPrivacy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initTopbar();
		tvTitle.setText("关于我们");
		// Login is judged by UserSession holding user info, and the check runs once in onCreate,
		// so logging in while this screen is open does not show the button.
		if(UserSession.getInstance().getUserInfo() != null){  //已经登录
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setBackgroundResource(R.drawable.qr_scan_logo);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AboutUsActivity.this, CaptureActivity.class));
                }
            });
        }
		mServeItem = (TextView) findViewById(R.id.tv_serve_item);
		mPrivacy = (TextView) findViewById(R.id.tv_privacy);
		mServeItem.setOnClickListener(this);
		mPrivacy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Both links open the same web view screen with the same extra key and differ only in the
		// URL taken from ApiConfig.
		case R.id.tv_serve_item:
			intent = new Intent(this, EbaoWebViewActivity.class);
			intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL", ApiConfig.termsOfServiceUrl);
			startActivity(intent);
			break;
		case R.id.tv_privacy:
			intent = new Intent(this, EbaoWebViewActivity.class);
			intent.putExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL", ApiConfig.privacyUrl);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
