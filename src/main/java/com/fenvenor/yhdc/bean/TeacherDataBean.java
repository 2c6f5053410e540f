/*
 * Three-level teacher data: course groups, each with a name and image, holding teachers. Each
 * teacher has a category, name, several image fields, a title prefix and title, an introduction
 * and student impressions.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class TeacherDataBean {


    public List<ZhCoursesBean> zhCourses;

    public static class ZhCoursesBean {
        public String zh_name;
        public String zh_img;
        public List<TeachersBean> teachers;

        public static class TeachersBean {
            public String category_name;
            public String name;
            public String img_url;
            public String app_img;
            public String img;
            public String title_prefix;
            public String title;
            public String introduction;
            public String pc_category_name;
            public String students_impression;
        }
    }
}
