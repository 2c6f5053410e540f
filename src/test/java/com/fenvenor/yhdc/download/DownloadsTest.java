/*
 * Drives chapter downloads end to end against the app's test server: chapter rows on the course
 * detail screen, the DownloadService that the session binds through the application, the
 * mobile-data rules, resuming from a part file, file groups, and the two downloads screens with
 * their edit modes. Each test logs in a different mobile, which sets the shared token, and enrols
 * in a course. Most tests then store the chapters through CourseDao and wait for the bound binder
 * before downloading. Downloads run off the main thread, so tests drain the main looper and the
 * single RxJava scheduler, where status saves run, before they assert. Screens opened through
 * open() are closed again in endSession.
 */
package com.fenvenor.yhdc.download;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.StudyDataBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.fragment.CourseChaptersFragment;
import com.fenvenor.yhdc.ui.CourseDetailActivity;
import com.fenvenor.yhdc.ui.DialogActivity;
import com.fenvenor.yhdc.ui.DownloadChapterListActivity;
import com.fenvenor.yhdc.ui.DownloadTrainingActivity;
import com.fenvenor.yhdc.ui.MainActivity;
import com.fenvenor.yhdc.ui.SetActivity;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.view.player.MkPlayerView;
import com.google.gson.JsonElement;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22-J24: download chapters, downloads by training, downloaded chapters; the download service's rules. */
public class DownloadsTest extends AppTest {
    /**
     * Created fresh for each test in newSession and destroyed in endSession, only after every
     * screen has closed and the queues have drained.
     */
    ServiceController<DownloadService> service;

