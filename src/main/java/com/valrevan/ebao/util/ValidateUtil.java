package com.valrevan.ebao.util;

/**
 * Checks of what the user typed.
 */
public class ValidateUtil {

	/**
	 * A person's name in Chinese characters, at least two, parts may be joined by a middle dot
	 * (e.g. 张三, 阿依·买买提).
	 */
	public static boolean checkName(String name) {
		return name != null && name.length() >= 2 && name.matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*");
	}
}
