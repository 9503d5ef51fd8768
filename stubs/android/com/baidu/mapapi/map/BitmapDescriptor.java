/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), which no registry
 * serves: a marker icon. It names a drawable resource that the MapView loads when it first draws
 * the icon; after recycle() markers with this icon are drawn as plain circles.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {

	private final int resId;
	private Drawable drawable;
	private boolean recycled;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	Drawable getDrawable(Resources resources) {
		if (recycled) {
			return null;
		}
		if (drawable == null) {
			drawable = resources.getDrawable(resId, null);
		}
		return drawable;
	}

	public void recycle() {
		recycled = true;
		drawable = null;
	}
}
