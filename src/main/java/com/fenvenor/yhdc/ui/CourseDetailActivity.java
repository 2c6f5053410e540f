/*
 * Runs the course-detail screen: it loads a course's chapter list (or, for training courses, first
 * fetches the user course id), plays chapters in a video player, records study progress, shows
 * timed quiz popups and downloads textbooks. Chapter data and the selected chapter travel as
 * sticky EventBus events: setupTabsAndPager posts them for the tab fragments, and
 * onEvsClickItemChange receives each ChapterPlayEvent, sets chapterIndex and, when autoPlay is
 * set, calls startPlayback. startPlayback either plays at once or first asks the server whether
 * face verification is done, and the face dialog, liveness screen and FaceCollectedEvent lead back
 * to playCurrentChapter. Network replies arrive in onNetSuccess and onNetError, dispatched by
 * request code, and the MyApplication login-invalid flag decides whether later plays skip the face
 * check.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.CourseDetailPageAdapter;
import com.fenvenor.yhdc.bean.AllReadyQuestionBean;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.FaceStatus;
import com.fenvenor.yhdc.bean.GxUserCourse;
import com.fenvenor.yhdc.bean.StudyDataBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.download.ChapterDownloadSource;
import com.fenvenor.yhdc.download.DownloadInfo;
import com.fenvenor.yhdc.face.manager.QualityConfigManager;
import com.fenvenor.yhdc.face.model.QualityConfig;
import com.fenvenor.yhdc.prefs.QualityLevelStore;
import com.fenvenor.yhdc.ui.face.FaceLivenessExpActivity;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.StudySyncManager;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util2.ApiRequests;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.util.permission.PermissionHelper;
import com.fenvenor.yhdc.util.permission.PermissionRequest;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.fenvenor.yhdc.view.CustomDialog;
import com.fenvenor.yhdc.view.NoScrollViewPager;
import com.fenvenor.yhdc.view.player.DefinitionPopup;
import com.fenvenor.yhdc.view.player.MkPlayerTouch;
import com.fenvenor.yhdc.view.player.MkPlayerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 课程详情Activity
 */
