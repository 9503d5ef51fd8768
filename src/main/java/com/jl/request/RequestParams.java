/*
 * Collects name/value pairs and renders them in two ways: getEntity gives a UTF-8 url-encoded form
 * body, and toString gives the same encoding for a URL query, which RequestManager.get appends.
 */
package com.jl.request;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Form parameters of a request. A null value leaves its key out; the entity is url-encoded UTF-8.
 */
public class RequestParams {

	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void put(String key, String value) {
		// A pair with a null key is dropped as well, while duplicate keys are kept and sent in the
		// order they were added.
		if (key != null && value != null) {
			params.add(new BasicNameValuePair(key, value));
		}
	}

	public HttpEntity getEntity() {
		try {
			return new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return URLEncodedUtils.format(params, "UTF-8");
	}
}
