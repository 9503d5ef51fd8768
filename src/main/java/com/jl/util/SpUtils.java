package com.jl.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jl.application.AndroidApplication;

/**
 * Remembers the last login name, in the same preferences as the cookie.
 */
public class SpUtils {

	private static SharedPreferences prefs() {
		return AndroidApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static String getLoginUserName() {
		return prefs().getString("login_user_name", "");
	}

	public static void setLoginUserName(String name) {
		prefs().edit().putString("login_user_name", name).commit();
	}
}
