package com.ralvafen.update.common;

/**
 * 更新检查结果监听
 */
public interface IEbaoUpdateListener
{
    /**
     * @param code 0 有新版本，1 已是最新版本，2 不在 wifi 下，3 检查失败
     * @param info 新版本信息，检查失败或不在 wifi 下为 null
     */
    void onUpdate(int code, EbaoUpdateInfo info);
}
