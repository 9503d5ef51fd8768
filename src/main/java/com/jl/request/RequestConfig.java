/*
 * Holds shared request constants: the timeout ByteArrayRequest uses, the tags that decide when it
 * keeps a cookie, and a page size.
 */
package com.jl.request;

/**
 * Description: 请求配置
 */
public class RequestConfig {

    // ############################## 请求超时设置 ##############################
    public static final int TIMEOUT = 10 * 1000;

    // ############################## 请求组 ##############################
    public static final String LOGIN_TAG = "Login";
    public static final String SEND_SMS_CODE = "SendSmsCode";

    // ############################## 基本参数 ##############################
    public static final int PAGESIZE = 30;

}
