/*
 * A Volley request that sends the stored cookie, decodes the body into beanClass and reports a
 * BaseEntity with a non-zero code as an ApiError. It differs from the sibling requests only in how
 * a Set-Cookie reply is saved. The cookie is updated in parseNetworkResponse before the bean is
 * decoded, so it is saved even when the reply then becomes an error. deliverResponse later gives
 * only successful beans to the listener.
 */
package com.valrevan.ebao.config;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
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

/**
 * Like BasicBeanRequest, but a new Set-Cookie is appended to the stored cookie rather than
 * replacing it.
 */
public class CookieMergingBeanRequest<T> extends Request<T> {
	private final Response.Listener<T> listener;
	private Class<T> beanClass;
	private Map<String, String> extraParams;

	public CookieMergingBeanRequest(String url, Class<T> beanClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, beanClass, listener, errorListener);
	}

	@SuppressWarnings("deprecation")
	public CookieMergingBeanRequest(int method, String url, Class<T> beanClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// Caching is disabled for POST alone.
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
			String newCookie = response.headers.get("Set-Cookie");
			// A non-empty stored cookie and the new value are joined with ';'. Example: stored
			// 'a=1' and Set-Cookie 'b=2' give 'a=1;b=2', while with nothing stored the result is
			// 'b=2' alone. This class never removes an entry, so a name sent twice appears twice
			// and the string grows with each such reply.
			if(newCookie != null && newCookie.length() > 0) {//保存cookie
				String cookie = NanNingApplication.getCookie();

				if(TextUtils.isEmpty(cookie)){
					NanNingApplication.setCookie(newCookie);
				}else{
					NanNingApplication.setCookie(cookie+";"+newCookie);
				}
			}
			T bean = JsonUtil.jsonToBean(jsonString, beanClass);

			// A bean that is not a BaseEntity always succeeds; one with code 0 succeeds, and any
			// other code returns ApiError(code, message) at once.
			if (bean instanceof BaseEntity) {
				int resultCode = ((BaseEntity) bean).getCode();
				String msg = ((BaseEntity) bean).getMessage();

				switch (resultCode) {
					case 0:
						break;
					default:
						return Response.error(new ApiError(resultCode, msg));
				}
			}
			result = Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Only an unsupported charset is caught here; a runtime exception from JsonUtil
			// propagates out of this method.
			result = Response.error(new ParseError(e));
		}
		return result;
	}


	// One policy for the request's whole life, so Volley counts its retry: 20000 ms timeout, 1
	// retry, backoff multiplier 1.
	private final RetryPolicy mRetryPolicy = new DefaultRetryPolicy(ApiConfig.timeoutMillis, 1, 1F);

	@Override
    public RetryPolicy getRetryPolicy() {
    	return mRetryPolicy;
    }
	
	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return extraParams;
	}

	public void setExtraParams(Map<String, String> params) {
		extraParams = params;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {

		Map<String, String> headers = super.getHeaders();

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
