/*
 * Toast, alert-dialog and screen-metric helpers; every dialog overload ends in the five-argument
 * form, which builds and shows an AlertDialog.
 */
package com.jl.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class UIUtils {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, int resId) {
		showDialog(context, context.getString(resId));
	}

	public static void showDialog(Context context, String msg) {
		// No title and a null listener, so the "确定" button only dismisses the dialog.
		showDialog(context, null, msg, "确定", null);
	}

	public static void showDialog(Context context, String title, String msg, String buttonText, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(buttonText, listener).show();
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
		// gives 5.0, so the result is 5 where plain truncation would give 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
