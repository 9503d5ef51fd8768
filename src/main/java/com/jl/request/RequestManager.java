package com.jl.request;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jl.application.AndroidApplication;

import java.nio.charset.Charset;

/**
 * Sends the app's requests through one Volley queue, made from the application's context. The
 * answer reaches the listener as a UTF-8 String; keys are handed on to ByteArrayRequest.
 */
public class RequestManager {

	private static RequestQueue mRequestQueue;

	private static synchronized RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(AndroidApplication.getInstance());
		}
		return mRequestQueue;
	}

	public static void post(String url, RequestParams params, RequestListener listener) {
		post(url, null, params, listener);
	}

	public static void post(String url, Object tag, RequestParams params, RequestListener listener, String... keys) {
		add(Request.Method.POST, url, tag, params, listener, keys);
	}

	public static void get(String url, Object tag, RequestParams params, RequestListener listener) {
		// Volley sends no body with a GET, so the parameters go into the query string.
		if (params != null) {
			url = url + (url.contains("?") ? "&" : "?") + params;
		}
		add(Request.Method.GET, url, tag, null, listener);
	}

	public static void cancelAll(Object tag) {
		if (tag != null && mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	private static void add(int method, String url, Object tag, Object body, final RequestListener listener, String... keys) {
		ByteArrayRequest request = new ByteArrayRequest(method, url, body, new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				listener.requestSuccess(new String(response, Charset.forName("UTF-8")));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.requestError(error);
			}
		}, keys);
		request.setTag(tag);
		getRequestQueue().add(request);
	}
}
