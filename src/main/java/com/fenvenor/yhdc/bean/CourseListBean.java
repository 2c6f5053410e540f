/*
 * Course list response for a year: category names plus three CoursesBean lists. Java serialization
 * skips the inherited return code and message, since BaseBean is not Serializable.
 */
package com.fenvenor.yhdc.bean;

import java.io.Serializable;
import java.util.List;

public class CourseListBean extends BaseBean implements Serializable {


    public String year;
    public List<String> categorys;
    public List<CoursesBean> courses;
    public List<CoursesBean> user_course;
    public List<CoursesBean> training_course;
}
