package com.valrevan.ebao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Volley delivers on the main looper: runs it until the condition holds (at most 15 s).
 */
public class Waits {

	public interface Condition {
		boolean done();
	}

	public static void until(Condition condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.done() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
