/*
 * Lists course groups, each shown with a name, a cover image and a nested vertical list of its
 * teachers. Every bind builds a new inner adapter over item.teachers, so the nested list always
 * matches the group now shown in this recycled row. All images go through ImageLoader with
 * bg_place_img as the placeholder.
 */
package com.fenvenor.yhdc.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.TeacherDataBean.ZhCoursesBean;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;

import java.util.List;

public class ZhCoursesAdapter extends BaseQuickAdapter<ZhCoursesBean, BaseViewHolder> {

    public ZhCoursesAdapter(List<ZhCoursesBean> data) {
        super(R.layout.item_zckc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhCoursesBean item) {
        bindCourse(helper, item);
    }

    protected void bindCourse(BaseViewHolder helper, ZhCoursesBean item) {
        helper.setText(R.id.tv_zh_name, item.zh_name);
        ImageLoader.loadImage(item.zh_img, helper.getView(R.id.iv), R.drawable.bg_place_img);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // With focus turned off, the nested list cannot take focus inside the outer list.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // getContext here is the outer adapter's context.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BaseQuickAdapter<ZhCoursesBean.TeachersBean, BaseViewHolder>(R.layout.item_teacher, item.teachers) {
            @Override
            protected void convert(BaseViewHolder helper, ZhCoursesBean.TeachersBean teacher) {
                bindTeacher(helper, teacher);
            }

            protected void bindTeacher(BaseViewHolder helper, ZhCoursesBean.TeachersBean teacher) {

                // The title prefix is added in brackets only when it is present. For example, name
                // "N" with prefix "P" shows "N(P)", and with an empty prefix just "N".
                helper.setText(R.id.tv_name, CommonUtils.isEmpty(teacher.title_prefix) ? teacher.name : teacher.name + "(" + teacher.title_prefix + ")");
                helper.setText(R.id.category_name, teacher.category_name);
                helper.setText(R.id.students_impression, teacher.students_impression);
                helper.setText(R.id.title, teacher.title);
                helper.setText(R.id.introduction, teacher.introduction);
                ImageLoader.loadImage(teacher.app_img, helper.getView(R.id.iv_avatar), R.drawable.bg_place_img);
            }
        });
    }
}
