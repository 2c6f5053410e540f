/*
 * Tests the course detail screen: which tab it opens on, what it stores locally through LitePal,
 * how a partner-package course fetches its user_course_id, the case of a course with no chapters,
 * and textbook downloads into the download folder. Courses are read from the server's list replies
 * and converted with the app's Gson, so the activity gets the same CoursesBean a list screen would
 * pass. open() builds the intent with course_id and the bean, and adds the training_type extra for
 * type 1 only.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.StudyDataBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.fragment.CourseTextbookFragment;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import static com.fenvenor.yhdc.ui.CourseListsFTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 course detail and J21 textbook. */
public class CourseDetailFTest extends AppTest {

    /** A course as the all-courses list hands it on. */
    static CoursesBean listed(String token, String courseId) {
        // Scans the 2025 course list for the id; an id that is not there fails the test through
        // the AssertionError.
        for (JsonElement c : call("/portal/course_list.do", token, "year", "2025").getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("course_id").getAsString().equals(courseId)) return JsonUtil.getGson().fromJson(c, CoursesBean.class);
        }
        throw new AssertionError(courseId);
    }

    static CourseDetailActivity open(CoursesBean course, int trainingType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", course.course_id).putExtra("course", course);
        if (trainingType == 1) intent.putExtra("training_type", 1);
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    static String customToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void enrolledCourseOpensOnChaptersAndStoresThem() {
        // Selecting the course gives the user a user_course_id. The study record then sets chapter
        // 01 at 600 seconds studied and location 300.
        String token = loginAs("13900070101");
        call("/student/course_selected.do", token, "training_id", "11", "course_id", "101");
        String ucid = server.users.get("13900070101").userCourseIds.get("101");
        call("/student/app_course_study.do", token, "study_data", "[{user_course_id:'" + ucid
                + "',chapter_no:'01',study_duration:600,lession_location:300,last_study:'2025-03-01 10:00:00'}]");

        CoursesBean course = listed(token, "101");
        course.keyword = null; // as the training's course chooser hands it on
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a decimal comma: the progress still reads 13.33%
        CourseDetailActivity d;
        // The finally block restores the default locale even if opening fails, so only the opening
        // and the first load run under the German locale.
        try {
            d = open(course, 0);
            waitFor(() -> d.pageContent.getAdapter() != null);
        } finally {
            Locale.setDefault(locale);
        }
        // An enrolled course opens on tab 1, the chapters, in both the tabs and the pager.
        assertEquals(1, d.tabLayout.getSelectedTabPosition());
        assertEquals(1, d.pageContent.getCurrentItem());
        String screen = screenText(d);
        assertTrue(screen, screen.contains("会计基础概述\n总时长：20分钟0秒\n未下载\n会计凭证\n总时长：25分钟0秒\n未下载\n会计账簿"));
        assertTrue(screen.contains("会计基础工作规范\n主讲人：李明\n学习进度：13.33%"));
        assertTrue(screen.contains("kj101_01.pdf\nkj101_02.pdf"));

        // Three chapters and the course itself are saved under the course id and user_course_id.
        // keyword stays null as it was handed in, and the study record keeps duration 600 and
        // location 300.
        assertEquals(3, LitePal.where("course_id = ? and user_course_id = ?", "101", ucid).find(CourseChaptersBean.CourseChapterBean.class).size());
        CoursesBean stored = LitePal.where("course_id = ? and user_course_id = ?", "101", ucid).findFirst(CoursesBean.class);
        assertEquals("会计基础工作规范", stored.course_name);
        assertNull(stored.keyword);
        StudyDataBean studied = CourseDao.findStudyData("01", ucid);
        assertEquals(600, studied.study_duration);
        assertEquals(300, studied.lession_location, 0.01);
    }

    /** An elective (no user_course) opens on the info tab with the total time, and nothing is stored. */
    @Test
    public void electiveCourseOpensOnInfoAndIsNotStored() {
        String token = loginAs("13900070102");
        CourseDetailActivity d = open(listed(token, "102"), 0);
        waitFor(() -> d.pageContent.getAdapter() != null);
        assertEquals(0, d.tabLayout.getSelectedTabPosition());
        assertEquals(0, d.pageContent.getCurrentItem());
        String screen = screenText(d);
        assertTrue(screen, screen.contains("财务报表分析\n主讲人：王芳\n总时长：1小时0分钟"));
        assertTrue(screen.contains("资产负债表\n总时长：30分钟0秒\n利润表"));
        assertFalse(screen.contains("未下载"));
        assertTrue(LitePal.where("course_id = ?", "102").find(CourseChaptersBean.CourseChapterBean.class).isEmpty());
    }

    /** A partner-package course first asks for its user_course_id; one outside the package shows the server's refusal. */
    @Test
    public void gxTrainingCourseAsksItsUserCourseFirst() {
        String token = loginAs("13900070103");
        // The first packageCourse is taken from the training endpoint and its user_course_id is
        // cleared, so the activity has to ask for it.
        JsonObject gx = call("/student/app_training_gx.do", token).getAsJsonArray("packageCourse").get(0).getAsJsonObject();
        CoursesBean course = JsonUtil.getGson().fromJson(gx, CoursesBean.class);
        course.user_course_id = null;
        CourseDetailActivity d = open(course, 1);
        waitFor(() -> d.pageContent.getAdapter() != null);
        // The id the activity ends up with is the one the server holds for course 107, and the
        // screen then opens on the chapters.
        assertEquals(server.users.get("13900070103").userCourseIds.get("107"), d.course.user_course_id);
        assertEquals(1, d.tabLayout.getSelectedTabPosition());
        assertTrue(screenText(d).contains("全面预算\n总时长：30分钟0秒\n未下载"));
        // The two chapters of 107 are stored once the id is known.
        assertEquals(2, LitePal.where("course_id = ?", "107").find(CourseChaptersBean.CourseChapterBean.class).size());

        // Course 101 is not in the package: the server's refusal is shown as a toast, and no pages
        // are set up.
        CourseDetailActivity outside = open(listed(token, "101"), 1);
        waitFor(() -> ShadowToast.getLatestToast() != null && customToast().equals("该课程不在代培课程包中"));
        assertNull(outside.pageContent.getAdapter());
    }

    /** A course whose chapters are not up yet: full screen before the reply, the tabs, and play say there is no catalogue; offline with no chapters passed in too. */
    @Test
    public void courseWithoutChaptersOpensAndPlaySaysThereIsNoCatalogue() {
        String token = loginAs("13900070106");
        CoursesBean course = null;
        // Course 109 is taken from the area course list.
        for (JsonElement c : call("/portal/appCourse.do", token, "area_name", "佛山市").getAsJsonArray("courses"))
            if (c.getAsJsonObject().get("course_id").getAsString().equals("109")) course = JsonUtil.getGson().fromJson(c, CoursesBean.class);
        // The log is cleared so that only this screen's EventBus entries are checked below.
        ShadowLog.clear();
        CourseDetailActivity d = open(course, 0);
        click(d, R.id.img_fullwindow); // full screen with no chapter to read clarities from
        click(d, R.id.img_fullwindow);
        waitFor(() -> d.pageContent.getAdapter() != null);
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) assertTrue(log.msg, log.type < android.util.Log.ERROR); // no handler failed on a missing chapter
        click(d, R.id.img_backgroup_play);
        // With no chapters, play shows the no-catalogue toast.
        assertEquals("暂无目录", customToast());

        LoginActivityTest.offline();
        // Offline, the details never load, and play with no chapters passed in shows the same
        // toast.
        CourseDetailActivity offline = open(course, 0);
        click(offline, R.id.img_backgroup_play);
        assertEquals("暂无目录", customToast());
    }

    static RecyclerView textbooks(CourseDetailActivity d) {
        // The textbook tab is a fragment, so its recycler is looked up among the activity's
        // fragments; the test fails if none is a textbook fragment.
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseTextbookFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no textbook tab");
    }

    @Test
    public void textbookDownloadsToTheDownloadFolderAndOpens() throws Exception {
        String token = loginAs("13900070104");
        CourseDetailActivity d = open(listed(token, "101"), 0);
        waitFor(() -> d.pageContent.getAdapter() != null);
        d.tabLayout.getTabAt(2).select();
        // Idling the main looper runs the tab change so the pager moves to page 2, the textbooks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, d.pageContent.getCurrentItem());

        tapRow(textbooks(d), 1); // asks for storage first; the user refuses
        // The request uses code 101, and Robolectric records it as a started intent with the
        // request-permissions action; the refusal is passed back by hand.
        assertEquals(101, shadowOf(d).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
        d.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", ShadowToast.getTextOfLatestToast());
        // The download target is the textbook's name inside the download folder.
        File file = new File(FileUtils.getDownloadDir(), "kj101_02.pdf");
        assertFalse(file.exists());

        // With the permission granted, the download runs, the loading dialog closes, and the file
        // holds the PDF bytes from the server.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(textbooks(d), 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(d.getLoadingCustom().isShowing());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("%PDF-1.4\n% 会计基础工作规范 会计凭证"));
        // The file is then offered in a chooser around a VIEW intent of type application/pdf whose
        // data ends in /download/kj101_02.pdf.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString().endsWith("/download/kj101_02.pdf"));
    }

    /** A textbook name that resolves outside the download folder is refused before any request. */
    @Test
    public void textbookNameLeavingTheDownloadFolderIsRefused() {
        String token = loginAs("13900070105");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailActivity d = open(listed(token, "101"), 0);
        waitFor(() -> d.pageContent.getAdapter() != null);
        // Both names leave the folder with "..": one into its parent, the other into a sibling
        // folder whose path starts with the download folder's own path as text.
        for (String name : new String[]{"../escape.pdf", "../download2/kj101_01.pdf"}) {
            CourseChaptersBean.CourseChapterBean.TextbookUrlsBean book = new CourseChaptersBean.CourseChapterBean.TextbookUrlsBean();
            book.textbook = name;
            book.textbook_url = server.baseUrl() + "/textbook/KJ101/01/kj101_01.pdf";
            // The textbook event is posted straight on the bus, with a url that the server serves.
            EventBusUtil.EventBus.post(new CourseEvents.TextbookEvent(book));
            shadowOf(Looper.getMainLooper()).idle();
            // Each name is refused with the failure toast, no file is written, and the loading
            // dialog is not left open.
            assertEquals("下载失败，请稍后重试！", customToast());
            assertFalse(new File(FileUtils.getDownloadDir(), name).exists());
            assertFalse(d.getLoadingCustom().isShowing());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
