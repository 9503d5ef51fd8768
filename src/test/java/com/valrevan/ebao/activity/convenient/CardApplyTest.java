package com.valrevan.ebao.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.model.CardApplyBean;
import com.valrevan.nanning.R;

import ebao.server.EbaoServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardApplyTest {

	@Before
	public void setUp() {
		// The reset matters because a commit changes server state that a later card query reads,
		// and the loss tests change reported-card state the same way.
		AppTests.freshServer();
	}

	/** Opens a card screen from HomeActivity's 便民服务 tab, with the Intent the tab builds. */
	static <T extends Activity> T open(int buttonId, Class<T> screen) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The tab's radio button is clicked before the screen button, so the started Intent comes
		// from the convenience fragment.
		home.findViewById(R.id.rb_bmfw).performClick();
		home.findViewById(buttonId).performClick();
		return next(home, screen).get();
	}

	/** Waits for the screen the activity starts, and builds it with the Intent it was given. */
	static <T extends Activity> ActivityController<T> next(final Activity from, Class<T> screen) {
		// peekNextStartedActivity leaves the Intent queued while it is polled. The
		// getNextStartedActivity that follows then removes it, so a later next() on the same
		// activity sees only the start after it.
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the click started a different screen, instead of building the expected
		// class from a foreign Intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until one more toast than count has shown; returns the latest. */
	static String toastAfter(final int count) {
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// The count covers every toast shown so far in the test. So toastAfter(0) waits
				// for the first toast, and callers that already saw toasts pass their count taken
				// before the click.
				return ShadowToast.shownToastCount() > count;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	static CardApplyBasicInfoInputActivity stepOne(String cardNo, String name, boolean others) {
		CardApplyBasicInfoInputActivity one = open(R.id.btn_cardApply, CardApplyBasicInfoInputActivity.class);
		type(one, R.id.et_card_apply_stepone_insurancecardnum, cardNo);
		type(one, R.id.et_card_apply_stepone_name, name);
		// The choice between 其他人员 and 在职人员 is what step one checks against the holder's type; see
		// stepOneChecksSituationAndPersonType.
		one.findViewById(others ? R.id.rb_convenient_card_apply_others : R.id.rb_convenient_card_apply_in_service).performClick();
		return one;
	}

	/** Step 1 for a person who may not go on: the toast shown. */
	static String refused(String cardNo, String name, boolean others) {
		CardApplyBasicInfoInputActivity one = stepOne(cardNo, name, others);
		// Taken before the click, so the wait ends on the refusal's own toast and not on one left
		// from earlier.
		int toasts = ShadowToast.shownToastCount();
		one.findViewById(R.id.btn_card_apply_stepone_next).performClick();
		String toast = toastAfter(toasts);
		// A refused step one must start no step two.
		assertNull(shadowOf(one).getNextStartedActivity());
		return toast;
	}

	/** Steps 1 and 2 for a person found by card number and name; returns step 3 with its photo loaded. */
	static ActivityController<CardApplyDetailedInfoEditActivity> toStepThree(String cardNo, String name, boolean others) {
		CardApplyBasicInfoInputActivity one = stepOne(cardNo, name, others);
		one.findViewById(R.id.btn_card_apply_stepone_next).performClick();
		CardApplyBasicInfoCheckActivity two = next(one, CardApplyBasicInfoCheckActivity.class).get();
		assertEquals(name, text(two, R.id.tv_card_apply_name));
		two.findViewById(R.id.btn_card_apply_steptwo_next).performClick();
		ActivityController<CardApplyDetailedInfoEditActivity> three = next(two, CardApplyDetailedInfoEditActivity.class);
		// The photo on file arrives after step three opens. Returning only once the ImageView has
		// a drawable lets callers read its bitmap straight away.
		final ImageView photo = (ImageView) three.get().findViewById(R.id.iv_card_apply_photo);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return photo.getDrawable() != null;
			}
		});
		return three;
	}

	/** Chooses the first item of a picker row's dialog. */
	static void pickFirst(Activity a, int rowId) {
		a.findViewById(rowId).performClick();
		// The picker's list lives in the latest AlertDialog, not in the activity, so it is looked
		// up there.
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listview);
		// A null view is enough for position 0; it picks the first entry the same way a tap would.
		list.performItemClick(null, 0, 0);
	}

	/**
	 * Fills nation, occupation, address, postcode and mobile. After this, an employee's send-code
	 * button is enabled, but the ID type, validity, bank and code are still left to the caller.
	 */
	static void fillForm(Activity a, String mobile) {
		pickFirst(a, R.id.tv_card_apply_detail_nation);
		pickFirst(a, R.id.tv_card_apply_detail_occupation);
		type(a, R.id.et_card_apply_detail_address, "南宁市兴宁区民主路1号");
		type(a, R.id.et_card_apply_detail_address_no, "530012");
		type(a, R.id.et_card_apply_detail_phone, mobile);
	}

	static String sendCode(Activity a, final String mobile) {
		a.findViewById(R.id.btn_card_apply_send_code).performClick();
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				return EbaoServer.lastSmsCode(mobile) != null;
			}
		});
		return EbaoServer.lastSmsCode(mobile);
	}

	@Test
	public void applyThroughTheThreeStepsThenSeeTheProgress() {
		// Card N45010002 passes step one as 其他人员, which is why the bank row is expected to be
		// shown.
		CardApplyDetailedInfoEditActivity three = toStepThree("N45010002", "李娜", true).get();
		assertEquals("李娜", text(three, R.id.tv_card_apply_edit_name));
		assertEquals("450102199003082623", text(three, R.id.tv_card_apply_edit_id_num));
		// the photo on file, 90x110, in a view of its size
		ImageView photo = (ImageView) three.findViewById(R.id.iv_card_apply_photo);
		assertEquals(90, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		assertEquals(110, photo.getHeight());
		assertTrue(three.findViewById(R.id.ll_bank_layout).isShown());

		// a dated ID: the picker opens on the date row and its date is kept
		three.findViewById(R.id.rb_card_apply_detail_id_valid_date).performClick();
		three.findViewById(R.id.tv_card_apply_detail_valid_date).performClick();
		// ShadowDialog tracks any Dialog, not only AlertDialogs, so the date picker is found
		// there.
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		((NumberPicker) picker.findViewById(R.id.time_selector_year)).setValue(2035);
		((NumberPicker) picker.findViewById(R.id.time_selector_month)).setValue(6);
		((NumberPicker) picker.findViewById(R.id.time_selector_day)).setValue(30);
		// Confirming writes the date with a zero-padded month: 2035, 6 and 30 become 2035-06-30.
		picker.findViewById(R.id.time_selector_ok).performClick();
		assertEquals("2035-06-30", text(three, R.id.tv_card_apply_detail_valid_date));
		three.findViewById(R.id.tv_card_apply_detail_valid_date).performClick();
		// Read from the same picker object after reopening, so the dialog is reused and still
		// holds the year chosen before.
		assertEquals(2035, ((NumberPicker) picker.findViewById(R.id.time_selector_year)).getValue());
		picker.findViewById(R.id.time_selector_cancel).performClick();

		// The first ID type entry is expected to be 居民身份证.
		pickFirst(three, R.id.tv_card_apply_detail_id_type);
		assertEquals("居民身份证", text(three, R.id.tv_card_apply_detail_id_type));
		// This holder has the bank row, and without a bank the finish button stays disabled; see
		// the last test.
		pickFirst(three, R.id.tv_card_apply_detail_back);
		fillForm(three, "13900000002");
		String code = sendCode(three, "13900000002");
		// Once a code is sent, the button is disabled and shows a countdown ending in 秒后重新获取.
		assertFalse(three.findViewById(R.id.btn_card_apply_send_code).isEnabled());
		assertTrue(text(three, R.id.btn_card_apply_send_code).endsWith("秒后重新获取"));
		type(three, R.id.et_card_apply_detail_check_code, code);
		three.findViewById(R.id.btn_card_apply_finish).performClick();

		// The first toast of this test is the success message. After it, the screen starts
		// HomeActivity.
		assertEquals("申领信息提交成功，请留意制卡进度", toastAfter(0));
		assertEquals(HomeActivity.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
		// the application is under review
		CardQueryActivity query = open(R.id.btn_cardQuery, CardQueryActivity.class);
		type(query, R.id.et_card_query_id, "450102199003082623");
		type(query, R.id.et_card_query_name, "李娜");
		query.findViewById(R.id.btn_card_query).performClick();
		// One toast already came from the commit, so toastAfter(1) waits for the query's own toast
		// before the status row is read.
		toastAfter(1);
		assertEquals("办理中", text(query, R.id.convenient_card_query_step_two_status));
	}

	/**
	 * Writes a solid-colour JPEG at quality 90, creating the parent folders first, so the photo
	 * screen has a real file of the given size to decode.
	 */
	static File jpeg(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void photosAreTakenAndHandedBackToStepThree() throws Exception {
		// An employee this time. The controller is kept so step three can be paused and resumed
		// around the photo screen.
		ActivityController<CardApplyDetailedInfoEditActivity> three = toStepThree("N45010001", "张伟", false);
		three.get().findViewById(R.id.tv_card_apply_photo).performClick();
		// Paused as if covered by the photo screen. The new photo is expected only once it
		// resumes.
		three.pause();
		SelectPhotoActivity photos = next(three.get(), SelectPhotoActivity.class).get();

		// the first from the gallery
		photos.findViewById(R.id.iv_cardapply_photo_one).performClick();
		// The gallery request is taken from the started-for-result queue and answered directly
		// with a file Uri, so no picker runs.
		Intent gallery = shadowOf(photos).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picked = jpeg(new File(photos.getCacheDir(), "picked.jpg"), 600, 800);
		shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		photos.findViewById(R.id.saveImage).performClick();
		// With one of the five slots filled, save refuses with a toast and the screen stays open.
		assertEquals("所有照片必须全部选择！", ShadowToast.getTextOfLatestToast());
		assertFalse(photos.isFinishing());

		// the other four by camera, each into the file the screen names, which the camera may hand back too
		Bitmap first = ((BitmapDrawable) ((ImageView) photos.findViewById(R.id.iv_cardapply_photo_one)).getDrawable()).getBitmap();
		int[] slots = { R.id.iv_cardapply_photo_two, R.id.iv_cardapply_photo_three, R.id.iv_cardapply_photo_four,
				R.id.iv_cardapply_photo_five };
		for (int slot : slots) {
			photos.findViewById(slot).performClick();
			Intent camera = shadowOf(photos).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			// The screen names its output file in EXTRA_OUTPUT. The JPEG is written there before
			// the result arrives, as a camera would do.
			Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			jpeg(new File(output.getPath()), 1200, 1600);
			shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(output));
			assertTrue(((ImageView) photos.findViewById(slot)).getDrawable() instanceof BitmapDrawable);
		}
		// Taking the other four photos must leave the first slot's bitmap object untouched.
		assertSame(first, ((BitmapDrawable) ((ImageView) photos.findViewById(R.id.iv_cardapply_photo_one)).getDrawable()).getBitmap());
		photos.findViewById(R.id.saveImage).performClick();
		assertTrue(photos.isFinishing());

		// step 3 shows the gallery photo (resized to 358x441) in place of the one on file
		three.resume();
		Bitmap shown = ((BitmapDrawable) ((ImageView) three.get().findViewById(R.id.iv_card_apply_photo)).getDrawable()).getBitmap();
		assertEquals(358, shown.getWidth());
		assertEquals(441, shown.getHeight());
		// imageStr5 is a static field, so it outlives the screen. It is non-empty after the
		// resume, and the test checks that destroying step three empties it.
		assertFalse(CardApplyDetailedInfoEditActivity.imageStr5.isEmpty());
		three.pause().stop().destroy();
		assertTrue(CardApplyDetailedInfoEditActivity.imageStr5.isEmpty());
	}

	@Test
	public void stepOneChecksSituationAndPersonType() {
		// One refusal reason per case: an insurance status shown as (4), an employee choosing
		// 其他人员, a non-employee choosing 在职人员 (with an ID number in the card field), and a card
		// number with another holder's name.
		assertEquals("您当前的参保状态（4）暂不能在线申领，请到经办机构咨询", refused("N45010004", "赵敏", true));
		assertEquals("您不属于其他人员，请选择“在职人员”后重试", refused("N45010001", "张伟", true));
		assertEquals("您不是在职人员，请选择“其他人员”后重试", refused("450102199003082623", "李娜", false));
		assertEquals("社会保障卡号与姓名不匹配", refused("N45010001", "李娜", false));
	}

	@Test
	public void stepTwoStopsAFifteenCharacterId() {
		// Step two is built by hand with a 15-digit number in the extra that step one passes on.
		// Step two must refuse it locally with a toast and start nothing.
		CardApplyBean bean = new CardApplyBean();
		bean.setPersonName("张伟");
		bean.setCardNo("450103850512341");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardApplyBasicInfoCheckActivity.class);
		intent.putExtra(CardApplyBasicInfoInputActivity.CARDAPPLYRESOURCE, bean);
		CardApplyBasicInfoCheckActivity two = Robolectric.buildActivity(CardApplyBasicInfoCheckActivity.class, intent).setup().get();
		two.findViewById(R.id.btn_card_apply_steptwo_next).performClick();
		assertEquals("身份证号码为空或为15位，暂不能在线申领，请到经办机构办理", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(two).getNextStartedActivity());
	}

	@Test
	public void commitOnlyWhenTheFormIsCompleteAndTheCodeRight() {
		// an employee: no bank row
		CardApplyDetailedInfoEditActivity three = toStepThree("N45010001", "张伟", false).get();
		assertEquals("南宁市绿城信息技术有限公司", text(three, R.id.tv_card_apply_edit_company_name));
		assertFalse(three.findViewById(R.id.ll_bank_layout).isShown());
		// Send-code stays disabled until fillForm completes the contact fields.
		assertFalse(three.findViewById(R.id.btn_card_apply_send_code).isEnabled());
		fillForm(three, "13900000001");
		assertTrue(three.findViewById(R.id.btn_card_apply_send_code).isEnabled());
		assertFalse(three.findViewById(R.id.btn_card_apply_finish).isEnabled());
		// Any six characters enable finish here; whether the code is right is only learned on
		// commit.
		type(three, R.id.et_card_apply_detail_check_code, "000000");
		assertTrue(three.findViewById(R.id.btn_card_apply_finish).isEnabled());
		// a dated ID needs its date
		three.findViewById(R.id.rb_card_apply_detail_id_valid_date).performClick();
		assertFalse(three.findViewById(R.id.btn_card_apply_finish).isEnabled());
		three.findViewById(R.id.rb_card_apply_detail_id_valid_forever).performClick();
		assertTrue(three.findViewById(R.id.btn_card_apply_finish).isEnabled());
		// Clearing the postcode disables finish again, so the fields are rechecked on each change.
		type(three, R.id.et_card_apply_detail_address_no, "");
		assertFalse(three.findViewById(R.id.btn_card_apply_finish).isEnabled());
		type(three, R.id.et_card_apply_detail_address_no, "530012");

		// a wrong code: the server's message, and no application
		String code = sendCode(three, "13900000001");
		// Types whichever of 000000 and 111111 differs from the sent code, so the commit is
		// certain to be rejected.
		type(three, R.id.et_card_apply_detail_check_code, code.equals("000000") ? "111111" : "000000");
		three.findViewById(R.id.btn_card_apply_finish).performClick();
		// No toast has shown yet in this test, so toastAfter(0) returns the server's rejection.
		assertEquals("验证码错误", toastAfter(0));
		assertNull(shadowOf(three).getNextStartedActivity());

		// not an employee: the bank is needed too
		CardApplyDetailedInfoEditActivity other = toStepThree("N45010002", "李娜", true).get();
		fillForm(other, "13900000002");
		type(other, R.id.et_card_apply_detail_check_code, "000000");
		// Everything but the bank is filled, so finish stays off until the bank row is picked.
		assertFalse(other.findViewById(R.id.btn_card_apply_finish).isEnabled());
		pickFirst(other, R.id.tv_card_apply_detail_back);
		assertTrue(other.findViewById(R.id.btn_card_apply_finish).isEnabled());
	}
}
