package com.valrevan.ebao.activity.convenient;

import static com.valrevan.ebao.activity.convenient.CardApplyTest.next;
import static com.valrevan.ebao.activity.convenient.CardApplyTest.open;
import static com.valrevan.ebao.activity.convenient.CardApplyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.nanning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardLossTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	/** Taps the screen's button, confirms, and returns the message of the answer's dialog. */
	static String confirm(Activity screen, int buttonId) {
		screen.findViewById(buttonId).performClick();
		// The prompt is kept so the wait can tell the answer dialog from it; the latest dialog
		// changes only once the server has replied.
		final AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// Compared by identity: the answer is a new AlertDialog, not a changed prompt.
				return ShadowAlertDialog.getLatestAlertDialog() != prompt;
			}
		});
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, answer);
		String message = shadowOf(answer).getMessage().toString();
		answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Closing the answer and idling lets the screen act on it, for example by finishing after
		// a success, before the caller checks isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	static CardTempLossActivity report(String name, String id) {
		CardTempLossActivity screen = open(R.id.btn_loss, CardTempLossActivity.class);
		type(screen, R.id.et_card_lsgs_stepone_name, name);
		type(screen, R.id.et_card_lsgs_sfzh, id);
		return screen;
	}

	@Test
	public void reportLoss() {
		CardTempLossActivity screen = report("张伟", "450103198505123415");
		// clickAndGetPrompt backs out with the negative button, so the prompt text is read without
		// sending a report. The confirm that follows then sends it for real.
		assertEquals("临时挂失后，您的社会保障卡将暂停使用。确定要挂失吗？",
				shadowOf(clickAndGetPrompt(screen)).getMessage().toString());
		assertEquals("挂失成功！", confirm(screen, R.id.btn_card_lsgs_ensure));
		assertTrue(screen.isFinishing());

		screen = report("张伟", "450103198505123415");
		// Same card again: the server already has it reported, and the screen stays open.
		assertEquals("该社会保障卡已临时挂失，无需重复挂失", confirm(screen, R.id.btn_card_lsgs_ensure));
		assertFalse(screen.isFinishing());
		// The same ID with another name is refused as a mismatch.
		screen = report("王强", "450103198505123415");
		assertEquals("姓名与身份证号不匹配，请核对后重新输入", confirm(screen, R.id.btn_card_lsgs_ensure));
	}

	/**
	 * Closes the prompt through its negative button, so no request is sent, and returns it so its
	 * message can still be read.
	 */
	private static AlertDialog clickAndGetPrompt(Activity screen) {
		screen.findViewById(R.id.btn_card_lsgs_ensure).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		return prompt;
	}

	@Test
	public void cancelTheLossReportFromTheFirstTab() {
		// Built directly, because the cancel link is on the first tab shown at launch.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_cancel_loss).performClick();
		CardCancelLossActivity screen = next(home, CardCancelLossActivity.class).get();
		type(screen, R.id.et_card_cancel_lsgs_name, "赵敏");
		type(screen, R.id.et_card_cancel_lsgs_sfzh, "45010519951117382X");
		type(screen, R.id.et_card_cancel_lsgs_psw, "123456");
		// This seeded card is already reported after the reset, so only the password decides:
		// 123456 is refused and 654321 accepted.
		assertEquals("社会保障卡密码错误", confirm(screen, R.id.btn_card_cancel_lsgs_ensure));
		type(screen, R.id.et_card_cancel_lsgs_psw, "654321");
		assertEquals("解除临时挂失成功！", confirm(screen, R.id.btn_card_cancel_lsgs_ensure));
		assertTrue(screen.isFinishing());

		// the card is no longer reported
		screen = open(R.id.btn_cancelLoss, CardCancelLossActivity.class);
		type(screen, R.id.et_card_cancel_lsgs_name, "赵敏");
		type(screen, R.id.et_card_cancel_lsgs_sfzh, "45010519951117382X");
		type(screen, R.id.et_card_cancel_lsgs_psw, "654321");
		assertEquals("该社会保障卡未挂失，无需解除挂失", confirm(screen, R.id.btn_card_cancel_lsgs_ensure));
	}

	@Test
	public void idAndPasswordLengthsAreCheckedBeforeAsking() {
		// The ID has 17 characters instead of 18, so the screen shows a toast and opens no prompt.
		CardTempLossActivity loss = report("张伟", "45010319850512341");
		loss.findViewById(R.id.btn_card_lsgs_ensure).performClick();
		assertEquals("您的身份证号输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		CardCancelLossActivity cancel = open(R.id.btn_cancelLoss, CardCancelLossActivity.class);
		type(cancel, R.id.et_card_cancel_lsgs_name, "赵敏");
		type(cancel, R.id.et_card_cancel_lsgs_sfzh, "45010519951117382X");
		// With the password still empty, the confirm button is disabled.
		assertFalse(cancel.findViewById(R.id.btn_card_cancel_lsgs_ensure).isEnabled());
		// Five digits are refused, because the rule asks for six.
		type(cancel, R.id.et_card_cancel_lsgs_psw, "65432");
		cancel.findViewById(R.id.btn_card_cancel_lsgs_ensure).performClick();
		assertEquals("您的社保卡密码输入不合规则，请输入6位数字密码", ShadowToast.getTextOfLatestToast());
		// A 16-character ID with a six-digit password still fails the ID check, again before any
		// dialog opens.
		type(cancel, R.id.et_card_cancel_lsgs_sfzh, "4501051995111738");
		cancel.findViewById(R.id.btn_card_cancel_lsgs_ensure).performClick();
		assertEquals("您的身份证号输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
