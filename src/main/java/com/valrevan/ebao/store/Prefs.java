package com.valrevan.ebao.store;

import android.content.Context;

/**
 * Values kept across restarts, in the "config" preferences beside the cookie.
 */
public class Prefs {

	private static final String NAME = "config";
	private static final String KEY_BACKUPS = "backups";

	/** Backup of the logged-in user (UserSession's JSON); "" when logged out. */
	public static void saveBackups(Context context, String backups) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_BACKUPS, backups).commit();
	}

	public static String getBackups(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_BACKUPS, "");
	}
}
