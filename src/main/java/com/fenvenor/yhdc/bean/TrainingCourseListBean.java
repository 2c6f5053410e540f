/*
 * Serializable list response for one year: plain CoursesBean entries, three lists of
 * TrainingCoursesBean and the user's credit record for a training.
 */
package com.fenvenor.yhdc.bean;

import java.io.Serializable;
import java.util.List;

public class TrainingCourseListBean extends BaseBean implements Serializable {

    public String year;
    public List<CoursesBean> courses;
    public List<TrainingCoursesBean> training_course;
    public List<TrainingCoursesBean> user_course;
    public List<TrainingCoursesBean> packageCourse;
    public UserCreditBean.TrainingsBean userCredit;
}
