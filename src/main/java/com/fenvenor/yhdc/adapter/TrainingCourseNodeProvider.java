/*
 * Renders a course row inside a training project tree and opens the course detail screen on tap.
 * The row shows the name, a study status, the studied duration and the credit. On tap, the node's
 * TrainingCoursesBean fields are copied one by one into a new CoursesBean, the type the detail
 * screen receives. That bean is sent together with the course id and training_type 1.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;
import com.fenvenor.yhdc.ui.CourseDetailActivity;
import com.fenvenor.yhdc.util.CommonUtils;

/**
 * 培训项目 课程列表
 */
public class TrainingCourseNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 2 is the key under which the node adapter hands course nodes to this provider.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_training_course;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        bindCourse(helper, data);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        openCourseDetail(helper, view, data, position);
    }

    public void bindCourse(BaseViewHolder helper, BaseNode data) {
        TrainingCoursesBean item = (TrainingCoursesBean) data;

        // The background is set on every bind so that a recycled row always gets it.
        helper.setBackgroundResource(R.id.cl_view, R.color.color_e3);
        helper.setText(R.id.tv_course_name, item.course_name);

        // The status has three cases, and completed takes precedence. completed 1 gives "已完成"
        // (completed) in the main tone. Otherwise study_duration 30 gives "正在学习" (studying) in the
        // type_2 colour, and study_duration 0 gives "未学习" (not studied) in the type_3 colour. The
        // next line uses the same conditions for the text.
        helper.setTextColorRes(R.id.course_type, item.completed == 1 ? R.color.colorMainTone : (item.study_duration > 0 ? R.color.training_completed_type_2 : R.color.training_completed_type_3));
        helper.setText(R.id.course_type, item.completed == 1 ? "已完成" : (item.study_duration > 0 ? "正在学习" : "未学习"));
        // formatDuration turns study_duration into display text.
        helper.setText(R.id.tv_duration, CommonUtils.formatDuration(item.study_duration));
        helper.setText(R.id.tv_credit, item.credit + "学分");
    }

    public void openCourseDetail(BaseViewHolder helper, View view, BaseNode data, int position) {
        TrainingCoursesBean item = (TrainingCoursesBean) data;
        // Only the fields copied here reach the detail screen, so a field added to either bean is
        // dropped unless it is also copied.
        CoursesBean bean = new CoursesBean();
        bean.category1 = item.category1;
        bean.category2 = item.category2;
        bean.category_id = item.category_id;
        bean.category_name = item.category_name;
        bean.category_path = item.category_path;
        bean.completed = item.completed;
        bean.course_heat = item.course_heat;
        bean.course_id = item.course_id;
        bean.course_name = item.course_name;
        bean.course_no = item.course_no;
        bean.course_type = item.course_type;
        bean.credit = item.credit;
        bean.duration = item.duration;
        bean.img = item.img;
        bean.interview = item.interview;
        bean.introduction = item.introduction;
        bean.is_course_drag = item.is_course_drag;
        bean.is_course_test = item.is_course_test;
        bean.lecturer = item.lecturer;
        bean.isElective = item.isElective;
        bean.period = item.period;
        bean.status = item.status;
        bean.study_duration = item.study_duration;
        bean.study_times = item.study_times;
        bean.training_id = item.training_id;
        bean.url = item.url;
        bean.user_course_id = item.user_course_id;

        Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
        intent.putExtra("course_id", bean.course_id);
        intent.putExtra("course", bean);
        // Only this tree sends training_type 1; the flat user course list opens the same screen
        // without it.
        intent.putExtra("training_type", 1);
        view.getContext().startActivity(intent);
    }
}
