package com.fenvenor.yhdc.download;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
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
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.fragment.CourseChaptersFragment;
import com.fenvenor.yhdc.ui.CourseDetailActivity;
import com.fenvenor.yhdc.ui.DialogActivity;
import com.fenvenor.yhdc.ui.SetActivity;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.google.gson.JsonObject;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: a chapter row's download button; the download service's rules. */
public class DownloadChaptersTest extends AppTest {
    ServiceController<DownloadService> service;

    /** The host binds no service by itself: hand it the app's DownloadService, for the session to bind. */
    @Before
    public void newSession() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MyApplication.appInstance.releaseDownloadService(); // as LaunchPageActivity does
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.get().onBind(null));
    }

    final List<ActivityController<?>> screens = new ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Closed screens leave the app's one event bus, and the last callbacks and saves run out in this test. */
    @After
    public void endSession() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (int i = 0; i < 3; i++) {
            waitFor(() -> true);
            Completable.complete().observeOn(Schedulers.single()).blockingAwait();
        }
        service.destroy();
    }

    static String token;

    /** Course 101 (three clarities) chosen in training 11, as the training's course list hands it on. */
    static CoursesBean enrol(String mobile) {
        token = loginAs(mobile);
        call("/student/course_selected.do", token, "training_id", "11", "course_id", "101");
        JsonObject list = call("/student/course_list.do", token, "training_id", "11");
        return JsonUtil.getGson().fromJson(list.getAsJsonArray("user_course").get(0), CoursesBean.class);
    }

    /** The course's chapters, stored as the course detail screen stores them for an enrolled course. */
    static List<CourseChaptersBean.CourseChapterBean> chapters(CoursesBean course) {
        CourseChaptersBean bean = JsonUtil.getGson().fromJson(call("/portal/course_chapters.do", token, "course_id",
                course.course_id, "user_course_id", course.user_course_id), CourseChaptersBean.class);
        for (CourseChaptersBean.CourseChapterBean chapter : bean.course_chapter) chapter.courseBean = course;
        CourseDao.replaceChapters(bean.course_chapter);
        CourseDao.saveCourse(course);
        return bean.course_chapter;
    }

    static DownloadService.DownloadBinder binder() {
        waitFor(() -> MyApplication.getDownloadService() != null); // the main screen binds it at the session's start
        return MyApplication.getDownloadService();
    }

    /** Downloads chapters the way their rows' buttons do. */
    static void download(CoursesBean course, CourseChaptersBean.CourseChapterBean... chapters) {
        for (CourseChaptersBean.CourseChapterBean chapter : chapters) {
            new DownloadController(new ChapterDownloadSource(course, chapter), null).resume();
        }
        waitFor(() -> CourseDao.findCompletedByGroup(course.course_id).size() == chapters.length);
    }

    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.message);
            if (dialog.isShowing() && message != null && message.getText().toString().contains(text)) return dialog;
        }
        throw new AssertionError("no dialog says " + text);
    }

    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static RecyclerView chapterRows(CourseDetailActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 3);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseChaptersFragment) {
                RecyclerView rows = f.getView().findViewById(R.id.recyclerView);
                waitFor(() -> rows.getChildCount() == 3);
                return rows;
            }
        }
        throw new AssertionError("no chapters tab");
    }

    static String status(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_download)).getText().toString();
    }

    @Test
    public void j22_rowDownloadsTheChapterPausesOnMobileDataAndResumes() throws Exception {
        CoursesBean course = enrol("13900080001");
        binder();
        CourseDetailActivity activity = open(CourseDetailActivity.class, new Intent().putExtra("course", course));
        RecyclerView rows = chapterRows(activity);
        assertEquals("未下载", status(rows, 0));

        rows.getChildAt(0).findViewById(R.id.ll_download).performClick();
        rows.getChildAt(1).findViewById(R.id.ll_download).performClick();
        setNetwork(ConnectivityManager.TYPE_MOBILE); // the phone leaves Wi-Fi while they start
        waitFor(() -> status(rows, 0).equals("暂停中") || status(rows, 1).equals("暂停中"));
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(502, prompt.getIntExtra("type", 0));

        DialogActivity host = open(DialogActivity.class, prompt);
        dialogWith("继续下载将消耗手机流量").findViewById(R.id.confirm_btn).performClick();
        waitFor(host::isFinishing);
        assertTrue(AppHelper.getInstance().isMobileDownloadEnabled());
        for (int i = 0; i < 2; i++) {
            if (status(rows, i).equals("暂停中")) rows.getChildAt(i).findViewById(R.id.ll_download).performClick();
        }
        waitFor(() -> status(rows, 0).equals("已下载") && status(rows, 1).equals("已下载"));
        assertEquals("未下载", status(rows, 2));

        List<CourseChaptersBean.CourseChapterBean> chapters = CourseDao.findChaptersByCourse("101");
        for (int i = 0; i < 2; i++) {
            DownloadInfo info = CourseDao.findDownloadInfo(chapters.get(i).chapter_id, "101");
            assertEquals(100, info.getProgress());
            File file = new File(info.getFile_path());
            // fluent (the default definition) of three clarities, under the app's data folder
            assertEquals(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "App_Data/"
                    + MyApplication.getCurrentUser().id + "/Course/Course/KJ101/download/" + chapters.get(i).chapter_id + "/KJ101_L.mp4"), file);
            assertArrayEquals(fetch(server.baseUrl() + "/video/KJ101/0" + (i + 1) + "_0.mp4"), Files.readAllBytes(file.toPath()));
        }
        // a downloaded chapter's button does nothing more
        rows.getChildAt(0).findViewById(R.id.ll_download).performClick();
        waitFor(() -> true);
        assertEquals(2, LitePal.findAll(DownloadInfo.class).size());
    }

    @Test
    public void onMobileDataARowAsksForTheSettingUnlessDownloadsAreAllowed() {
        CoursesBean course = enrol("13900080002");
        binder();
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        CourseDetailActivity activity = open(CourseDetailActivity.class, new Intent().putExtra("course", course));
        RecyclerView rows = chapterRows(activity);
        rows.getChildAt(2).findViewById(R.id.ll_download).performClick();
        waitFor(() -> true);
        dialogWith("请到设置中开启").findViewById(R.id.confirm_btn).performClick();
        assertEquals(SetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, LitePal.findAll(DownloadInfo.class).size());

        AppHelper.getInstance().putBoolean("mobile_download", true); // the setting's switch
        rows.getChildAt(2).findViewById(R.id.ll_download).performClick();
        waitFor(() -> status(rows, 2).equals("已下载"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGroupOfFilesReportsItsShareAndFinishesOnceAfterTheLastFile() throws Exception {
        CoursesBean course = enrol("13900080003");
        CourseChaptersBean.CourseChapterBean chapter = chapters(course).get(0);
        ChapterDownloadSource source = new ChapterDownloadSource(course, chapter);
        List<DownloadInfo> files = Arrays.asList(source.createInfo("a.mp4", chapter.clarityArr.get(0), 40),
                source.createInfo("b.mp4", chapter.clarityArr.get(2), 60));
        List<String> seen = new ArrayList<>();
        new DownloadController(source, new DownloadStatusListener() {
            public void onRefresh() {
            }

            public void onInfoChanged(DownloadInfo info) {
                seen.add(info.getStatus() + "/" + info.getProgress() + (info.getStatus() == 5 ? "/" + new File(files.get(1).getFile_path()).exists() : ""));
            }

            public boolean shouldHandle(int status) {
                return false;
            }
        });
        binder().addTask(files);
        waitFor(() -> CourseDao.findCompletedByGroup("101").size() == 2);
        waitFor(() -> seen.get(seen.size() - 1).startsWith("5/"));
        assertTrue(seen.toString(), seen.contains("2/40"));
        assertEquals(seen.toString(), 1, seen.stream().filter(e -> e.startsWith("5/")).count());
        assertEquals("5/100/true", seen.get(seen.size() - 1));
        List<DownloadInfo> rows = CourseDao.findDownloadInfos(chapter.chapter_id, "101", 0);
        assertEquals(40, rows.get(0).getProgress());
        assertEquals(60, rows.get(1).getProgress());
        assertArrayEquals(fetch(chapter.clarityArr.get(2)), Files.readAllBytes(new File(files.get(1).getFile_path()).toPath()));
    }

    @Test
    public void aPausedChapterGoesOnFromItsPartFile() throws Exception {
        CoursesBean course = enrol("13900080004");
        CourseChaptersBean.CourseChapterBean chapter = chapters(course).get(1);
        ChapterDownloadSource source = new ChapterDownloadSource(course, chapter);
        DownloadInfo info = source.getDownloadInfos().get(0);
        info.setStatus(3); // paused, with the part that came before the pause
        CourseDao.saveDownloadInfo(info, 0);
        byte[] whole = fetch(info.getDownload_url());
        byte[] part = Arrays.copyOf(whole, 4000);
        Arrays.fill(part, 0, 3000, (byte) 7); // bytes the server never sent: they stay only if the part is continued
        File tmp = new File(info.getFile_path() + ".tmp");
        tmp.getParentFile().mkdirs();
        Files.write(tmp.toPath(), part);
        binder();
        new DownloadController(source, null).resume();
        waitFor(() -> CourseDao.getDownloadStatus(chapter.chapter_id, "101") == 5);
        byte[] got = Files.readAllBytes(new File(info.getFile_path()).toPath());
        assertArrayEquals(Arrays.copyOf(part, 3000), Arrays.copyOf(got, 3000));
        assertArrayEquals(Arrays.copyOfRange(whole, 3000, whole.length), Arrays.copyOfRange(got, 3000, got.length));
    }
}
