/*
 * Stand-in for the umeng share SDK's UMShareAPI (com.umeng.socialize), which no registry serves.
 * The stand-in shares through the system share sheet, which hands no result back, so there is
 * no activity result to take in.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

	public static UMShareAPI get(Context context) {
		return new UMShareAPI();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
