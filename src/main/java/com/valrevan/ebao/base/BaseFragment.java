package com.valrevan.ebao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.setup.ActivitySetup;

/**
 * Fragment base: inflates the @ContentView layout, binds @BindView fields and @OnClick methods
 * against it, then calls init. Fragments without @ContentView override onCreateView themselves.
 */
public class BaseFragment extends Fragment {

	/** The host activity, set on attach. */
	protected Context mContext;

	/** Kept once inflated, so a later onCreateView returns the same views and skips init. */
	private View mRootView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			ContentView contentView = getClass().getAnnotation(ContentView.class);
			if (contentView == null) {
				return super.onCreateView(inflater, container, savedInstanceState);
			}
			mRootView = inflater.inflate(contentView.value(), container, false);
			ActivitySetup.bind(this, mRootView);
			init();
		}
		return mRootView;
	}

	/**
	 * Runs once, after the first inflation and binding. Empty here.
	 */
	protected void init() {
	}
}
