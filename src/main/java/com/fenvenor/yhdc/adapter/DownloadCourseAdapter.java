/*
 * Lists courses in DownloadTrainingActivity with their caching progress, and lets the user select
 * courses in edit mode. The activity's editMode flag picks what a tap does. In edit mode it
 * toggles the course in selectedCourses, calls the activity's isAllSelected, and rebinds the row.
 * Otherwise it opens DownloadChapterListActivity for that course.
 */
package com.fenvenor.yhdc.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.ui.DownloadChapterListActivity;
import com.fenvenor.yhdc.ui.DownloadTrainingActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadCourseAdapter extends BaseQuickAdapter {
    /**
     * editMode is read from this activity on every bind and every click.
     */
    DownloadTrainingActivity activity;

    public DownloadCourseAdapter(List<CoursesBean> data, DownloadTrainingActivity activity) {
        super(R.layout.item_download_course, data);
        this.activity = activity;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CoursesBean item = (CoursesBean) adapter.getItem(position);
                if (activity.editMode) {
                    if (selectedCourses.contains(item)) {
                        selectedCourses.remove(item);
                    } else {
                        selectedCourses.add(item);
                    }
                    // Lets the activity react to the changed selection before the row is redrawn.
                    activity.isAllSelected();
                    notifyItemChanged(position);
                } else {
                    Intent intent = new Intent(activity, DownloadChapterListActivity.class);
                    // Passes the whole bean, which the chapter list screen receives as "course".
                    intent.putExtra("course", item);
                    activity.startActivity(intent);
                }

            }
        });
    }

    /**
     * Field initializers run before the constructor body, so the set exists by the time the click
     * listener can fire. Membership uses CoursesBean equals and hashCode.
     */
    public Set<CoursesBean> selectedCourses = new HashSet<>();

    protected void convertCourse(BaseViewHolder helper, CoursesBean item) {
        helper.setText(R.id.tv_title, item.course_name);
        if (activity.editMode) {
            helper.getView(R.id.img_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.img_check).setVisibility(View.GONE);
        }
        // Both counts are queried from the local store on every bind, keyed by course_id.
        int total = CourseDao.countChaptersByCourse(item.course_id);
        int downloaded = CourseDao.countCompletedByGroup(item.course_id);
        //设置缓存进度tv_hint
        helper.setText(R.id.tv_hint, total > downloaded ? "共" + total + "节，已缓存" + downloaded + "节" : "共" + total + "节，缓存完成");
        // Selection is shown through the check view's enabled state: disabled for a selected
        // course.
        if (selectedCourses.contains(item)) {
            helper.getView(R.id.img_check).setEnabled(false);
        }else {
            helper.getView(R.id.img_check).setEnabled(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertCourse(baseViewHolder, (CoursesBean) o);
    }
}
