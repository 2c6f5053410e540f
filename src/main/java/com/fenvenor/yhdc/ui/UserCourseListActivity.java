/*
 * Shows the user's courses for one training, under a header with the credits required and
 * completed, the completion state and one action button. initViewData registers for events, and
 * initCourseList reads the "training" extra, sets up the list and requests user credit (66308).
 * When that data arrives, refreshViews builds the picker labels and selectTraining chooses a
 * training, binds the header and requests its courses (66312). The button either requests a
 * certificate (66321), whose result goes through the storage permission check to a download that
 * saves and opens the image, or opens the exam page. A CourseListUpdatedEvent reloads the course
 * list for the current training.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.UserCourseListAdapter;
import com.fenvenor.yhdc.bean.CertificateBean;
import com.fenvenor.yhdc.bean.CourseListBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.ListPopup;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UserCourseListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tvlist)
    TextView tvlist;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_training_name)
    TextView tvTrainingName;
    @BindView(R.id.tv_credit_required)
    TextView tvCreditRequired;
    @BindView(R.id.tv_credit_completed)
    TextView tvCreditCompleted;
    @BindView(R.id.tv_training_completed)
    TextView tvTrainingCompleted;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.iv_training_completed_bg)
    ImageView ivTrainingCompletedBg;
    @BindView(R.id.ll_credit_required)
    LinearLayout llCreditRequired;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;
    @BindView(R.id.ll_training_completed)
    LinearLayout llTrainingCompleted;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Flags set by bindTrainingInfo and read by onViewClicked to choose between certificate, exam
     * or nothing.
     */
    boolean trainingCompleted;
    boolean examRequired;
    boolean examEnabled;

    private UserCourseListAdapter adapter;

    /**
     * Replaced, never changed in place, on each course response or error; the new list is handed
     * to the adapter with setList.
     */
    List<CoursesBean> courses = new ArrayList<>();

    /**
     * Built again by setupCategoryPicker each time user credit arrives; stays null until then,
     * which onViewClicked checks.
     */
    private ListPopup categoryPicker;

    /**
     * First taken from the intent extra, then replaced by selectTraining with an element of
     * userCredit.trainings; loadUserCourses and the button click dereference it, so it must be set
     * before they run.
     */
    UserCreditBean.TrainingsBean training;
    UserCreditBean userCredit;
    CertificateBean certificate;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }


    @Override
    public void initViewData() {
        // Registration is what lets onEvsCourseListUpdate receive CourseListUpdatedEvent.
        EventBusUtil.register(this);

        initCourseList();
    }

    void initCourseList(){
        // The label text year + levelName is the key selectTraining matches later; with no extra
        // the label keeps its layout text, and an empty label makes selectTraining fall back to
        // the first training.
        training = (UserCreditBean.TrainingsBean)getIntent().getSerializableExtra("training");
        if (training != null) tvlist.setText(training.year + training.levelName);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
        adapter = new UserCourseListAdapter(courses);
        recyclerView.setAdapter(adapter);

        // Courses are not requested here, because the training is only settled once the credit
        // data has come back and selectTraining has run.
        NetManager.getInstance().send(66308, ApiRequests.createRequestForUrl(ApiUrls.getInstance().user_credit), this);
    }

    void loadUserCourses(){
        NetManager.getInstance().send(66312, ApiRequests.createStudentCourseListRequest(training.training_id), this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        super.onNetSuccess(result);
        // The request codes tie each response to the credit, course-list or certificate request
        // sent elsewhere in this class.
        switch (result.requestCode){
            case 66308:
                userCredit = JsonUtil.getGson().fromJson(result.data, UserCreditBean.class);
                refreshViews();
                break;
            case 66312:
                CourseListBean bean = JsonUtil.getGson().fromJson(result.data, CourseListBean.class);
                // A null or empty user_course gives a fresh empty list, so the adapter is cleared
                // and does not keep the previous training's courses.
                if (bean.user_course != null && bean.user_course.size() > 0)
                    courses = bean.user_course;
                else
                    courses = new ArrayList<>();
                adapter.setList(courses);
                break;

            case 66321:
                certificate = JsonUtil.getGson().fromJson(result.data, CertificateBean.class);
                // Kept in a field because downloadCertificate may run later from
                // onRequestPermissionsResult and reads certificate.url there.
                checkStoragePermission();
                break;
        }
    }

    @Override
    public void onNetError(NetResult.NetError error) {
        super.onNetError(error);
        ToastUtil.showCustomToast(error.resultMessage);
        courses = new ArrayList<>();
        // A failed certificate request leaves the visible course list alone; all other failures
        // clear it.
        if (error.requestCode != 66321)
            adapter.setList(courses);
        // Only a failed credit request calls showDataOrNet.
        if (error.requestCode == 66308)
            showDataOrNet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_course_list;
    }


    @OnClick({R.id.iv, R.id.tv_btn, R.id.tvlist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv:
                finish();
                break;
            case R.id.tvlist:
                // The picker opens only after credit data has built it with at least one label.
                if (categoryPicker != null && categoryNames != null && categoryNames.size() > 0)
                    categoryPicker.showLeft();
                break;
            case R.id.tv_btn:
                // A completed training always leads to the certificate request; otherwise the exam
                // opens only when credits are enough (examEnabled) and an exam is required, and
                // the click does nothing in every other case.
                if (trainingCompleted){
                    NetManager.getInstance().send(66321, ApiRequests.createCertificateRequest(training.training_id), this);
                } else if (examEnabled && examRequired){
                    // Remaining attempts are training_exam_times minus exam_times; for example 3
                    // and 3 give 0, so the server's message is shown instead of the exam page.
                    if (training.training_exam_times - training.exam_times > 0){
                        BaseWebActivity.startWebActivity(this, "考试", training.exam_url);
                    } else {
                        ToastUtil.showCustomToast(training.message);
                    }
                }

                break;
        }
    }

    void refreshViews(){
        // The labels are rebuilt from the new data first, so the picker indexes match the list
        // that selectTraining searches.
        setupCategoryPicker();
        selectTraining();
    }

    /**
     * An empty label selects the first training, so the list must hold at least one; otherwise the
     * last training whose year + levelName equals the label wins, and with no match training keeps
     * its earlier value.
     */
    void selectTraining(){
        if (CommonUtils.isEmpty(tvlist.getText().toString())){
            training = userCredit.trainings.get(0);
            tvlist.setText(training.year + training.levelName);
        } else {
            for (UserCreditBean.TrainingsBean bean : userCredit.trainings){
                if ((bean.year + bean.levelName).equals(tvlist.getText().toString())){
                    training = bean;
                }
            }
        }

        bindTrainingInfo();
        // Each selection rebinds the header and then reloads the courses for the chosen
        // training_id.
        loadUserCourses();
    }

    void bindTrainingInfo(){
        // The server sends these states as numbers, and 1 means true.
        trainingCompleted = training.training_completed == 1;
        examRequired = training.exam_required == 1;
        // Level 3 trainings need credit_amount, the others credit_required (as CFragment stores it).
        training.level_credit_required = training.level == 3 ? training.credit_amount : training.credit_required;
        // Compared as BigDecimal rather than as floating point; for example 12.5 completed against
        // 12 required gives compareTo 1, so the exam is enabled.
        examEnabled = new BigDecimal(training.credit_completed).compareTo(new BigDecimal(training.level_credit_required)) >= 0;

        tvTrainingName.setText(training.training_name);
        tvCreditRequired.setText("完成" + training.level_credit_required + "学分");
        tvCreditCompleted.setText("您已完成" + training.credit_completed + "学分");
        tvTrainingCompleted.setTextColor(training.training_completed == 1 ? MyApplication.getColorById(R.color.training_completed_type_1) : MyApplication.getColorById(R.color.training_completed_type_2));
        tvTrainingCompleted.setText(trainingCompleted ? "已完成" : "学习中");
        ivTrainingCompletedBg.setVisibility(trainingCompleted ? View.VISIBLE : View.GONE);

        // The exam button is shown whenever an exam is required, even while examEnabled is false;
        // onViewClicked then does nothing.
        if (trainingCompleted){
            viewLine.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
            tvBtn.setText("打印证书");
        } else {
            if (examRequired){
                viewLine.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("去考试");
            } else {
                viewLine.setVisibility(View.GONE);
                llBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by the picker listener, which maps a selected index back to a label through this same
     * list.
     */
    List<String> categoryNames = new ArrayList<>();
    void setupCategoryPicker(){
        // Emptied in place before rebuilding, so the list object stays the same.
        categoryNames.removeAll(categoryNames);
        categoryNames.clear();
        // Keeps distinct year + levelName labels in first-seen order, the text selectTraining matches.
        for (UserCreditBean.TrainingsBean training: userCredit.trainings){
            if (!categoryNames.contains(training.year + training.levelName))
                categoryNames.add(training.year + training.levelName);
        }
        // Choosing an item writes the label first, because selectTraining finds the training by
        // the label text.
        categoryPicker = new ListPopup(this, categoryNames, tvlist, new ListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                tvlist.setText(categoryNames.get(index));
                selectTraining();
            }
        });
    }

    /**
     * There are three outcomes: with the permission granted it downloads now; after an earlier
     * denial it opens this app's settings page and skips the download; otherwise it asks, and
     * onRequestPermissionsResult continues.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请授权，否则无法下载证书", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            } else {
                // Request code 101 is the one onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        } else {
            downloadCertificate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, and only the first entry is checked because
        // a single permission was requested.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                downloadCertificate();
            else
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs both training and certificate set, and runs after the certificate response.
     */
    void downloadCertificate(){
        getLoadingCustom().setMessage("下载中");
        showWaitingDialog();

        // Named after the training, so a second download for the same training reuses the path;
        // the old file is deleted first so the download writes a fresh copy.
        File file = new File(FileUtils.getDir(), training.training_name + ".png");
        if (file.exists()) file.delete();
        RequestParams params = new RequestParams(certificate.url);
        params.setSaveFilePath(file.getAbsolutePath());
        // Only success, error and finish are handled; onFinished closes the waiting dialog opened
        // above.
        NetManager.getInstance().getHttpManager().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                // Opens the saved image for the user before confirming the save.
                ActivityUtil.openFile(result);

                ToastUtil.showCustomToast("保存成功");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showCustomToast("下载失败，请稍后重试！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismWaitingDialog();
            }
        });
    }

    /**
     * Delivered on the main thread because it touches the adapter; it reloads only the courses,
     * not the credit header, for the training selected now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseListUpdate(CourseEvents.CourseListUpdatedEvent event){
        loadUserCourses();

    }

}
