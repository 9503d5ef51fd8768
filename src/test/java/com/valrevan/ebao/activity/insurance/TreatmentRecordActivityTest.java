/*
 * Robolectric tests for the 就医记录 list and the screens a visit opens. Every test first gets a fresh
 * stub server and a login. Each test builds an activity, waits in list() until the AutoListView
 * has enough data rows, then compares row texts joined by line breaks. The AutoListView count
 * always includes one header and one footer, which is why expected counts read as rows plus 2.
 * Filters and sort are driven through the ExpandTabView popup by choose(), and paging through
 * scrollToEnd(). The one test that swaps the seed file restores the property and the server in
 * finally.
 */
package com.valrevan.ebao.activity.insurance;

import static com.valrevan.ebao.activity.insurance.InsuranceQueriesTest.next;
import static com.valrevan.ebao.activity.insurance.InsuranceQueriesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** 就医记录 and the screens below a visit: detail, 费用明细, the items, one item's charges. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentRecordActivityTest {

	/**
	 * Builds a detached view for the position from the adapter instead of reading an on-screen
	 * child, so rows beyond the visible area can be checked; position 0 is the header, so data
	 * rows start at 1.
	 */
	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The list's rows (header and footer not counted) once more than minRows arrived. */
	private static AutoListView list(Activity screen, final int minRows) {
		final AutoListView list = (AutoListView) screen.findViewById(R.id.listview);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// Takes the header and footer off getCount, and the wait ends once at least
				// minRows data rows are in, so 30 rows show as a count of 32.
				return list.getCount() - 2 >= minRows;
			}
		});
		return list;
	}

	/** Opens the tab of the ExpandTabView and taps a row of its dropdown. */
	private static void choose(Activity screen, int tab, int row) {
		ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.expandtab_view);
		// Tapping the tab's tBtn opens its dropdown as a PopupWindow, which is then fetched as the
		// application's most recent popup.
		tabs.getChildAt(tab).findViewById(R.id.tBtn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView choices = (ListView) popup.getContentView().findViewById(R.id.listView);
		// The click goes to the row view the adapter builds, not through the dropdown ListView's
		// item-click path.
		choices.getAdapter().getView(row, null, choices).performClick();
		// Gives the reload started by the choice time to finish before the caller reads the list.
		Waits.forMillis(300);
	}

	/** Scrolls to the last row, as a user does to load more (the footer says at once whether a page is asked for). */
	private static void scrollToEnd(AutoListView list) {
		// With header and footer counted, getCount() - 2 is the last data row, e.g. position 30
		// for a count of 32.
		list.setSelection(list.getCount() - 2);
		// Runs the main looper for 100 ms so the selection is applied before the scroll state is
		// reported.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Reports an idle scroll state to the list itself, the event that lets it react to having
		// reached the last row.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String footer(AutoListView list) {
		return ((TextView) list.findViewById(R.id.auto_list_footer_text)).getText().toString();
	}

	private static TreatmentDetailActivity detail(String treatmentId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreatmentDetailActivity.class);
		final TreatmentDetailActivity screen = Robolectric.buildActivity(TreatmentDetailActivity.class,
				intent.putExtra("treatment_id", treatmentId)).setup().get();
		// The detail counts as loaded once amount_tv has any text; until then its fields may still
		// be empty.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return ((TextView) screen.findViewById(R.id.amount_tv)).length() > 0;
			}
		});
		return screen;
	}

	private static String shown(Activity screen, int id) {
		View view = screen.findViewById(id);
		// Any visibility other than VISIBLE, INVISIBLE included, yields the word "gone", so one
		// string comparison checks both visibility and text.
		return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "gone";
	}

	@Test
	public void visitRecordsOpenFromTheTabNewestFirst() {
		AppTests.freshServer();
		AppTests.login();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_jzjl).performClick();
		TreatmentRecordActivity records = next(home, TreatmentRecordActivity.class, "元");
		AutoListView list = list(records, 30);
		// A first page holds 30 visits, which with header and footer makes 32.
		assertEquals(30 + 2, list.getCount());
		// Row 1 is the newest visit, a pharmacy purchase; row 10 is an inpatient stay, shown with
		// a date range instead of one date.
		assertEquals("药店购药\n2026-11-21\n广西柳药南宁新阳店\n47.70\n元\n", row(list, 1));
		assertEquals("住院\n2026-06-03至2026-06-15\n广西壮族自治区人民医院\n27047.00\n元\n", row(list, 10));
		// A full page leaves the footer offering more rows.
		assertEquals("上拉加载更多", footer(list));
	}

	@Test
	public void typeFilterAndCostSortReachTheAnswer() {
		AppTests.freshServer();
		AppTests.login();
		TreatmentRecordActivity records = Robolectric.buildActivity(TreatmentRecordActivity.class).setup().get();
		AutoListView list = list(records, 30);

		// Type tab row 2 narrows the list to 住院: three visits, each row starting with that type.
		choose(records, 0, 2);
		assertEquals(3 + 2, list.getCount());
		for (int i = 1; i <= 3; i++) {
			assertTrue(row(list, i).startsWith("住院\n"));
		}
		// The tab bar's labels follow the choices, type first, then sort.
		assertTrue(texts(records).contains("住院\n排序\n"));

		// The type goes back to row 0 (全部) before the cost sort is picked, so all 30 rows return
		// ordered by amount, largest first.
		choose(records, 0, 0);
		choose(records, 1, 1);
		assertEquals(30 + 2, list.getCount());
		assertTrue(texts(records).contains("全部\n按就医花费排序\n"));
		assertTrue(row(list, 1).contains("\n27047.00\n"));
		assertTrue(row(list, 2).contains("\n5789.00\n"));
		assertTrue(row(list, 3).contains("\n1877.00\n"));

		// Type row 1 keeps the 19 门诊 visits; the message argument prints the actual row when the
		// prefix does not match.
		choose(records, 0, 1);
		assertEquals(19 + 2, list.getCount());
		assertTrue(row(list, 1), row(list, 1).startsWith("门诊\n2025-01-08\n南宁市中医医院\n442.70\n"));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void aShortDropdownIsOnlyAsTallAsItsRows() {
		AppTests.freshServer();
		AppTests.login();
		TreatmentRecordActivity records = Robolectric.buildActivity(TreatmentRecordActivity.class).setup().get();
		list(records, 30);
		((ViewGroup) records.findViewById(R.id.expandtab_view)).getChildAt(0).findViewById(R.id.tBtn).performClick();
		// Idles the looper so the popup is measured and laid out before heights are read.
		shadowOf(Looper.getMainLooper()).idle();
		View rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		assertTrue(rows.getHeight() > 0);
		// The container is exactly as tall as the list, so a short list of choices leaves no empty
		// space below it.
		assertEquals(rows.getHeight(), ((View) rows.getParent()).getHeight());
	}

	@Test
	public void loadMoreEndsOnAShortPage() throws Exception {
		AppTests.freshServer();
		AppTests.login();
		TreatmentRecordActivity records = Robolectric.buildActivity(TreatmentRecordActivity.class).setup().get();
		AutoListView list = list(records, 30);
		scrollToEnd(list);
		// The footer changes to loading as soon as the next page is requested.
		assertEquals("正在加载…", footer(list));
		// The second page brings 9 more visits, 39 in all, and a page shorter than 30 ends the
		// paging.
		list(records, 39);
		assertEquals(39 + 2, list.getCount());
		assertEquals("门诊\n2025-01-08\n南宁市中医医院\n442.70\n元\n", row(list, 39));
		assertEquals("已加载全部", footer(list));
		// Scrolling to the end again requests nothing: footer and count stay as they are.
		scrollToEnd(list);
		assertEquals("已加载全部", footer(list));
		assertEquals(39 + 2, list(records, 39).getCount());

		// 费用明细 pages too: a visit with 35 charge types, the next page starts after the 30 rows, not after the 合计 row
		JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/data/ebao-seed.json", StandardCharsets.UTF_8)).getAsJsonObject();
		// The first visit of the first person in the seed gets 35 extra charge entries.
		JsonArray charges = seed.getAsJsonArray("people").get(0).getAsJsonObject().getAsJsonArray("visits").get(0)
				.getAsJsonObject().getAsJsonArray("charges");
		for (int i = 1; i <= 35; i++) {
			// Each entry has its own charge_type, X101 to X135, and an amount from 101 to 135, so
			// each becomes its own row that its amount identifies; %1$02d still prints all three
			// digits.
			charges.add(JsonParser.parseString(String.format("{item_id:'X%1$02d',item_name:'项目%1$d',item_type:'1',charge_type:'X%1$02d',"
					+ "chargeItemList:[{chargeDate:'2025-01-08 11:52:00',count:'1',amount:'%1$d'}]}", 100 + i)));
		}
		// The changed seed goes to a temp file and the ebao.seed property points at it, for the
		// freshServer call below.
		File file = File.createTempFile("ebao-seed", ".json");
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("ebao.seed", file.getPath());
		try {
			AppTests.freshServer();
			AppTests.login();
			Intent intent = new Intent(records, CostListDetailsActivity.class).putExtra("treatment_id", "T0001").putExtra("ent_id", "H006");
			CostListDetailsActivity costs = Robolectric.buildActivity(CostListDetailsActivity.class, intent).setup().get();
			// The first page holds 30 charge types plus the 合计 row: 31 data rows and a count of
			// 33.
			AutoListView rows = list(costs, 31);
			assertEquals(30 + 1 + 2, rows.getCount());
			scrollToEnd(rows);
			// After the second page there are 40 types plus 合计; the visit's own 5 types come
			// first.
			rows = list(costs, 41);
			assertEquals(40 + 1 + 2, rows.getCount());
			// Rows 6 to 40 must run from 101.00 to 135.00 with no gap or repeat, e.g. row 36 is
			// 131.00, so an offset counted after the 合计 row would lose one. The added types have
			// no name, so each row text begins with a line break.
			for (int i = 6; i <= 40; i++) {
				assertTrue(row(rows, i), row(rows, i).startsWith("\n" + (95 + i) + ".00\n"));
			}
			// 合计 stays the last data row once both pages are merged.
			assertTrue(row(rows, 41).startsWith("合计\n"));
		} finally {
			// Done in finally, so later tests get the stock seed and a reset server however the
			// assertions ended.
			System.clearProperty("ebao.seed");
			EbaoServer.reset();
			file.delete();
		}
	}

	@Test
	public void aVisitLeadsDownToOneItemsCharges() {
		AppTests.freshServer();
		AppTests.login();
		TreatmentRecordActivity records = Robolectric.buildActivity(TreatmentRecordActivity.class).setup().get();
		// Position 10 is the 27047.00 inpatient visit from the first test.
		list(records, 30).performItemClick(null, 10, 0);
		TreatmentDetailActivity detail = next(records, TreatmentDetailActivity.class, "(元)");
		assertEquals("27047.00(元)", shown(detail, R.id.amount_tv));

		// ll_hospital_more leads from the visit to its 费用明细, grouped by charge type.
		detail.findViewById(R.id.ll_hospital_more).performClick();
		CostListDetailsActivity costs = next(detail, CostListDetailsActivity.class, "西药费");
		AutoListView rows = list(costs, 1);
		assertEquals("西药费\n6592.00\n5440.00\n115.20\n", row(rows, 1));
		// The last data row is 合计 and matches the visit's total.
		assertTrue(row(rows, rows.getCount() - 2).startsWith("合计\n27047.00\n"));

		// Row 1, 西药费, opens that charge type's items, and the first item then opens its dated
		// charges.
		rows.performItemClick(null, 1, 0);
		CostDetailActivity items = next(costs, CostDetailActivity.class, "元");
		AutoListView itemRows = list(items, 1);
		assertEquals("注射用头孢曲松钠\n乙类\n1152.00元\n", row(itemRows, 1));

		itemRows.performItemClick(null, 1, 0);
		DrugDetailActivity drug = next(items, DrugDetailActivity.class, "总金额");
		// Header amounts come first, then a 日期/数量/金额 table whose first line is 2 units for 96.00
		// on the visit's first day.
		assertTrue(texts(drug).startsWith("注射用头孢曲松钠\n总金额：1152.00元\n超治疗方案自付：0.00元\n自费金额：0.00元\n自付金额：115.20元\n"
				+ "日期\n数量\n金额\n2026-06-03\n2\n96.00元\n2026-06-04\n"));
		assertEquals(12, ((ViewGroup) drug.findViewById(R.id.count_detail_layout)).getChildCount());
	}

	@Test
	public void detailShowsWhatTheVisitTypeAndPersonTypeHave() {
		AppTests.freshServer();
		AppTests.login();
		// A pharmacy visit hides the item and pay-line sections and the fields that only other
		// visit or person types have.
		TreatmentDetailActivity pharmacy = detail("T0039");
		assertEquals(View.GONE, pharmacy.findViewById(R.id.jzjbxx_xm_mx).getVisibility());
		assertEquals(View.GONE, pharmacy.findViewById(R.id.ll_pay_line).getVisibility());
		assertEquals("gone", shown(pharmacy, R.id.jzfy_1_1));
		assertEquals("gone", shown(pharmacy, R.id.cy_fa_big_tv));
		assertEquals("gone", shown(pharmacy, R.id.pay_fb_serv_assi_tv));
		assertEquals("gone", shown(pharmacy, R.id.pay_record_detail_army_cash));
		assertEquals("个人账户支付(元)：45.06", shown(pharmacy, R.id.pay_p_acct_tv));

		// An inpatient visit shows the date range, the stay count, 起付线 and the 大病 total, and
		// tapping the pay line opens a popup titled 起付线.
		TreatmentDetailActivity stay = detail("T0029");
		assertEquals(View.VISIBLE, stay.findViewById(R.id.jzjbxx_xm_mx).getVisibility());
		assertEquals("2026-06-03至2026-06-15", shown(stay, R.id.treat_date_tv));
		assertEquals("住院次数：1", shown(stay, R.id.jzfy_1_1));
		assertEquals("800.00", shown(stay, R.id.pay_line_tv));
		assertEquals("大病基金报销累计(元)：3591.04", shown(stay, R.id.cy_fa_big_tv));
		stay.findViewById(R.id.ll_pay_line).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("起付线", ((TextView) popup.getContentView().findViewById(R.id.tv_pop_title)).getText().toString());

		// A fresh server and another seeded person, whose visit T0040 shows two extra fund lines
		// and no 个人自付 line.
		AppTests.freshServer();
		AppTests.login("13800000003", "123456");
		TreatmentDetailActivity typeThree = detail("T0040");
		assertEquals("其中：服务型辅助器具基金支出(元)：260.00", shown(typeThree, R.id.pay_fb_serv_assi_tv));
		assertEquals("伤残军人补助(元)：150.00", shown(typeThree, R.id.pay_record_detail_army_cash));
		assertFalse(texts(typeThree).contains("个人自付"));
	}

	@Test
	public void itemsAreFilteredBySelfPayAndSearchedByName() {
		AppTests.freshServer();
		AppTests.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CostDetailActivity.class)
				.putExtra("treatment_id", "T0029").putExtra("ent_id", "H001").putExtra("charge_type", "11");
		CostDetailActivity items = Robolectric.buildActivity(CostDetailActivity.class, intent).setup().get();
		// This treatment, hospital and charge type together yield two items.
		AutoListView list = list(items, 2);
		assertEquals(2 + 2, list.getCount());

		// The top bar's right button shows the filter conditions.
		items.findViewById(R.id.common_topbar_text_right).performClick();
		assertEquals(View.VISIBLE, items.findViewById(R.id.condition_layout).getVisibility());
		items.findViewById(R.id.bufenzifu_tv).performClick();
		// Choosing bufenzifu_tv hides the conditions, colours the choice type_selected and leaves
		// one item after the reload.
		Waits.forMillis(500);
		assertEquals(View.GONE, items.findViewById(R.id.condition_layout).getVisibility());
		assertEquals(items.getResources().getColor(R.color.type_selected), ((TextView) items.findViewById(R.id.bufenzifu_tv)).getCurrentTextColor());
		assertEquals(1 + 2, list.getCount());
		assertEquals("注射用头孢曲松钠\n乙类\n1152.00元\n", row(list, 1));

		// all_tv is chosen first, so the search runs over the unfiltered items.
		items.findViewById(R.id.all_tv).performClick();
		items.findViewById(R.id.search_et).performClick();
		TextView search = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.searchEt);
		search.setText("白蛋白");
		// The search dialog acts on the keyboard's search action: it closes, the term moves into
		// search_et, and the list reloads to the one match.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Waits.forMillis(500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("白蛋白", ((TextView) items.findViewById(R.id.search_et)).getText().toString());
		assertEquals(1 + 2, list.getCount());
		assertEquals("人血白蛋白\n丙类\n5440.00元\n", row(list, 1));
	}
}
