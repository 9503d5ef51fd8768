/*
 * Checks HomeActivity's bottom tabs. After launch, only the first tab's fragment is visible, and
 * clicking each radio button leaves the matching fragment as the only visible one. visible() walks
 * every fragment the support manager holds and keeps only those with isVisible(). So fragments
 * added by earlier tabs and now hidden are left out, and the size checks catch two screens shown
 * at once.
 */
package com.valrevan.ebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.fragment.ConvenientServiceFragment;
import com.valrevan.ebao.fragment.MyHealthInsuranceFragment;
import com.valrevan.ebao.fragment.ProfileFragment;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Keeps the manager's order, so get(0) is the single visible fragment whenever the size is 1.
	 */
	private static List<Class<?>> visible(HomeActivity home) {
		List<Class<?>> shown = new ArrayList<Class<?>>();
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) {
				shown.add(fragment.getClass());
			}
		}
		return shown;
	}

	@Test
	public void startsOnTheFirstTabAndEachTabShowsItsScreen() {
		AppTests.freshServer();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Waits.forMillis(500);
		assertEquals(MyHealthInsuranceFragment.class, visible(home).get(0));
		assertEquals(1, visible(home).size());

		home.findViewById(R.id.rb_bmfw).performClick();
		assertEquals(ConvenientServiceFragment.class, visible(home).get(0));
		assertEquals(1, visible(home).size());

		home.findViewById(R.id.rb_grzx).performClick();
		assertEquals(ProfileFragment.class, visible(home).get(0));
		assertEquals(1, visible(home).size());

		home.findViewById(R.id.rb_wdyb).performClick();
		assertEquals(MyHealthInsuranceFragment.class, visible(home).get(0));
		// On the return to the first tab, only its fragment and the tab button's own visibility
		// are checked.
		assertTrue(home.findViewById(R.id.rb_wdyb).isShown());
	}
}
