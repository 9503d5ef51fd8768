package com.valrevan.ebao.store;

import com.valrevan.ebao.config.ApiConfig;

/**
 * Addresses of the server's images.
 */
public class ImageOptions {

	/** ApiConfig.imageUrl with the image id in place of {image_id}. */
	public static String imageUrl(String imageId) {
		return ApiConfig.imageUrl.replace("{image_id}", imageId);
	}
}
