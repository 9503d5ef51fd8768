/*
 * Checks when AutoListView asks its OnLoadListener for the next page. loads counts onLoad calls.
 * Idle scroll events are sent directly, and the result size set before each one decides whether a
 * load is due. A second idle scroll before onLoadComplete adds no extra load.
 */
package com.valrevan.ebao.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AutoListViewTest {

	private int loads;

	@Test
	public void askForTheNextPageOnlyAfterAFullPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AutoListView list = new AutoListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(5, "row")));
		activity.setContentView(list);
		// Idling the looper lays out the five rows before any scroll event is judged.
		shadowOf(Looper.getMainLooper()).idle();
		list.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				loads++;
			}
		});

		// A result size of 30 allows a load. The second idle event adds none, because the list is
		// still loading until onLoadComplete.
		list.setResultSize(30);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads);

		list.onLoadComplete();
		// After the load completes, a result size of 5 asks for nothing more.
		list.setResultSize(5);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads);
	}
}
