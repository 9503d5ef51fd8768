/*
 * Robolectric tests of the hospital, pharmacy and agency finders. Each finder is a list with one
 * adapter row before the places and one after them, filter tabs in an ExpandTabView, and a search
 * dialog. open reaches a screen from the 便民服务 tab, advances the main looper 2 s, and waits until
 * places are listed and no dialog is showing. pick and search then change the query and wait
 * through answered, which reads a showing latest dialog as a request still pending. Most tests
 * place the device with AppTests.deviceAt before opening, because distances and order depend on
 * it. The last test skips that on purpose.
 */
package com.valrevan.ebao.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.model.TextPair;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.nanning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Finding hospitals, pharmacies and agencies from the 便民服务 tab, against the server stand-in,
 * with the device near 民族大道 in 青秀区.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPlacesTest {

	/**
	 * The device position most tests use; PlaceMapTest reuses it for its hospital row.
	 */
	static final double LAT = 22.81, LNG = 108.37;

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	/** HomeActivity, the 便民服务 tab, the button, and the screen it starts, with its first answers in. */
	static <T extends Activity> T open(int button, Class<T> screen) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_bmfw).performClick();
		home.findViewById(button).performClick();
		T activity = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
		// without a position yet, the first load waits 2 s for one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// More than two adapter rows means at least one place is listed besides the row
				// before and the row after the places.
				return list.getAdapter().getCount() > 2 && !busy();
			}
		});
		return activity;
	}

	static boolean busy() {
		// With no dialog ever created this returns false, so the waits built on it end at once.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/** Waits for the answer to the request the last action sent. */
	static void answered() {
		// If the latest dialog is already hidden this returns at once, so it only covers requests
		// that show a dialog.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return !busy();
			}
		});
	}

	/** Row i of the list as the list shows it (below its header). */
	static View row(Activity activity, int i) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		// Adapter position 0 is the header row, so place i sits at i + 1; for example, the first
		// place is at position 1.
		return list.getAdapter().getView(i + 1, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static List<String> names(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		// Subtracts the header and the row after the places; for example, 12 pharmacies give an
		// adapter count of 14.
		for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
			names.add(text(row(activity, i), R.id.tv_hospital_name));
		}
		return names;
	}

	static String title(Activity activity, int tab) {
		ExpandTabView tabs = (ExpandTabView) activity.findViewById(R.id.expandtab_view);
		// Each tab is a child of the ExpandTabView with its label on a ToggleButton, which shows
		// the tab's name until a choice is picked.
		return ((ToggleButton) tabs.getChildAt(tab).findViewById(R.id.tBtn)).getText().toString();
	}

	/** Opens filter tab and picks the entry shown as choice. */
	static void pick(Activity activity, int tab, String choice) {
		ExpandTabView tabs = (ExpandTabView) activity.findViewById(R.id.expandtab_view);
		// Clicking the tab opens a popup; its list is searched by each TextPair's first text, and
		// the matching row's view is clicked. A choice that is not listed fails the test.
		tabs.getChildAt(tab).findViewById(R.id.tBtn).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView choices = (ListView) panel.findViewById(R.id.listView);
		ListAdapter adapter = choices.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((TextPair) adapter.getItem(i)).getFirst().equals(choice)) {
				adapter.getView(i, null, choices).performClick();
				answered();
				return;
			}
		}
		throw new AssertionError("no " + choice);
	}

	/** The header's search box, the search dialog, the keyboard's search key. */
	static void search(Activity activity, String name) {
		activity.findViewById(R.id.searchEt).performClick();
		// The header field only opens the dialog; the text goes into the dialog's own field, which
		// has the same id.
		EditText field = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.searchEt);
		field.setText(name);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		answered();
	}

	@Test
	public void findHospitalFiltersSearchesCallsAndGoes() {
		AppTests.deviceAt(LAT, LNG);
		FindHospitalActivity activity = open(R.id.btn_findHospital, FindHospitalActivity.class);
		assertEquals("地区 等级 类别", title(activity, 0) + " " + title(activity, 1) + " " + title(activity, 2));
		View first = row(activity, 0);
		assertEquals("广西医科大学第一附属医院", text(first, R.id.tv_hospital_name));
		assertEquals("301m", text(first, R.id.tv_hospital_distance));
		assertEquals("三级甲等", text(first, R.id.tv_hospital_level));
		assertEquals("综合医院", text(first, R.id.tv_hospital_type));
		assertEquals("南宁市青秀区双拥路6号", text(first, R.id.tv_hospital_address));

		// Filters combine: 二级 keeps 10 places, 专科医院 narrows them to one, and 青秀区 on top leaves
		// none, so the empty view replaces the list.
		pick(activity, 1, "二级");
		assertEquals("二级", title(activity, 1));
		assertEquals(10, names(activity).size());
		assertEquals("南宁市妇幼保健院", names(activity).get(0));
		pick(activity, 2, "专科医院");
		assertEquals("[南宁市口腔医院]", names(activity).toString());
		pick(activity, 0, "青秀区");
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());

		// a search starts from no filters
		search(activity, "社区");
		assertEquals("地区 等级 类别", title(activity, 0) + " " + title(activity, 1) + " " + title(activity, 2));
		assertEquals("社区", ((TextView) activity.findViewById(R.id.searchEt)).getText().toString());
		assertEquals("[新竹社区卫生服务中心, 南湖社区卫生服务中心, 朝阳社区卫生服务中心, 大沙田社区卫生服务中心, "
				+ "福建园社区卫生服务中心, 北湖社区卫生服务中心]", names(activity).toString());

		// A place with a single number dials at once with ACTION_DIAL.
		row(activity, 1).findViewById(R.id.callLl).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0771-5309700", dial.getDataString());

		// 到这去 passes the place to MapDetailActivity as string extras, with its coordinates as
		// text.
		row(activity, 1).findViewById(R.id.toTv).performClick();
		Intent go = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapDetailActivity.class.getName(), go.getComponent().getClassName());
		assertEquals("hos", go.getStringExtra("type"));
		assertEquals("南湖社区卫生服务中心", go.getStringExtra("name"));
		assertEquals("22.816626", go.getStringExtra("lat"));
		assertEquals("108.369794", go.getStringExtra("lng"));
		assertEquals("0771-5309700", go.getStringExtra("phone"));
	}

	@Test
	public void findPharmacySearchesAndChoosesANumberToCall() {
		AppTests.deviceAt(LAT, LNG);
		FindDrugStoreActivity activity = open(R.id.btn_findPharmacy, FindDrugStoreActivity.class);
		assertEquals(12, names(activity).size());
		assertEquals("南宁百姓大药房竹溪店", names(activity).get(0));
		assertEquals("442m", text(row(activity, 0), R.id.tv_hospital_distance));

		search(activity, "一心堂");
		assertEquals("[一心堂南宁民族大道店, 一心堂南宁五象店]", names(activity).toString());
		View first = row(activity, 0);
		// Several numbers share one line after the label, each followed by a space.
		assertEquals("电话：0771-2574309 0771-5436308 ", text(first, R.id.tv_hospital_phone));

		first.findViewById(R.id.callLl).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView numbers = (ListView) chooser.findViewById(R.id.listview);
		assertEquals(2, numbers.getAdapter().getCount());
		// Choosing the second number closes the chooser and dials that number.
		numbers.performItemClick(null, 1, 1);
		assertTrue(!chooser.isShowing());
		assertEquals("tel:0771-5436308", shadowOf(activity).getNextStartedActivity().getDataString());

		first.findViewById(R.id.toTv).performClick();
		Intent go = shadowOf(activity).getNextStartedActivity();
		assertEquals("drug", go.getStringExtra("type"));
		assertEquals("南宁市青秀区民族大道118号", go.getStringExtra("address"));
	}

	@Test
	public void findAgencyFiltersByTypeAndDistrict() {
		AppTests.deviceAt(LAT, LNG);
		FindAgencyActivity activity = open(R.id.btn_findSiAgency, FindAgencyActivity.class);
		assertEquals("地区 类别", title(activity, 0) + " " + title(activity, 1));
		assertEquals(9, names(activity).size());
		assertEquals("南宁市医疗保障事业管理中心", names(activity).get(0));

		pick(activity, 1, "城区经办机构");
		// 城区经办机构 keeps 5 of the 9 agencies, and 江南区 then keeps one.
		assertEquals(5, names(activity).size());
		pick(activity, 0, "江南区");
		assertEquals("[江南区社会保险事业局]", names(activity).toString());
		assertEquals("江南区", title(activity, 0));

		search(activity, "社保");
		// As with hospitals, searching resets both tab labels.
		assertEquals("地区 类别", title(activity, 0) + " " + title(activity, 1));
		assertEquals("[新竹街道社保服务站, 中国工商银行南宁民族支行社保卡服务网点]", names(activity).toString());
		row(activity, 0).findViewById(R.id.callLl).performClick();
		assertEquals("tel:0771-2483827", shadowOf(activity).getNextStartedActivity().getDataString());
		row(activity, 0).findViewById(R.id.toTv).performClick();
		Intent go = shadowOf(activity).getNextStartedActivity();
		assertEquals("org", go.getStringExtra("type"));
		assertEquals("新竹街道社保服务站", go.getStringExtra("name"));
	}

	@Test
	public void distanceLabelsGoAndCallFollowWhatThePlaceHas() {
		AppTests.deviceAt(LAT, LNG);
		FindHospitalActivity activity = open(R.id.btn_findHospital, FindHospitalActivity.class);
		List<String> names = names(activity);
		// under 1 km in whole metres, up to 10 km in km with one decimal cut off (8184 m), beyond
		// that capped
		assertEquals("301m", text(row(activity, 0), R.id.tv_hospital_distance));
		// Rows are found by name, because their positions depend on the device's location.
		int i = names.indexOf("南宁市第三人民医院");
		assertEquals("8.1km", text(row(activity, i), R.id.tv_hospital_distance));
		i = names.indexOf("南宁市第七人民医院");
		assertEquals(">10.0km", text(row(activity, i), R.id.tv_hospital_distance));

		// no coordinates: no distance, and going there only says so
		search(activity, "万达");
		View row = row(activity, 0);
		// With no coordinates, the distance label is left empty.
		assertEquals("", text(row, R.id.tv_hospital_distance));
		row.findViewById(R.id.toTv).performClick();
		assertEquals("暂不能定位", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// no phone: no phone line, and calling only says so
		search(activity, "安吉");
		row = row(activity, 0);
		// With no phone, the phone line is hidden.
		assertEquals(View.GONE, row.findViewById(R.id.tv_hospital_phone).getVisibility());
		row.findViewById(R.id.callLl).performClick();
		assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void pagesOfThirtyLoadAtTheEndUntilAShortPage() {
		AppTests.deviceAt(LAT, LNG);
		FindHospitalActivity activity = open(R.id.btn_findHospital, FindHospitalActivity.class);
		AutoListView list = (AutoListView) activity.findViewById(R.id.listview);
		// The first page holds 30 places. Scrolling to the end requests the next page, which holds
		// 3. A page shorter than 30 stops the loading, so the second scroll adds nothing.
		assertEquals(30, names(activity).size());
		scrollToEnd(list);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return names(activity).size() > 30;
			}
		});
		List<String> names = names(activity);
		assertEquals(33, names.size());
		// the place without coordinates comes last
		assertEquals("江南万达诊所", names.get(32));
		scrollToEnd(list);
		// A fixed pause, because nothing visible changes when no further request is sent.
		Waits.forMillis(300);
		assertEquals(33, names(activity).size());
	}

	static void scrollToEnd(AutoListView list) {
		// Selects the last place, at count − 2 (just before the row after the places). It then
		// measures and lays out the list at its current size so its visible range updates, and
		// reports an idle scroll state to the list, as the end of a user's scroll would.
		list.setSelection(list.getAdapter().getCount() - 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void withoutAPositionTheListComesInSeedOrderWithoutDistances() {
		// No deviceAt here, so there is no position: the order follows the seed and the distance
		// stays empty.
		FindDrugStoreActivity activity = open(R.id.btn_findPharmacy, FindDrugStoreActivity.class);
		assertEquals("一心堂南宁民族大道店", names(activity).get(0));
		assertEquals("", text(row(activity, 0), R.id.tv_hospital_distance));
	}
}
