/*
 * Renders one selectable course row in a course tree and reports taps through the event bus.
 * Binding shows the name, the lecturer and the credit. It ticks the radio button when the course
 * id appears in the app-wide MyApplication.trainingCourses list. A tap only posts a
 * CourseSelectedEvent; changing that list, and so the tick, is left to whoever receives the event.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

/**
 * 二级分类-课程
 */
public class CheckableCourseNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // View type 2 is the key under which the node adapter hands course nodes to this provider.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trainings_category_course;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        bindCheckableCourse(helper, data);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        onCourseSelected(helper,view, data, position);
    }

    public void  bindCheckableCourse(BaseViewHolder helper, BaseNode data) {
        TrainingCoursesBean item = (TrainingCoursesBean) data;
        helper.setText(R.id.tv_course_name, item.course_name);
        // The prefixes read "Lecturer: " and "Credit: ".
        helper.setText(R.id.tv_lecturer, "讲师：" + item.lecturer);
        helper.setText(R.id.tv_credit, "学分：" + item.credit);

        // Every branch below sets the button explicitly, because rows are recycled and a stale
        // tick would otherwise carry over. The result is checked exactly when some selected course
        // has the same course_id: a non-matching entry sets false, but a later match sets true and
        // ends the loop.
        RadioButton radioBtn = helper.getView(R.id.radioBtn);
        if (MyApplication.trainingCourses.size() > 0) {
            for (TrainingCoursesBean trainingCourse : MyApplication.trainingCourses) {
                if (trainingCourse.course_id.equals(item.course_id)) {
                    radioBtn.setChecked(true);
                    break;
                }else {
                    radioBtn.setChecked(false);
                }
            }
        }else{
            radioBtn.setChecked(false);
        }
    }

    public void onCourseSelected(BaseViewHolder helper, View view, BaseNode data, int position) {
        TrainingCoursesBean item = (TrainingCoursesBean) data;
        EventBusUtil.EventBus.post(new CourseEvents.CourseSelectedEvent(item));
    }
}
