/*
 * Sends a Volley request and hands the raw response bytes unchanged to the listener. The body
 * depends on what the constructor receives. A RequestParams supplies an HttpEntity at
 * construction. A Map is returned by getParams so Volley form-encodes it, and a String is sent as
 * UTF-8. getHeaders adds the cookie held by AndroidApplication, and parseNetworkResponse replaces
 * that cookie when keys[0] tags a login or SMS-code request.
 */
package com.jl.request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jl.application.AndroidApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

class ByteArrayRequest extends Request<byte[]> {

    /**
     * Only keys[0] is ever read, in parseNetworkResponse, to decide whether a Set-Cookie header is
     * kept; passing no keys gives an empty array, so no cookie is saved.
     */
    private String[] keys;
    private Object mPostBody = null;// Map<String,String>、String或者RequestParams
    /**
     * Non-null only for a RequestParams body, and when set it overrides the Map and String
     * handling in getParams, getBodyContentType and getBody.
     */
    private HttpEntity httpEntity = null;
    private final Response.Listener<byte[]> mListener;

    public ByteArrayRequest(int method, String url, Object postBody, Response.Listener<byte[]> listener,
                            Response.ErrorListener errorListener, String... keys) {
        // With DefaultRetryPolicy(TIMEOUT, 1, 1f) the request is retried once, and the 1f
        // multiplier raises the 10000 ms timeout to 20000 ms for that retry.
        super(method, url, errorListener);
        this.mPostBody = postBody;
        this.mListener = listener;
        this.keys = keys;
        // 设置超时和重新尝试次数
        setRetryPolicy(new DefaultRetryPolicy(RequestConfig.TIMEOUT, 1, 1f));
        // 获取请求体内容
        if (mPostBody != null) {
            if (mPostBody instanceof RequestParams) {
                RequestParams requestParams = (RequestParams) mPostBody;
                httpEntity = requestParams.getEntity();
            }
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's base getBody encodes whatever this returns, and it is reached through the
        // super.getBody() branch below; returning null there makes the base send no body.
        if (httpEntity == null && mPostBody != null && mPostBody instanceof Map) {
            return (Map<String, String>) mPostBody;
        }
        return null;
    }

    /**
     * Returns a list of extra HTTP headers to go along with this request. Can throw {@link
     * AuthFailureError} as authentication may be required to provide these values.
     *
     * @throws AuthFailureError In the event of auth failure
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Volley's default header map is Collections.emptyMap(), which cannot be written to, so a
        // fresh HashMap is needed before the cookie can be put.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        // 有cookie时添加到header
        String cookie = AndroidApplication.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // A Map body is sent form-encoded, so it takes Volley's form type; a String body gets none.
        return httpEntity != null ? httpEntity.getContentType().getValue() : mPostBody instanceof Map ? super.getBodyContentType() : null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // 先是处理String类型
        if (mPostBody != null && mPostBody instanceof String) {
            String body = (String) mPostBody;
            // An empty string sends no body at all rather than a zero-length one.
            if (body.length() == 0) {
                return null;
            }
            try {
                return body.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 再是处理HttpEntity类型
        byte[] result;
        // The entity is written fully into memory; if writing fails the request goes out with no
        // body instead of throwing.
        if (httpEntity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                httpEntity.writeTo(out);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            result = out.toByteArray();
        } else {
            // Reached for a Map body, which the base class form-encodes from getParams, and for a
            // null body, where it yields null.
            result = super.getBody();
        }
        return result;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // 登录或发送验证码的时候，保存cookie
        String setCookie = response.headers.get("Set-Cookie");
        // A cookie is saved only when Set-Cookie is present and non-empty and the request was
        // tagged with LOGIN_TAG or SEND_SMS_CODE as its first key.
        if (setCookie != null && setCookie.length() > 0 && keys.length > 0) {
            if (RequestConfig.LOGIN_TAG.equals(keys[0]) || RequestConfig.SEND_SMS_CODE.equals(keys[0])) {
                AndroidApplication.setCookie(setCookie);
            }
        }
        // The body bytes pass through untouched; parseCacheHeaders builds the cache entry from the
        // response headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
