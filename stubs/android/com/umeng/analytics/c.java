/*
 * Stand-in for the umeng analytics class that BaseActivity calls as com.umeng.analytics.c (page
 * and session tracking), which no registry serves. The app sends no analytics here, so every
 * call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class c {

	private c() {
	}

	/** Called from onCreate. */
	public static void b(boolean value) {
	}

	/** Called from onResume with the screen's class name. */
	public static void a(String page) {
	}

	/** Called from onResume. */
	public static void b(Context context) {
	}

	/** Called from onPause with the screen's class name. */
	public static void b(String page) {
	}

	/** Called from onPause. */
	public static void a(Context context) {
	}
}
