package com.valrevan.ebao.application;

import com.jl.application.AndroidApplication;

/**
 * The app's Application. The session cookie has one store, AndroidApplication's: log writes it
 * ("" clears it), getCookie2 and getValCookie read it.
 */
public class NanNingApplication extends AndroidApplication {

	public static void log(String cookie) {
		setCookie(cookie);
	}

	public static String getCookie2() {
		return getCookie();
	}

	public static String getValCookie() {
		return getCookie();
	}
}
