/*
 * A Volley request that sends the stored cookie, decodes the reply into beanClass and maps a
 * BaseEntity with a non-zero code to ApiError. It prints its form parameters to standard output
 * each time Volley reads them. It saves a Set-Cookie header only while ApiConfig.sessionKey is
 * null or empty, so once a session key is set, later cookies from the server leave the stored one
 * unchanged. parseNetworkResponse fills the cookie that getHeaders reads on later requests.
 */
package com.valrevan.ebao.config;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.application.NanNingApplication;
import com.valrevan.ebao.net.ApiError;
import com.jl.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoggingBeanRequest<T> extends com.android.volley.Request<T> {
	private final Response.Listener<T> listener;
	private Class<T> beanClass;
	private Map<String, String> extraParams;

	public LoggingBeanRequest(String url, Class<T> beanClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, beanClass, listener, errorListener);
	}

	@SuppressWarnings("deprecation")
	public LoggingBeanRequest(int method, String url, Class<T> beanClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		if(method == Method.POST) {
			setShouldCache(false);
		}
		this.beanClass = beanClass;
		this.listener = listener;
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Set-Cookie is stored as the cookie only while ApiConfig.sessionKey is null or empty.
			if(ApiConfig.sessionKey == null || ApiConfig.sessionKey.length() == 0) {
				String newCookie = response.headers.get("Set-Cookie");
				if(newCookie != null && newCookie.length() > 0) {
					NanNingApplication.setCookie(newCookie);
				}
			}

			// Decoding happens after the cookie step, so a reply with a non-zero code has still
			// updated the cookie.
			T bean = JsonUtil.jsonToBean(jsonString, beanClass);

			if (bean instanceof BaseEntity) {
				int resultCode = ((BaseEntity) bean).getCode();
				String msg = ((BaseEntity) bean).getMessage();

				// Example: code 0 falls through to success, while code 1000 returns ApiError(1000,
				// message), which ApiError.handleError can turn into clearing the cookie and
				// opening the login screen.
				switch (resultCode) {
					case 0:
						break;
					default:
						return Response.error(new ApiError(resultCode, msg));
				}
			}
			result = Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
	
	// One policy for the request's whole life, so Volley counts its retry: 20000 ms timeout, 1
	// retry, backoff multiplier 1.
	private final RetryPolicy mRetryPolicy = new DefaultRetryPolicy(ApiConfig.timeoutMillis, 1, 1F);

	@Override
    public RetryPolicy getRetryPolicy() {
    	return mRetryPolicy;
    }

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The map is printed on each call, or null when setExtraParams was never called, before it
		// is returned to Volley for the form body.
		System.out.println(extraParams);
		return extraParams;
	}

	public void setExtraParams(Map<String, String> params) {
		extraParams = params;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		Map<String, String> headers = super.getHeaders();

		// Request's default headers are an immutable empty map, so a new HashMap is made before
		// the cookie is put.
		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		String cookie = NanNingApplication.getCookie();
		if(TextUtils.isEmpty(cookie) == false){
			headers.put("Cookie", cookie);
		}
		return headers;
	}
}
