/*
 * Response carrying an integer exam tip value, a list of integer times and the questions. Each
 * question has options, a type, a chapter, a point, a title, an analysis and an answer.
 */
package com.fenvenor.yhdc.bean;

import java.util.List;

public class AllReadyQuestionBean extends BaseBean {


    public int exam_tips;
    public List<Integer> times;
    public List<QuestionsBean> questions;


    public static class QuestionsBean {

        public int id;
        public int course_id;
        public String question_options;  //选择的题目列表
        public int question_type;        //分类

        public String test_chapter;
        public int test_point;
        public String title;
        public String analysis;
        public String answer;


    }
}
