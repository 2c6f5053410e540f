/*
 * Shows course chapters with name and total duration. Chapters with a non-empty user_course_id
 * also get a download indicator, whose text, colour and icon come from the stored download status
 * through DownloadStatusHelper. Clicking the download area looks up the status again and posts
 * ChapterDownloadClickEvent unless the status is 5.
 */
package com.fenvenor.yhdc.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.download.DownloadStatusHelper;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;

import java.util.List;

public class CourseChapterAdapter extends BaseQuickAdapter {
    public CourseChapterAdapter(List<CourseChaptersBean.CourseChapterBean> data) {
        super(R.layout.item_chapter, data);
    }

    protected void convertChapter(BaseViewHolder helper, CourseChaptersBean.CourseChapterBean chapter) {
        helper.setText(R.id.tv_chapter_name, chapter.chapter_name);
        // duration is multiplied by 60 before formatting, so a chapter duration of 10 passes 600.
        helper.setText(R.id.tv_duration, "总时长：" + CommonUtils.formatDuration(chapter.duration * 60));
        helper.setVisible(R.id.ll_download, !CommonUtils.isEmpty(chapter.user_course_id));
        if (!CommonUtils.isEmpty(chapter.user_course_id)) {
            // The status stays 0 when either id is null, so the DAO is never queried with a null
            // key here.
            int status = 0;
            if (chapter.chapter_id != null && chapter.course_id != null) {
                status = CourseDao.getDownloadStatus(chapter.chapter_id, chapter.course_id);
            }

            helper.setText(R.id.tv_download, DownloadStatusHelper.getStatusText(status));
            helper.setTextColorRes(R.id.tv_download, DownloadStatusHelper.getStatusColor(status));
            helper.setImageResource(R.id.iv_download, DownloadStatusHelper.getStatusIcon(status));
        }
        // The listener is replaced on every bind, so a recycled row's click always refers to the
        // chapter it currently shows.
        helper.getView(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read at click time, so a download that has changed since the row
                // was bound is still seen.
                int status = CourseDao.getDownloadStatus(chapter.chapter_id, chapter.course_id);
                if (status != 5) {
                    EventBusUtil.EventBus.post(new CourseEvents.ChapterDownloadClickEvent(chapter));
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertChapter(baseViewHolder, (CourseChaptersBean.CourseChapterBean) o);
    }
}
