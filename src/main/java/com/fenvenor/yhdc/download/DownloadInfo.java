package com.fenvenor.yhdc.download;

import org.litepal.crud.LitePalSupport;

/**
 * One file of a download, saved through LitePal. A chapter (targ_id) of a course (group_id) may
 * be split into several files; targ_id_deputy orders them and percentage is each file's share of
 * the chapter, with progress running from 0 to percentage.
 */
public class DownloadInfo extends LitePalSupport {

    public int type;
    public String targ_id;
    public String targ_id_deputy;
    public String group_id;
    /**
     * 0 none, 2 downloading, 3 paused, 4 queued, 5 done.
     */
    public int status;
    public int progress;
    public int percentage;
    public String file_path;
    public String download_url;
    public long max_size;
    public long cur_size;
    /**
     * Gson of the course and chapter names.
     */
    public String objectJson;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTarg_id() {
        return targ_id;
    }

    public void setTarg_id(String targ_id) {
        this.targ_id = targ_id;
    }

    public void setTarg_id_deputy(String targ_id_deputy) {
        this.targ_id_deputy = targ_id_deputy;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * A copy of the fields that is not tied to this object's saved row, so changing it changes
     * neither this object nor the database.
     */
    @Override
    public DownloadInfo clone() {
        DownloadInfo info = new DownloadInfo();
        info.type = type;
        info.targ_id = targ_id;
        info.targ_id_deputy = targ_id_deputy;
        info.group_id = group_id;
        info.status = status;
        info.progress = progress;
        info.percentage = percentage;
        info.file_path = file_path;
        info.download_url = download_url;
        info.max_size = max_size;
        info.cur_size = cur_size;
        info.objectJson = objectJson;
        return info;
    }
}
