/*
 * Maps a download status code to a text, a color resource and an icon resource. Codes 1, 2 and 4
 * read as downloading, 3 as paused, 5 as downloaded, and every other value as not downloaded.
 */
package com.fenvenor.yhdc.download;

import com.fenvenor.yhdc.R;

/**
 * 下载状态辅助获取方法的类
 */

public class DownloadStatusHelper {

    public static String getStatusText(int status) {
        // The starting text is what unmatched codes, such as 0, return.
        String result = "未下载";
        switch (status) {
            case 1:
            case 2:
            case 4:
                // Status 4, set on tasks queued behind a running one, shares the downloading look.
                result = "下载中";
                break;
            case 3:
                result = "暂停中";
                break;
            case 5:
                result = "已下载";
                break;
        }
        return result;
    }

    public static int getStatusColor(int status) {
        int resId;
        switch (status) {
            case 1:
            case 2:
            case 4:
                resId = R.color.color_downloading;
                break;
            case 3:
                resId = R.color.color_download_pause;
                break;
            case 5:
                // Finished downloads reuse a course type color rather than a download color.
                resId = R.color.course_type_4;
                break;
            default:
                resId = R.color.color_undownload;
        }
        return resId;
    }

    public static int getStatusIcon(int status) {
        int resId;
        switch (status) {
            case 1:
            case 2:
            case 4:
                resId = R.mipmap.iv_downloading;
                break;
            case 3:
                resId = R.mipmap.iv_download_suspend;
                break;
            case 5:
                resId = R.mipmap.iv_download_complete;
                break;
            default:
                resId = R.mipmap.iv_download_no;
        }
        return resId;
    }
}
