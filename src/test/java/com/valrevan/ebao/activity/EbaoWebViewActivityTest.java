package com.valrevan.ebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.activity.convenient.DocKnowledgeActivity;
import com.valrevan.ebao.activity.convenient.DocKnowledgeActivityTest;
import com.valrevan.nanning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A service guide opened in the web view, and back out of it. */
@RunWith(RobolectricTestRunner.class)
public class EbaoWebViewActivityTest {

	@Test
	public void showsTheTitleLoadsThePageAndBackLeaves() {
		AppTests.freshServer();
		DocKnowledgeActivity docs = DocKnowledgeActivityTest.open(R.id.btn_convenientServiceGuide);
		ListView list = (ListView) docs.findViewById(R.id.listview);
		shadowOf(list).performItemClick(0);

		ActivityController<EbaoWebViewActivity> controller = Robolectric.buildActivity(EbaoWebViewActivity.class, shadowOf(docs).getNextStartedActivity()).setup();
		EbaoWebViewActivity web = controller.get();
		assertEquals("服务指南", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("http://127.0.0.1:9091/ebao123/doc/201.htm", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		web.onBackPressed();
		assertTrue(web.isFinishing());
		// Built from the controller's own Intent, so the second screen starts exactly as the first
		// did.
		EbaoWebViewActivity again = Robolectric.buildActivity(EbaoWebViewActivity.class, controller.getIntent()).setup().get();
		again.findViewById(R.id.leftBtn).performClick();
		assertTrue(again.isFinishing());
	}
}
