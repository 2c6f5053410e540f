/*
 * LitePal-storable study progress for one chapter of a user course: durations, a position stored
 * as a double, and the last study time.
 */
package com.fenvenor.yhdc.bean;

import org.litepal.crud.LitePalSupport;

public class StudyDataBean extends LitePalSupport {


    public String user_course_id;
    public String chapter_no;
    public int study_duration;
    public int my_study_duration;
    public double lession_location;
    public String last_study;

    /**
     * Omits my_study_duration and prints lession_location inside quotes.
     */
    @Override
    public String toString() {
        return "StudyDataBean{" +
                "user_course_id='" + user_course_id + '\'' +
                ", chapter_no='" + chapter_no + '\'' +
                ", study_duration=" + study_duration +
                ", lession_location='" + lession_location + '\'' +
                ", last_study='" + last_study + '\'' +
                '}';
    }
}
