package com.valrevan.ebao.jyzs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Endless pager over the home page's banner images: position p shows image p % size, so the
 * pager can start far from 0 and scroll either way. Each image loads the URL in its tag.
 */
public class ScrollImgHeaderAdapter extends PagerAdapter {

	private ArrayList<ImageView> mList = new ArrayList<ImageView>();

	public ScrollImgHeaderAdapter(Context context) {
	}

	public void setData(ArrayList<ImageView> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/** Integer.MAX_VALUE pages when there are images, none otherwise. */
	@Override
	public int getCount() {
		return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = mList.get(position % mList.size());
		// One view serves every page of its image, so it is taken from the page that had it.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		ImageLoader.getInstance().displayImage((String) view.getTag(), view);
		return view;
	}

	/**
	 * The view stays in the container: with few images the same view may already show a newer
	 * page, which instantiateItem moved it to.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
