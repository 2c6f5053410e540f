/*
 * Response holding the list of study records reported as successful.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class appCourseStudyBean extends BaseBean {

    public List<StudyDataBean> success_list;

}
