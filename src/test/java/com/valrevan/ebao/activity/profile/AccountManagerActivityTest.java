/*
 * Robolectric tests for the account screen reached from the 个人中心 tab: changing the phone, changing
 * the password and logging out. Each change is checked by a later login or by a direct server
 * request. accountManager() gives every test a fresh server, a logged-in user and the home screen
 * controller, kept in a field. A test can then pause and resume that controller so the tab shows
 * the changed account. The screen helpers are the shared ones from LoginActivityTest and
 * RegisterActivityTest.
 */
package com.valrevan.ebao.activity.profile;

import static com.valrevan.ebao.activity.profile.LoginActivityTest.click;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.logIn;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.next;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.profileTab;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.text;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.type;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.waitToast;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.NEW_PHONE;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.dialogMessage;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jl.application.AndroidApplication;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.config.ApiConfig;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 账户管理 from the 个人中心 tab: change phone, change password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

	/**
	 * Set by accountManager(), which each test calls first, and null until then.
	 */
	private ActivityController<HomeActivity> home;

	private AccountManagerActivity accountManager() {
		AppTests.freshServer();
		AppTests.login();
		home = profileTab();
		click(home.get(), R.id.account_manager_layout);
		return next(home.get(), AccountManagerActivity.class);
	}

	@Test
	public void changesThePhoneAndTheNewOneLogsIn() {
		AccountManagerActivity account = accountManager();
		click(account, R.id.layout_update_phone);
		ChangePhoneActivity change = next(account, ChangePhoneActivity.class);
		// Asking to move to the number that is already registered is refused with a dialog.
		assertTrue(change.findViewById(R.id.tv_change_phone_tip).isShown());
		type(change, R.id.et_phone, AppTests.PHONE);
		click(change, R.id.btn_send);
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该手机号已经注册,请更换其他手机号", dialogMessage());

		// A free number gets a real code from the stub server, and the account password confirms
		// the change.
		sendCode(change, NEW_PHONE);
		type(change, R.id.et_pwd, AppTests.PASSWORD);
		click(change, R.id.btn_ensure);
		Waits.until(change::isFinishing);
		// Resuming the home screen refreshes the tab, which masks the middle four digits of
		// 13912345678.
		home.pause().resume();
		assertEquals("手机号：139****5678", text(home.get(), R.id.phone_tv));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(logIn(login, NEW_PHONE, AppTests.PASSWORD));
		assertEquals(NEW_PHONE, UserSession.getInstance().getUserInfo().getPhone_no());
	}

	@Test
	public void changesThePasswordAfterItsChecks() {
		AccountManagerActivity account = accountManager();
		click(account, R.id.layout_update_psd);
		ModifyPwdActivity modify = next(account, ModifyPwdActivity.class);
		type(modify, R.id.curPwdEt, AppTests.PASSWORD);
		type(modify, R.id.newPwdEt, "abc12");
		// With a five-character new password the confirm button stays disabled.
		assertFalse(modify.findViewById(R.id.confirmBtn).isEnabled());
		// Each row holds the current, new and repeated password and the toast they must give.
		// These checks answer at once, so the toast is read without waiting.
		String[][] checks = {
				{AppTests.PASSWORD, "abcdef", "abcdef", "密码需由6-16位数字加字母组成"},
				{AppTests.PASSWORD, "abc123", "abc124", "两次输入的密码不一致"},
				{"abc123", "abc123", "abc123", "新密码与原始密码相同"}};
		for (String[] c : checks) {
			type(modify, R.id.curPwdEt, c[0]);
			type(modify, R.id.newPwdEt, c[1]);
			type(modify, R.id.conNewPwdEt, c[2]);
			click(modify, R.id.confirmBtn);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// A wrong current password passes the local checks and is refused by the server, hence
		// waitToast.
		type(modify, R.id.curPwdEt, "wrong1");
		type(modify, R.id.newPwdEt, "abc123");
		type(modify, R.id.conNewPwdEt, "abc123");
		click(modify, R.id.confirmBtn);
		waitToast("原密码错误");
		type(modify, R.id.curPwdEt, AppTests.PASSWORD);
		click(modify, R.id.confirmBtn);
		waitToast("密码修改成功");
		assertTrue(modify.isFinishing());

		// The old password now fails and the new one logs in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(logIn(login, AppTests.PHONE, AppTests.PASSWORD));
		assertTrue(logIn(login, AppTests.PHONE, "abc123"));
	}

	@Test
	public void logsOutOnTheServerAndInTheApp() throws Exception {
		AccountManagerActivity account = accountManager();
		// Captured before logout, because the app empties its cookie.
		String cookie = AndroidApplication.getCookie();
		click(account, R.id.btn_loginout);
		waitToast("退出成功");
		assertTrue(account.isFinishing());
		assertNull(UserSession.getInstance().getUserInfo());
		assertEquals("", AndroidApplication.getCookie());
		home.pause().resume();
		assertTrue(home.get().findViewById(R.id.regis_login).isShown());
		assertFalse(home.get().findViewById(R.id.user_info_layout).isShown());

		// Sends the old cookie by hand to the user detail URL, so the answer shows the server's
		// view of that session rather than the app's.
		HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.siUserDetailUrl).openConnection();
		c.setRequestProperty("Cookie", cookie);
		try (InputStream in = c.getInputStream()) {
			// A Scanner with delimiter \A reads the whole body as one token.
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"code\":1000"));
		}
	}
}
