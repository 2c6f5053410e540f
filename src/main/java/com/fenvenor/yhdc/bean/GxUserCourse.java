/*
 * Response carrying a chapter number and a user course id, both as strings.
 */
package com.fenvenor.yhdc.bean;

public class GxUserCourse extends BaseBean {
    public String chapter_no;
    public String user_course_id;
}
