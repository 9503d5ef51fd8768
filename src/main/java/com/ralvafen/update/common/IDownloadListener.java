package com.ralvafen.update.common;

/**
 * 手动显示下载进度的监听
 */
public interface IDownloadListener
{
    void onDownloadStart();

    /**
     * @param result 0 成功，1 失败
     * @param file   保存的文件，失败为 null
     */
    void onDownloadEnd(int result, String file);
}
