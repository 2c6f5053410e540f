package com.fenvenor.yhdc.download;

/**
 * 下载信息更新监听
 *
 */
public interface DownloadListener {
    /**
     * 当前下载信息
     *
     * @param downloadInfo 当前信息
     */
    void onDownloadInfoChanged(DownloadInfo downloadInfo);
}
