/*
 * Stand-in for the umeng analytics agent com.umeng.analytics.MobclickAgent (page and session
 * tracking), which no registry serves. The app sends no analytics here, so every call does
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	/** Called from onCreate. */
	public static void setDebugMode(boolean debug) {
	}

	/** Called from onResume with the screen's class name. */
	public static void onPageStart(String page) {
	}

	/** Called from onResume. */
	public static void onResume(Context context) {
	}

	/** Called from onPause with the screen's class name. */
	public static void onPageEnd(String page) {
	}

	/** Called from onPause. */
	public static void onPause(Context context) {
	}
}
