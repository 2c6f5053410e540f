/*
 * Lists all courses with name, a type label styled by course_type, credit and duration. A tap logs
 * the course and opens CourseDetailActivity with the course_id and the bean as extras, the same
 * way the primary course list does.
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
import com.fenvenor.yhdc.util.Logger;

import java.util.List;

public class AllCourseAdapter extends BaseQuickAdapter {
    public AllCourseAdapter(List<CoursesBean> data) {
        super(R.layout.item_all_course, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CoursesBean course = (CoursesBean)adapter.getItem(position);
                // Writes the tapped course's toString to the log before navigating.
                Logger.log(course.toString());
                Intent intent=new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_id",course.course_id);
                intent.putExtra("course",course);
                view.getContext().startActivity(intent);
            }
        });
    }

    protected void convertCourse(BaseViewHolder helper, CoursesBean item) {
        helper.setText(R.id.tv_course_name, item.course_name);
        // course_type 1, 2 and 3 map to tv_bxk, tv_xxk and tv_gxk. Any other value, including 0 or
        // an unknown type, falls through to tv_zyk.
        helper.setText(R.id.course_type,item.course_type==1?R.string.tv_bxk:
                item.course_type==2?R.string.tv_xxk:
                item.course_type==3?R.string.tv_gxk:R.string.tv_zyk);

        // Uses the same mapping as the label: types 1 to 3 get their own text colour and anything
        // else gets course_type_4.
        helper.setTextColorRes(R.id.course_type,
                item.course_type==1?R.color.course_type_1:
                        item.course_type==2?R.color.course_type_2:
                                item.course_type==3?R.color.course_type_3:R.color.course_type_4);
        // The background follows the same rule, with course_type_bg4 for every value other than 1
        // to 3.
        helper.setBackgroundResource(R.id.course_type,
                item.course_type==1?R.color.course_type_bg1:
                        item.course_type==2?R.color.course_type_bg2:
                                item.course_type==3?R.color.course_type_bg3:R.color.course_type_bg4);
        // Numbers get a unit suffix, so credit 2 shows "2学分" and duration 45 shows "45分钟".
        helper.setText(R.id.tv_credit,item.credit+"学分");
        helper.setText(R.id.tv_duration,item.duration +"分钟");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertCourse(baseViewHolder, (CoursesBean) o);
    }
}
