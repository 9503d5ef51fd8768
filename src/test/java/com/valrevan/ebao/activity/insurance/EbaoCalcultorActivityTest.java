/*
 * Robolectric tests of the insurance calculator screen and its three tab fragments: flexible
 * employment, employee and resident. setUp clears the four values DictCache keeps, so open has to
 * fetch them again; it uses the subsidy list's arrival as its signal. view finds a widget inside
 * whichever fragment of the given class the fragment manager holds, and text reads it. calculate
 * clicks a fragment's button and waits until its contribution field is filled.
 * DictCache.getInstance returns one shared cache, and the tests rely on that to check that values
 * kept from one opening are reused by the next.
 */
package com.valrevan.ebao.activity.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.fragment.DenizenCalcultorFragment;
import com.valrevan.ebao.fragment.EmployeeCalcultorFragment;
import com.valrevan.ebao.fragment.FlexibleEmploymentCalcultorFragment;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EbaoCalcultorActivityTest {

	/**
	 * The screen under test, set by open or by the empty-list test; every helper reads from it.
	 */
	private EbaoCalcultorActivity activity;

	@Before
	public void setUp() {
		AppTests.freshServer();
		DictCache cache = DictCache.getInstance();
		// Nulling each cached value makes the screen request it again, whereas a non-null value is
		// shown as kept.
		cache.setLocalSalary(null);
		cache.setIndividualLevelDicts(null);
		cache.setResidentLevelDicts(null);
		cache.setGovSubsidyDicts(null);
	}

	/** 我的医保 tab → 医保计算器, as the user opens it; waits until the dictionaries are in. */
	private void open() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_calculat).performClick();
		activity = Robolectric.buildActivity(EbaoCalcultorActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return DictCache.getInstance().getGovSubsidyDicts() != null;
			}
		});
	}

	private View view(Class<? extends Fragment> fragment, int id) {
		// Only fragments the manager holds are searched; a fragment of another class fails the
		// test with "not shown".
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.isInstance(f)) {
				return f.getView().findViewById(id);
			}
		}
		throw new AssertionError(fragment.getSimpleName() + " not shown");
	}

	private String text(Class<? extends Fragment> fragment, int id) {
		return ((TextView) view(fragment, id)).getText().toString();
	}

	private void calculate(final Class<? extends Fragment> fragment) {
		view(fragment, R.id.lc_ensure).performClick();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// The result field stays empty until an answer arrives, and a refused input never
				// fills it, so calculate must follow valid input only.
				return text(fragment, R.id.jfje_tv).length() > 0;
			}
		});
	}

	private void tab(int id) {
		activity.findViewById(id).performClick();
		// Drains the main looper so the tab switch has taken effect before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String lines() {
		// Each visibility divided by INVISIBLE gives 0 for VISIBLE (0) and 1 for INVISIBLE (4), so
		// three lines read as, for example, "101"; GONE (8) would give 2.
		return "" + activity.findViewById(R.id.line_1).getVisibility() / View.INVISIBLE
				+ activity.findViewById(R.id.line_2).getVisibility() / View.INVISIBLE
				+ activity.findViewById(R.id.line_3).getVisibility() / View.INVISIBLE;
	}

	@Test
	public void loadsTheAverageSalaryAndDictionariesOnceAndSwitchesTabsWithTheirUnderline() {
		open();
		DictCache cache = DictCache.getInstance();
		assertEquals("6950.00", cache.getLocalSalary());
		List<CalDict> period = cache.getIndividualLevelDicts();
		assertEquals(3, period.size());
		assertEquals("取消", period.get(2).getCal_dict_name());
		assertEquals("取消", cache.getResidentLevelDicts().get(2).getCal_dict_name());
		assertEquals(1, cache.getGovSubsidyDicts().size());

		// 0 = visible, 1 = invisible: the flexible tab is first, then each tab shows only its own line
		assertEquals("101", lines());
		tab(R.id.btn_0);
		assertEquals("011", lines());
		tab(R.id.btn_2);
		assertEquals("110", lines());
		assertFalse(view(EmployeeCalcultorFragment.class, R.id.lc_ensure).isShown());
		assertTrue(view(DenizenCalcultorFragment.class, R.id.lc_ensure).isShown());
		tab(R.id.btn_1);
		assertEquals("101", lines());

		// a second opening asks for nothing: it shows the kept values
		cache.setLocalSalary("7000.00");
		open();
		assertEquals("上年度社会平均工资：7000.00元", text(FlexibleEmploymentCalcultorFragment.class, R.id.city_x_tv));
		// assertSame shows the second opening reused the same list object instead of building a
		// new one.
		assertSame(period, cache.getIndividualLevelDicts());
	}

	@Test
	public void employeeContributionFromTheTypedSalary() {
		open();
		tab(R.id.btn_0);
		assertEquals("上年度社会平均工资：6950.00元", text(EmployeeCalcultorFragment.class, R.id.city_x_tv));
		((EditText) view(EmployeeCalcultorFragment.class, R.id.sygz_et)).setText("5000");
		calculate(EmployeeCalcultorFragment.class);
		// seed: personal rate 2 %, large-illness 0.5 % of the salary
		assertEquals("100.00", text(EmployeeCalcultorFragment.class, R.id.jfje_tv));
		assertEquals("25.00", text(EmployeeCalcultorFragment.class, R.id.defy_tv));
	}

	@Test
	public void flexibleEmploymentContributionFromTheFirstLevel() {
		open();
		assertEquals("按上年度社平工资60%缴费", text(FlexibleEmploymentCalcultorFragment.class, R.id.ybdc));
		calculate(FlexibleEmploymentCalcultorFragment.class);
		// 60 % of 6950 as base: 8 % and 0.5 % of 4170
		assertEquals("333.6", text(FlexibleEmploymentCalcultorFragment.class, R.id.jfje_tv));
		// The flexible result is shown as 333.6, without a trailing zero, unlike the employee's
		// 100.00.
		assertEquals("20.85", text(FlexibleEmploymentCalcultorFragment.class, R.id.defy_tv));
	}

	@Test
	public void residentContributionFromTheLevelPickedInTheDialog() {
		open();
		tab(R.id.btn_2);
		assertEquals("政府补助：670.00元/人·年", text(DenizenCalcultorFragment.class, R.id.tv_cal_bz));
		View button = view(DenizenCalcultorFragment.class, R.id.lc_ensure);
		// No level is picked yet, so the button starts off.
		assertFalse(button.isEnabled());

		// 取消 picks nothing
		view(DenizenCalcultorFragment.class, R.id.ybdc_ll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listview);
		assertEquals(3, list.getCount());
		// Position 2 is the 取消 entry of the resident level list.
		shadowOf(list).performItemClick(2);
		assertFalse(dialog.isShowing());
		assertEquals("", text(DenizenCalcultorFragment.class, R.id.ybdc_ll));
		assertFalse(button.isEnabled());

		view(DenizenCalcultorFragment.class, R.id.ybdc_ll).performClick();
		list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		assertEquals("二档（每人每年1420元）", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item)).getText().toString());
		shadowOf(list).performItemClick(1);
		assertEquals("二档（每人每年1420元）", text(DenizenCalcultorFragment.class, R.id.ybdc_ll));
		assertTrue(button.isEnabled());
		// With 二档 the yearly standard is 1420; less the 670 subsidy, that gives 750.
		calculate(DenizenCalcultorFragment.class);
		// the level's yearly standard less the government subsidy
		assertEquals("750.00", text(DenizenCalcultorFragment.class, R.id.jfje_tv));
	}

	@Test
	public void salaryInputRules() {
		open();
		tab(R.id.btn_0);
		EditText salary = (EditText) view(EmployeeCalcultorFragment.class, R.id.sygz_et);
		View button = view(EmployeeCalcultorFragment.class, R.id.lc_ensure);
		assertFalse(button.isEnabled());

		// Input is cut to two decimals, a lone point gets a leading zero, and a digit typed after
		// a leading zero is dropped.
		salary.setText("4321.567");
		assertEquals("4321.56", salary.getText().toString());
		assertTrue(button.isEnabled());
		salary.setText(".");
		assertEquals("0.", salary.getText().toString());
		salary.setText("05");
		assertEquals("0", salary.getText().toString());

		// zero is refused before any request
		for (String zero : new String[] {"0", "0."}) {
			salary.setText(zero);
			button.performClick();
			assertEquals("请输入正确的工资", ShadowToast.getTextOfLatestToast());
			// The pause gives any request time to answer, so an empty result shows that none was
			// sent.
			Waits.forMillis(200);
			assertEquals("", text(EmployeeCalcultorFragment.class, R.id.jfje_tv));
		}

		// a new salary clears the last result
		salary.setText("8000");
		calculate(EmployeeCalcultorFragment.class);
		// Editing the salary after a result empties both result fields.
		salary.setText("80001");
		assertEquals("", text(EmployeeCalcultorFragment.class, R.id.jfje_tv));
		assertEquals("", text(EmployeeCalcultorFragment.class, R.id.defy_tv));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anEmptyLevelListIsAskedForOnceAndLeavesTheFlexibleCalculatorOff() throws Exception {
		// Reads the seed JSON, empties its INDV_COLL_LVL list, writes the result to a temp file,
		// and points the ebao.seed property at that file before the server is reset.
		Map<String, Object> seed = new Gson().fromJson(Files.newBufferedReader(Paths.get("stubs/server/data/ebao-seed.json")), Map.class);
		((Map<String, Object>) seed.get("caldicts")).put("INDV_COLL_LVL", new ArrayList<Object>());
		File file = File.createTempFile("ebao-seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), new Gson().toJson(seed).getBytes(StandardCharsets.UTF_8));
		System.setProperty("ebao.seed", file.getPath());
		try {
			EbaoServer.reset();
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			home.findViewById(R.id.btn_calculat).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			// opened twice: the empty list is kept, then asked for again, and no more
			for (int i = 0; i < 2; i++) {
				activity = Robolectric.buildActivity(EbaoCalcultorActivity.class, intent).setup().get();
				Waits.forMillis(300);
				// No dialog may still be showing after the empty answer.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				assertTrue(DictCache.getInstance().getIndividualLevelDicts().isEmpty());
				assertFalse(view(FlexibleEmploymentCalcultorFragment.class, R.id.lc_ensure).isEnabled());
			}
		} finally {
			// Clears the property and resets the server even when the test fails, so later tests
			// load the usual seed.
			System.clearProperty("ebao.seed");
			EbaoServer.reset();
		}
	}

	@Test
	public void withoutAnAverageSalaryNeitherSalaryCalculatorCanRun() {
		// A zero average salary set before opening is kept, so both salary-based buttons stay off
		// even after a salary is typed; no toast appears because nothing is clicked.
		DictCache.getInstance().setLocalSalary("0");
		open();
		assertFalse(view(FlexibleEmploymentCalcultorFragment.class, R.id.lc_ensure).isEnabled());
		tab(R.id.btn_0);
		((EditText) view(EmployeeCalcultorFragment.class, R.id.sygz_et)).setText("5000");
		assertFalse(view(EmployeeCalcultorFragment.class, R.id.lc_ensure).isEnabled());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
