/*
 * Lists a course's chapters and handles taps to play or download them. The chapters arrive in a
 * sticky CourseChaptersEvent, which can come before or after the adapter exists, so they are kept
 * in a field and pushed to the adapter when it is there. Tapping a row posts a sticky
 * ChapterPlayEvent with that row's position. A download click shows a settings prompt on
 * mobile-only networks; otherwise it resumes or cancels the chapter's download, saves the course
 * and redraws the list. DownloadInfoEvent also redraws every row.
 */
package com.fenvenor.yhdc.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.CourseChapterAdapter;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.download.ChapterDownloadSource;
import com.fenvenor.yhdc.download.DownloadController;
import com.fenvenor.yhdc.ui.SetActivity;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.view.CustomDialog;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseChaptersFragment extends BaseFragment {
    private CourseChapterAdapter adapter;
    /**
     * Starts as an empty list, so the adapter never gets null before the event arrives.
     */
    private List<CourseChaptersBean.CourseChapterBean> chapters = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }

    @Override
    public void initViewData() {
        // Registration comes before the adapter is built, so a sticky event delivered during
        // register only stores chapters, and the adapter then starts from that stored list.
        EventBusUtil.register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        // Only the first row gets a top line, while every row gets a bottom line, so the lines
        // between rows are not doubled.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(getActivity()) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setTopSideLine(position == 0, MyApplication.getColorById(R.color.colorBg), 15f, 0f, 0f)
                        .setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 15f, 0f, 0f)
                        .create();
            }
        });
        adapter = new CourseChapterAdapter(chapters);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Sticky, so a subscriber that registers later still receives the tapped position.
                EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(position, true));
            }
        });
    }

    /**
     * No thread mode is given, so the event is delivered on the posting thread, or on the
     * registering thread for the sticky replay.
     */
    @Subscribe(sticky = true)
    public void onEvsCourseChaptersList(CourseEvents.CourseChaptersEvent event) {
        this.chapters = event.chapters;
        if (adapter != null) {
            adapter.setList(chapters);
        }
    }


    @Override
    public void initImmersionBar() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsChapterDownloadClickEdit(CourseEvents.ChapterDownloadClickEvent event) {
        CourseChaptersBean.CourseChapterBean chapterBean = event.chapter;
        // On a mobile-only network nothing is downloaded; the user is only offered the settings
        // screen.
        if (NetManager.isMobileNetworkOnly()) {
            CustomDialog dialog = new CustomDialog.Builder(activity).setTitle(R.string.kindly_reminder)
                    .setMessage(R.string.hint_mobile_network_player)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //进入无线配置页面
                            startActivity(new Intent(activity, SetActivity.class));
                        }
                    }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .create();
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            downloadChapter(chapterBean);
            CourseDao.saveCourse(chapterBean.courseBean);
            // Redraws the rows so they show the status that was just changed.
            adapter.notifyDataSetChanged();

        }
    }

    void downloadChapter(CourseChaptersBean.CourseChapterBean chapterBean) {
        DownloadController downloadController = new DownloadController(new ChapterDownloadSource(chapterBean.courseBean, chapterBean), null);
        // The new controller is taken off the event bus at once; here it serves only the single
        // resume or cancel call below.
        EventBusUtil.unregister(downloadController);

        // The status is read by chapter and course ID together.
        int state = CourseDao.getDownloadStatus(chapterBean.chapter_id, chapterBean.course_id);
        // 状态不是2或4时继续下载，否则取消
        if(state != 4 && state != 2) {
            downloadController.resume();
        }else{
            downloadController.cancel();
        }
    }

    /**
     * Every row is redrawn, because the event is not matched to a single row here. The service
     * posts this event after each status is saved, so the rows read the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsDownloadStatus(CourseEvents.DownloadInfoEvent event) {
        adapter.notifyDataSetChanged();
    }

}
