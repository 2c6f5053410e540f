/*
 * Course record that Gson fills from several response shapes and that also serves as a leaf of the
 * adapter library's BaseNode tree. It holds catalogue details, test and drag flags, completion
 * state, and study time and count.
 */
package com.fenvenor.yhdc.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainingCoursesBean extends BaseNode implements Serializable {

    public String credit;
    public String category_path;
    public String period;   //学时
    public String duration;  //时长
    public String lecturer;
    public String interview;
    public String course_name;
    public String course_no;
    public String status;
    public String img;
    public String course_heat;

    public String introduction;
    public String category_id;
    public String category_name;
    public String category1;
    public String category2;
    public int is_course_test;
    public int is_course_drag;
    public int completed;       //完成状态
    public boolean isElective;   //是否是选修课
    public int course_type;    //课程类型
    public String url;      //视频路径

    /**
     * Gson reads this from course_id, id or app_course_id, so the same bean parses responses that
     * name the course id differently.
     */
    @SerializedName(value = "course_id", alternate = {"id", "app_course_id"})
    public String course_id;
    @SerializedName(value = "user_course_id", alternate = {"app_user_course_id"})
    public String user_course_id;

    private String keyword;

    /**
     * 以下是学习通用字段
     */
    public int study_duration;  //已学习时长
    public int study_times;     //学习次数

    public int training_id;

    @Override
    public String toString() {
        // Prints only the course name and the two ids.
        return "CoursesBean{" +
                ", course_name='" + course_name + '\'' +
                ", course_id='" + course_id + '\'' +
                ", user_course_id='" + user_course_id + '\'' +
                '}';
    }

    @Override
    public List<BaseNode> getChildNode() {
        // Returning null children makes every entry a leaf in the node tree.
        return null;
    }
}
