package com.valrevan.ebao;

import android.widget.EditText;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.model.ModelCache;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.robolectric.Robolectric;

/**
 * What the app's tests share: the server stand-in in a fresh state, a logged-out app, and a login
 * as a user does it, through LoginActivity.
 */
public class AppTests {

	/** The seed's registered user with visits, payments, account and benefits. */
	public static final String PHONE = "13800000001";
	public static final String PASSWORD = "123456";

	public static void freshServer() {
		EbaoServer.start();
		EbaoServer.reset();
		Waits.forgetRequests();
		UserSession.getInstance().logout();
		AndroidApplication.setCookie("");
		ModelCache.getInstance().setFirstPages(null);
	}

	public static void login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEt)).setText(phone);
		((EditText) login.findViewById(R.id.passEt)).setText(password);
		login.findViewById(R.id.loginBtn).performClick();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return UserSession.getInstance().getUserInfo() != null;
			}
		});
		if (UserSession.getInstance().getUserInfo() == null) {
			throw new AssertionError("login failed for " + phone);
		}
	}

	public static void login() {
		login(PHONE, PASSWORD);
	}
}
