package com.valrevan.ebao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.jl.request.RequestManager;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Volley delivers on the main looper: runs it until every request sent is answered and the
 * condition holds (at most 30 s: a request that times out is sent again after 10 s).
 */
public class Waits {

	public interface Condition {
		boolean done();
	}

	public static void until(Condition condition) {
		until(condition, 30000);
	}

	public static void until(Condition condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while ((inFlight() > 0 || !condition.done()) && System.currentTimeMillis() < end) {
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
	 * The requests sent and not yet delivered: a condition that already held before an answer
	 * arrived is only read once every answer is in.
	 */
	private static int inFlight() {
		Set<?> requests = requests();
		synchronized (requests) {
			return requests.size();
		}
	}

	/**
	 * Forgets the requests of an earlier test, whose answers went with that test's main looper.
	 */
	public static void forgetRequests() {
		Set<?> requests = requests();
		synchronized (requests) {
			requests.clear();
		}
	}

	private static Set<?> requests() {
		try {
			Field queueField = RequestManager.class.getDeclaredField("mRequestQueue");
			queueField.setAccessible(true);
			Object queue = queueField.get(null);
			if (queue == null) {
				return new HashSet<Object>();
			}
			Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			return (Set<?>) current.get(queue);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the main looper for a while and until every request sent is answered, for answers that
	 * change nothing a test can wait on.
	 */
	public static void forMillis(long millis) {
		final long end = System.currentTimeMillis() + millis;
		until(new Condition() {
			@Override
			public boolean done() {
				return System.currentTimeMillis() >= end;
			}
		});
	}
}
