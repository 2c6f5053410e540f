/*
 * Base for download sources that reuses stored download records before building new ones.
 */
package com.fenvenor.yhdc.download;

import com.fenvenor.yhdc.db.CourseDao;

import java.util.List;

public abstract class BaseDownloadSource implements DownloadSource {

    @Override
    public final List<DownloadInfo> getDownloadInfos() {
        List<DownloadInfo> infoList = CourseDao.findDownloadInfos(getTargetId(),getParentId(), getDownloadType());
        // A null or empty lookup falls through to buildInfos, and the method is final so
        // subclasses keep this order.
        if (infoList != null && infoList.size() > 0) {
            return infoList;
        } else {
            return buildInfos();
        }
    }

    public abstract List<DownloadInfo> buildInfos();
}
