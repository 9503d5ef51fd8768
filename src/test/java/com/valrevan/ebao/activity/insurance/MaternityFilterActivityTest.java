/*
 * Walks the maternity and work-injury benefit queries. A test taps a 我的医保 button and builds each
 * next screen from the Intent the previous one started. In the filter's list dialogs it picks a
 * year and, for work injury, a benefit kind, then checks the list rows and the detail a tapped row
 * opens. Lists load asynchronously, so rows, months and detail fields are awaited. They are then
 * laid out at a fixed size so their child views can be read and touched. The last test builds list
 * and detail screens directly from Intents, to reach a year without benefits and an unknown
 * handling.
 */
package com.valrevan.ebao.activity.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.nanning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The maternity and work-injury benefit queries, from the 我的医保 tab's buttons through
 * MaternityFilterActivity to the lists and details, against the server stand-in's seed (张伟).
 */
@RunWith(RobolectricTestRunner.class)
public class MaternityFilterActivityTest {

	/**
	 * Runs before each test, so no test sees data changed by another; the tests themselves only
	 * log in.
	 */
	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	/** Clicks a button of the 我的医保 tab and opens the screen it starts. */
	private static Activity fromHome(int buttonId) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(buttonId).performClick();
		return next(home);
	}

	/** Builds the activity the given one started last, with the Intent it built; forgets older starts. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) {
		// Takes one queued start Intent from the given activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Drains every other queued start, so a later next on the same activity, as the regular
		// screen's second benefit kind does, sees only starts made after this call.
		while (shadowOf(from).getNextStartedActivity() != null) {
		}
		try {
			// The class is looked up from the Intent's component name, so one helper serves every
			// screen; the unchecked cast leaves the type check to the caller's assignment.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens a picker by its view and taps the item of that name in the dialog. */
	private static void pick(Activity filter, int viewId, String name) {
		filter.findViewById(viewId).performClick();
		// The picker is the most recent AlertDialog, and its list has id listview inside the
		// dialog's window.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) dialog.getWindow().findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with no convertView builds a fresh row only to read its label; that row, its
			// position and the position again as id go to performItemClick, which runs the list's
			// item click listener.
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.item)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// A missing name fails the test here instead of leaving the field unchanged.
		throw new AssertionError("no item " + name);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits for the list's rows and lays them out. */
	private static RecyclerView rows(Activity activity, int id, final int count) {
		final RecyclerView list = (RecyclerView) activity.findViewById(id);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// Waits for exactly count items; the assert after the wait reports any other
				// number.
				return list.getAdapter().getItemCount() == count;
			}
		});
		assertEquals(count, list.getAdapter().getItemCount());
		// Measuring and laying the list out creates its child views, which getChildAt and tap read
		// below.
		layOut(list);
		return list;
	}

	private static void layOut(View list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
	}

	/** Waits for the months of a regular benefit and lays them out (child 0 is the pull header). */
	private static ExpandableListView months(Activity detail, final int count) {
		final ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.listview);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// Groups are months; the count does not include the pull header, which is the
				// list's child 0.
				return list.getExpandableListAdapter().getGroupCount() == count;
			}
		});
		assertEquals(count, list.getExpandableListAdapter().getGroupCount());
		layOut(list);
		return list;
	}

	/** Opens the 工伤待遇 query and picks the year and the benefit kind. */
	private static Activity injuryFilter(String year, String kind) {
		Activity filter = fromHome(R.id.btn_injury);
		// Year first, then kind, both needed before next starts a list.
		pick(filter, R.id.tv_maternity_filter_date, year);
		pick(filter, R.id.tv_maternity_filter_type, kind);
		filter.findViewById(R.id.tv_maternity_filter_next).performClick();
		return filter;
	}

	/** Taps a row as a finger does: down and up at its middle. */
	private static void tap(RecyclerView list, int position) {
		View row = list.getChildAt(position);
		// The center is in the list's own coordinates, since the events are dispatched to the
		// list, not to the row.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up follows the down by 50 ms at the same point: a short press without movement.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void waitForText(final Activity activity, final int id) {
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// Detail fields start empty, so a non-empty one means the answer has been shown.
				return text(activity, id).length() > 0;
			}
		});
	}

	@Test
	public void maternityYearListsItsRecordsAndARecordShowsItsBenefit() {
		AppTests.login();
		Activity filter = fromHome(R.id.btn_maternity);
		assertEquals("张伟", text(filter, R.id.tv_maternity_filter_name));
		assertEquals("1000123456", text(filter, R.id.tv_maternity_filter_number));
		// The maternity filter hides the benefit-kind row, which the work-injury query shows.
		assertEquals(View.GONE, filter.findViewById(R.id.rl_maternity_filter_type).getVisibility());
		pick(filter, R.id.tv_maternity_filter_date, "2026");
		assertEquals("2026", text(filter, R.id.tv_maternity_filter_date));
		filter.findViewById(R.id.tv_maternity_filter_next).performClick();

		MaternityActivity list = next(filter);
		// Two records for the year, the later handling first.
		RecyclerView rv = rows(list, R.id.rv_maternity_list, 2);
		View first = rv.getChildAt(0);
		assertEquals("2026", text(first, R.id.tv_maternity_year));
		assertEquals("2026-09-05", text(first, R.id.tv_maternity_handle_date));
		assertEquals("审核中", text(first, R.id.tv_maternity_schedule));
		assertEquals("2026-08-18", text(rv.getChildAt(1), R.id.tv_maternity_handle_date));
		tap(rv, 0);

		MaternityDetailActivity detail = next(list);
		waitForText(detail, R.id.tv_maternity_detail_type);
		assertEquals("生育津贴（男职工护理假）", text(detail, R.id.tv_maternity_detail_type));
		assertEquals("陈静", text(detail, R.id.tv_maternity_detail_spouse_name));
		assertEquals("2026-07-30", text(detail, R.id.tv_maternity_detail_date));
		assertEquals("25", text(detail, R.id.tv_maternity_detail_maternity_allowance_day));
		assertEquals("240.00", text(detail, R.id.tv_maternity_detail_maternity_allowance_per_day));
		// The amount is days times rate: 25 × 240.00 = 6000.00; the total shows the same 6000.00.
		assertEquals("6000.00", text(detail, R.id.tv_maternity_detail_maternity_allowance_amount));
		assertEquals("6000.00", text(detail, R.id.tv_maternity_detail_maternity_allowance_total));
	}

	@Test
	public void oneTimeWorkInjuryListsTheYearsHandlingsAndOneShowsEachCostAndTheTotal() {
		AppTests.login();
		// injuryFilter returns the filter after its next button, and next builds the one-time
		// benefit list it started.
		WorkInjuryOneActivity list = next(injuryFilter("2026", "一次性待遇"));
		RecyclerView rv = rows(list, R.id.rv_work_injury_list, 1);
		View row = rv.getChildAt(0);
		assertEquals("2025-09-03", text(row, R.id.occur_date));
		assertEquals("2026-01-15", text(row, R.id.handle_date));
		assertEquals("九级伤残", text(row, R.id.disable_level));
		assertEquals("6800.00", text(row, R.id.salary));
		tap(rv, 0);

		WorkInjuryQneDetailActivity detail = next(list);
		waitForText(detail, R.id.tv_work_injury_total);
		assertEquals("8650.40", text(detail, R.id.tv_work_injury_medical_expenses));
		assertEquals("1200.00", text(detail, R.id.tv_work_injury_rehabilitation_expenses));
		assertEquals("300.00", text(detail, R.id.tv_work_injury_appraisal_expenses));
		assertEquals("600.00", text(detail, R.id.tv_work_injury_hospitalization_accommodation_expenses));
		assertEquals("", text(detail, R.id.tv_work_injury_hospitalization_expenses));
		// 九级: 9 and 4 months of the 6800.00 salary
		assertEquals("61200.00", text(detail, R.id.tv_work_injury_invalidity_allowance));
		assertEquals("27200.00", text(detail, R.id.tv_work_injury_medical_allowance));
		// The total adds the four costs and both allowances: 8650.40 + 1200.00 + 300.00 + 600.00 +
		// 61200.00 + 27200.00 = 99150.40.
		assertEquals("99150.40", text(detail, R.id.tv_work_injury_total));
		assertEquals("2026-01-15", text(detail, R.id.tv_work_injury_detail_handle_date));
	}

	@Test
	public void regularWorkInjuryShowsTheMonthsAndThePensionsRelatives() {
		AppTests.login();
		WorkInjuryRegularActivity regular = next(injuryFilter("2025", "定期待遇"));
		// Each benefit kind on the regular screen is a row that starts the same detail activity
		// under its own title.
		regular.findViewById(R.id.ll_work_injury_regular_pension).performClick();
		WorkInjuryRegularDetailActivity pension = next(regular);
		assertEquals("养老金", text(pension, R.id.tv_title));
		// Seven months for the pension; with the pull header at child 0, group 0 is child 1.
		ExpandableListView list = months(pension, 7);
		assertEquals("2025-06", text(list.getChildAt(1), R.id.tv_work_injury_month));
		assertEquals("6800.00", text(list.getChildAt(1), R.id.tv_work_injury_salary));
		// Flat position 1 is group 0 here; clicking it expands the month, and laying out again
		// creates the relatives' rows at children 2 and 3.
		list.performItemClick(list.getChildAt(1), 1, 0);
		layOut(list);
		assertTrue(list.isGroupExpanded(0));
		assertEquals("张建国", text(list.getChildAt(2), R.id.tv_work_injury_relatives_name));
		assertEquals("父亲", text(list.getChildAt(2), R.id.tv_work_injury_relatives_relation));
		assertEquals("1200.00", text(list.getChildAt(2), R.id.tv_work_injury_relatives_amount));
		assertEquals("刘秀英", text(list.getChildAt(3), R.id.tv_work_injury_relatives_name));

		// the other kinds have months without relatives, from their first month (2025-03)
		regular.findViewById(R.id.ll_work_injury_regular_living_care_cost).performClick();
		WorkInjuryRegularDetailActivity care = next(regular);
		assertEquals("生活护理费", text(care, R.id.tv_title));
		list = months(care, 10);
		assertEquals("2025-03", text(list.getChildAt(1), R.id.tv_work_injury_month));
		assertEquals("6800.00", text(list.getChildAt(1), R.id.tv_work_injury_salary));
		list.performItemClick(list.getChildAt(1), 1, 0);
		// A month without relatives does not expand when clicked.
		assertFalse(list.isGroupExpanded(0));
	}

	@Test
	public void thePickersAskForAYearAndAKindAndOnlyALoggedInUserGetsThere() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Without a login the button starts LoginActivity instead of the filter.
		home.findViewById(R.id.btn_injury).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		AppTests.login();
		Activity maternity = fromHome(R.id.btn_maternity);
		assertEquals("请选择要查询的年度", text(maternity, R.id.tv_maternity_filter_tip));
		// 取消 closes the picker without a year, so the field stays empty and next only toasts and
		// starts nothing.
		pick(maternity, R.id.tv_maternity_filter_date, "取消");
		assertEquals("", text(maternity, R.id.tv_maternity_filter_date));
		maternity.findViewById(R.id.tv_maternity_filter_next).performClick();
		assertEquals("请选择查询年度", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(maternity).getNextStartedActivity());

		Activity injury = fromHome(R.id.btn_injury);
		assertEquals("工伤待遇", text(injury, R.id.tv_title));
		assertEquals(View.VISIBLE, injury.findViewById(R.id.rl_maternity_filter_type).getVisibility());
		// The checks run in order: a missing year is reported before a missing kind.
		injury.findViewById(R.id.tv_maternity_filter_next).performClick();
		assertEquals("请选择查询年度", ShadowToast.getTextOfLatestToast());
		pick(injury, R.id.tv_maternity_filter_date, "2026");
		pick(injury, R.id.tv_maternity_filter_type, "取消");
		injury.findViewById(R.id.tv_maternity_filter_next).performClick();
		assertEquals("请选择待遇类别", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(injury).getNextStartedActivity());
	}

	private static void showsEmpty(Class<? extends Activity> screen, Intent intent) {
		// setClass aims the Intent at the screen under test with the application as context; the
		// extras are those a filter would put.
		final Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return activity.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
		// With no rows the empty view is shown and the content layout, id layout, is gone.
		assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
	}

	@Test
	public void aYearWithoutBenefitsShowsTheEmptyTextAndAnUnknownHandlingIsToldOf() {
		AppTests.login();
		showsEmpty(MaternityActivity.class, new Intent().putExtra("Extra", MaternityFilterActivity.TYPE_MATERNITY).putExtra("selectYear", "2024"));
		showsEmpty(WorkInjuryOneActivity.class, new Intent().putExtra("Extra", MaternityFilterActivity.TYPE_WORK_INJURY).putExtra("selectYear", "2024"));
		// The regular detail also needs the benefit kind, passed under
		// WorkInjuryRegularActivity.Extra.
		showsEmpty(WorkInjuryRegularDetailActivity.class, new Intent().putExtra("Extra", MaternityFilterActivity.TYPE_WORK_INJURY).putExtra("selectYear", "2024")
				.putExtra(WorkInjuryRegularActivity.Extra, WorkInjuryRegularActivity.DISABILITYALLOWANCE));

		final MaternityDetailActivity detail = Robolectric.buildActivity(MaternityDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MaternityDetailActivity.class).putExtra("HANDLEDATE", "2024-05-01"))
				.setup().get();
		// A handling date the data does not hold makes the detail toast and leave its fields
		// empty.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("未查询到该待遇信息", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(detail, R.id.tv_maternity_detail_type));
	}
}
