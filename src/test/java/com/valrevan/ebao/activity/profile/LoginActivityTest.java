/*
 * Robolectric tests for logging in from the 个人中心 tab, for refused logins, and for a session the
 * server has forgotten. Its package-private static helpers are shared by the profile tests. They
 * open screens from the Intents the app starts, click only enabled views, type into fields and
 * wait for toasts. logIn() judges success by the toast alone, so it resets the toast record first
 * and returns true only for 登录成功.
 */
package com.valrevan.ebao.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.activity.insurance.BasicInfoActivity;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in from the 个人中心 tab, its errors, and the end of a session the server no longer knows.
 * The static helpers walk the screens as the app joins them; the other account tests use them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** HomeActivity on its 个人中心 tab. */
	static ActivityController<HomeActivity> profileTab() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		click(home.get(), R.id.rb_grzx);
		return home;
	}

	/** The screen the activity started last, built from the Intent it started. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the Intent off the shadow's queue, so each started screen
		// can be taken once; building from that same Intent keeps its extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void click(Activity a, int id) {
		// A disabled view fails here instead of ignoring the click unnoticed.
		assertTrue(a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
		// A short pause so that work the click posts gets to run.
		Waits.forMillis(50);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitToast(final String text) {
		Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// The assertion after the wait reports the actual toast if the expected one never showed.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Types phone and password into the login screen and logs in; true when the login succeeded. */
	static boolean logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.phoneEt, phone);
		type(login, R.id.passEt, password);
		// Clears old toasts so the wait below ends on this attempt's toast and not one left from
		// an earlier login.
		ShadowToast.reset();
		click(login, R.id.loginBtn);
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		return "登录成功".equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logsInFromTheProfileTabAndRemembersThePhone() {
		AppTests.freshServer();
		ActivityController<HomeActivity> home = profileTab();
		HomeActivity h = home.get();
		assertTrue(h.findViewById(R.id.regis_login).isShown());
		assertFalse(h.findViewById(R.id.user_info_layout).isShown());
		click(h, R.id.regis_login);
		LoginActivity login = next(h, LoginActivity.class);
		assertFalse(login.findViewById(R.id.loginBtn).isEnabled());

		assertTrue(logIn(login, AppTests.PHONE, AppTests.PASSWORD));
		// The session holds the seeded user's real name and a non-empty cookie.
		assertEquals("张伟", UserSession.getInstance().getUserInfo().getReal_name());
		assertFalse(AndroidApplication.getCookie().isEmpty());
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		// Login returns to HomeActivity with CLEAR_TOP, which drops the screens stacked above it.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Resuming the home screen replaces the login prompt with the user's name, card and phone.
		home.pause().resume();
		assertTrue(h.findViewById(R.id.user_info_layout).isShown());
		assertFalse(h.findViewById(R.id.regis_login).isShown());
		assertEquals("姓名：张伟", text(h, R.id.name_tv));
		assertTrue(text(h, R.id.card_tv).startsWith("绑定卡号：N"));
		assertEquals("手机号：13800000001", text(h, R.id.phone_tv));

		// A new login screen fills in the phone of the last successful login.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(AppTests.PHONE, text(again, R.id.phoneEt));
	}

	@Test
	public void unregisteredPhoneAndWrongPasswordAreRefused() {
		AppTests.freshServer();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(logIn(login, "13911112222", "abc123"));
		assertEquals("手机号码尚未注册", ShadowToast.getTextOfLatestToast());
		assertFalse(logIn(login, AppTests.PHONE, "wrong1"));
		assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Failed logins leave no session, an empty cookie and no started screen.
		assertFalse(UserSession.getInstance().isLoggedIn());
		assertEquals("", AndroidApplication.getCookie());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aSessionTheServerNoLongerKnowsEndsTheLogin() {
		AppTests.freshServer();
		AppTests.login();
		// Resetting the server after login drops its sessions while the app keeps its cookie, so
		// the next request finds the session unknown.
		EbaoServer.reset();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		click(home, R.id.btn_jbxx);
		BasicInfoActivity info = next(home, BasicInfoActivity.class);
		// The app shows the expired-session toast, clears its session and cookie and opens
		// LoginActivity from the screen that asked.
		waitToast("未登录或会话已过期，请重新登录");
		assertNull(UserSession.getInstance().getUserInfo());
		assertEquals("", AndroidApplication.getCookie());
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}
}
