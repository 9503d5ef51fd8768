/*
 * Builds and shows AlertDialogs at once. Neither method returns the dialog, so callers react only
 * through the listeners.
 */
package com.valrevan.ebao.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs with a title, a message and one or two buttons. A button closes the dialog,
 * then calls its listener.
 */
public class DialogUtil {

	public interface DialogListener {
		void onClick();
	}

	public static void showTwoButtonDialog(Context context, String title, String message, String leftText,
			String rightText, DialogListener leftListener, DialogListener rightListener) {
		// The dialog is not cancelable, so Back and taps outside do nothing and one of the buttons
		// must be pressed. Left is the negative button and right is the positive one.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setNegativeButton(leftText, toListener(leftListener))
				.setPositiveButton(rightText, toListener(rightListener)).show();
	}

	public static void showOneButtonDialog(Context context, String title, String message, String buttonText,
			DialogListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(buttonText, toListener(listener)).show();
	}

	private static DialogInterface.OnClickListener toListener(final DialogListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A null listener is allowed; the button then only closes the dialog.
				if (listener != null) {
					listener.onClick();
				}
			}
		};
	}
}
