/*
 * Response for one course: the course itself, its chapters, the user's study record for it and two
 * integer switches, is_course_drag and is_course_test. CourseChapterBean extends LitePalSupport so
 * chapters can be saved as rows. It is Serializable together with its nested TextbookUrlsBean and
 * CoursesBean; UserCourseBean is neither.
 */
package com.fenvenor.yhdc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class CourseChaptersBean extends BaseBean {


    public CoursesBean course;
    public List<CourseChapterBean> course_chapter;
    public UserCourseBean user_course;
    public int is_course_drag;
    public int is_course_test;

    public static class CourseChapterBean extends LitePalSupport implements Serializable {

        /**
         * Gson reads chapter_id from "chapter_id" or "id", and course_id from "course_id" or
         * "app_course_id". If both names appear, the value read last wins.
         */
        @SerializedName(value = "chapter_id", alternate = "id")
        public String chapter_id;
        @SerializedName(value = "course_id", alternate = "app_course_id")
        public String course_id;
        public String user_course_id;
        public String chapter_no;
        public String chapter_name;
        /**
         * duration is the only numeric chapter field; the rest, including chapter_no, are strings.
         */
        public int duration;
        public String textbook;
        public String gmt_create;
        public String gmt_modified;
        public List<TextbookUrlsBean> textbook_urls;
        public List<String> clarityArr;
        public CoursesBean courseBean;


        /**
         * Prints every chapter field except user_course_id, including the attached courseBean.
         */
        @Override
        public String toString() {
            return "CourseChapterBean{" +
                    "chapter_id='" + chapter_id + '\'' +
                    ", course_id='" + course_id + '\'' +
                    ", chapter_no='" + chapter_no + '\'' +
                    ", chapter_name='" + chapter_name + '\'' +
                    ", duration=" + duration +
                    ", textbook='" + textbook + '\'' +
                    ", gmt_create='" + gmt_create + '\'' +
                    ", gmt_modified='" + gmt_modified + '\'' +
                    ", textbook_urls=" + textbook_urls +
                    ", clarityArr=" + clarityArr +
                    ", courseBean=" + courseBean +
                    '}';
        }

        public static class TextbookUrlsBean implements Serializable {

            public String textbook;
            public String textbook_url;
        }
    }

    /**
     * Every field, durations and counts included, is a String, so callers must parse before doing
     * arithmetic.
     */
    public static class UserCourseBean {

        public String id;
        public String last_study;
        public String study_duration;
        public String study_times;
        public String completed;
        public String study_data;
    }
}
