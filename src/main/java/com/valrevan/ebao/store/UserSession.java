package com.valrevan.ebao.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jl.application.AndroidApplication;
import com.jl.util.JsonUtil;
import com.valrevan.app.vo.security.UserInfo;

/**
 * The logged-in user; null when logged out. It is kept as JSON in Prefs' backups, so a login
 * lasts across restarts as the cookie does, and read back on first use.
 */
public class UserSession {

	private static UserSession instance;

	private UserInfo userInfo;
	private boolean restored;

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	public synchronized UserInfo getUserInfo() {
		if (!restored) {
			restored = true;
			String json = Prefs.getBackups(AndroidApplication.getInstance());
			if (!TextUtils.isEmpty(json)) {
				userInfo = JsonUtil.jsonToBean(json, UserInfo.class);
			}
		}
		return userInfo;
	}

	public synchronized void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		restored = true;
		Prefs.saveBackups(AndroidApplication.getInstance(), userInfo == null ? "" : new Gson().toJson(userInfo));
	}

	public void logout() {
		setUserInfo(null);
	}

	public boolean isLoggedIn() {
		return getUserInfo() != null;
	}
}
