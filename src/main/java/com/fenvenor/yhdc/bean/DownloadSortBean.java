/*
 * LitePal-storable record pairing a course number with a long sort value.
 */
package com.fenvenor.yhdc.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Download sorting
 */
public class DownloadSortBean extends LitePalSupport {

    /**
     * Stores millis as sort and course_no as given; id is left at zero.
     */
    public DownloadSortBean(long millis, String course_no) {
        this.sort = millis;
        this.course_no = course_no;
    }

    /**
     * No-argument form, kept beside the two-argument one so the type can still be built without
     * values.
     */
    public DownloadSortBean() {
    }

    public int id;
    public String course_no;
    public long sort;


}
