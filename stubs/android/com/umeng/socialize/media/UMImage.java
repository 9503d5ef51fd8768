/*
 * Stand-in for the umeng share SDK's UMImage (com.umeng.socialize.media), which no registry
 * serves: an image, named by its drawable resource, to share with the text.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
