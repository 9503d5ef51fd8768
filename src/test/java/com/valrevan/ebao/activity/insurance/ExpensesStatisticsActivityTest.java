/*
 * Drives the expense analysis screen and its three ranking screens end to end under Robolectric.
 * Each test calls AppTests.freshServer first, logs in where it needs a user, opens the analysis
 * from HomeActivity's button and waits until the asynchronous answer fills the total. The helpers
 * read each screen back through its views: the text of an id, the pie's slice values by
 * reflection, and the rows of a ranking's list, whose first and last positions are a header and a
 * footer. Ranking tests tap a row of the analysis and check that the started Intent names the
 * expected activity. They then build that activity from the Intent and wait for its first page.
 * Filter picks go through the tab popups and wait for the progress dialog to close.
 */
package com.valrevan.ebao.activity.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.jl.request.RequestParams;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 费用分析 and the three rankings behind its rows, from HomeActivity against the server stand-in
 * (seed user 张伟 unless named).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpensesStatisticsActivityTest {

	/** HomeActivity, 我的医保 tab, 费用分析, once the answer is shown. */
	private static ExpensesStatisticsActivity openAnalysis() {
		// HomeActivity only launches here: under Robolectric the click records a start Intent in
		// its shadow rather than showing a screen, so the next lines take that Intent and build
		// the analysis from it with whatever extras HomeActivity put in.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_fyfx).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		final ExpensesStatisticsActivity a = Robolectric.buildActivity(ExpensesStatisticsActivity.class, intent).setup().get();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// The total is empty until the answer arrives, so a non-empty total marks the
				// first tab as filled and the tests read all amounts without further waits.
				return text(a, R.id.total_amount).length() > 0;
			}
		});
		return a;
	}

	/** Taps a row of the analysis and opens the screen it starts, once its list has arrived. */
	private static <T extends Activity> T openRanking(Activity analysis, int row, Class<T> screen) {
		analysis.findViewById(row).performClick();
		Intent intent = shadowOf(analysis).getNextStartedActivity();
		// Fails at once with both class names if the row starts another screen, rather than later
		// in the wait for rows.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		final T a = Robolectric.buildActivity(screen, intent).setup().get();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// count drops the header and footer, so this waits for at least one real row; a
				// ranking that stays empty never satisfies it.
				return count(a) > 0;
			}
		});
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows in the list (without its header and footer). */
	private static int count(Activity a) {
		// The ListView count includes one header and one footer view: an empty list gives 2 here
		// and 0 rows, and a first page of 30 rows gives 32.
		return ((ListView) a.findViewById(R.id.listview)).getCount() - 2;
	}

	/** The texts of view id in the list's rows, top down, as the list draws them. */
	private static List<String> column(Activity a, int id) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		List<String> texts = new ArrayList<String>();
		// Positions 1 to getCount()-2 skip the header at 0 and the footer at the end, the same
		// rows count reports.
		for (int i = 1; i < list.getCount() - 1; i++) {
			// The list's adapter here wraps the header and footer, so position i is the list's own
			// position; a null convertView makes it build a fresh row, so rows scrolled out of
			// sight are read too.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The amounts the pie was given: the slices' values. */
	private static List<Entry> slices(Activity a) throws Exception {
		// getDeclaredField finds only fields declared by PieChart itself; setAccessible lets the
		// test read it whatever its modifier.
		Field data = PieChart.class.getDeclaredField("data");
		data.setAccessible(true);
		// Returns the y-values of the pie's one data set; in these tests each is a percentage of
		// the total, the same order as the rows of the tab shown.
		return ((PieData) data.get(a.findViewById(R.id.chart1))).getDataSet().getYVals();
	}

	private static String[] amounts(Activity a, int... ids) {
		// Texts come back in the order of ids, so asserts compare against lists written in that
		// order.
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = text(a, ids[i]);
		}
		return texts;
	}

	/** Opens filter tab i of the ranking and picks the choice labelled label. */
	private static void pick(final Activity a, int tab, String label) {
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.expandtab_view);
		// Each tab child holds its own toggle button with id tBtn; clicking it opens that tab's
		// choice popup.
		tabs.getChildAt(tab).findViewById(R.id.tBtn).performClick();
		// Gives the popup 100 ms to show, after which the latest popup the application's shadow
		// knows of is taken as this tab's.
		Waits.forMillis(100);
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView choices = (ListView) popup.getContentView().findViewById(R.id.listView);
		// Only rows the popup's list has laid out are searched, so the label must be among the
		// drawn choices; otherwise the AssertionError below ends the test.
		for (int i = 0; i < choices.getChildCount(); i++) {
			View row = choices.getChildAt(i);
			if (label.equals(((TextView) row.findViewById(R.id.item_single_tv)).getText().toString())) {
				row.performClick();
				Waits.until(new Waits.Condition() {
					@Override
					public boolean done() {
						// the progress dialog closes when the answer is in
						return !ShadowDialog.getLatestDialog().isShowing();
					}
				});
				// A successful pick must close the popup and put the picked label on the tab
				// button.
				assertFalse(popup.isShowing());
				assertEquals(label, ((TextView) tabs.getChildAt(tab).findViewById(R.id.tBtn)).getText().toString());
				return;
			}
		}
		throw new AssertionError("no choice " + label);
	}

	@Test
	public void expenseAnalysisShowsEachTabFromTheVisits() throws Exception {
		// Tab one's four parts add up to the total: 14609.20 + 17746.53 + 3591.04 + 3803.43 =
		// 39750.20.
		AppTests.freshServer();
		AppTests.login();
		ExpensesStatisticsActivity a = openAnalysis();

		assertEquals("费用分析", text(a, R.id.tv_title));
		assertTrue(a.findViewById(R.id.ll_menu1).isShown());
		assertEquals("39750.20", text(a, R.id.total_amount));
		assertEquals(Arrays.asList("14609.20", "17746.53", "3591.04", "3803.43"), Arrays.asList(
				amounts(a, R.id.grzfAmountTv, R.id.grzhAmountTv, R.id.tcjjAmountTv, R.id.dbhzAmountTv)));
		// One slice per row of the tab.
		assertEquals(4, slices(a).size());

		// btn_1 switches to the second tab, showing its menu and hiding the first; its four
		// amounts also add up to 39750.20.
		a.findViewById(R.id.btn_1).performClick();
		assertTrue(a.findViewById(R.id.ll_menu2).isShown());
		assertFalse(a.findViewById(R.id.ll_menu1).isShown());
		assertEquals(Arrays.asList("11236.20", "25351.00", "2723.00", "440.00"), Arrays.asList(
				amounts(a, R.id.ywfyAmountTv, R.id.zlfyAmountTv, R.id.clfyAmountTv, R.id.qtfyAmountTv)));

		// tab 3: each row shows its own amount (住院 and 其他 were crossed) and matches its slice
		a.findViewById(R.id.btn_2).performClick();
		assertTrue(a.findViewById(R.id.ll_menu3).isShown());
		assertEquals(Arrays.asList("3724.40", "34713.00", "1001.40", "311.40"), Arrays.asList(
				amounts(a, R.id.mzAmountTv, R.id.zyAmountTv, R.id.ydAmountTv, R.id.tsbAmountTv)));
		// The slices follow the tab shown, so after btn_2 slice 1 is the second row's share:
		// 34713.00 / 39750.20 × 100 ≈ 87.33, checked to within 0.01.
		assertEquals(34713.00 / 39750.20 * 100, slices(a).get(1).getVal(), 0.01);
		assertEquals(311.40 / 39750.20 * 100, slices(a).get(3).getVal(), 0.01);
	}

	@Test
	public void percentagesComeFromTheAmountsAndEmptyRowsAreDisabled() throws Exception {
		AppTests.freshServer();
		AppTests.login("13800000003", AppTests.PASSWORD);
		ExpensesStatisticsActivity a = openAnalysis();

		// The shown total is parsed back, so each slice is checked against the displayed
		// two-decimal amounts.
		double total = Double.parseDouble(text(a, R.id.total_amount));
		String[] tab1 = amounts(a, R.id.grzfAmountTv, R.id.grzhAmountTv, R.id.tcjjAmountTv, R.id.dbhzAmountTv);
		for (int i = 0; i < 4; i++) {
			assertEquals(Double.parseDouble(tab1[i]) / total * 100, slices(a).get(i).getVal(), 0.01);
		}
		// 王强 had no large-illness subsidy and no visit of type 其他
		assertEquals("0.00", tab1[2]);
		// A row whose amount is 0.00 has its percent view disabled, while a non-zero row stays
		// enabled.
		assertFalse(a.findViewById(R.id.tcjjPercentTv).isEnabled());
		assertTrue(a.findViewById(R.id.grzfPercentTv).isEnabled());
		a.findViewById(R.id.btn_2).performClick();
		assertEquals("0.00", text(a, R.id.tsbAmountTv));
		assertFalse(a.findViewById(R.id.tsbPercentTv).isEnabled());
		assertTrue(a.findViewById(R.id.zyPercentTv).isEnabled());

		// 赵敏 has no visits: the empty layout instead of the chart
		AppTests.freshServer();
		AppTests.login("13800000004", AppTests.PASSWORD);
		a = openAnalysis();
		assertEquals("0.00", text(a, R.id.total_amount));
		// With a zero total the empty layout replaces the scroll layout that holds the chart and
		// tabs.
		assertTrue(a.findViewById(R.id.emptyLayout).isShown());
		assertFalse(a.findViewById(R.id.scrollLayout).isShown());
	}

	@Test
	public void payTypeRankingListsTheVisitsByThatPayersAmountInPages() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		// The row tapped here opens PayIndexActivity, whose first page holds 30 visits sorted by
		// the ranked payer's amount, largest first.
		final PayIndexActivity p = openRanking(openAnalysis(), R.id.dbhzPercentTv, PayIndexActivity.class);

		assertEquals("个人账户排名", text(p, R.id.tv_title));
		assertEquals(30, count(p));
		// Descending order: three rows of 500.00 and then 227.22.
		assertEquals(Arrays.asList("500.00", "500.00", "500.00", "227.22"), column(p, R.id.item_fypm_spend).subList(0, 4));
		assertEquals("2025-04-11至2025-04-18", column(p, R.id.item_fypm_time).get(0));
		assertEquals("住院", column(p, R.id.item_fypm_type).get(0));
		assertEquals("个人账户", column(p, R.id.item_fypm_other).get(0));
		assertEquals("1877.00", column(p, R.id.item_fypm_allspend).get(0));

		// scrolled to the end, the next page (start=30) is appended and is the last
		ListView list = (ListView) p.findViewById(R.id.listview);
		// Scrolls one list height at a time until the last position, the footer, is on screen.
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			list.scrollListBy(list.getHeight());
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return count(p) > 30;
			}
		});
		// The second page adds 4 rows to the 30, and its smallest amount, 9.80, comes last.
		assertEquals(34, count(p));
		List<String> spent = column(p, R.id.item_fypm_spend);
		assertEquals("9.80", spent.get(spent.size() - 1));

		// a request that finds no server says so
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// loadForPost is called directly on the ranking with that address, empty RequestParams and
		// BaseEntity as the answer type; the toast is read 100 ms later.
		p.loadForPost(1, "http://127.0.0.1:" + closed.getLocalPort() + "/", new RequestParams(), BaseEntity.class, null);
		Waits.forMillis(100);
		assertEquals("服务器连接异常，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void costTypeRankingFiltersByDictClassReimbursementAndOrder() {
		AppTests.freshServer();
		AppTests.login();
		ExpensesStatisticsActivity a = openAnalysis();
		// The drug row belongs to the second tab, so that tab is shown first.
		a.findViewById(R.id.btn_1).performClick();
		ExpensesIndexActivity e = openRanking(a, R.id.ywfyPercentTv, ExpensesIndexActivity.class);

		assertEquals("药品费用排名", text(e, R.id.tv_title));
		// Unfiltered, the list is sorted by cost, largest first, and mixes classes such as 丙类 and
		// 乙类.
		assertEquals(Arrays.asList("人血白蛋白", "注射用头孢曲松钠"), column(e, R.id.name).subList(0, 2));
		assertEquals(Arrays.asList("丙类", "乙类"), column(e, R.id.type).subList(0, 2));
		assertEquals("5440.00", column(e, R.id.cost).get(0));

		// Tab 1 filters by reimbursement: 部分自费 keeps only 乙类 items, so the former second row moves
		// to the top with its 2688.00.
		pick(e, 1, "部分自费");
		assertEquals("注射用头孢曲松钠", column(e, R.id.name).get(0));
		assertEquals("2688.00", column(e, R.id.cost).get(0));
		for (String type : column(e, R.id.type)) {
			assertEquals("乙类", type);
		}
		// Tab 2 changes the ordering amount: the same top item now shows 268.80, a tenth of its
		// 2688.00.
		pick(e, 2, "自负金额");
		assertEquals("268.80", column(e, R.id.cost).get(0));

		// the class tab lists the drug classes from common/dict; no 乙类 herbal pieces were bought
		pick(e, 0, "中草药费");
		assertTrue(e.findViewById(android.R.id.empty).isShown());
		assertFalse(e.findViewById(R.id.ll_expenses_index_content).isShown());
		// Setting the reimbursement tab back to 全部 leaves a single herbal item.
		pick(e, 1, "全部");
		assertEquals(Arrays.asList("黄芪饮片"), column(e, R.id.name));
	}

	@Test
	public void visitTypeRankingListsThatTypesVisitsByCost() {
		AppTests.freshServer();
		AppTests.login();
		ExpensesStatisticsActivity a = openAnalysis();
		a.findViewById(R.id.btn_2).performClick();
		// The third tab's row for hospital stays opens a ranking of only that visit type: three
		// visits, largest cost first.
		TreatmentIndexActivity t = openRanking(a, R.id.zyPercentTv, TreatmentIndexActivity.class);

		assertEquals("住院费用排名", text(t, R.id.tv_title));
		assertEquals(3, count(t));
		assertEquals(Arrays.asList("27047.00", "5789.00", "1877.00"), column(t, R.id.spend));
		// Each row shows the stay as a range, the diagnosis prefixed with 诊断： and the visit type.
		assertEquals("2026-06-03至2026-06-15", column(t, R.id.time).get(0));
		assertEquals("诊断：急性心肌梗死", column(t, R.id.disease).get(0));
		assertEquals("住院", column(t, R.id.type).get(0));
	}

	@Test
	public void aRankingWithoutLoginAsksForIt() {
		AppTests.freshServer();
		// Built straight from an Intent with only title and pay_type and no login, so its first
		// request goes out without a session.
		Intent intent = new Intent().putExtra("title", "个人自付").putExtra("pay_type", "1");
		PayIndexActivity p = Robolectric.buildActivity(PayIndexActivity.class, intent).setup().get();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		// The answer makes the screen toast, start LoginActivity and leave UserSession without
		// user info; the list gets no rows.
		assertEquals("未登录或会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, UserSession.getInstance().getUserInfo());
		assertEquals(0, count(p));
	}
}