    /** The host binds no service by itself: hand it the app's DownloadService, for the session to bind. */
    @Before
    public void newSession() {
        // Every test starts on Wi-Fi. The mobile-data tests switch the network later.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Clears any binder left by the previous test, so binder() waits for the one this session
        // binds.
        MyApplication.appInstance.releaseDownloadService(); // as LaunchPageActivity does
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadService.class).create();
        // The binder comes from calling onBind directly. A bindService call for this component
        // then receives it instead of nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.get().onBind(null));
    }

    /**
     * Each screen opened by open() is recorded here so endSession can take it through pause, stop
     * and destroy in the order it was opened.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views and fragments exist before the test touches them.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Closed screens leave the app's one event bus, and the last callbacks and saves run out in this test. */
    @After
    public void endSession() {
        // Destroying each screen lets it leave the event bus, so it does not react to the bus
        // events of later tests.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // Each round idles the main looper and then waits for the single scheduler to run what was
        // queued before a marker task. Work that one side queues on the other gets its turn in the
        // following round.
        for (int i = 0; i < 3; i++) {
            waitFor(() -> true);
            Completable.complete().observeOn(Schedulers.single()).blockingAwait();
        }
        // The service goes last, after the screens that bound it have been destroyed.
        service.destroy();
    }

    /**
     * Static and shared by all helpers. loginAs in enrol sets it, so each test must call enrol
     * before select or chapters.
     */
    static String token;

    /** Course 101 (three clarities) chosen in training 11, as the training's course list hands it on. */
    static CoursesBean enrol(String mobile) {
        token = loginAs(mobile);
        return select("11", "101");
    }

    static CoursesBean select(String trainingId, String courseId) {
        // The course is selected first. The bean is then read back from the course list, so it
        // carries the user_course_id that the list hands on, as the training's course list would.
        call("/student/course_selected.do", token, "training_id", trainingId, "course_id", courseId);
        for (JsonElement course : call("/student/course_list.do", token, "training_id", trainingId).getAsJsonArray("user_course")) {
            // The first course whose course_id string equals the id is returned. If the list has
            // no such course, the next line fails the test.
            if (course.getAsJsonObject().get("course_id").getAsString().equals(courseId)) return JsonUtil.getGson().fromJson(course, CoursesBean.class);
        }
        throw new AssertionError("not selected");
    }

    /** The course's chapters, stored as the course detail screen stores them for an enrolled course. */
    static List<CourseChaptersBean.CourseChapterBean> chapters(CoursesBean course) {
        // The request needs the user_course_id from select, which is why chapters() takes a bean
        // from select or enrol.
        CourseChaptersBean bean = JsonUtil.getGson().fromJson(call("/portal/course_chapters.do", token, "course_id",
                course.course_id, "user_course_id", course.user_course_id), CourseChaptersBean.class);
        // Every chapter gets its course bean before replaceChapters stores the list, and then the
        // course itself is saved.
        for (CourseChaptersBean.CourseChapterBean chapter : bean.course_chapter) chapter.courseBean = course;
        CourseDao.replaceChapters(bean.course_chapter);
        CourseDao.saveCourse(course);
        return bean.course_chapter;
    }

    static DownloadService.DownloadBinder binder() {
        // Polls until the application holds a binder. Because newSession cleared the old one, a
        // non-null value comes from this session.
        waitFor(() -> MyApplication.getDownloadService() != null); // the main screen binds it at the session's start
        return MyApplication.getDownloadService();
    }

    /** Downloads chapters the way their rows' buttons do. */
    static void download(CoursesBean course, CourseChaptersBean.CourseChapterBean... chapters) {
        for (CourseChaptersBean.CourseChapterBean chapter : chapters) {
            // A null listener: nothing in the test watches these controllers, only the stored
            // completion count below.
            DownloadController controller = new DownloadController(new ChapterDownloadSource(course, chapter), null);
            // The controller leaves the event bus before resume, so only resume starts it and no
            // bus event reaches it afterwards.
            EventBusUtil.unregister(controller);
            controller.resume();
        }
        // The completed count covers the whole course, not just these chapters. In j23, basics
        // reaches 2 after its two chapters, and reports reaches 1 on its own course id.
        waitFor(() -> CourseDao.findCompletedByGroup(course.course_id).size() == chapters.length);
    }

    /** The shown dialog of this screen that says the text (screens of other tests may still listen to the bus). */
    static Dialog dialogWith(Activity owner, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context != owner && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            // Matches only a shown dialog whose message contains the text. The first such dialog
            // wins, and if none matches the method throws.
            TextView message = dialog.findViewById(R.id.message);
            if (context == owner && dialog.isShowing() && message.getText().toString().contains(text)) return dialog;
        }
        throw new AssertionError("no dialog says " + text);
    }

    /** The next screen of this type that was started, or null. */
    static Intent started(Class<? extends Activity> type) {
        // Consumes started intents in order. Intents of other types that come before the match are
        // dropped, so a later call will not see them. An empty queue gives null.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    /** Every status save queued so far runs on its scheduler and the rows show it; a save may queue another, so twice. */
    static void statusesShown() {
        // The single scheduler goes first, so queued saves finish before the main looper runs the
        // refresh they post.
        for (int i = 0; i < 2; i++) {
            Completable.complete().observeOn(Schedulers.single()).blockingAwait();
            waitFor(() -> true);
        }
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. The bytes are what
            // the server serves for the URL.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static RecyclerView chapterRows(CourseDetailActivity activity) {
        // The detail screen's tabs are added late. The helper waits for at least three fragments,
        // then for the chapters list to lay out three rows.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseChaptersFragment) {
                RecyclerView rows = f.getView().findViewById(R.id.recyclerView);
                waitFor(() -> rows.getChildCount() == 3);
                return rows;
            }
        }
        // Reached only when no fragment is a CourseChaptersFragment.
        throw new AssertionError("no chapters tab");
    }

    static String status(RecyclerView rows, int i) {
        // Row i is the i-th laid-out child, and tv_download shows that chapter's download status
        // text.
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_download)).getText().toString();
    }

    @Test
    public void j22_rowDownloadsTheChapterPausesOnMobileDataAndResumes() throws Exception {
        CoursesBean course = enrol("13900080001");
        // The service must be bound before the screen opens, or the row clicks have no binder to
        // hand tasks to.
        binder();
        CourseDetailActivity activity = open(CourseDetailActivity.class, new Intent().putExtra("course", course));
        RecyclerView rows = chapterRows(activity);
        assertEquals("未下载", status(rows, 0));

        File[] files = new File[2];
        // The expected final files of the first two chapters: "1010" + (i + 1) gives chapter ids
        // 10101 and 10102 under the user's course folder.
        for (int i = 0; i < 2; i++) files[i] = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "App_Data/"
                + MyApplication.getCurrentUser().id + "/Course/Course/KJ101/download/1010" + (i + 1) + "/KJ101_L.mp4");
        // The latch is held until the network change. The first task on the single scheduler
        // blocks on it, so every status save queues behind it.
        CountDownLatch saves = new CountDownLatch(1); // the phone saves the statuses late: one chapter finishes before its pause is saved
        Schedulers.single().scheduleDirect(() -> { try { saves.await(); } catch (InterruptedException e) { throw new AssertionError(e); } });
        rows.getChildAt(0).findViewById(R.id.ll_download).performClick();
        rows.getChildAt(1).findViewById(R.id.ll_download).performClick();
        // Both rows are tapped back to back. The test waits until one file is complete and records
        // which one it was, then leaves Wi-Fi while the other is still running.
        waitFor(() -> files[0].exists() || files[1].exists());
        Thread.sleep(200); // its finish is reported
        waitFor(() -> true);
        int finished = files[0].exists() ? 0 : 1;
        setNetwork(ConnectivityManager.TYPE_MOBILE); // the phone leaves Wi-Fi
        // Releasing the latch lets the queued saves run, including the pause of the chapter that
        // had already finished.
        saves.countDown();
        statusesShown();
        assertEquals("已下载", status(rows, finished)); // a pause saved after the finish leaves it finished
        assertEquals("暂停中", status(rows, 1 - finished));
        Intent prompt = started(DialogActivity.class);
        // Leaving Wi-Fi makes the app start a DialogActivity with type 502. That prompt is opened
        // below as a real screen.
        assertEquals(502, prompt.getIntExtra("type", 0));

        DialogActivity host = open(DialogActivity.class, prompt);
        // Confirming the prompt turns on mobile downloads and finishes the dialog screen.
        dialogWith(host, "继续下载将消耗手机流量").findViewById(R.id.confirm_btn).performClick();
        waitFor(host::isFinishing);
        assertTrue(AppHelper.getInstance().isMobileDownloadEnabled());
        waitFor(() -> { // each paused row is tapped again straight away, and again whenever it reads 暂停中
            for (int i = 0; i < 2; i++) if (status(rows, i).equals("暂停中")) rows.getChildAt(i).findViewById(R.id.ll_download).performClick();
            return status(rows, 0).equals("已下载") && status(rows, 1).equals("已下载");
        });
        // The third row was never tapped, so it keeps the status it showed at the start.
        assertEquals("未下载", status(rows, 2));

        List<CourseChaptersBean.CourseChapterBean> chapters = CourseDao.findChaptersByCourse("101");
        for (int i = 0; i < 2; i++) {
            DownloadInfo info = CourseDao.findDownloadInfo(chapters.get(i).chapter_id, "101");
            // A completed chapter stores progress 100 and a path for the default clarity.
            assertEquals(100, info.getProgress());
            File file = new File(info.getFile_path());
            // fluent (the default definition) of three clarities, under the app's data folder
            assertEquals(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "App_Data/"
                    + MyApplication.getCurrentUser().id + "/Course/Course/KJ101/download/" + chapters.get(i).chapter_id + "/KJ101_L.mp4"), file);
            // For i = 0 the file must equal /video/KJ101/01_0.mp4 byte for byte, and for i = 1 it
            // must equal 02_0.mp4.
            assertArrayEquals(fetch(server.baseUrl() + "/video/KJ101/0" + (i + 1) + "_0.mp4"), Files.readAllBytes(file.toPath()));
        }
        // a downloaded chapter's button does nothing more
        rows.getChildAt(0).findViewById(R.id.ll_download).performClick();
        waitFor(() -> true);
        // Still one DownloadInfo per downloaded chapter: the tap on a finished row added no task.
        assertEquals(2, LitePal.findAll(DownloadInfo.class).size());
    }

    @Test
    public void onMobileDataARowAsksForTheSettingUnlessDownloadsAreAllowed() {
        CoursesBean course = enrol("13900080002");
        binder();
        // The network changes after enrolment and binding but before the screen opens, so the
        // row's first tap already sees mobile data.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        CourseDetailActivity activity = open(CourseDetailActivity.class, new Intent().putExtra("course", course));
        RecyclerView rows = chapterRows(activity);
        rows.getChildAt(2).findViewById(R.id.ll_download).performClick();
        waitFor(() -> true);
        // With the setting off, the tap shows a dialog on this screen. Its confirm button opens
        // SetActivity and stores no download.
        dialogWith(activity, "请到设置中开启").findViewById(R.id.confirm_btn).performClick();
        assertNotNull(started(SetActivity.class));
        assertEquals(0, LitePal.findAll(DownloadInfo.class).size());

        // Once the preference is true, the same tap downloads right away. No 502 DialogActivity
        // prompt is started.
        AppHelper.getInstance().putBoolean("mobile_download", true); // the setting's switch
        rows.getChildAt(2).findViewById(R.id.ll_download).performClick();
        waitFor(() -> status(rows, 2).equals("已下载"));
        assertNull(started(DialogActivity.class));
    }

    @Test
    public void aGroupOfFilesReportsItsShareAndFinishesOnceAfterTheLastFile() throws Exception {
        CoursesBean course = enrol("13900080003");
        CourseChaptersBean.CourseChapterBean chapter = chapters(course).get(0);
        ChapterDownloadSource source = new ChapterDownloadSource(course, chapter);
        // Two files of one chapter: a.mp4 with clarity 0 and 40 as its third argument, and b.mp4
        // with clarity 2 and 60.
        List<DownloadInfo> files = Arrays.asList(source.createInfo("a.mp4", chapter.clarityArr.get(0), 40),
                source.createInfo("b.mp4", chapter.clarityArr.get(2), 60));
        List<String> seen = new ArrayList<>();
        new DownloadController(source, new DownloadStatusListener() {
            public void onRefresh() {
            }

            public void onInfoChanged(DownloadInfo info) {
                // Each change is recorded as "status/progress". For status 5 the record also notes
                // whether b.mp4 exists on disk at that moment.
                seen.add(info.getStatus() + "/" + info.getProgress() + (info.getStatus() == 5 ? "/" + new File(files.get(1).getFile_path()).exists() : ""));
            }

            public boolean shouldHandle(int status) {
                return false;
            }
        });
        // Both files go to the service as one task list.
        binder().addTask(files);
        waitFor(() -> CourseDao.findCompletedByGroup("101").size() == 2);
        waitFor(() -> seen.get(seen.size() - 1).startsWith("5/"));
        // An entry "2/40" must appear: after the first file, the group reports 40 with status 2.
        assertTrue(seen.toString(), seen.contains("2/40"));
        // Status 5 must appear exactly once, and it must be the last entry, at 100, with b.mp4
        // already written.
        assertEquals(seen.toString(), 1, seen.stream().filter(e -> e.startsWith("5/")).count());
        assertEquals("5/100/true", seen.get(seen.size() - 1));
        List<DownloadInfo> rows = CourseDao.findDownloadInfos(chapter.chapter_id, "101", 0);
        // The stored rows keep each file's own number: 40 for a.mp4 and 60 for b.mp4.
        assertEquals(40, rows.get(0).getProgress());
        assertEquals(60, rows.get(1).getProgress());
        assertArrayEquals(fetch(chapter.clarityArr.get(2)), Files.readAllBytes(new File(files.get(1).getFile_path()).toPath()));
    }

    /** A tap pauses a chapter as its request starts: the progress that the request had posted comes after the pause. */
    @Test
    public void aChapterPausedAsItsRequestStartsStaysPaused() {
        CoursesBean course = enrol("13900080007");
        CourseChaptersBean.CourseChapterBean chapter = chapters(course).get(0);
        DownloadService.DownloadBinder binder = binder();
        // removeTask follows addTask with no wait, so it lands while the chapter's request is
        // starting.
        binder.addTask(new ChapterDownloadSource(course, chapter).getDownloadInfos());
        binder.removeTask(chapter.chapter_id);
        statusesShown();
        // After the queued saves and refreshes have run, the stored status is still 3, the paused
        // value, even though a progress update posted later.
        assertEquals(3, CourseDao.getDownloadStatus(chapter.chapter_id, course.course_id));
    }

    @Test
    public void aPausedChapterGoesOnFromItsPartFile() throws Exception {
        CoursesBean course = enrol("13900080004");
        CourseChaptersBean.CourseChapterBean chapter = chapters(course).get(1);
        ChapterDownloadSource source = new ChapterDownloadSource(course, chapter);
        DownloadInfo info = source.getDownloadInfos().get(0);
        // Stored as paused before any download runs, as if an earlier session had stopped it.
        info.setStatus(3); // paused, with the part that came before the pause
        CourseDao.saveDownloadInfo(info, 0);
        byte[] whole = fetch(info.getDownload_url());
        byte[] part = Arrays.copyOf(whole, 4000);
        // The part file holds 4000 bytes. The first 3000 are set to 7, and bytes 3000 to 3999
        // equal the server's.
        Arrays.fill(part, 0, 3000, (byte) 7); // bytes the server never sent: they stay only if the part is continued
        // The part lives next to the final path, with ".tmp" appended. Its folders are created
        // first because nothing has been downloaded yet.
        File tmp = new File(info.getFile_path() + ".tmp");
        tmp.getParentFile().mkdirs();
        Files.write(tmp.toPath(), part);
        binder();
        download(course, chapter);
        byte[] got = Files.readAllBytes(new File(info.getFile_path()).toPath());
        // The first 3000 bytes must still be 7s, so the part was kept rather than fetched again.
        assertArrayEquals(Arrays.copyOf(part, 3000), Arrays.copyOf(got, 3000));
        // From offset 3000 on, the file must match the server. Continuing at the part's length,
        // 4000, satisfies both checks.
        assertArrayEquals(Arrays.copyOfRange(whole, 3000, whole.length), Arrays.copyOfRange(got, 3000, got.length));
    }

    static View rowTitled(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    static String toast() {
        // The latest toast uses a custom view, so its text is read from that view's R.id.message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void j23_downloadsByTrainingListTheCoursesWithCountsAndEditModeDeletesThem() {
        String mobile = "13900080005";
        CoursesBean basics = enrol(mobile);
        // The server's user record gets training 21 so that course 102 can be selected in it.
        server.users.get(mobile).trainingIds.add("21"); // a study card's training, of another level
        CoursesBean reports = select("21", "102");
        List<CourseChaptersBean.CourseChapterBean> chapters = chapters(basics);
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.rb_credit); // the credits tab stores the trainings
        // The credits tab stores the trainings, and three must be present before the downloads
        // screen reads them.
        waitFor(() -> CourseDao.findAllTrainings().size() == 3);
        click(main, R.id.rb_my);
        click(main, R.id.ll_download_course);
        DownloadTrainingActivity screen = open(DownloadTrainingActivity.class, started(DownloadTrainingActivity.class));
        click(screen, R.id.tv_download_manage);
        // With nothing downloaded yet, the manage button only shows a toast.
        assertEquals("暂无课程", toast());

        download(basics, chapters.get(0), chapters.get(1));
        download(reports, chapters(reports).get(0));
        // The downloads screen is opened again so it reads the new downloads.
        click(main, R.id.ll_download_course);
        screen = open(DownloadTrainingActivity.class, started(DownloadTrainingActivity.class));
        assertTrue(screenText(screen), screenText(screen).contains("2024年度会计人员继续教育（初级）\n"));
        // The course row counts the course's three chapters and the two that were downloaded.
        assertTrue(screenText(screen).contains("会计基础工作规范\n共3节，已缓存2节"));
        click(screen, R.id.tvlist);
        // The level picker is the latest popup window. It lists two levels, and tapping the second
        // switches the list to training 21's course.
        RecyclerView levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_list);
        waitFor(() -> levels.getChildCount() == 2);
        levels.getChildAt(1).performClick();
        waitFor(() -> true);
        assertTrue(screenText(screen), screenText(screen).contains("2025年度会计人员继续教育（中级）\n"));
        assertTrue(screenText(screen).contains("财务报表分析\n共2节，已缓存1节"));
        assertFalse(screenText(screen).contains("会计基础工作规范"));

        click(screen, R.id.tv_download_manage);
        RecyclerView courses = screen.findViewById(R.id.recyclerView);
        // In edit mode a tap chooses the row, and delete removes it.
        courses.getChildAt(0).performClick();
        click(screen, R.id.tv_delete);
        assertEquals(0, courses.getAdapter().getItemCount());
        // Course 102's completed rows and its CW102 folder are gone, while course 101 keeps its
        // two chapters.
        assertTrue(CourseDao.findCompletedByGroup("102").isEmpty());
        assertFalse(MyApplication.getDownloadDir("CW102").list().length > 0);
        assertEquals(2, CourseDao.findCompletedByGroup("101").size());
    }

    @Test
    public void j24_downloadedChaptersShowStudyTimePlayTheirFileAndEditModeDeletes() throws Exception {
        CoursesBean course = enrol("13900080006");
        List<CourseChaptersBean.CourseChapterBean> chapters = chapters(course);
        binder();
        download(course, chapters.get(0), chapters.get(1));
        // 90 seconds on chapter "01" is shown as 1分钟30秒, that is 90 = 1 × 60 + 30. Chapter 02 has
        // no study data and shows 0分钟0秒.
        StudyDataBean studied = new StudyDataBean(); // 90 s played of the first chapter
        studied.user_course_id = course.user_course_id;
        studied.chapter_no = "01";
        studied.study_duration = 90;
        CourseDao.saveStudyData(studied);
        // a course row of the downloads by training
        DownloadChapterListActivity screen = open(DownloadChapterListActivity.class, new Intent().putExtra("course", CourseDao.findCoursesByTraining("11").get(0)));
        String text = screenText(screen);
        assertTrue(text, text.contains("会计基础概述\n1分钟30秒\n正在学习"));
        assertTrue(text, text.contains("会计凭证\n0分钟0秒\n未学习"));

        // tv_qx enters edit mode. A delete with nothing chosen leaves both rows.
        click(screen, R.id.tv_qx);
        click(screen, R.id.tv_delete); // nothing chosen: nothing goes
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        rowTitled(rows, "会计凭证").performClick();
        click(screen, R.id.tv_delete);
        assertEquals(1, rows.getAdapter().getItemCount());
        File kept = new File(CourseDao.findDownloadInfo(chapters.get(0).chapter_id, "101").getFile_path());
        assertTrue(kept.exists());
        // Chapter files sit under download/<chapter_id>/, so the grandparent of chapter 0's file
        // is the download folder. The deleted chapter's folder must be gone from it.
        assertFalse(new File(kept.getParentFile().getParentFile(), chapters.get(1).chapter_id).exists());
        assertNull(CourseDao.findDownloadInfo(chapters.get(1).chapter_id, "101"));

        // A second tap on tv_qx leaves edit mode, so the row tap opens the course detail screen
        // instead of choosing the row.
        click(screen, R.id.tv_qx);
        rows.getChildAt(0).performClick();
        Intent detail = started(CourseDetailActivity.class);
        com.fenvenor.yhdc.ui.LoginActivityTest.offline(); // the stored chapters and the stored file
        // Gives the stored file a 20-second length, so the host's MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        CourseDetailActivity player = open(CourseDetailActivity.class, detail);
        chapterRows(player).getChildAt(0).performClick();
        MkPlayerView view = player.findViewById(R.id.player);
        waitFor(view::isPrepared);
        // The player plays the downloaded file's path rather than a server URL.
        assertEquals(kept.getPath(), view.getPlayPath());
    }
}
