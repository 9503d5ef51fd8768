/*
 * Gson fills these fields from the update-check answer; UpdateManager compares version_code with
 * the installed version, names the saved apk after md5, and appends path to the base URL.
 */
package com.ralvafen.update.common;

import com.valrevan.app.vo.base.BaseEntity;

/**
 * 服务器上最新版本的信息
 */
public class EbaoUpdateInfo extends BaseEntity
{
    private int version_code;
    private String apk_size;
    private String md5;
    private String path;

    public int getVersion_code()
    {
        return version_code;
    }

    public String getApk_size()
    {
        return apk_size;
    }

    public String getMd5()
    {
        return md5;
    }

    public String getPath()
    {
        return path;
    }
}
