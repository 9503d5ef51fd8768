/*
 * Opens the three 我的医保 queries from HomeActivity's buttons and checks them through the texts the
 * screens show. texts walks the view tree depth-first and joins each visible TextView's text with
 * newlines, so an assert can match one string in drawing order. next builds the activity the home
 * screen asked to start, from its own Intent, and waits until an expected text appears. Each test
 * starts from fresh server data and logs in, except where the missing login is itself checked.
 */
package com.valrevan.ebao.activity.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的医保: basic info, insurance payments and the personal account, opened from HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceQueriesTest {

	/** The visible texts under view, one per line. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// A view that is INVISIBLE or GONE ends the walk for its whole subtree, so hidden rows
		// never reach the text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Each TextView, buttons included, adds its text and a newline even when empty, so an
			// empty label still shows as a blank line.
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			// Children are visited in index order, which keeps the strings in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Starts the screen the app asked for, with the app's Intent, and waits until it shows text. */
	static <T extends Activity> T next(Activity from, Class<T> type, final String shown) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The started class is checked first, so a wrong screen fails here rather than in the
		// wait.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		final T screen = Robolectric.buildActivity(type, intent).setup().get();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// The screen loads asynchronously; its texts are collected again on each poll
				// until shown appears.
				return texts(screen).contains(shown);
			}
		});
		return screen;
	}

	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	@Test
	public void basicInfoNeedsALoginAndShowsThePersonAndInsuranceTypes() {
		AppTests.freshServer();
		HomeActivity home = home();
		// Without a login the button starts LoginActivity instead of the query.
		home.findViewById(R.id.btn_jbxx).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		AppTests.login();
		// The same home screen is clicked again; the login start was already taken off the queue
		// above, so next reads the new one.
		home.findViewById(R.id.btn_jbxx).performClick();
		BasicInfoActivity info = next(home, BasicInfoActivity.class, "姓名：");
		String basic = ((TextView) info.findViewById(R.id.user_basic_info_tv)).getText().toString();
		assertEquals("姓名：张伟\n性别：男\n出生日期：1985-05-12\n身份证号：450103198505123415", basic);
		String more = ((TextView) info.findViewById(R.id.user_more_info_tv)).getText().toString();
		assertTrue(more, more.startsWith("参保人员类别：在职职工\n参保区县：青秀区\n证件类型：居民身份证\n证件号码：N45010001\n参保状态：正常\n"));
		assertTrue(more, more.contains("职工基本医疗保险：参保缴费\n"));
	}

	@Test
	public void paymentsAreMonthGroupsThatExpandToTheirDetail() {
		AppTests.freshServer();
		AppTests.login();
		HomeActivity home = home();
		home.findViewById(R.id.btn_ybjfcx).performClick();
		YbjfcxActivity pay = next(home, YbjfcxActivity.class, "2026-12");
		ExpandableListView list = (ExpandableListView) pay.findViewById(R.id.listview);
		// One group per month, 24 in all, newest first.
		assertEquals(24, list.getExpandableListAdapter().getGroupCount());
		// newest month first: base, unit part (7%), personal part (2%)
		assertTrue(texts(pay).contains("2026-12\n7200.00\n504.00\n144.00\n2026-11\n"));
		// Group 23 is the oldest month, 6800.00 × 7% = 476.00 and × 2% = 136.00; its view is taken
		// from the adapter since it may be off screen.
		assertEquals("2025-01\n6800.00\n476.00\n136.00\n", texts(list.getExpandableListAdapter().getGroupView(23, false, null, list)));

		list.expandGroup(0);
		// After expanding, the detail rows appear between the first month and the next one in the
		// collected text.
		Waits.forMillis(100);
		assertTrue(texts(pay), texts(pay).contains("2026-12\n7200.00\n504.00\n144.00\n缴费类型\n正常应缴\n划入个人账户(元)\n216.00\n"
				+ "缴费单位\n南宁市绿城信息技术有限公司\n资金来源\n单位和个人缴费\n2026-11\n"));
	}

	@Test
	public void accountShowsTheYearTotalsAndChangesNewestFirst() {
		AppTests.freshServer();
		AppTests.login();
		HomeActivity home = home();
		home.findViewById(R.id.btn_grzhcx).performClick();
		EbaoAcountActivity account = next(home, EbaoAcountActivity.class, "当前社保年度：");
		String shown = texts(account);
		// The balance follows from the totals and the carry-over row: 1371.59 + 2520.00 − 1458.62
		// = 2432.97.
		assertTrue(shown, shown.contains("当前社保年度：2026\n当前个人账户余额：2432.97元\n账户收入累计：2520.00元\n账户支出累计：1458.62元\n"));
		assertTrue(shown, shown.contains("2026-12-15\n216.00\n医保缴费划入\n2026-11-21\n-45.06\n药店购药个人账户支付\n"));
		assertTrue(shown, shown.endsWith("2026-01-15\n204.00\n医保缴费划入\n2026-01-01\n1371.59\n上年结转\n"));
	}
}
