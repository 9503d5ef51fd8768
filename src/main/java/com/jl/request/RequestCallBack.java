package com.jl.request;

/**
 * Description: 请求回调
 */
public interface RequestCallBack<T> {

    /**
     * 请求成功
     *
     * @param id  请求码
     * @param obj 返回的数据体
     */
    void requestSuccess(int id, T obj);
}
