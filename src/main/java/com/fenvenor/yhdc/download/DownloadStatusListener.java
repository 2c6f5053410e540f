package com.fenvenor.yhdc.download;

/**
 * 下载信息更新监听
 *
 */
public interface DownloadStatusListener {

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 当前下载信息
     *
     * @param downloadInfo 当前信息
     */
    void onInfoChanged(DownloadInfo downloadInfo);

    /**
     * 是否全权处理状态
     *
     * @param status 状态
     */
    boolean shouldHandle(int status);
}
