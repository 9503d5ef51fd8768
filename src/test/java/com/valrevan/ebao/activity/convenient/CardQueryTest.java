/*
 * Robolectric tests of the card progress query screen. Each test opens the screen through
 * CardApplyTest.open and fills the ID and name fields with query. It then checks the step
 * statuses, the step icons, the collection bank and the toasts. Where an answer fills the bank
 * fields, the tests poll with Waits.until until that view is shown, because the answer arrives
 * after the click. toastAfter is called with 0, 1 and 2 in turn within one test, so those calls
 * keep their order.
 */
package com.valrevan.ebao.activity.convenient;

import static com.valrevan.ebao.activity.convenient.CardApplyTest.open;
import static com.valrevan.ebao.activity.convenient.CardApplyTest.text;
import static com.valrevan.ebao.activity.convenient.CardApplyTest.toastAfter;
import static com.valrevan.ebao.activity.convenient.CardApplyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.nanning.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardQueryTest {

	@Before
	public void setUp() {
		// Runs before every test, so each test starts from the same freshServer state.
		AppTests.freshServer();
	}

	/**
	 * Types both fields before clicking, because the button is disabled on an empty form, as the
	 * first test checks.
	 */
	static void query(CardQueryActivity screen, String id, String name) {
		type(screen, R.id.et_card_query_id, id);
		type(screen, R.id.et_card_query_name, name);
		screen.findViewById(R.id.btn_card_query).performClick();
	}

	static int image(CardQueryActivity screen, int id) {
		// Reads the resource id that the ImageView's drawable was created from, through
		// Robolectric's shadow, so step icons compare directly with R.drawable constants.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void progressAndCollectionPlace() {
		final CardQueryActivity screen = open(R.id.btn_cardQuery, CardQueryActivity.class);
		assertFalse(screen.findViewById(R.id.btn_card_query).isEnabled());
		query(screen, "450103198505123415", "张伟");
		// The bank view appears only once the answer is in, so the checks below wait for it.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return screen.findViewById(R.id.convenient_card_query_step_four_bank).isShown();
			}
		});
		// 6: card handed out, every step complete
		assertEquals("已完成", text(screen, R.id.convenient_card_query_step_four_status));
		assertEquals("已完成", text(screen, R.id.convenient_card_query_step_one_status));
		assertEquals(R.drawable.convenient_four_current, image(screen, R.id.convenient_card_query_step_four));
		assertEquals("中国工商银行南宁民族支行", text(screen, R.id.convenient_card_query_step_four_bank));
		assertEquals("南宁市青秀区民族大道81号", text(screen, R.id.convenient_card_query_step_four_bank_address));
	}

	@Test
	public void eachStateAndNoRecord() {
		final CardQueryActivity screen = open(R.id.btn_cardQuery, CardQueryActivity.class);
		// 13: application approved, step two current; no place yet
		query(screen, "45010519951117382X", "赵敏");
		// In this state there is no bank place, so the screen answers with a toast, and step
		// three's status stays hidden.
		assertEquals("社会保障卡尚未制成，暂无领卡网点信息", toastAfter(0));
		assertEquals("已完成", text(screen, R.id.convenient_card_query_step_two_status));
		assertEquals(R.drawable.convenient_two_current, image(screen, R.id.convenient_card_query_step_two));
		assertEquals(R.drawable.convenient_one_complete, image(screen, R.id.convenient_card_query_step_one));
		assertEquals(R.drawable.convenient_three_default, image(screen, R.id.convenient_card_query_step_three));
		assertFalse(screen.findViewById(R.id.convenient_card_query_step_three_status).isShown());

		// 4: card made, waiting at the bank
		query(screen, "45010719780921451X", "王强");
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return screen.findViewById(R.id.convenient_card_query_step_four_bank).isShown();
			}
		});
		assertEquals("办理中", text(screen, R.id.convenient_card_query_step_four_status));
		assertEquals("中国建设银行南宁西乡塘支行", text(screen, R.id.convenient_card_query_step_four_bank));

		// 9: no application on record: the server's explanation, the place cleared
		query(screen, "450102199003082623", "李娜");
		assertEquals("未查询到您的社会保障卡申领记录", toastAfter(1));
		assertFalse(screen.findViewById(R.id.convenient_card_query_step_four_bank).isShown());
		// The same ID with a different name gets a different server message.
		query(screen, "450102199003082623", "张伟");
		assertEquals("姓名与身份证号不匹配，未查询到制卡信息", toastAfter(2));
	}
}
