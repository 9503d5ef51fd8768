/*
 * Stand-in for the umeng share SDK's Config (com.umeng.socialize), which no registry serves. The
 * stand-in ShareAction opens the system share sheet at once, so the waiting dialog set here is
 * kept but never shown.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

	public static Dialog dialog;

	private Config() {
	}
}
