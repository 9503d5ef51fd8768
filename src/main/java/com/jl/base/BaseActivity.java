/*
 * Base for activities that keeps each one registered with ActivityHelper from creation to
 * destruction, cancels its requests when it stops, and lets the action-bar home button close it.
 */
package com.jl.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.jl.application.AndroidApplication;
import com.jl.request.RequestManager;
import com.jl.ui.support.ActivityHelper;

public class BaseActivity extends FragmentActivity
{
	public AndroidApplication getAndroidApplication()
	{
		return (AndroidApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActivityHelper.getInstance().pushActivity(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
        // Cancels by this activity's class name, so only requests queued under that same tag are
        // dropped.
        RequestManager.cancelAll(getClass().getName());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ActivityHelper.getInstance().popActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
