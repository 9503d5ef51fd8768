package com.jl.util;

import java.util.Locale;

/**
 * Money text to two (or one) decimal places. Empty or bad text gives an empty result.
 */
public class NumberUtils {

	public static String double2(String value) {
		return format(value, "%.2f");
	}

	public static String double2(Double value) {
		return value == null ? "" : String.format(Locale.US, "%.2f", value);
	}

	public static String double1(String value) {
		return format(value, "%.1f");
	}

	private static String format(String value, String pattern) {
		try {
			return String.format(Locale.US, pattern, Double.parseDouble(value.trim()));
		} catch (RuntimeException e) {
			return "";
		}
	}
}
