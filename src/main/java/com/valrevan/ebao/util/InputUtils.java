package com.valrevan.ebao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for input, its checks, and the views and images the forms show.
 */
public class InputUtils {

	/**
	 * Hides the soft keyboard. With a null view, the window of the activity's focused view (or
	 * its content) is used.
	 */
	public static void hideKeyboard(Activity activity, View view) {
		View target = view;
		if (target == null) {
			target = activity.getCurrentFocus();
		}
		if (target == null) {
			target = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}

	/**
	 * 6 to 16 characters, letters and digits only, with at least one of each.
	 */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}");
	}

	/** True when both are non-null and equal. */
	public static boolean isPasswordMatch(String first, String second) {
		return first != null && first.equals(second);
	}

	/**
	 * True when the text holds a character that is not a letter (Chinese included), a digit,
	 * white space or punctuation: symbols such as &lt; &gt; $ ^ | and emoji.
	 */
	public static boolean hasSpecialChars(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) || Character.isWhitespace(c)) {
				continue;
			}
			switch (Character.getType(c)) {
			case Character.CONNECTOR_PUNCTUATION:
			case Character.DASH_PUNCTUATION:
			case Character.START_PUNCTUATION:
			case Character.END_PUNCTUATION:
			case Character.INITIAL_QUOTE_PUNCTUATION:
			case Character.FINAL_QUOTE_PUNCTUATION:
			case Character.OTHER_PUNCTUATION:
				continue;
			default:
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the place has no usable coordinates: either is empty or not a number, or both
	 * are 0.
	 */
	public static boolean isLocationEmpty(String latitude, String longitude) {
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
			return true;
		}
		try {
			return Double.parseDouble(latitude) == 0 && Double.parseDouble(longitude) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * The card pick-up place is written "bank name：address" (full-width colon): the bank is the
	 * part before the first colon, or the whole text when there is none.
	 */
	public static String getBankName(String place) {
		int split = place.indexOf('：');
		return (split < 0 ? place : place.substring(0, split)).trim();
	}

	/** The part of the place after the bank name; "" when there is none. */
	public static String getBankAddress(String place) {
		int split = place.indexOf('：');
		return split < 0 ? "" : place.substring(split + 1).trim();
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so that it shows every row
	 * without scrolling.
	 */
	public static void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** The width the view asks for when measured without limits. */
	public static int getViewWidth(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredWidth();
	}

	/** The height the view asks for when measured without limits. */
	public static int getViewHeight(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredHeight();
	}

	/**
	 * Decodes a base64 image; null when the text is empty or not an image.
	 */
	public static Bitmap loadBitmap(String base64) {
		if (TextUtils.isEmpty(base64)) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * The bitmap as a base64 JPEG (full quality); "" for null.
	 */
	public static String bitmapToString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
