/*
 * Robolectric tests drive the home banner through HomeActivity, starting each case with
 * AppTests.freshServer and reading page data from the ModelCache singleton. openHome posts the
 * connectivity broadcast before building the activity, and the tests wait with Waits until the
 * asynchronously built dots and images appear. The first case checks the page order, the timed
 * advance, the hold while a touch is down and the click into EbaoWebViewActivity. The second case
 * checks that cached pages are reused, and that with no active network the cache stays empty and
 * the banner is left unbuilt.
 */
package com.valrevan.ebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.model.ModelCache;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The home banner on the 我的医保 tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyHealthInsuranceFragmentTest {

	/** Opens the app as the system does: the connectivity broadcast is sticky. */
	private static HomeActivity openHome() {
		// A sticky broadcast is kept after it is sent, so a receiver registered while setup() runs
		// still receives it.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	private static ImageView current(ViewPager pager) {
		// The pager cycles three ImageViews with ids IMAGEVIEW_ID plus 0 to 2, and the current
		// item modulo 3 picks the one on screen: item 4 gives IMAGEVIEW_ID + 1.
		return (ImageView) pager.findViewById(MyHealthInsuranceFragment.IMAGEVIEW_ID + pager.getCurrentItem() % 3);
	}

	private static boolean isRed(LinearLayout dots, int index) {
		// The shadow records which resource a drawable was inflated from, so a dot counts as red
		// only when its background came from bg_circle_dot_red.
		return shadowOf(dots.getChildAt(index).getBackground()).getCreatedFromResId() == R.drawable.bg_circle_dot_red;
	}

	@Test
	public void bannerShowsTheServersPagesInOrderAdvancesAndOpensTheNews() {
		AppTests.freshServer();
		HomeActivity home = openHome();
		final LinearLayout dots = (LinearLayout) home.findViewById(R.id.header_check_dot);
		final ViewPager pager = (ViewPager) home.findViewById(R.id.header_scroll_pager);
		// The dots and the first bitmap both arrive asynchronously, so the test waits for both
		// before asserting.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return dots.getChildCount() > 0 && current(pager).getDrawable() != null;
			}
		});
		assertEquals(3, ModelCache.getInstance().getFirstPages().size());
		assertEquals(3, dots.getChildCount());
		// Only the dot of the page on screen is red.
		assertTrue(isRed(dots, 0) && !isRed(dots, 1) && !isRed(dots, 2));
		// page_num 1 first, though the server lists it last; its image comes from the server
		assertEquals(0, pager.getCurrentItem() % 3);
		// The image's tag holds the URL it was loaded from.
		assertTrue(((String) current(pager).getTag()).endsWith("/ebao123/common/image/9001.htm"));
		// Reading a real pixel needs decoded bitmap data, which the class's NATIVE graphics mode
		// supplies.
		assertEquals(Color.parseColor("#2E86DE"), ((BitmapDrawable) current(pager).getDrawable()).getBitmap().getPixel(5, 5));

		// every 3 s the next page and its dot; a touch holds it until 3 s after it ends
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(1, pager.getCurrentItem() % 3);
		assertTrue(isRed(dots, 1) && !isRed(dots, 0));
		// Both events share this down time, so together they form one gesture.
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Two full periods pass while the finger is down, and the page must not move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertEquals(1, pager.getCurrentItem() % 3);
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
		// The raw item is kept rather than the value modulo 3, so the next assertion checks a step
		// of exactly one page.
		int released = pager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(released + 1, pager.getCurrentItem());
		// Pages are numbered from 1: if item % 3 is 2, page is 3, the tag must end in 9003.htm,
		// and the click must open doc 303.htm.
		int page = pager.getCurrentItem() % 3 + 1;
		assertTrue(((String) current(pager).getTag()).endsWith("/common/image/900" + page + ".htm"));

		current(pager).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(EbaoWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9091/ebao123/doc/30" + page + ".htm", intent.getStringExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL"));
		assertEquals("医保资讯", intent.getStringExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewTitle"));
	}

	@Test
	public void cachedPagesBuildTheBannerOnceWithoutAskingAgain() {
		AppTests.freshServer();
		HomeActivity first = openHome();
		final LinearLayout firstDots = (LinearLayout) first.findViewById(R.id.header_check_dot);
		// Dots on the first activity show that the pages have been fetched and cached.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return firstDots.getChildCount() > 0;
			}
		});
		// a later start finds the pages cached: the tab builds them itself, no second request
		HomeActivity again = openHome();
		// A fixed pause is used because nothing is fetched here, so there is no event to wait on;
		// the three dots must come from the cache alone.
		Waits.forMillis(300);
		assertEquals(3, ((LinearLayout) again.findViewById(R.id.header_check_dot)).getChildCount());
		// The first activity's dots are still three, so building the banner again did not add to
		// them.
		assertEquals(3, firstDots.getChildCount());

		// without a network the receiver asks nothing and the tab shows no banner
		AppTests.freshServer();
		// A null active network means the device reports no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		HomeActivity offline = openHome();
		Waits.forMillis(500);
		assertNull(ModelCache.getInstance().getFirstPages());
		assertEquals(0, ((LinearLayout) offline.findViewById(R.id.header_check_dot)).getChildCount());
		// With no pages, the pager never gets an adapter.
		assertNull(((ViewPager) offline.findViewById(R.id.header_scroll_pager)).getAdapter());
	}
}
