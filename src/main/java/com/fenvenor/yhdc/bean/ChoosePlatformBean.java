/*
 * A list of areas, each pairing an area name with an AreaUrlBean of string entries, one field per
 * named key. Nothing here selects an area. A caller picks one AreasBean and reads the field it
 * needs from its area_url. A field missing from the data stays null, so reading it gives null
 * rather than an error.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class ChoosePlatformBean {

    public List<AreasBean> areas;

    /**
     * One area: its name string and the AreaUrlBean holding that area's entries. area_url stays
     * null if it is absent.
     */
    public static class AreasBean {
        public String area;
        public AreaUrlBean area_url;

        /**
         * Flat holder with one public String per key and no logic. Keep every field name exactly
         * as written, odd spellings included, because each name is the key it stands for.
         */
        public static class AreaUrlBean {
            public String sms;
            public String welcome;
            public String avatar;
            public String face_setup;
            public String app_version;
            public String valimobile;
            public String app_login;
            public String register;
            public String forgot;
            public String user_credit;
            public String app_login_synchronization;
            public String register_area;
            public String binding_area;
            public String user_update;
            public String training_gx_user_course;
            public String goods;
            public String student_course_list;
            public String teacher;
            public String user_passwd;
            public String portal_course_list;
            public String knowUs;
            public String card_use;
            public String lecturer;
            public String allReadyQuestion;
            public String card;
            public String Newfingerguide;
            public String user_prize;
            public String user_protocol;
            public String face_seted;
            public String learningProcess;
            public String app_training_gx;
            public String course_unselected;
            public String course_selected;
            public String privacy_regulations;
            public String invoice_apply;
            public String appBanner;
            public String accounting_primary;
            public String consultingInformation;
            public String certificate;
            public String training_gx_credit;
            public String training_course;
            public String tip;
            public String user;
            public String degree_in_ascension;
            public String the_test;
            public String orxder_detail;
            public String appzzCourse;
            public String appCourse;
            public String commonProblem;
            public String orxder_remove;
            public String trainingNotes;
            public String orxder;
            public String concat_phone;
            public String app_course_study;
            public String userpoint_list;
            public String invoice_once;
            public String orxder_save;
            public String course_year;
            public String course_chapters;
            public String getAreaLevels;
            public String getAreaYears;
            public String index_Img;
        }
    }

}
