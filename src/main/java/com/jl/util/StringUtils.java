package com.jl.util;

public class StringUtils {

	/**
	 * Text for display: null becomes "".
	 */
	public static String formatString(String s) {
		return s == null ? "" : s;
	}

	public static boolean isValid(String s) {
		return s != null && s.trim().length() > 0;
	}
}
