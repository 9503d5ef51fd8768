/*
 * Robolectric tests of the two Baidu map screens: FindHospitalMapActivity, opened by a list's 地图
 * button, and MapDetailActivity, opened by a row's 到这去. Markers are hit by touch events sent
 * straight to the MapView. A tap on a marker fills the info fields with name, address and phone,
 * which the tests then use to call and to navigate. A tap away from any marker leaves the MapView
 * with no child views. answered waits twice around a pause, because moving the map can send a
 * further request after the first answer.
 */
package com.valrevan.ebao.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.nanning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The nearby map of a list's 地图 button and a place's own map of a row's 到这去.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceMapTest {

	@Before
	public void setUp() {
		AppTests.freshServer();
	}

	static void tap(MapView map, float x, float y) {
		// A down and an up at the same point, 50 ms apart, make one short touch.
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A tap on the marker standing on the map's centre. */
	static void tapCentre(MapView map) {
		// The touch lands 10 px above the centre point the marker stands on.
		tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 10);
	}

	static String info(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the map's requests are answered and no more follow. */
	static void answered() {
		// Waiting, pausing 300 ms and waiting again also catches a request that follows the first
		// answer.
		FindPlacesTest.answered();
		Waits.forMillis(300);
		FindPlacesTest.answered();
	}

	@Test
	public void nearbyMapShowsTheAgenciesAroundAndReloadsWhereItIsMoved() {
		// the device stands at 南宁市社会保险事业局
		AppTests.deviceAt(22.803899, 108.381363);
		FindAgencyActivity list = FindPlacesTest.open(R.id.btn_findSiAgency, FindAgencyActivity.class);
		list.findViewById(R.id.btn_map).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The 地图 button passes the place type as an int extra; from the agency list it is 2.
		assertEquals(2, intent.getIntExtra("type", -1));
		FindHospitalMapActivity activity = Robolectric.buildActivity(FindHospitalMapActivity.class, intent).setup().get();
		answered();
		MapView map = (MapView) activity.findViewById(R.id.bmapView);

		tapCentre(map);
		assertEquals("南宁市社会保险事业局", info(activity, R.id.tv_name));
		assertEquals("南宁市青秀区民族大道148号", info(activity, R.id.tv_address));
		assertEquals("0771-4660403", info(activity, R.id.tv_phone));
		activity.findViewById(R.id.tv_phone).performClick();
		assertEquals("tel:0771-4660403", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.tv_daozhe).performClick();
		Intent go = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		// On this screen 到这去 hands the place's coordinates to any map app as a geo URI.
		assertEquals("geo:22.803899,108.381363", go.getDataString());

		// 武鸣 lies 40 km off, beyond the 5 km the map asks for: moving there loads its agency
		map.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(23.153063, 108.262348)));
		answered();
		tapCentre(map);
		assertEquals("武鸣区社会保险事业局", info(activity, R.id.tv_name));
		// A tap away from any marker closes the info window, leaving the map view with no
		// children.
		tap(map, 5, 5);
		assertEquals(0, map.getChildCount());
	}

	@Test
	public void aRowsMapShowsThePlaceAndCentresOnTheDevice() {
		AppTests.deviceAt(FindPlacesTest.LAT, FindPlacesTest.LNG);
		FindHospitalActivity list = FindPlacesTest.open(R.id.btn_findHospital, FindHospitalActivity.class);
		// Row 0 is the nearest hospital to the device.
		FindPlacesTest.row(list, 0).findViewById(R.id.toTv).performClick();
		MapDetailActivity activity = Robolectric.buildActivity(MapDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		Waits.forMillis(300);
		MapView map = (MapView) activity.findViewById(R.id.bmapView);

		tapCentre(map);
		assertEquals("广西医科大学第一附属医院", info(activity, R.id.tv_name));
		assertEquals("南宁市青秀区双拥路6号", info(activity, R.id.tv_address));
		activity.findViewById(R.id.tv_phone).performClick();
		assertEquals("tel:0771-3009413", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.tv_daozhe).performClick();
		Intent go = shadowOf(activity).getNextStartedActivity();
		// On this screen 到这去 targets the Baidu Maps app package and carries the place's location
		// in its data.
		assertEquals("com.baidu.BaiduMap", go.getPackage());
		assertTrue(go.getDataString().contains("location=22.812709,108.370094"));

		tap(map, 5, 5);
		assertEquals(0, map.getChildCount());
		// The location button recentres the map on the device's position, matched to within 1e-9
		// degrees.
		activity.findViewById(R.id.rl_location).performClick();
		LatLng centre = map.getMap().getMapStatus().target;
		assertEquals(FindPlacesTest.LAT, centre.latitude, 1e-9);
		assertEquals(FindPlacesTest.LNG, centre.longitude, 1e-9);
	}
}
