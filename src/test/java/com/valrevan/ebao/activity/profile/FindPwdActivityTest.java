/*
 * Robolectric tests for the forgotten-password flow, started from the login screen. A registered
 * phone gets a code, sets a new password and lands back on login. An unregistered or malformed
 * number gets no code. findPwd() walks from 个人中心 through login to 忘记密码.
 */
package com.valrevan.ebao.activity.profile;

import static com.valrevan.ebao.activity.profile.LoginActivityTest.click;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.logIn;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.next;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.text;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.type;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.waitToast;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.clickDialogButton;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.dialogMessage;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.loginFromProfile;
import static com.valrevan.ebao.activity.profile.RegisterActivityTest.sendCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten password: SMS code to the registered phone, a new password, then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

	static FindPwdActivity findPwd() {
		LoginActivity login = loginFromProfile();
		click(login, R.id.forgetTv);
		return next(login, FindPwdActivity.class);
	}

	@Test
	public void theNewPasswordLogsInAndTheOldOneNoLonger() {
		AppTests.freshServer();
		FindPwdActivity find = findPwd();
		sendCode(find, AppTests.PHONE);
		click(find, R.id.btn_ensure);
		// The password step exists only after the server accepts the code, and from then on the
		// identity step is hidden.
		Waits.until(() -> find.findViewById(R.id.et_psd) != null);
		assertFalse(find.findViewById(R.id.layout_identification).isShown());
		type(find, R.id.et_psd, "new123");
		type(find, R.id.et_psd_second, "new123");
		click(find, R.id.btn_subAuthCode);
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("密码重新设置成功", dialogMessage());
		// The dialog's positive button leads on to the login screen, where the phone is filled in.
		clickDialogButton();

		LoginActivity login = next(find, LoginActivity.class);
		assertEquals(AppTests.PHONE, text(login, R.id.phoneEt));
		// The old password is refused, while the new one logs in.
		assertFalse(logIn(login, AppTests.PHONE, AppTests.PASSWORD));
		assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(logIn(login, AppTests.PHONE, "new123"));
	}

	@Test
	public void anUnregisteredPhoneGetsNoCode() {
		AppTests.freshServer();
		FindPwdActivity find = findPwd();
		type(find, R.id.et_phone, "13911112222");
		click(find, R.id.btn_send);
		// The server refuses the number, and the send button is ready again as 重新获取.
		waitToast("手机号码尚未注册");
		assertEquals("重新获取", text(find, R.id.btn_send));
		// A seven-digit number fails the local check, whose dialog is up without waiting.
		type(find, R.id.et_phone, "1381234");
		click(find, R.id.btn_send);
		assertEquals("请输入正确的手机号码", dialogMessage());
	}
}
