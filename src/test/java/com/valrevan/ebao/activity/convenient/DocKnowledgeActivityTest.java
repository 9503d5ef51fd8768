/*
 * Robolectric tests of the document list screen opened from the 便民服务 tab, for both policies and
 * guides. open builds HomeActivity, clicks the tab and the button, and starts DocKnowledgeActivity
 * with the intent the home screen fired. It then waits for the first answer. search drives the
 * search dialog: it types the keyword, notes the list's row count and the empty view's visibility,
 * fires the keyboard's search action, and waits until either of the two has changed. waitForAnswer
 * is that wait, so it needs the state from before the request. An answer that leaves both values
 * unchanged never satisfies it.
 */
package com.valrevan.ebao.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 医保政策 and 服务指南 on the 便民服务 tab. */
@RunWith(RobolectricTestRunner.class)
public class DocKnowledgeActivityTest {

	/** Opens the documents from the 便民服务 tab's button. */
	public static DocKnowledgeActivity open(int button) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_bmfw).performClick();
		home.findViewById(button).performClick();
		DocKnowledgeActivity docs = Robolectric.buildActivity(DocKnowledgeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Before the first load there are no rows and the empty view is gone, so any change in
		// either one marks the answer.
		waitForAnswer(docs, 0, View.GONE);
		return docs;
	}

	/** Waits until the answer has changed the rows or the empty state from what they were. */
	private static void waitForAnswer(DocKnowledgeActivity docs, final int rows, final int shown) {
		final ListView list = (ListView) docs.findViewById(R.id.listview);
		final View empty = docs.findViewById(android.R.id.empty);
		Waits.until(new Waits.Condition() {
			@Override
			public boolean done() {
				// Either difference counts, because a search may change the rows, the empty state,
				// or both.
				return list.getAdapter().getCount() != rows || empty.getVisibility() != shown;
			}
		});
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position) {
		// Builds the row's view fresh from the adapter, so it reads what the adapter would show
		// without the list being laid out.
		return text(list.getAdapter().getView(position, null, list), R.id.tv_guide_policy_title);
	}

	private static void search(DocKnowledgeActivity docs, String keyword) {
		docs.findViewById(R.id.searchLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// While the dialog is up, the header's search box is hidden.
		assertEquals(View.GONE, docs.findViewById(R.id.rl_search_layout).getVisibility());
		EditText field = (EditText) dialog.findViewById(R.id.searchEt);
		assertEquals("请输入标题关键字", field.getHint().toString());
		field.setText(keyword);
		// The baseline is taken after typing but before the search action, so only the answer can
		// change it.
		int rows = ((ListView) docs.findViewById(R.id.listview)).getAdapter().getCount();
		int shown = docs.findViewById(android.R.id.empty).getVisibility();
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(dialog.isShowing());
		waitForAnswer(docs, rows, shown);
	}

	@Test
	public void policiesListTheServersDocumentsAndOpenOne() {
		AppTests.freshServer();
		DocKnowledgeActivity docs = open(R.id.btn_healthInsurancePolicy);
		ListView list = (ListView) docs.findViewById(R.id.listview);
		assertEquals("医保政策", text(docs.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("南宁市职工基本医疗保险办法解读", row(list, 0));
		assertEquals("工伤保险待遇项目一览", row(list, 5));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, docs.findViewById(android.R.id.empty).getVisibility());

		// Clicking the second row starts the web view, with that document's URL and the screen's
		// title as string extras.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(docs).getNextStartedActivity();
		assertEquals(EbaoWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9091/ebao123/doc/102.htm", intent.getStringExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL"));
		assertEquals("医保政策", intent.getStringExtra("com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewTitle"));
	}

	@Test
	public void searchFiltersTheGuidesByTitleAndShowsTheEmptyState() {
		AppTests.freshServer();
		DocKnowledgeActivity docs = open(R.id.btn_convenientServiceGuide);
		ListView list = (ListView) docs.findViewById(R.id.listview);
		assertEquals("服务指南", text(docs.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(5, list.getAdapter().getCount());

		// only the guides whose title holds the keyword, not the policy of the same words
		search(docs, "异地就医");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("异地就医备案办理指南", row(list, 0));
		// After a search the header box shows again and holds the keyword.
		assertEquals(View.VISIBLE, docs.findViewById(R.id.rl_search_layout).getVisibility());
		assertEquals("异地就医", text(docs.getWindow().getDecorView(), R.id.searchEt));

		search(docs, "养老金");
		// With no match, the list is hidden and the empty view shows its text instead.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, docs.findViewById(android.R.id.empty).getVisibility());
		assertEquals("暂无记录", text(docs.getWindow().getDecorView(), android.R.id.empty));

		// 取消 closes the dialog and brings back the search box
		docs.findViewById(R.id.searchLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv).performClick();
		// Drains the main looper so the work queued by the cancel click runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, docs.findViewById(R.id.rl_search_layout).getVisibility());

		search(docs, "");
		// An empty keyword brings back all five guides, and the list replaces the empty view.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, docs.findViewById(android.R.id.empty).getVisibility());
	}
}
