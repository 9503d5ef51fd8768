package com.valrevan.ebao.application;

import com.jl.application.AndroidApplication;

/**
 * The app's Application. The session cookie has one store, AndroidApplication's: setCookie writes
 * it ("" clears it), getCookie reads it.
 */
public class NanNingApplication extends AndroidApplication {
}
