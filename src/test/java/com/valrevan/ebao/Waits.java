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
		until(condition, 15000);
	}

	public static void until(Condition condition, long millis) {
		long end = System.currentTimeMillis() + millis;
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

	/**
	 * Runs the main looper for a while, for answers that change nothing a test can wait on.
	 */
	public static void forMillis(long millis) {
		until(new Condition() {
			@Override
			public boolean done() {
				return false;
			}
		}, millis);
	}
}