public class CourseDetailActivity extends BaseActivity implements MkPlayerTouch.OnVideoTouchListener{
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;
    @BindView(R.id.ll_main)
    LinearLayout ll_mian;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.player)
    MkPlayerView player;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.tv_pro_timer3)
    TextView tvProTimer3;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.img_fullwindow)
    ImageView imgFullwindow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_limpid)
    TextView tvLimpid;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.img_backgroup_play)
    ImageView imgBackgroupPlay;

    @BindView(R.id.touchView)
    MkPlayerTouch touchView;

    private PopupWindow questionPopup;

    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;// 底部控制栏
    @BindView(R.id.ll_bottom_view)
    LinearLayout ll_bottom_view;
    @BindView(R.id.video_btn_back)
    ImageView videoBtnBack;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;//全屏返回的


    /**
     * The course passed in the intent; the chapter response and the user-course response write
     * back into it (drag, test, elective flags and user_course_id), and the other methods read
     * those fields.
     */
    public CoursesBean course;
    /**
     * Replaced by the server list or by the intent's chapter list; chapterIndex indexes into it,
     * so it must hold that position before a play event is handled.
     */
    public List<CourseChaptersBean.CourseChapterBean> chapters = new ArrayList<>();
    private String courseId;
    /**
     * Holds "" rather than null when the course has no user course id; startPlayback skips face
     * verification when it is empty.
     */
    private String userCourseId = "";
    /**
     * Set from is_course_drag in the chapter response; while false the seek bar touch listener
     * consumes every touch.
     */
    private boolean isCourseDrag = false;
    /**
     * Set when a quiz pops up at a question time and cleared once playback passes
     * lastQuestionPoint by more than 2 seconds, so one time point cannot raise a second popup.
     */
    private boolean questionShown = false;
    private int lastQuestionPoint = 0;
    /**
     * Raw question JSON, either from the 66320 response or the fixed set used when is_course_test
     * is 2; parseQuestions reads it.
     */
    String questionJson = "";
    /**
     * An option's position maps to the letter at the same index, so option 0 is labelled and
     * graded as "A", option 2 as "C".
     */
    String[] optionLabels = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q","R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Position of the playing chapter in chapters; set by the play event handler, playNextChapter
     * and the background play button.
     */
    private int chapterIndex = 0;

    /**
     * Quiz trigger points in whole seconds of playback, compared with player progress divided by
     * 1000.
     */
    List<Integer> questionTimes = new ArrayList<>();
    List<AllReadyQuestionBean.QuestionsBean> questions = new ArrayList<>();
    private DefinitionPopup definitionPopup;
    /**
     * Ordered high, standard, fluent; the stored definition_play value maps to an index here as
     * length minus value, so value 3 gives index 0.
     */
    private String[] definitionLabels = {MyApplication.getStringById(R.string.set_high_definition), MyApplication.getStringById(R.string.set_standard), MyApplication.getStringById(R.string.set_fluent)};
    private int definitionIndex = 0;
    private List<String> definitionNames;

    private CourseChaptersBean.CourseChapterBean.TextbookUrlsBean textbook;

    private PermissionHelper faceCollector;
    private boolean faceInitialized;
    /**
     * Created by playCurrentChapter only when the course has a user course id, and the player
     * listeners use it only under that same check.
     */
    private StudySyncManager studyRecorder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    /**
     * training_type 0 loads chapters directly; type 1 first requests the user course id (66352),
     * whose success handler then calls loadCourseChapters. The liveness action and face SDK are
     * set up regardless of type.
     */
    @Override
    public void initViewData() {
        EventBusUtil.register(this);
        // Clearing the flag makes the first startPlayback on this screen go through the
        // face-status request.
        MyApplication.setLoginInvalid(false);
        course = (CoursesBean) getIntent().getSerializableExtra("course");
        int training_type = getIntent().getIntExtra("training_type", 0);
        courseId = course.course_id;
        userCourseId = course.user_course_id != null ? course.user_course_id : "";
        initPlayerViews();
        //获取课程章节列表
        if ( training_type == 0 ) {
            loadCourseChapters();
        } else if ( training_type == 1 ) {//提取userCourseId
            NetManager.getInstance().request(66352, ApiRequests.createTrainingUserCourseRequest(courseId), this);
        }
        setupLivenessTypes();
        initFaceSdk();//初始化活体
    }

    /**
     * When online the tabs are built later, in the 65544 success handler, not here.
     */
    void loadCourseChapters() {
        if (NetManager.isNetworkAvailable()) {
            requestCourseChapters();
        } else {
            // Offline, the chapter list passed in the intent is used, and tabs are built only if
            // it is present; without it the list stays empty.
            chapters = (List<CourseChaptersBean.CourseChapterBean>) getIntent().getSerializableExtra("courseChapter");
            if (chapters!=null) {
                setupTabsAndPager();
            } else {
                chapters = new ArrayList<>();
            }
        }
    }

    /**
     * Handles the play/pause, back, full-screen, clarity, full-screen back and cover play buttons.
     */
    @OnClick({R.id.img_player, R.id.iv_back, R.id.img_fullwindow, R.id.tv_limpid, R.id.video_btn_back, R.id.img_backgroup_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_player:// 播放
                togglePlayback();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_fullwindow:// 全屏
                toggleFullScreen();
                touchView.showControls();
                break;
            case R.id.tv_limpid:// 清晰度
                // The popup exists only after initDefinitions has run for a chapter with three
                // clarity URLs.
                if (definitionPopup != null) {
                    definitionPopup.setSelectedIndex(definitionIndex);
                    definitionPopup.show();
                }
                break;
            case R.id.video_btn_back:// 全屏退出按钮
                setViewVisible(videoTopLayout, false);
                onBackPressed();
                break;
            case R.id.img_backgroup_play://直接播放第一章节
                chapterIndex = 0;
                if (chapters.size() > 0) {
                    // Posting a sticky play event rather than calling startPlayback lets
                    // onEvsClickItemChange do the study-record and question setup for chapter 0
                    // before playing.
                    EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(0,true));
                } else {
                    ToastUtil.showCustomToast("暂无目录");
                }
                break;
        }
    }

    private void requestCourseChapters() {
        // For training courses this runs only after 66352 has filled userCourseId; otherwise it
        // may send "".
        NetManager.getInstance().request(65544, ApiRequests.createCourseChaptersRequest(courseId,userCourseId),this);
    }

    @Override
    public void onNetSuccess(NetResult.NetSuccess success) {
        super.onNetSuccess(success);
        int action = success.requestCode;
        switch (action) {
            case 65544://章节详情
                CourseChaptersBean courseChaptersBean = JsonUtil.getGson().fromJson(success.data, CourseChaptersBean.class);
                chapters = courseChaptersBean.course_chapter;
                int is_course_drag = courseChaptersBean.is_course_drag;
                int is_course_test = courseChaptersBean.is_course_test;
                course.is_course_test = is_course_test;
                course.is_course_drag = is_course_drag;
                // Any nonzero value enables seeking; 0 makes the seek bar ignore touches.
                isCourseDrag = is_course_drag != 0;
                // A course without a user_course record is treated as elective, which later opens
                // the pager on the first tab instead of the second.
                if ( courseChaptersBean.user_course!=null ) {
                    course.isElective = false;
                } else {
                    course.isElective = true;
                }
                // Only courses with a user_course are stamped with its id and saved locally, so
                // offline chapter and study lookups can find them by that id.
                if (courseChaptersBean.user_course!=null) {
                    course.user_course_id = courseChaptersBean.user_course.id;
                    for (CourseChaptersBean.CourseChapterBean chapter : courseChaptersBean.course_chapter ){
                        chapter.user_course_id = courseChaptersBean.user_course.id;
                        chapter.courseBean = course;
                    }
                    CourseDao.replaceChapters(chapters);
                    CourseDao.saveCourse(course);//保存课程信息

                    String study_data = courseChaptersBean.user_course.study_data;//服务端返回的学习数据
                    if ( study_data!=null && CommonUtils.isJson(study_data)) {
                        List<StudyDataBean> lstStudyData = JsonUtil.getGson().fromJson(study_data,new TypeToken<List<StudyDataBean>>(){}.getType());
                        if ( lstStudyData!=null && lstStudyData.size()>0 ) {
                            // Each record is stamped with the user course id before merging,
                            // because saveStudyData looks stored rows up by chapter_no and
                            // user_course_id.
                            for ( int i=0; i<lstStudyData.size(); i++ ) lstStudyData.get(i).user_course_id = course.user_course_id;
                            saveStudyData(lstStudyData);
                        }
                    }
                }
                // Runs for enrolled and elective courses alike.
                setupTabsAndPager();
                break;
            case 66320://是否设置防作弊
                questionJson = success.data;
                parseQuestions();
                break;
            case 66352://提取userCourseId
                GxUserCourse gxUserCourse = JsonUtil.getGson().fromJson(success.data, GxUserCourse.class);
                // Once the id is known, the chapter list is loaded with it, so the chapter request
                // for training courses follows this reply.
                course.user_course_id = gxUserCourse.user_course_id;
                userCourseId = course.user_course_id != null ? course.user_course_id : "";
                loadCourseChapters();
                break;
            case 66368://是否完成人脸识别
                FaceStatus faceStatus = JsonUtil.getGson().fromJson(success.data, FaceStatus.class);
                if (faceStatus.face_status==0) {//未人脸识别
                    MyApplication.setLoginInvalid(false);
                    showFaceHintDialog();
                } else {//已人脸识别
                    // With the flag set, later startPlayback calls on this screen play directly
                    // without another face-status request.
                    MyApplication.setLoginInvalid(true);
                    playCurrentChapter();
                }
                break;
        }

    }

    @Override
    public void onNetError(NetResult.NetError error) {
        // A failed face-status request also opens the face dialog; a failed question request stays
        // silent, and any other failure shows its message.
        super.onNetError(error);
        if (error.requestCode == 66368) {//开启人脸识别
            showFaceHintDialog();
        } else if (error.requestCode != 66320) {
            ToastUtil.showCustomToast(error.resultMessage);
        }
    }

    /**
     * Posting the course, the chapter list and a non-autoplay select of chapter 0 as sticky events
     * lets fragments that register later still receive them.
     */
    void setupTabsAndPager() {
        //发送课程详情事件
        EventBusUtil.EventBus.postSticky(new CourseEvents.CourseDetailEvent(course));
        //发送章节目录事件
        EventBusUtil.EventBus.postSticky(new CourseEvents.CourseChaptersEvent(chapters));
        //发送选中第一章事件 (a course with no chapters has none to select)
        if (chapters.size() > 0) EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(0, false));

        CourseDetailPageAdapter adapter = new CourseDetailPageAdapter(getSupportFragmentManager());
        // Keeping every page offscreen alive means switching tabs does not recreate fragments or
        // lose their state.
        pageContent.setOffscreenPageLimit(adapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(adapter);
        //选修的展示第一页，否则展示第二页
        pageContent.setCurrentItem(course.isElective ? 0 : 1);
        // The tab is selected before the listener is added, so this selection does not trigger it;
        // the pager is moved directly just above.
        tabLayout.getTabAt(course.isElective ? 0 : 1).select();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsTextBook(CourseEvents.TextbookEvent event) {
        textbook = event.textbook;
        checkWritePermission();
    }

    /**
     * Without write permission: if a rationale is due, a toast is shown and the app settings page
     * opened; otherwise the permission is requested with code 101. With permission the download
     * starts at once.
     */
    private void checkWritePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Toast.makeText(this, "请授权，否则无法打开讲义", Toast.LENGTH_LONG).show();
                //跳转到应用设置页面
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
                startActivity(localIntent);
            } else {
                // Code 101 is what onRequestPermissionsResult uses to route the answer back to
                // downloadTextbook.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 101);
            }
        } else {
            downloadTextbook();
        }
    }

    void downloadTextbook() {
        // The file is named by the textbook's own name field inside the download directory.
        File outFile = new File(FileUtils.getDownloadDir(), textbook.textbook);
        // A name that resolves outside the download directory, for example "../x.pdf", fails this
        // check and the user only sees the failure toast.
        if (!isInsideDir(new File(FileUtils.getDownloadDir(), "."), outFile)) {
            ToastUtil.showCustomToast("下载失败，请稍后重试！", Toast.LENGTH_LONG);
            return;
        }
        //添加loading
        getLoadingCustom().setMessage("下载中");
        // The waiting dialog is dismissed in onFinished, which the callback receives after success
        // and after error.
        showWaitingDialog();
        Logger.log(textbook.textbook_url);
        RequestParams params = new RequestParams(textbook.textbook_url);
        params.setSaveFilePath(outFile.getAbsolutePath());
        NetManager.getInstance().getHttpManager().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // The file is scanned before opening so it is registered with the system before
                // the viewer gets it.
                ActivityUtil.scanFile(result);
                //打开讲义
                ActivityUtil.openFile(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.log(ex.getMessage());
                ToastUtil.showCustomToast("下载失败，请稍后重试！", Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismWaitingDialog();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first; the separator is appended so
     * a sibling like "/dl2/a" does not pass as inside "/dl". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sticky, so a play event posted before registration is still delivered; POSTING runs it on
     * the poster's thread. event.position must be a valid index into chapters.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public void onEvsClickItemChange(CourseEvents.ChapterPlayEvent event) {
        EventBusUtil.EventBus.removeStickyEvent(this);
        CourseChaptersBean.CourseChapterBean chapterBean = chapters.get(event.position);
        //若本地没有本章节的学习记录就保存
        if ( course.user_course_id!=null && !CommonUtils.isEmpty(course.user_course_id) ) {
            StudyDataBean storedData = CourseDao.findStudyData(chapterBean.chapter_no,course.user_course_id);
            if ( storedData==null ) {
                StudyDataBean studyData = new StudyDataBean();
                studyData.last_study = CommonUtils.getCurrentTime();
                studyData.lession_location = 0.0d;
                studyData.study_duration = 0;
                studyData.my_study_duration = 0;
                studyData.user_course_id = course.user_course_id;
                studyData.chapter_no = chapterBean.chapter_no;
                CourseDao.saveStudyData(studyData);
            }
        }
        if (NetManager.isNetworkAvailable()) {
            // Value 1 requests this chapter's questions from the server (66320); value 2 parses a
            // fixed question set built into the code; any other value leaves the question lists as
            // they were.
            if (course.is_course_test==1){//是否设置防作弊 获取题目
                NetManager.getInstance().request(66320, ApiRequests.createReadyQuestionRequest(course.user_course_id, course.course_no, chapters.get(event.position).chapter_no),this);
            } else if (course.is_course_test == 2) {
                questionJson = "{\"times\":[1,3600,5400],\"exam_tips\":1,\"questions\":[{\"id\":-1,\"course_id\":-1,\"question_type\":2,\"title\":\"5+8=（   ）。\",\"answer\":\"B\",\"question_options\":\"[\\\\\\\"12\\\\\\\",\\\\\\\"13\\\\\\\",\\\\\\\"14\\\\\\\",\\\\\\\"以上都不对\\\\\\\"]\",\"test_chapter\":\"01\",\"test_point\":\"1\",\"analysis\":\"\"},{\"id\":-2,\"course_id\":-1,\"question_type\":4,\"title\":\"8*3=（   ）。\",\"answer\":\"A\",\"question_options\":\"[\\\\\\\"24 \\\\\\\",\\\\\\\"26 \\\\\\\",\\\\\\\"22\\\\\\\",\\\\\\\"以上都不对\\\\\\\"]\",\"test_chapter\":\"01\",\"test_point\":\"3600\",\"analysis\":\"\"},{\"id\":-3,\"course_id\":-1,\"question_type\":4,\"title\":\"56/8=()\",\"answer\":\"C\",\"question_options\":\"[\\\\\\\"5\\\\\\\",\\\\\\\"6\\\\\\\",\\\\\\\"7\\\\\\\"]\",\"test_chapter\":\"01\",\"test_point\":\"5400\",\"analysis\":\"\"}],\"return_msg\":\"\",\"return_code\":0}";
                parseQuestions();
            }
        }
        // chapterIndex is set before startPlayback because playCurrentChapter and
        // updateLimpidVisibility read it.
        chapterIndex = event.position;
        if (event.autoPlay) {
            startPlayback();
        }
    }

    void toggleFullScreen() {
        //设置全屏
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ScreenUtil.isLandscape()) {
            ll_bottom_view.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            imgFullwindow.setImageResource(R.mipmap.btn_fullsrc);
        } else {
            ll_bottom_view.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            imgFullwindow.setImageResource(R.mipmap.btn_closesrc);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Clarity visibility depends on orientation, so it is recomputed after each switch.
        updateLimpidVisibility();
    }

    void updateLimpidVisibility() {
        if ((getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ScreenUtil.isLandscape()) && chapterIndex < chapters.size()) {
            // The cached status comes from the local database for this chapter and course; 5 is
            // the cached state that playCurrentChapter also checks.
            int isClarity = CourseDao.getDownloadStatus(chapters.get(chapterIndex).chapter_id,chapters.get(chapterIndex).course_id);
            // The clarity selector appears only in landscape, only once the chapter is loaded, only
            // with exactly three clarity URLs, and only when the chapter is not cached with status 5.
            if ( chapters.get(chapterIndex).clarityArr.size() == 3 ) {//3个清晰度时显示，否则不显示
                tvLimpid.setVisibility( isClarity == 5 ? View.GONE : View.VISIBLE);
            } else {
                tvLimpid.setVisibility(View.GONE);
            }
        } else {
            tvLimpid.setVisibility(View.GONE);
        }
    }

    /**
     * In landscape, back returns to portrait instead of leaving; the full-screen back button goes
     * through here too.
     */
    @Override
    public void onBackPressed() {
        if (ScreenUtil.isLandscape()) {
            toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Merges study records: a record missing chapter_no or user_course_id is saved as is;
     * otherwise a stored row is replaced only when the incoming last_study is later, and a record
     * with no stored row is saved.
     */
    void saveStudyData(List<StudyDataBean> studyData) {
        for (StudyDataBean record : studyData ){
            if ( CommonUtils.isEmpty(record.chapter_no) || CommonUtils.isEmpty(record.user_course_id) ) {
                CourseDao.saveStudyData(record);
            } else {
                StudyDataBean storedData = CourseDao.findStudyData(record.chapter_no, record.user_course_id);
                if (storedData != null) {
                    // last_study is compared as strings, so the incoming record wins only if its
                    // timestamp sorts after the stored one, for example "2" after "1" at the first
                    // differing character.
                    if (storedData.last_study.compareTo(record.last_study) < 0) {
                        storedData.last_study = record.last_study;
                        storedData.lession_location = record.lession_location;
                        storedData.study_duration = record.study_duration;
                        storedData.my_study_duration = 0;//更新后清空之前的学习时长
                        CourseDao.saveStudyData(storedData);
                    }
                } else {
                    CourseDao.saveStudyData(record);
                }
            }
        }
    }

    void parseQuestions() {
        // Overwrites both the trigger times and the question list with whatever the JSON holds.
        AllReadyQuestionBean allReadyQuestionBean = JsonUtil.getGson().fromJson(questionJson, AllReadyQuestionBean.class);
        questionTimes = allReadyQuestionBean.times;
        questions = allReadyQuestionBean.questions;
    }

    @Override
    public void onFullScreenChanged(boolean isChanged) {
        if (isChanged) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //全屏
                imgFullwindow.setImageResource(R.mipmap.btn_closesrc);
                setViewVisible(videoTopLayout, true);
            } else {
                //还原
                imgFullwindow.setImageResource(R.mipmap.btn_fullsrc);
                setViewVisible(tvLimpid, false);
                setViewVisible(videoTopLayout, false);
            }
            setViewVisible(videoBottomLayout, true);
        } else {
            setViewVisible(videoTopLayout, false);
            setViewVisible(videoBottomLayout, false);
        }
    }

    /**
     * Tolerates a null view; hidden views use GONE, so they give up their layout space.
     */
    public void setViewVisible(View v, boolean visible) {
        if (v != null) v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void initPlayerViews() {
        // When dragging is off, the seek bar swallows every touch, so the user cannot seek.
        // It reads isCourseDrag, the value the chapter response sets.
        seek.setOnTouchListener(new View.OnTouchListener() {
            // Reads the field on every touch, so a later chapter response changes seeking without
            // rebinding.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isCourseDrag;
            }
        });
        player.init();
        EventBusUtil.register(this);
        // The cover layout consumes all touches so they do not reach the player beneath it.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        bindPlayerListeners();
        videoBottomLayout.setVisibility(View.GONE);
    }

    /**
     * Connects the touch overlay, seek bar, status callbacks, seek label updates and buffering
     * indicator to the player.
     */
    void bindPlayerListeners() {
        touchView.setOnVideoTouchListener(this);
        //绑定进度条
        player.setSeekBar(seek);
        //播放器监听
        player.setOnStatusListener(new MkPlayerView.OnStatusListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                finish();
                return true;
            }

            @Override
            public void onProgress(int progress) {
                // Each progress callback adds 1 to the study duration and saves the current
                // position, but only for a course with a user course id.
                if (player.isPrepared()) {
                    if ( course.user_course_id!=null && !CommonUtils.isEmpty(course.user_course_id) ) {
                        studyRecorder.addStudyDuration(1);
                        studyRecorder.setLessonLocation(player.getPlayerProgress());
                        studyRecorder.saveStudyData();
                    }

                    // Example: a question at 3600 s pops up at 3600, and questionShown clears once
                    // playback reaches 3603 s.
                    int time = player.getPlayerProgress() / 1000;
                    if (time > lastQuestionPoint + 2) {//3秒内不弹多个题
                        questionShown = false;
                    }
                    if (questionTimes.size() > 0) {
                        for (int i = 0; i < questionTimes.size(); i++) {
                            int currentTime = player.getPlayerProgress() / 1000;
                            if (currentTime == questionTimes.get(i) && !questionShown) {
                                //进入答题界面
                                lastQuestionPoint = questionTimes.get(i);
                                questionShown = true;//一个时间节点只出一个题,否则一瞬间出几个根本做不过来
                                player.pause();
                                // The popup is chosen by the current second, which must equal a
                                // question's test_point to show anything.
                                showQuestionAtTime(player.getPlayerProgress() / 1000);
                                return;//只执行第一个节点
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompletion() {//播放结束
                // The saved position is reset to 0 so reopening a finished chapter starts from the
                // beginning; then the next chapter is queued.
                if ( course.user_course_id!=null && !CommonUtils.isEmpty(course.user_course_id) ) {
                    studyRecorder.setLessonLocation(0);
                    studyRecorder.saveStudyData();
                }
                playNextChapter();
            }

            @Override
            public void onPlayStatusChanged(boolean status) {
                // Saves the position on every play or pause change once the player is prepared.
                if (player.isPrepared()) {
                    if ( course.user_course_id!=null && !CommonUtils.isEmpty(course.user_course_id) ) {
                        studyRecorder.setLessonLocation(player.getPlayerProgress());
                        studyRecorder.saveStudyData();
                    }
                }
                if (status) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);
                }
            }

            @Override
            public void onBufferingStart() {
                llProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferingEnd() {
                llProgress.setVisibility(View.GONE);

            }

            @Override
            public void onPrepared() {//准备完成
                if (player.isPrepared()) {
                    if ( course.user_course_id!=null && !CommonUtils.isEmpty(course.user_course_id) ) {
                        //上次学习位置已接近结尾则从0开始播放，否则从上次位置继续
                        if (studyRecorder.getLessonLocation() >= player.getMaxPlayerProgress() - 1000) {
                            player.setPlayerProgress(0);
                        } else {
                            player.setPlayerProgress(studyRecorder.getLessonLocation());
                        }
                        studyRecorder.saveStudyData();
                    } else {
                        player.setPlayerProgress(0);
                    }
                }
                player.start();
            }
        });
        //进度条监听
        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 125000 ms gives 125 seconds, shown as "02:05".
                int duration = seekBar.getMax();
                int currentPosition = progress;
                // Negative max or progress are clamped to 0 so the label never shows negative
                // time.
                if (duration < 0) {
                    duration = 0;
                }
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
                int totalSeconds = duration / 1000;//转为秒
                int seconds = currentPosition / 1000;

                // Minutes do not roll into hours: 3725 seconds shows as "62:05".
                String strCurrPos = new Formatter().format("%02d:%02d", seconds / 60, seconds % 60).toString();
                String strDur = new Formatter().format("%02d:%02d", totalSeconds / 60, totalSeconds % 60).toString();
                tvProTimer.setText(strCurrPos);
                tvProTimer2.setText(strDur);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Controls stay visible while the thumb is dragged and restart their hide timer on
                // release.
                touchView.keepShowing();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchView.showControls();
            }
        }
        );

        // Buffering start and end from the media player also toggle the loading indicator.
        player.getMediaPlayer().setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Logger.log("播放状态=="+what);
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓存
                        llProgress.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END://停止缓存
                        llProgress.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        touchView.showControls();
    }

    /**
     * 用户播放确认提示
     * @return 移动网络下且未允许移动网络播放时返回true
     */
    boolean shouldWarnMobileNetwork() {
        AppHelper appHelper = AppHelper.getInstance();
        boolean playNoWifi = false;
        // A missing AppHelper counts as mobile playback not allowed.
        if ( appHelper!=null ) playNoWifi = appHelper.isMobilePlayAllowed();
        return NetManager.getNetworkType() == 2 && !playNoWifi;
    }

    /**
     * 开始播放课程
     */
    void startPlayback() {
        // Plays directly with no user course id, when the flag is already set or when offline;
        // otherwise the face-status request decides.
        if ( userCourseId==null || CommonUtils.isEmpty(userCourseId ) || MyApplication.getLoginInvalid() || !NetManager.isNetworkAvailable() ) {
            playCurrentChapter();
        } else {
            startFaceVerification();
        }
    }

    /**
     * 播放指定章节
     */
    void playCurrentChapter() {
        updateLimpidVisibility();
        // Clarity choices are set up only for chapters with exactly three URLs.
        if (chapters!=null && chapters.get(chapterIndex)!=null) {//有清晰度才初始化
            if ( chapters.get(chapterIndex).clarityArr.size() == 3 ) {//3个清晰度时初始化
                initDefinitions();
            }
        }

        CourseChaptersBean.CourseChapterBean chapterBean = chapters.get(chapterIndex);
        rlPlay.setVisibility(View.GONE);
        player.setBackgroundResource(0);
        // clarityArr must hold at least one URL; with one, that URL is played.
        String clarityUrl = chapterBean.clarityArr.get(0);
        // With more than one clarity URL the second one is used; with three, the stored
        // definition_play (1 fluent, 2 standard, 3 high) picks it. clarityArr must not be empty.
        if (chapterBean.clarityArr.size() > 1) clarityUrl = chapterBean.clarityArr.get(chapterBean.clarityArr.size() == 3 ? AppHelper.getInstance().get("definition_play", 2) - 1 : 1);

        int status = 0;
        if (AppHelper.getInstance().getBoolean("isLogin",false)) {//当前用户登录
            // Only logged-in users check the download cache, using the chapter's first download
            // record; status 5 plays the local file.
            DownloadInfo info = new ChapterDownloadSource(course,chapterBean).getDownloadInfos().get(0);
            status = info.getStatus();
            if(status==5 ){//课程缓存
                clarityUrl = info.file_path;//播放本地缓存文件
            }
        }

        if ( course.user_course_id!=null && !CommonUtils.isEmpty(course.user_course_id) ) {
            // A new recorder is created for each chapter played, tied to that course and chapter.
            studyRecorder = new StudySyncManager(course,chapterBean);
        }
        // && binds tighter than ||, so playback starts for a logged-in user with a cached file, on
        // network type 1, or on type 2 when mobile play is allowed.
        if (AppHelper.getInstance().getBoolean("isLogin",false) && status==5 || NetManager.getNetworkType() == 1
                || (NetManager.getNetworkType() == 2 && AppHelper.getInstance().isMobilePlayAllowed())) {//当前用户登录且有缓存 || 网络类型1 || 移动网络且允许播放
            player.setSourcePath(clarityUrl);
        } else if (shouldWarnMobileNetwork()) {
            // Copied to a final local so the dialog's click handler can use it.
            final String finalClarityUrl = clarityUrl;
            CustomDialog customDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.kindly_reminder)
                    .setMessage(R.string.hint_mobile_network_play)
                    .setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Confirming stores mobile_play as true before starting playback.
                            AppHelper.getInstance().putBoolean("mobile_play", true);//播放保存
                            player.setSourcePath(finalClarityUrl);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).create();
            customDialog.setCancelable(false);
            customDialog.show();
        } else {
            // Reached when neither direct playback nor the mobile warning applies.
            ToastUtil.showCustomToast(getString(R.string.network_code_error_nonet));
        }
    }

    /**
     * 播放下一章节
     */
    public void playNextChapter() {
        // Stops at the last chapter: with 3 chapters and chapterIndex 2, nothing is posted.
        int totalChapters = chapters.size();
        if (chapterIndex < totalChapters - 1) {
            chapterIndex++;
            // The sticky event goes through onEvsClickItemChange, which sets up the chapter and
            // auto-plays it.
            EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(chapterIndex,true));
        }
    }

    /**
     * 开始/停止播放
     */
    void togglePlayback() {
        // Resuming calls player.start directly, without the face check in startPlayback.
        touchView.showControls();
        if (player.isPlaying()) {
            player.pause();//停止播放
        } else {
            if (chapters.size() > 0) {
                player.start();//继续播放
            } else {
                ToastUtil.showCustomToast("暂无目录");
            }
        }
    }

    /**
     * 初始化视频清晰度信息
     */
    void initDefinitions() {
        // Runs on each play of a three-URL chapter and builds a new popup each time.
        definitionNames = Arrays.asList(definitionLabels);
        // The stored definition_play counts from the end, so its default 2 is index 1, the middle label.
        definitionIndex = definitionLabels.length - AppHelper.getInstance().get("definition_play", 2);
        tvLimpid.setText(definitionLabels[definitionIndex]);
        showDefinitionPopup();
    }

    void showDefinitionPopup() {
        // A selection stores length minus index, so choosing index 0 stores 3, then startPlayback
        // reloads the chapter with the new URL.
        definitionPopup = new DefinitionPopup(this, definitionNames, tvLimpid, new DefinitionPopup.OnDefinitionSelectListener() {
            @Override
            public void onSelected(int currentIndex) {
                definitionIndex = currentIndex;
                tvLimpid.setText(definitionLabels[currentIndex]);
                AppHelper.getInstance().putInt("definition_play", definitionLabels.length - currentIndex);//保存当前
                startPlayback();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        touchView.showControls();
    }

    @Override
    public void callStop() {//界面不可见的时候
        super.callStop();
        if (touchView != null) touchView.stop();
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void callDestroy() {//界面销毁时
        // Resources are released before the base class teardown.
        releaseResources();
        super.callDestroy();
    }

    public void releaseResources() {
        // Removing the sticky play event stops a later subscriber from replaying the last chapter
        // selection.
        EventBusUtil.EventBus.removeStickyEvent(CourseEvents.ChapterPlayEvent.class);
        if (player != null) player.release();
        if (touchView != null) touchView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending study data is synced before the screen unregisters from EventBus.
        StudySyncManager.syncStudyData();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void showQuestionAtTime(int time) {
        // Shows the first question whose test_point equals the given second.
        if (questions != null && questions.size() > 0) {
            for (AllReadyQuestionBean.QuestionsBean question : questions) {
                if (question.test_point == time) {
                    showQuestionPopup(question);
                    return;
                }
            }
        }
    }

    /**
     * False until the first submit is graded; after that the submit button only dismisses the
     * popup.
     */
    boolean answered = false;

    /**
     * 弹出答题窗口
     */
    private void showQuestionPopup(final AllReadyQuestionBean.QuestionsBean question) {
        answered = false;
        View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_question, null);
        TextView tvTitle = popView.findViewById(R.id.tv_question_title);
        final RadioGroup radioGroup = popView.findViewById(R.id.rg);//单选/判断
        final LinearLayout linearLayout = popView.findViewById(R.id.ll);//多选
        tvTitle.setText(question.title);
        String options = question.question_options;
        Logger.log(options.replace("\\", ""));
        // Backslashes are stripped before the options are parsed as a JSON string array.
        String[] answers = JsonUtil.getGson().fromJson(options.replace("\\", ""), String[].class);
        // Type 2 gets checkboxes (multiple answers); every other type gets radio buttons (one
        // answer).
        if (question.question_type == 2) {//多选
            linearLayout.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            for (int i = 0; i < answers.length; i++) {
                CheckBox radio = new CheckBox(CourseDetailActivity.this);
                radio.setText(optionLabels[i] + "." + answers[i]);
                linearLayout.addView(radio);
            }
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            for (int i = 0; i < answers.length; i++) {
                RadioButton radio = new RadioButton(this);
                radio.setText(optionLabels[i] + "." + answers[i]);
                radioGroup.addView(radio);
            }
        }
        final Button btn = popView.findViewById(R.id.btn);
        btn.setText("提交");
        btn.setBackgroundResource(R.drawable.btn_oval_bg);
        final ImageView iv = popView.findViewById(R.id.iv_delete_pop);
        iv.setVisibility(View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionPopup.dismiss();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answered) {
                    //关闭popwindow
                    questionPopup.dismiss();
                } else {
                    String select = "";
                    if (question.question_type != 2) {
                        //单选/判断
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                                select = optionLabels[i];
                                break;
                            }
                        }
                    } else {
                        //多选
                        select = "";
                        // Checked boxes are joined in option order, so A and C give "AC", which
                        // must equal the answer string exactly.
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            if (((CheckBox) linearLayout.getChildAt(i)).isChecked()) {
                                select += optionLabels[i];
                            }
                        }
                    }
                    // An empty selection only shows a hint, and the question stays open for
                    // another try.
                    if (CommonUtils.isEmpty(select)) {
                        ToastUtil.showCustomToast("请选择答案");
                    } else if (select.equals(question.answer)) {
                        answered = true;
                        iv.setVisibility(View.VISIBLE);
                        btn.setText("答案正确");
                    } else {
                        // A wrong answer shows the correct answer and greys the button.
                        btn.setText("正确答案为" + question.answer);
                        answered = true;
                        iv.setVisibility(View.VISIBLE);
                        btn.setBackgroundResource(R.drawable.btn_oval_bg_gary);
                    }
                }

            }
        });
        // The popup covers 60% of the screen width and height.
        questionPopup = new PopupWindow(popView, ScreenUtil.getScreenWidth() * 6 / 10, ScreenUtil.getScreenHeight() * 6 / 10);
        questionPopup.setFocusable(true);
        //点外部popuWindow消失，还得配合上面 pop.setFocusable(true);
        questionPopup.setOutsideTouchable(true);
        // A background drawable lets the outside-touch setting dismiss the popup.
        questionPopup.setBackgroundDrawable(new BitmapDrawable());
        //弹出时背景变暗
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置opa 0-1.0f  0完全透明，1完全不透明
        attributes.alpha = 0.5f;
        // The activity window is dimmed to 0.5 alpha while the quiz is shown.
        getWindow().setAttributes(attributes);
        // However the popup closes (close icon, second submit or outside tap), the dimming is
        // removed and playback resumes.
        questionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                //关闭popwindow开始继续播放
                player.start();
            }
        });
        questionPopup.showAtLocation(ll_mian, Gravity.CENTER, 0, 0);
    }

    /**
     * 开启人脸识别
     */
    void startFaceVerification() {
        // The reply is handled under code 66368 in onNetSuccess or onNetError.
        NetManager.getInstance().request(66368, ApiRequests.createFaceSetedRequest(course.user_course_id),this);
    }

    /**
     * 开启人脸识别弹框
     */
    void showFaceHintDialog() {
        // Confirm creates a PermissionHelper whose grant callback opens the liveness screen;
        // denial does nothing, and cancel only closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("课程需要进行人脸识别后才能正常学习，请及时做采集");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                faceCollector = new PermissionHelper(CourseDetailActivity.this, new PermissionRequest.Callback() {
                    @Override
                    public void onGranted(int status) {
                        startFaceLiveness();//跳转到人脸
                    }

                    @Override
                    public void onDenied(int status) {

                    }
                });
                faceCollector.request();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 跳转到人脸活体检测界面
     */
    public void startFaceLiveness() {
        oneLivenessType();
        // The liveness screen gets type 0 and the user course and course ids as strings.
        Intent intent = new Intent(this, FaceLivenessExpActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("user_course_id",(""+userCourseId));
        intent.putExtra("course_id",(""+courseId));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed on to the face permission helper.
        super.onActivityResult(requestCode, resultCode, data);
        faceCollector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 101) {
            faceCollector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权完成
            downloadTextbook();
        } else {
            //用户拒绝授权
            Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设置活体动作，从Eye、Mouth、HeadRight、HeadLeft、HeadUp、HeadDown中随机选取
     */
    private void setupLivenessTypes() {
        // Draws requestLivenessNum distinct actions from 0 to 5 by removing each pick; with 1 one
        // random action is stored. faceConfigs is cleared first so earlier picks do not remain.
        List<Integer> actionList = new ArrayList<Integer>();
        int actionCount = 6;
        for (int i = 0; i < actionCount; i++) {
            actionList.add(i);
        }
        int requestLivenessNum = 1;//选取的活体动作个数
        LivenessTypeEnum livenessType = LivenessTypeEnum.Eye;
        MyApplication.faceConfigs.clear();
        for (int i = 0; i < requestLivenessNum; i++) {
            int index = new Random().nextInt(actionList.size());
            int value = actionList.remove(index);
            switch (value) {
                case 0:
                    MyApplication.faceConfigs.add(LivenessTypeEnum.Eye);
                    break;
                case 1:
                    MyApplication.faceConfigs.add(LivenessTypeEnum.Mouth);
                    break;
                case 2:
                    MyApplication.faceConfigs.add(LivenessTypeEnum.HeadRight);
                    break;
                case 3:
                    MyApplication.faceConfigs.add(LivenessTypeEnum.HeadLeft);
                    break;
                case 4:
                    MyApplication.faceConfigs.add(LivenessTypeEnum.HeadUp);
                    break;
                case 5:
                    MyApplication.faceConfigs.add(LivenessTypeEnum.HeadDown);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化人脸
     */
    private void initFaceSdk() {
        // The SDK is initialized only after the quality settings load; the no-argument callback
        // sets faceInitialized true and the two-argument one sets it false, both on the UI thread.
        if (!configureFaceParams()) {
            Logger.log("初始化失败 = json配置文件解析出错");
        } else {
            FaceSDKManager.getInstance().initialize(this, "YOUR_LICENSE_ID", "idl-license.faceexample-face-android-1", new com.baidu.idl.face.platform.c.a_2() {
                @Override
                public void a() {
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Logger.log("初始化成功");
                            faceInitialized = true;
                        }
                    });
                }

                @Override
                public void a(final int errCode, final String errMsg) {
                    CourseDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("初始化失败");
                            faceInitialized = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置人脸SDK配置参数
     *
     * @return 质量配置读取失败时返回false
     */
    private boolean configureFaceParams() {
        // Reads the quality level, loads its quality file and passes the values, along with fixed
        // numbers and the chosen liveness actions, to the FaceConfig methods before storing it
        // back into the SDK.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        //质量等级
        int qualityLevel = (Integer) new QualityLevelStore(this).getValue("quality_save", -1);
        // -1 means no stored level, so MyApplication.defaultQualityLevel is used instead.
        qualityLevel = (qualityLevel == -1 ? MyApplication.defaultQualityLevel : qualityLevel);

        //质量参数设置
        QualityConfigManager config = QualityConfigManager.getInstance();

        config.readQualityFile(getApplicationContext(), qualityLevel);
        QualityConfig qualityModel = config.getConfig();
        // With no quality config loaded, nothing is passed to the SDK and initFaceSdk skips
        // initialization.
        if (qualityModel == null) {
            return false;
        }
        faceConfig.c(qualityModel.getBlur());
        faceConfig.a(qualityModel.getMinIllum());
        faceConfig.b(qualityModel.getMaxIllum());
        faceConfig.d(qualityModel.getLeftEyeOcclusion());
        faceConfig.e(qualityModel.getRightEyeOcclusion());
        faceConfig.f(qualityModel.getNoseOcclusion());
        faceConfig.g(qualityModel.getMouthOcclusion());
        faceConfig.h(qualityModel.getLeftContourOcclusion());
        faceConfig.i(qualityModel.getRightContourOcclusion());
        faceConfig.j(qualityModel.getChinOcclusion());
        faceConfig.a(qualityModel.getPitch());
        faceConfig.b(qualityModel.getYaw());
        faceConfig.c(qualityModel.getRoll());
        faceConfig.d(200);
        faceConfig.k(0.6f);
        faceConfig.l(0.7f);

        //活体设置
        faceConfig.e(3);
        faceConfig.a(MyApplication.faceConfigs);
        faceConfig.b(MyApplication.isCacheEnabled);
        faceConfig.a(MyApplication.isPlayerReady);
        faceConfig.m(1.0f);
        faceConfig.f(640);
        faceConfig.g(480);
        faceConfig.n(1.5f);
        faceConfig.h(0);
        faceConfig.a(15000L);
        faceConfig.o(0.4f);
        faceConfig.p(1.0f);

        //将以上配置设置到SDK中
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCheckout(CourseEvents.FaceCollectedEvent event) {
        playCurrentChapter();
    }
}
