/*
 * Serializable list of category names and lecturers. Each lecturer has an avatar, real name,
 * category, title, introduction and a courses string.
 */
package com.fenvenor.yhdc.bean;

import java.io.Serializable;
import java.util.List;

public class LecturerListBean implements Serializable {


    public List<String> categorys;
    public List<LecturesBean> lectures;

    public static class LecturesBean implements Serializable {


        public String avatar;
        public String realname;
        public String category;
        public String title;
        public String introduction;
        public String courses;
    }
}
