/*
 * Stand-in for the ZBar library's QR-code scanner screen com.zbar.lib.CaptureActivity, which no
 * registry serves. There is no camera scanning here: the screen only says so.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("二维码扫描（替代界面，不使用相机）");
		setContentView(text);
	}
}
