/*
 * Static front door of the update tool: every method forwards its arguments unchanged to
 * UpdateManager, for checking, downloading, installing and listeners, or to UpdateConfig, for
 * channel, appkey and the force and Wi-Fi flags. The class keeps no state of its own, so all
 * settings live in those two classes.
 */
package com.ralvafen.update.common;

import android.content.Context;

import com.ralvafen.update.core.UpdateConfig;
import com.ralvafen.update.core.UpdateManager;

/**
 * 外部使用更新工具必须需要接触到的类
 */
public class EbaoUpdate
{
    /**
     * 更新工具使用此方法进行应用更新
     */
    public static void update(Context _context)
    {
        UpdateManager.update(_context);
    }

    /**
     * 提供选手动方式进行下载的接口
     *
     * @param downloadSize      文件大小
     * @param saveFilePath      文件
     * @param targetVersionCode 目标版本号
     * @param downloadFileUrl   文件下载地址
     */
    public static void startDownload(Context _context,String downloadSize,String saveFilePath,int targetVersionCode,String downloadFileUrl)
    {
        // Arguments pass through in the same order; downloadSize is a String here, not a number.
        UpdateManager.startDownload(_context, downloadSize, saveFilePath,targetVersionCode, downloadFileUrl);
    }


    /**
     * 启动安装过程
     */
    public static void startInstall(Context _context,String saveFilePath)
    {
        UpdateManager.startInstall(_context, saveFilePath);
    }

    /**
     * 初始化更新参数
     */
    public static void setDefault()
    {
        // Resets every setting through the same setters below: empty channel and appkey, forced
        // and Wi-Fi-only updates on, and both listeners cleared to null. Calling it after other
        // setters overwrites whatever they set.
        setChannel("");
        setAppkey("");
        setUpdateForce(true);
        setUpdateOnlyWifi(true);
        setUpdateListener(null);
        setDownloadListener(null);
    }

    /**
     * 调用更新方法的渠道
     */
    public static void setChannel(String channel)
    {
        UpdateConfig.setChannel(channel);
    }

    /**
     * 设置应用的 appkey
     */
    public static void setAppkey(String appkey)
    {
        UpdateConfig.setAppkey(appkey);
    }

    /**
     * 是否强制应用更新，默认 true
     */
    public static void setUpdateForce(boolean updateForce)
    {
        UpdateConfig.setUpdateForce(updateForce);
    }

    /**
     * 是否强制所有升级均需要在 wifi 状态下，默认 true
     */
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi)
    {
        UpdateConfig.setUpdateOnlyWifi(updateOnlyWifi);
    }

    /**
     * 设置更新监听
     */
    public static void setUpdateListener(IEbaoUpdateListener ebaoUpdateListener)
    {
        UpdateManager.setUpdateListener(ebaoUpdateListener);
    }

    /**
     * 设置手动显示下载进度的监听
     */
    public static void setDownloadListener(IDownloadListener _downloadListener)
    {
        UpdateManager.setDownloadListener(_downloadListener);
    }
}
