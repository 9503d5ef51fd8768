/*
 * Process-wide static settings read by UpdateManager: channel and appkey go with every update
 * check, updateForce decides whether a newer version is installed at once, and updateOnlyWifi
 * stops checks when not on Wi-Fi.
 */
package com.ralvafen.update.core;

/**
 * 更新参数，默认强制更新、只在 wifi 下更新
 */
public class UpdateConfig
{
    /**
     * Empty defaults are still sent, because RequestParams drops only null values; setting null
     * leaves the key out.
     */
    private static String channel = "";
    private static String appkey = "";
    private static boolean updateForce = true;
    private static boolean updateOnlyWifi = true;

    public static String getChannel()
    {
        return channel;
    }

    public static void setChannel(String channel)
    {
        UpdateConfig.channel = channel;
    }

    public static String getAppkey()
    {
        return appkey;
    }

    public static void setAppkey(String appkey)
    {
        UpdateConfig.appkey = appkey;
    }

    public static boolean isUpdateForce()
    {
        return updateForce;
    }

    public static void setUpdateForce(boolean updateForce)
    {
        UpdateConfig.updateForce = updateForce;
    }

    public static boolean isUpdateOnlyWifi()
    {
        return updateOnlyWifi;
    }

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi)
    {
        UpdateConfig.updateOnlyWifi = updateOnlyWifi;
    }
}
