/*
 * Shows the downloaded courses of one training at a time and lets the user delete them. Trainings
 * come from CourseDao at setup, and their distinct level names fill a popup. Picking a level
 * selects the first training with that name, fills the header and reloads the list with only the
 * courses that have completed downloads. A manage mode, tracked by editMode and the adapter's
 * selectedCourses, swaps the toolbar views for cancel, select-all and delete, and isAllSelected
 * keeps the select-all label in step with the selection. Deleting removes each chapter's download
 * task and file, drops the course's records and reloads the list.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.DownloadCourseAdapter;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.download.ChapterDownloadSource;
import com.fenvenor.yhdc.download.DownloadInfo;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.view.ListPopup;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DownloadTrainingActivity extends BaseActivity {

    @BindView(R.id.iv_training_completed_bg)
    ImageView ivTrainingCompletedBg;
    @BindView(R.id.cl_view)
    ConstraintLayout clView;
    List<CoursesBean> allCourses = new ArrayList<>();
    List<String> levelNames = new ArrayList<>();
    /**
     * Filled from CourseDao in initViewData. levelNames and the selected training are both derived
     * from it.
     */
    List<UserCreditBean.TrainingsBean> trainings = new ArrayList<>();
    /**
     * The adapter receives this same list in its constructor and through setList, so the list is
     * cleared and refilled in place rather than replaced.
     */
    List<CoursesBean> downloadedCourses = new ArrayList<>();
    DownloadCourseAdapter courseAdapter;
    /**
     * Null until selectTraining finds a match. updateTrainingInfo and loadDownloadedCourses read
     * it without a null check, so they must only run after a selection.
     */
    UserCreditBean.TrainingsBean selectedTraining;
    private ListPopup levelPopup;
    /**
     * True while manage mode is shown. isAllSelected returns false whenever it is off.
     */
    public boolean editMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_training;
    }

    @Override
    public void initViewData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        // Every item gets the same divider, a bottom line in colorBg 15 wide, so the position
        // passed in is not used.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorById(R.color.colorBg), 15f, 0f, 0f).create();
                return divider;
            }
        });
        courseAdapter = new DownloadCourseAdapter(downloadedCourses, this);
        recyclerView.setAdapter(courseAdapter);
        // trainings is replaced here, so setupLevelPopup has to run after this load. This class
        // only ever makes clView visible and never hides it.
        trainings = CourseDao.findAllTrainings();
        if (trainings.size() > 0) {
            clView.setVisibility(View.VISIBLE);
        }
        setupLevelPopup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start leaves manage mode, drops any selection and reapplies the saved level, which
        // also reloads the downloaded list from the database. This relies on courseAdapter already
        // existing from initViewData.
        editMode = false;
        courseAdapter.selectedCourses.clear();
        tvQx.setVisibility(View.GONE);
        tvlist.setVisibility(View.VISIBLE);
        tvDownloadManage.setVisibility(View.VISIBLE);
        isAllSelected();
        selectTraining(selectedIndex);
    }

    @BindView(R.id.tv_training_name)
    TextView tvTrainingName;
    @BindView(R.id.tv_credit_required)
    TextView tvCreditRequired;
    @BindView(R.id.ll_credit_required)
    LinearLayout llCreditRequired;
    @BindView(R.id.tv_credit_completed)
    TextView tvCreditCompleted;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;
    @BindView(R.id.tv_training_completed)
    TextView tvTrainingCompleted;
    @BindView(R.id.ll_training_completed)
    LinearLayout llTrainingCompleted;
    @BindView(R.id.tv_download_manage)
    TextView tvDownloadManage;

    void updateTrainingInfo() {
        // Only training_completed equal to 1 counts as completed. Any other value shows as in
        // progress and uses the second colour.
        boolean completed = selectedTraining.training_completed == 1;
        tvTrainingName.setText(selectedTraining.training_name);
        tvCreditRequired.setText("完成" + selectedTraining.level_credit_required + "学分");
        tvCreditCompleted.setText("您已完成" + selectedTraining.credit_completed + "学分");
        tvCreditCompleted.setTextColor(selectedTraining.training_completed == 1 ? MyApplication.getColorById(R.color.training_completed_type_1) : MyApplication.getColorById(R.color.training_completed_type_2));
        tvTrainingCompleted.setText(completed ? "已完成" : "学习中");
        ivTrainingCompletedBg.setVisibility(completed?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.iv, R.id.tvlist, R.id.tv_qx, R.id.tv_all_select, R.id.tv_delete, R.id.tv_download_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv:
                finish();
                break;
            case R.id.tvlist:
                // The popup opens only once at least one level name exists.
                if (levelPopup != null && levelNames != null && levelNames.size() > 0)
                    levelPopup.showLeft();
                break;
            case R.id.tv_qx:
                // Cancel leaves manage mode and clears the selection. The isAllSelected call then
                // returns false without touching the label, because editMode is already off.
                editMode = false;
                courseAdapter.selectedCourses.clear();
                tvQx.setVisibility(View.GONE);
                tvlist.setVisibility(View.VISIBLE);
                tvDownloadManage.setVisibility(View.VISIBLE);
                isAllSelected();
                courseAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_select:
                // Toggles the selection. With every row selected the selection is cleared,
                // otherwise all of the adapter's rows are added, and the second isAllSelected call
                // sets the label to match the new state.
                if (isAllSelected()) {
                    courseAdapter.selectedCourses.clear();
                } else {
                    courseAdapter.selectedCourses.addAll(courseAdapter.getData());
                }
                isAllSelected();
                courseAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // Does nothing when no row is selected. Otherwise the files and records are
                // removed first, then manage mode is left and the list is rebuilt from the
                // database, where deleted courses no longer have completed downloads.
                if (courseAdapter.selectedCourses.size() > 0) {
                    deleteSelected();
                    editMode = false;
                    courseAdapter.selectedCourses.clear();
                    tvQx.setVisibility(View.GONE);
                    tvlist.setVisibility(View.VISIBLE);
                    tvDownloadManage.setVisibility(View.VISIBLE);
                    isAllSelected();
                    loadDownloadedCourses();
                    courseAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_download_manage:
                // Manage mode opens only when the current training has downloaded courses. With
                // none, a toast is shown and the list is still refreshed.
                if(downloadedCourses.size()>0){
                    editMode = true;
                    tvQx.setVisibility(View.VISIBLE);
                    tvlist.setVisibility(View.GONE);
                    tvDownloadManage.setVisibility(View.GONE);
                    // The label is reset first, and isAllSelected may then replace it.
                    tvAllSelect.setText("全选");
                    isAllSelected();
                }else{
                    ToastUtil.showCustomToast("暂无课程");
                }

                courseAdapter.notifyDataSetChanged();
                break;
        }
    }

    @BindView(R.id.tv_qx)
    TextView tvQx;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tvlist)
    TextView tvlist;

    void setupLevelPopup() {
        // Each level name is kept once, in the order it first appears: trainings with levels A, B,
        // A give [A, B], and popup position 1 then means B.
        levelNames.removeAll(levelNames);
        levelNames.clear();
        for (UserCreditBean.TrainingsBean bean : trainings) {
            if (!levelNames.contains(bean.levelName)) {
                levelNames.add(bean.levelName);
            }
        }
        levelPopup = new ListPopup(this, levelNames, tvlist, new ListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The chosen position is saved in selectedIndex so onStart can restore the same
                // level.
                tvlist.setText(levelNames.get(position));
                selectedIndex = position;
                selectTraining(selectedIndex);
            }
        });
    }

    /**
     * An index into levelNames, not into trainings, so 0 picks the first level.
     */
    int selectedIndex = 0;

    void selectTraining(int index) {
        // With no level names nothing is selected, so selectedTraining stays unset and the list is
        // not loaded. index counts the distinct level names, so the first training of that level
        // is taken.
        if (levelNames.size() > 0) {
            tvlist.setText(levelNames.get(index));
            for (UserCreditBean.TrainingsBean bean : trainings) {
                if (levelNames.get(index).equals(bean.levelName)) {
                    selectedTraining = bean;
                    break;
                }
            }
            updateTrainingInfo();
            loadDownloadedCourses();
        }
    }

    /**
     * Rebuilds downloadedCourses for selectedTraining, keeping a course only when
     * findCompletedByGroup returns a non-empty list for it. For example, three courses of which
     * one has a finished download leave one row.
     */
    void loadDownloadedCourses() {
        downloadedCourses.removeAll(downloadedCourses);
        downloadedCourses.clear();
        List<CoursesBean> courses = CourseDao.findCoursesByTraining(selectedTraining.training_id);
        for (CoursesBean course : courses) {
            List<DownloadInfo> infos = CourseDao.findCompletedByGroup(course.course_id);
            if (infos == null || infos.size() <= 0)
                continue;
            downloadedCourses.add(course);
        }
        courseAdapter.setList(downloadedCourses);
    }

    public boolean isAllSelected() {
        // The label is written only in manage mode. An empty list never counts as all selected, so
        // with zero rows the label stays on select-all. With three rows and three selected, the
        // result is true and the label becomes cancel.
        if (editMode) {
            boolean selected = false;
            if (courseAdapter.getItemCount() != 0) {
                selected = courseAdapter.selectedCourses.size() == courseAdapter.getItemCount();
            }
            if (selected) {
                tvAllSelect.setText("取消");
            } else {
                tvAllSelect.setText("全选");
            }
            return selected;
        }
        return false;
    }

    void deleteSelected() {
        deleteCourses(courseAdapter.selectedCourses);
    }

    /**
     * Static, so it needs no activity instance. For each course, only chapters that have a
     * DownloadInfo lead to task removal and file deletion. deleteByGroup then removes the course's
     * download records whether or not any chapter had one.
     */
    public static void deleteCourses(Collection<CoursesBean> coursesBeans) {
        for (CoursesBean courseBean : coursesBeans) {
            List<CourseChaptersBean.CourseChapterBean> chapters = CourseDao.findChaptersByCourse(courseBean.course_id);
            for (CourseChaptersBean.CourseChapterBean chapter : chapters) {
                DownloadInfo info = CourseDao.findDownloadInfo(chapter.chapter_id, chapter.course_id);
                if (info != null) {
                    // A ChapterDownloadSource is built here just to obtain the chapter's target id
                    // and file path.
                    ChapterDownloadSource task = new ChapterDownloadSource(courseBean, chapter);
                    MyApplication.getDownloadService().removeTask(task.getTargetId());
                    FileUtils.deleteFile(new File(task.getFilePath()));
                }
            }
            CourseDao.deleteByGroup(courseBean.course_id);
        }
    }
}
