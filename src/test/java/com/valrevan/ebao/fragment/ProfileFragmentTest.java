/*
 * Robolectric tests walk the profile tab of HomeActivity, each opening the tab with rb_grzx and
 * following the activities it starts. Each next screen is built from the captured intent, so its
 * extras carry over. The started helper consumes one queued intent per call and checks its target,
 * and click waits briefly so posted work can run. AppTests.login changes what activities built
 * afterwards see, such as the feedback screen and the scanner button. The update cases share the
 * static settings of EbaoUpdate, and the feedback case reads the server's output from System.out.
 */
package com.valrevan.ebao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvafen.update.common.EbaoUpdate;
import com.ralvafen.update.util.UpdateUtils;
import com.valrevan.ebao.AppTests;
import com.valrevan.ebao.Waits;
import com.valrevan.ebao.activity.EbaoWebViewActivity;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.activity.profile.AboutUsActivity;
import com.valrevan.ebao.activity.profile.FeedBackActivity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.config.ApiConfig;
import com.valrevan.nanning.R;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The 个人中心 tab's feedback, about, update check and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

	/**
	 * Each call builds a new HomeActivity; the 300 ms pause lets the tab switch finish before
	 * views are looked up.
	 */
	private static HomeActivity profileTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rb_grzx).performClick();
		Waits.forMillis(300);
		return home;
	}

	/**
	 * The intent is removed from the queue, so successive calls check successive starts. If
	 * nothing was started, intent is null and the test fails here.
	 */
	private static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * 50 ms is enough for work the click posts to the main looper.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Waits.forMillis(50);
	}

	private static void submit(FeedBackActivity feedback, String content) {
		((EditText) feedback.findViewById(R.id.contentTv)).setText(content);
		click(feedback, R.id.submitBtn);
	}

	@Test
	public void feedbackNeedsALoginAndReachesTheServer() {
		AppTests.freshServer();
		click(profileTab(), R.id.feedbackLayout);
		started(profileTab(), LoginActivity.class);

		// Once logged in, the same click opens the feedback screen instead of the login screen.
		AppTests.login();
		HomeActivity home = profileTab();
		click(home, R.id.feedbackLayout);
		// Building FeedBackActivity from the captured intent keeps any extras the tab put on it.
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started(home, FeedBackActivity.class)).setup().get();
		// Submit stays disabled while the text is empty.
		assertFalse(feedback.findViewById(R.id.submitBtn).isEnabled());
		StringBuilder tooLong = new StringBuilder();
		// 501 characters is one past the limit: the counter reads 501/500 and submitting only
		// shows the limit toast.
		for (int i = 0; i < 501; i++) {
			tooLong.append('字');
		}
		submit(feedback, tooLong.toString());
		assertEquals("501/500", ((TextView) feedback.findViewById(R.id.totalTv)).getText().toString());
		assertEquals("最多支持输入500个字符", ShadowToast.getTextOfLatestToast());
		// Markup characters are refused with the special-character toast.
		submit(feedback, "<script>");
		assertEquals("提交失败，存在特殊字符", ShadowToast.getTextOfLatestToast());
		// Whitespace alone counts as empty and keeps submit disabled.
		submit(feedback, "   ");
		assertFalse(feedback.findViewById(R.id.submitBtn).isEnabled());

		// The accepted feedback is expected to appear as a printed line, so System.out is captured
		// here; the finally block restores it even if the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream server = new ByteArrayOutputStream();
		System.setOut(new PrintStream(server, true));
		try {
			submit(feedback, "希望增加门诊预约提醒，谢谢！");
			// The screen finishes itself after a successful submit, which marks the end of the
			// request.
			Waits.until(feedback::isFinishing);
		} finally {
			System.setOut(out);
		}
		assertEquals("建议已提交，感谢您为我们提供宝贵的意见", ShadowToast.getTextOfLatestToast());
		// The printed line carries the logged-in user's name along with the text.
		assertTrue(server.toString().contains("feedback from 张伟: 希望增加门诊预约提醒，谢谢！"));
	}

	@Test
	public void aboutOpensTheTermsThePrivacyPolicyAndForAUserTheScanner() {
		AppTests.freshServer();
		HomeActivity home = profileTab();
		click(home, R.id.rl_gywm);
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(home, AboutUsActivity.class)).setup().get();
		// Without a login, the scanner button stays hidden.
		assertFalse(about.findViewById(R.id.rightBtn).isShown());
		click(about, R.id.tv_serve_item);
		String url = "com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL";
		// Both links open EbaoWebViewActivity with the URLs from ApiConfig.
		assertEquals(ApiConfig.termsOfServiceUrl, started(about, EbaoWebViewActivity.class).getStringExtra(url));
		click(about, R.id.tv_privacy);
		assertEquals(ApiConfig.privacyUrl, started(about, EbaoWebViewActivity.class).getStringExtra(url));

		AppTests.login();
		// A new AboutUsActivity is built after login, and it shows the button that starts
		// CaptureActivity.
		about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertTrue(about.findViewById(R.id.rightBtn).isShown());
		click(about, R.id.rightBtn);
		started(about, CaptureActivity.class);
	}

	@Test
	public void updateCheckShowsTheNewVersionAndAUserCheckDownloadsAndInstallsIt() {
		AppTests.freshServer();
		HomeActivity home = profileTab();
		View versionTv = home.findViewById(R.id.versionTv);
		// The automatic check on opening the tab shows versionTv once it finds a newer version,
		// and it neither toasts nor starts an activity.
		Waits.until(versionTv::isShown);
		assertTrue(versionTv.isShown());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// A manual check downloads the package and then starts the installer, so the test waits
		// for that intent.
		click(home, R.id.update_layout);
		Waits.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file lands in the update directory and is named after its own MD5 plus .apk.
		File apk = new File(install.getData().getPath());
		assertEquals(UpdateUtils.getUpdateDir(home), apk.getParentFile());
		assertEquals(UpdateUtils.getFileMd5(apk) + ".apk", apk.getName());

		// With the installed versionCode raised to 142, the check finds nothing newer: versionTv
		// hides and the up-to-date toast appears.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionCode = 142;
		click(home, R.id.update_layout);
		Waits.until(() -> !versionTv.isShown());
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theWifiOnlyCheckAsksTheServerOnlyOnWifi() {
		AppTests.freshServer();
		final List<Integer> codes = new ArrayList<Integer>();
		// These are static settings, and the listener records each result code in order.
		EbaoUpdate.setUpdateOnlyWifi(true);
		EbaoUpdate.setUpdateForce(false);
		EbaoUpdate.setUpdateListener((code, info) -> codes.add(code));
		EbaoUpdate.update(RuntimeEnvironment.getApplication());
		// Without WiFi, the result comes back at once, before any wait, with code 2.
		assertEquals(2, (int) codes.get(0));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A connected WiFi network lets the check reach the server; its answer arrives
		// asynchronously, hence the wait for a second code.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		EbaoUpdate.update(RuntimeEnvironment.getApplication());
		Waits.until(() -> codes.size() > 1);
		assertEquals(0, (int) codes.get(1));
	}

	@Test
	public void shareHandsTheTextAndAWorkingDownloadLinkToTheShareSheet() throws Exception {
		AppTests.freshServer();
		HomeActivity home = profileTab();
		click(home, R.id.shareToFriend);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我正在使用医保123软件，推荐给您试试看\n" + ApiConfig.apkDownloadUrl, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("【分享】南宁医保123", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// the share app's result, handed back to the tab
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			f.onActivityResult(1, Activity.RESULT_OK, null);
		}

		// A real request checks that the shared link answers 200 and serves an Android package.
		HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.apkDownloadUrl).openConnection();
		assertEquals(200, c.getResponseCode());
		assertEquals("application/vnd.android.package-archive", c.getContentType());
	}
}
