/*
 * Lists courses by name only. A tap opens CourseDetailActivity with the course_id and the whole
 * CoursesBean as extras.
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

import java.util.List;

public class AccountingPrimaryCourseAdapter extends BaseQuickAdapter {
    public AccountingPrimaryCourseAdapter(List<CoursesBean> data) {
        super(R.layout.item_accounting_primary_course, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items are cast back from Object because the adapter is raw.
                CoursesBean course = (CoursesBean)adapter.getItem(position);
                Intent intent=new Intent(view.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_id",course.course_id);
                // putExtra accepts the bean itself only because CoursesBean is Serializable or
                // Parcelable. The detail screen receives both the id and the object.
                intent.putExtra("course",course);
                view.getContext().startActivity(intent);
            }
        });
    }

    protected void convertCourse(BaseViewHolder helper, CoursesBean item) {
        helper.setText(R.id.tv_course_name, item.course_name);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Routes the raw item to the typed binder.
        convertCourse(baseViewHolder, (CoursesBean) o);
    }
}
