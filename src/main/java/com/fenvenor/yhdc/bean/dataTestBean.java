/*
 * Mutable holder for one chapter's study progress, with four private fields, each reached through
 * a plain getter and setter pair with no validation. The matching key, the last study time and the
 * resume position are kept as strings; only the total duration is an int.
 */
package com.fenvenor.yhdc.bean;

public class dataTestBean {

    private String chapter_no;               //数据匹配所需ID
    private String last_study  ; //时间日期数据
    private String lession_location;         //视频跳转位置
    private int study_duration; //总学习时长

    public String getLession_location() {
        return lession_location;
    }

    public void setLession_location(String lession_location) {
        this.lession_location = lession_location;
    }

    public String getChapter_no() {
        return chapter_no;
    }

    public void setChapter_no(String chapter_no) {
        this.chapter_no = chapter_no;
    }

    public String getLast_study() {
        return last_study;
    }

    public void setLast_study(String last_study) {
        this.last_study = last_study;
    }

    public int getStudy_duration() {
        return study_duration;
    }

    public void setStudy_duration(int study_duration) {
        this.study_duration = study_duration;
    }
}
