/*
 * One course, usable both as a LitePal-storable row and as a Serializable object. It mixes int
 * fields such as completed and study_times with numeric-looking strings such as credit and
 * duration.
 */
package com.fenvenor.yhdc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CoursesBean extends LitePalSupport implements Serializable {


    public String keyword;
    public int study_duration;
    public int training_id;
    public int course_type;
    public int completed;
    /**
     * Gson accepts course_id under "course_id", "id" or "app_course_id"; for example, {"id":"12"}
     * sets course_id to "12". user_course_id also accepts "app_user_course_id".
     */
    @SerializedName(value = "course_id", alternate = {"id", "app_course_id"})
    public String course_id;
    @SerializedName(value = "user_course_id", alternate = {"app_user_course_id"})
    public String user_course_id;
    public String course_name;
    public String course_no;
    public String category_id;
    public String category_path;
    public String category_name;

    public String category1;
    public String category2;
    public String status;
    public String credit;
    public String duration;
    public String period;
    public String course_heat;
    public String url;
    public String introduction;
    public int is_course_drag;
    public int is_course_test;
    public String interview;
    public String img;
    public int study_times;
    /**
     * Starts false unless the data or a caller sets it.
     */
    public boolean isElective;
    public String lecturer;


    /**
     * Prints only the name, course id and user course id, after a leading comma.
     */
    @Override
    public String toString() {
        return "CoursesBean{" +
                ", course_name='" + course_name + '\'' +
                ", course_id='" + course_id + '\'' +
                ", user_course_id='" + user_course_id + '\'' +
                '}';
    }

}
