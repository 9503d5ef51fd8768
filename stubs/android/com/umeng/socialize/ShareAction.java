/*
 * Stand-in for the umeng share SDK's ShareAction (com.umeng.socialize), which no registry serves.
 * open() hands the text and the link (after the title, when one is given) to the system share
 * sheet: Intent.ACTION_SEND with EXTRA_TEXT, through Intent.createChooser, started from the
 * activity. The sheet picks the target app itself, so the platform list, the image and the
 * listeners (the sheet reports no outcome) take no part.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private final Activity activity;
	private String text;
	private String title;
	private String targetUrl;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction setListenerList(UMShareListener... listeners) {
		return this;
	}

	public void open() {
		StringBuilder message = new StringBuilder();
		if (text != null) {
			message.append(text);
		}
		if (targetUrl != null) {
			if (message.length() > 0) {
				message.append('\n');
			}
			message.append(targetUrl);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, message.toString());
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		activity.startActivity(Intent.createChooser(send, title));
	}
}
