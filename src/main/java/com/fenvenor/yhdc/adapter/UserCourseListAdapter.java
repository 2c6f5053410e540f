/*
 * Shows a flat list of a user's courses using the same row layout as the training course tree, and
 * opens the course detail screen on tap. Each row shows the name, a three-way study status and the
 * studied duration. Unlike the tree row, it does not set the credit field of that layout.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.ui.CourseDetailActivity;
import com.fenvenor.yhdc.util.CommonUtils;

import java.util.List;

/**
 * 用户课程列表
 */
public class UserCourseListAdapter extends BaseQuickAdapter<CoursesBean, BaseViewHolder> {
    public UserCourseListAdapter(List<CoursesBean> data) {
        super(R.layout.item_training_course, data);
        // The listener is registered once in the constructor and gets the adapter and position, so
        // the course is read back from the adapter at tap time rather than captured at bind.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CoursesBean course = (CoursesBean) adapter.getItem(position);

                Intent intent = new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_id", course.course_id);
                // The whole CoursesBean goes with its id, without a training_type extra.
                intent.putExtra("course", course);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursesBean item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder helper, CoursesBean item) {
        helper.setText(R.id.tv_course_name, item.course_name);

        // completed 1 takes precedence; otherwise study_duration above 0 means studying, and
        // anything else means not studied, each with its own colour.
        helper.setTextColorRes(R.id.course_type, item.completed == 1 ? R.color.colorMainTone : (item.study_duration > 0 ? R.color.training_completed_type_2 : R.color.training_completed_type_3));
        helper.setText(R.id.course_type, item.completed == 1 ? "已完成" : (item.study_duration > 0 ? "正在学习" : "未学习"));
        helper.setText(R.id.tv_duration, CommonUtils.formatDuration(item.study_duration));
    }
}
