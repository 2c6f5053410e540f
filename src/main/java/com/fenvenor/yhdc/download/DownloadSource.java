package com.fenvenor.yhdc.download;

import java.util.List;

/**
 * 下载数据提供者
 *
 */
public interface DownloadSource {

    /**
     * 获取可选的下载信息
     */
    List<DownloadInfo> getDownloadInfos();

    /**
     * 下载目标的id
     *
     * @return 目标id
     */
    String getTargetId();

    /**
     * 下载文件生成目录
     *
     * @return 下载目录
     */
    String getFilePath();

    /**
     * 下载类型
     */
    int getDownloadType();
    /**
     * Together with the target id and download type, this keys the stored download rows.
     */
    String getParentId();
}
