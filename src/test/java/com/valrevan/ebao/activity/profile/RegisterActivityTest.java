/*
 * Robolectric tests for the three-step registration: a seeded insured person's account details, an
 * SMS code for a free phone, then a password, ending on the login screen. The code is read back
 * from the stub server's last SMS for that phone, the way a user reads the message. Its static
 * helpers open login, request and type codes, and read or answer dialogs. The phone-change and
 * forgotten-password tests use them too.
 */
package com.valrevan.ebao.activity.profile;

import static com.valrevan.ebao.activity.profile.LoginActivityTest.click;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.logIn;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.next;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.text;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.type;
import static com.valrevan.ebao.activity.profile.LoginActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jl.util.SpUtils;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration: account check, SMS code, password, then the login screen with the new phone.
 * 李娜 of the seed is insured but not registered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * This number is not registered in the seed, so it can receive a code and become an account's
	 * phone.
	 */
	static final String NEW_PHONE = "13912345678";

	/** LoginActivity opened from the 个人中心 tab. */
	static LoginActivity loginFromProfile() {
		HomeActivity home = LoginActivityTest.profileTab().get();
		click(home, R.id.regis_login);
		return next(home, LoginActivity.class);
	}

	/** Asks for the code for the phone and types it in, as the user reads it from the SMS. */
	static void sendCode(Activity a, String phone) {
		type(a, R.id.et_phone, phone);
		click(a, R.id.btn_send);
		// The wait is on the server side, not the UI, since the code exists only in the stub
		// server's record of sent messages.
		Waits.until(() -> EbaoServer.lastSmsCode(phone) != null);
		type(a, R.id.et_authcode, EbaoServer.lastSmsCode(phone));
	}

	/** Fills the account step with 李娜's details and goes on to the SMS step. */
	static RegisterActivity accountChecked() {
		LoginActivity login = loginFromProfile();
		click(login, R.id.fast_login);
		RegisterActivity reg = next(login, RegisterActivity.class);
		type(reg, R.id.et_name, "李娜");
		type(reg, R.id.et_code, "N45010002");
		type(reg, R.id.et_identification_card, "450102199003082623");
		click(reg, R.id.btn_account_next);
		// et_phone appears only once the account step is accepted, and register2 turning reg_order
		// marks step two as current.
		Waits.until(() -> reg.findViewById(R.id.et_phone) != null);
		assertEquals(reg.getResources().getColor(R.color.reg_order), ((TextView) reg.findViewById(R.id.register2)).getCurrentTextColor());
		return reg;
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void clickDialogButton() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.forMillis(50);
	}

	@Test
	public void registersAndTheNewPhoneLogsIn() {
		AppTests.freshServer();
		// Another phone is stored as the remembered login, so the login screen showing NEW_PHONE
		// proves that registration replaced it.
		SpUtils.setLoginUserName(AppTests.PHONE);
		RegisterActivity reg = accountChecked();
		sendCode(reg, NEW_PHONE);
		click(reg, R.id.btn_ensure);
		Waits.until(() -> reg.findViewById(R.id.et_psd) != null);
		// The password step repeats the ID number from the account step.
		assertEquals("450102199003082623", text(reg, R.id.txt_identification_card));
		type(reg, R.id.et_psd, "abc123");
		type(reg, R.id.et_psd_second, "abc123");
		click(reg, R.id.btn_subAuthCode);
		waitToast("注册成功");

		LoginActivity login = next(reg, LoginActivity.class);
		assertEquals(NEW_PHONE, text(login, R.id.phoneEt));
		assertTrue(logIn(login, NEW_PHONE, "abc123"));
		assertEquals("李娜", UserSession.getInstance().getUserInfo().getReal_name());
	}

	@Test
	public void wrongCodeRegisteredPhoneAndDifferentPasswordsTakeTheirBranches() {
		AppTests.freshServer();
		RegisterActivity reg = accountChecked();
		type(reg, R.id.et_phone, AppTests.PHONE);
		click(reg, R.id.btn_send);
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该手机号已经注册,可直接登录", dialogMessage());
		clickDialogButton();
		// For an already registered phone, the dialog's button leads to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		sendCode(reg, NEW_PHONE);
		// Picks a code sure to differ from the one sent: 000001 when the real code is 000000,
		// otherwise 000000.
		type(reg, R.id.et_authcode, "000000".equals(EbaoServer.lastSmsCode(NEW_PHONE)) ? "000001" : "000000");
		click(reg, R.id.btn_ensure);
		waitToast("验证码错误");
		// A wrong code keeps the user on the phone step.
		assertTrue(reg.findViewById(R.id.et_phone).isShown());

		type(reg, R.id.et_authcode, EbaoServer.lastSmsCode(NEW_PHONE));
		click(reg, R.id.btn_ensure);
		Waits.until(() -> reg.findViewById(R.id.et_psd) != null);
		type(reg, R.id.et_psd, "abc123");
		type(reg, R.id.et_psd_second, "abc124");
		click(reg, R.id.btn_subAuthCode);
		// Mismatch and format are checked locally, so their toasts are there without waiting.
		assertEquals("密码与确认密码不同", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_psd_second, "abcdef");
		type(reg, R.id.et_psd, "abcdef");
		click(reg, R.id.btn_subAuthCode);
		assertEquals("密码需由6-16位数字加字母组成", ShadowToast.getTextOfLatestToast());
		// None of the branches logged anyone in.
		assertFalse(UserSession.getInstance().isLoggedIn());
	}
}
