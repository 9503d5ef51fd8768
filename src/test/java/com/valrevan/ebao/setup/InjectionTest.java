/*
 * Checks that layouts, view fields and click handlers are bound in both an activity and a
 * fragment. They look only at visible results: a validation toast from CardTempLossActivity's
 * button, and the CardQueryActivity started from a button on the rb_bmfw tab.
 */
package com.valrevan.ebao.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.activity.convenient.CardQueryActivity;
import com.valrevan.ebao.activity.convenient.CardTempLossActivity;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

	@Test
	public void activityGetsItsLayoutFieldsAndClicks() {
		CardTempLossActivity activity = Robolectric.buildActivity(CardTempLossActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_card_lsgs_stepone_name)).setText("abc1");
		activity.findViewById(R.id.btn_card_lsgs_ensure).performClick();
		assertEquals("您的姓名输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fragmentGetsItsLayoutAndClicks() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The tab is selected first so that its fragment and button exist.
		home.findViewById(R.id.rb_bmfw).performClick();
		home.findViewById(R.id.btn_cardQuery).performClick();
		assertEquals(CardQueryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
