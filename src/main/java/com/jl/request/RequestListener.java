package com.jl.request;

import com.android.volley.VolleyError;

/**
 * Description : 请求结果监听器
 */
public interface RequestListener {

    /**
     * 返回格式化后的返回结果
     */
    void requestSuccess(String s);

    /**
     * 返回错误信息
     */
    void requestError(VolleyError error);

}
