/*
 * Lists the chapters of one course whose downloads are complete, and lets the user delete chosen
 * ones in an edit mode. initViewData reads the course from the "course" extra, registers for
 * events, builds the list and calls loadChapters. loadChapters rebuilds chapters from the
 * completed download records and the stored chapter data through CourseDao. The edit toggle shows
 * the bottom bar and resets the adapter's selectedChapters. Select-all and delete act on that
 * selection and call updateSelectAll to keep the label in step. An AreaDataEvent opens
 * CourseDetailActivity.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.DownloadChapterAdapter;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.download.ChapterDownloadSource;
import com.fenvenor.yhdc.download.DownloadInfo;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadChapterListActivity extends BaseActivity {

    /**
     * course is set in initViewData and read again by the loader, the delete action and the event
     * handler.
     */
    CoursesBean course;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_qx)
    TextView tvQx;
    DownloadChapterAdapter adapter;
    public boolean editMode = false;
    /**
     * The adapter is built on this same list object, so loadChapters empties and refills it in
     * place rather than replacing it.
     */
    List<CourseChaptersBean.CourseChapterBean> chapters = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_chapter_list;
    }

    @Override
    public void initViewData() {
        EventBusUtil.register(this);
        course = (CoursesBean) getIntent().getSerializableExtra("course");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        // Every row gets a bottom line of width 15f in the background colour, and row 0 also gets
        // a top line.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setTopSideLine(position == 0,
                                MyApplication.getColorById(R.color.colorBg),
                                15f,
                                0f,
                                0f
                        )
                        .setBottomSideLine(
                                true,
                                MyApplication.getColorById(R.color.colorBg),
                                15f,
                                0f,
                                0f
                        ).create();
            }
        });
        adapter = new DownloadChapterAdapter(chapters, this);
        recyclerView.setAdapter(adapter);
        loadChapters();
    }

    void loadChapters() {
        // Both calls empty the list. Either one alone would be enough.
        chapters.removeAll(chapters);
        chapters.clear();
        // Each completed record's targ_id is used as a chapter id within the course, so list order
        // follows the order of the records CourseDao returns.
        List<DownloadInfo> downloadInfos = CourseDao.findCompletedByGroup(course.course_id);
        for (DownloadInfo downloadInfo : downloadInfos) {
            CourseChaptersBean.CourseChapterBean chapter = CourseDao.findChapter(course.course_id, downloadInfo.targ_id);
            chapters.add(chapter);
        }
        adapter.setList(chapters);
    }

    /**
     * 编辑模式下更新全选按钮文字，返回是否已全选
     */
    public boolean updateSelectAll() {
        // Outside edit mode the label is left unchanged and false is returned.
        if (editMode) {
            // An empty list never counts as fully selected: 0 rows with 0 selected gives false.
            // With 5 rows and 5 selected the result is true, and the label becomes 取消.
            boolean isSelectAll = adapter.getItemCount() != 0 && adapter.selectedChapters.size() == adapter.getItemCount();
            if (isSelectAll) {
                tvAllSelect.setText("取消");
            } else {
                tvAllSelect.setText("全选");
            }
            return isSelectAll;
        }
        return false;
    }

    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @OnClick({R.id.iv_back, R.id.tv_qx, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qx:
                if (!editMode) {
                    editMode = true;
                    tvQx.setText("取消");
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    editMode = false;
                    tvQx.setText("编辑");
                    rlBottom.setVisibility(View.GONE);
                }
                // Entering and leaving edit mode both drop the current selection, so no stale
                // choices carry over.
                adapter.selectedChapters.clear();
                updateSelectAll();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_select:
                // The return value picks the branch: if everything is already selected, the tap
                // clears the selection; otherwise every adapter item is added. Outside edit mode
                // it returns false, so the tap adds all items.
                if (updateSelectAll()) {
                    adapter.selectedChapters.clear();
                } else {
                    adapter.selectedChapters.addAll(adapter.getData());
                }
                // It is called again after the selection changes so the label matches the new
                // state.
                updateSelectAll();
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_delete:
                // For each selected chapter, the file at the chapter's download path is deleted
                // first and then its stored record. loadChapters then rebuilds the list from the
                // remaining records, and the deleted chapters leave the selection.
                for (CourseChaptersBean.CourseChapterBean selectedChapter : adapter.selectedChapters) {
                    // ChapterDownloadSource rebuilds the download file path from the course and
                    // chapter, which locates the file to delete.
                    ChapterDownloadSource source = new ChapterDownloadSource(course, selectedChapter);
                    String path = source.getFilePath();
                    FileUtils.deleteFile(new File(path));
                    CourseDao.deleteByGroupAndTarg(selectedChapter.course_id, selectedChapter.chapter_id);
                }
                loadChapters();
                adapter.selectedChapters.clear();
                // Once the selection is cleared, the label goes back to 全选 unless the list is now
                // empty.
                updateSelectAll();
                break;
        }
    }

    /**
     * 打开课程详情页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEvsAreaData(CourseEvents.AreaDataEvent areaDataEvent) {
        // The course and chapters sent come from this activity's course, not from the event's
        // contents.
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("course_id", course.course_id);
        intent.putExtra("course", course);
        // putExtra needs a Serializable here. The cast fails at runtime if the list type returned
        // by CourseDao is not serializable.
        intent.putExtra("courseChapter", (Serializable) CourseDao.findChaptersByCourse(course.course_id));
        startActivity(intent);
    }
}
