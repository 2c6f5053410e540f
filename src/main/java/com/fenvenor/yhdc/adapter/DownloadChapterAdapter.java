/*
 * Lists the chapters of one course in DownloadChapterListActivity with study progress, and lets
 * the user select chapters in edit mode. It shares the activity's editMode flag and this adapter's
 * selectedChapters set. In edit mode a tap toggles the chapter in the set, asks the activity to
 * recompute its select-all state, and rebinds that row. Outside edit mode a tap only posts an
 * AreaDataEvent.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.ui.DownloadChapterListActivity;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadChapterAdapter extends BaseQuickAdapter {
    /**
     * Public so the activity can read and change the selection. Membership uses the chapter bean's
     * equals and hashCode.
     */
    public Set<CourseChaptersBean.CourseChapterBean> selectedChapters = new HashSet<>();
    /**
     * editMode is read from this activity on every bind and every click.
     */
    DownloadChapterListActivity activity;
    public DownloadChapterAdapter(List<CourseChaptersBean.CourseChapterBean> data,DownloadChapterListActivity activity) {
        super(R.layout.item_download_chapter, data);
        this.activity=activity;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseChaptersBean.CourseChapterBean item = (CourseChaptersBean.CourseChapterBean)adapter.getItem(position);
                if(activity.editMode) {
                    if(selectedChapters.contains(item)){
                        selectedChapters.remove(item);
                    }else{
                        selectedChapters.add(item);
                    }
                    // Runs after the set changes, so the activity sees the new selection.
                    activity.updateSelectAll();
                    // Rebinds only the tapped row so its check view shows the new state.
                    notifyItemChanged(position);
                }else{
                    EventBusUtil.EventBus.post(new CourseEvents.AreaDataEvent());
                }
            }
        });

    }

    protected void convertChapter(BaseViewHolder helper, CourseChaptersBean.CourseChapterBean item) {
        helper.setText(R.id.tv_title, item.chapter_name);
        if(activity.editMode){
            helper.getView(R.id.img_check).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.img_check).setVisibility(View.GONE);
        }
        //设置时长
        int duration = CourseDao.getStudyDuration(item.user_course_id, item.chapter_no);
        helper.setText(R.id.tv_study_duration, CommonUtils.formatDuration(duration));
        // A study duration of 0 reads 未学习. From item.duration*60 on it reads 已完成, so with a
        // duration of 10 it takes 600. Anything between reads 正在学习.
        helper.setText(R.id.tv_status, duration==0?"未学习": (duration>=item.duration*60?"已完成":"正在学习"));
        // The colour follows the same three cases: training_completed_type_3 for not started, the
        // main tone for finished, and training_completed_type_2 for in progress.
        helper.setTextColorRes(R.id.tv_status, duration==0?R.color.training_completed_type_3:(duration>=item.duration*60? R.color.colorMainTone:R.color.training_completed_type_2));

        // Selection is shown through the check view's enabled state: disabled for a selected
        // chapter, enabled otherwise.
        if (selectedChapters.contains(item)) {
            helper.getView(R.id.img_check).setEnabled(false);
        }else {
            helper.getView(R.id.img_check).setEnabled(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertChapter(baseViewHolder, (CourseChaptersBean.CourseChapterBean) o);
    }
}
