/*
 * Shows a string resource in UIUtils' one-button alert dialog.
 */
package com.jl.util;

import android.content.Context;

public class DialogUtils {

	public static void alertMsg(Context context, int resId) {
		UIUtils.showDialog(context, resId);
	}
}
