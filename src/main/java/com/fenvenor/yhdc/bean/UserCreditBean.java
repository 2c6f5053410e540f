/*
 * Credit summary response holding a list of per-training credit records, one separate training
 * record and a list of public course entries. Each training record tracks required, selected and
 * completed credits, exam counts and a deadline, and can be stored locally through LitePal.
 */
package com.fenvenor.yhdc.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class UserCreditBean extends BaseBean implements Serializable {

    public List<TrainingsBean> trainings;
    public List<PublicListBean> public_list;
    /**
     * A single training record held apart from the trainings list.
     */
    public TrainingsBean gxtraining;

    public static class PublicListBean {

        public String public_name;
        public String public_course;
        public String public_course_name;
    }

    /**
     * Extending LitePalSupport lets each training record be saved as a database row.
     */
    public static class TrainingsBean extends LitePalSupport implements Serializable{

        public int id;

        public String credit_required;
        public String credit_completed;
        public String credit_selected;
        public String credit_amount;    //总共已完成学分

        public int level;   //人员层次
        public int exam_required;
        public int exam_times;
        public String certificate;
        public String exam_score;
        public String level_credit_required;  //需达到培训层次
        public String message;  //培训消息
        public String training_name;
        public String study_deadline;   //结束日期
        public String year;         //培训年份
        public String exam_url;     //考试路径
        public int training_completed;
        public String training_id;      //培训id
        public int training_exam_times;


        public String levelName;    //人员层次名字

        public boolean is_save;
        /**
         * This field is not stored, so a record read back from the database has the default 0.
         */
        @Column(ignore = true)
        public int entry_status;
    }
}
