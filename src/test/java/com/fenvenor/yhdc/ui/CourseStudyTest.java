/*
 * Tests course study end to end: playback with resume, counting of studied seconds into local
 * rows, syncing them to the test server, chapter quizzes, the face check and the seek-bar drag
 * rule. enrol must run first. It switches to WiFi, stores the token that later direct server calls
 * use, and returns the enrolled course with its user course id. media must register every video
 * the player will ask for, or ShadowMediaPlayer has no info for that source. Time moves only when
 * the main looper is idled, so idleFor drives both the player and the per-second counting. Every
 * controller in opened is torn down after each test.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseChaptersBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.StudyDataBean;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.dialog.TimeOutDialog;
import com.fenvenor.yhdc.fragment.CourseChaptersFragment;
import com.fenvenor.yhdc.fragment.CoursePlayerFragment;
import com.fenvenor.yhdc.ui.face.FaceLivenessExpActivity;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.StudySyncManager;
import com.fenvenor.yhdc.util.event.CourseEvents;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.view.player.MkPlayerView;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 play and sync study time, J19 chapter quiz, J20 face check, and the rules they rest on. */
public class CourseStudyTest extends AppTest {
    /**
     * Written by enrol and reused by tests for direct server calls made after enrolling.
     */
    private String token;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes what a test left open: its screens would still hear the bus that outlives a test. */
    @After
    public void closeScreens() {
        // Controllers a test already destroyed are skipped, so none is taken through the lifecycle
        // twice.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** Logs in, selects the course in training 11 and returns it as the user's course list gives it. */
    private CoursesBean enrol(String mobile, String courseId, boolean faceOnFile) {
        // WiFi is set before anything plays, so playback is not held at the mobile-network warning
        // that j18 checks.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        token = loginAs(mobile);
        // The course is selected first, then looked up in the user's list, because only the list
        // reply carries the user_course_id.
        call("/student/course_selected.do", token, "training_id", "11", "course_id", courseId);
        for (com.google.gson.JsonElement e : call("/student/course_list.do", token, "training_id", "11").getAsJsonArray("user_course")) {
            CoursesBean c = JsonUtil.getGson().fromJson(e, CoursesBean.class);
            if (!c.course_id.equals(courseId)) continue;
            // A one-byte face is stored under the user course id; j20 shows what happens when none
            // is on file.
            if (faceOnFile) server.faces.put(c.user_course_id, new byte[]{1});
            return c;
        }
        throw new AssertionError("course not selected");
    }

    /** The simulated MediaPlayer's media for the videos the server serves. */
    private static void media(String courseNo, int clarities, int durationMs, String... chapters) {
        // One entry per chapter and clarity index. For example, media("CW102", 2, d, "01", "02")
        // registers 01_0, 01_1, 02_0 and 02_1 under /video/CW102/, each with a duration of d
        // milliseconds.
        for (String ch : chapters) for (int q = 0; q < clarities; q++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/video/" + courseNo + "/" + ch + "_" + q + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private ActivityController<CourseDetailActivity> open(CoursesBean course) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("course_id", course.course_id).putExtra("course", course);
        ActivityController<CourseDetailActivity> c = Robolectric.buildActivity(CourseDetailActivity.class, i).setup();
        opened.add(c);
        // Setup returns before the chapters load. Tests need both the chapters and the user course
        // id, so the wait covers both.
        waitFor(() -> c.get().chapters != null && !c.get().chapters.isEmpty() && c.get().course.user_course_id != null);
        return c;
    }

    private static void play(CourseDetailActivity a, int id) {
        click(a, id);
        waitFor(() -> a.player.isPlaying());
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every task due in that span, including
        // player progress and study-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static StudyDataBean row(CoursesBean c, String chapter) {
        return CourseDao.findStudyData(chapter, c.user_course_id);
    }

    private static void dragSeekBar(SeekBar seek, float fraction) {
        long t = SystemClock.uptimeMillis();
        // x is the point at the given fraction of the track inside the paddings. With width 200
        // and paddings of 10, a fraction of 0.5 gives x = 10 + 180 × 0.5 = 100.
        float y = seek.getHeight() / 2f, x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * fraction;
        // The touch goes down just inside the left edge and moves before it lifts, so the SeekBar
        // treats it as a drag rather than a tap.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getPaddingLeft() + 1, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    /** The app's own dialog (CustomDialog) shown after the one given, once the reply it waits for came. */
    private static Dialog nextDialog(Dialog after) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog must differ from `after`, be showing and hold R.id.message. Passing the
            // earlier dialog lets a repeated prompt be told apart from the first; passing null
            // accepts any dialog.
            return d != null && d != after && d.isShowing() && d.findViewById(R.id.message) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static View question() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void j18PlayResumesCountsSecondsPlaysOnAndSyncsOnLeaving() {
        CoursesBean course = enrol("13707070181", "102", true);
        // Seeds the server with 100 s already studied and a stop point of 120 s in chapter 01.
        call("/student/app_course_study.do", token, "study_data", "[{\"user_course_id\":\"" + course.user_course_id
                + "\",\"chapter_no\":\"01\",\"study_duration\":100,\"lession_location\":120,\"last_study\":\"2024-05-01 10:00:00\"}]");
        // 125.5 s videos in two clarities for chapters 01 and 02.
        media("CW102", 2, 125500, "01", "02");
        ActivityController<CourseDetailActivity> c = open(course);
        CourseDetailActivity a = c.get();

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        click(a, R.id.img_backgroup_play);
        Dialog warn = nextDialog(null);
        assertEquals(a.getString(R.string.hint_mobile_network_play), text(warn.getWindow().getDecorView(), R.id.message));
        // The warning dialog's content is sized to two thirds of the screen width.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels * 2 / 3, // the dialog takes two thirds of the width
                ((ViewGroup) warn.findViewById(android.R.id.content)).getChildAt(0).getLayoutParams().width);
        warn.findViewById(R.id.cancel_btn).performClick();
        // Cancelling the warning must not start playback.
        assertFalse(a.player.isPlaying());
        setNetwork(ConnectivityManager.TYPE_WIFI);

        play(a, R.id.img_backgroup_play);
        // Playback resumes at the seeded stop point: 120 s, which is 120000 ms.
        assertEquals(120000, a.player.getPlayerProgress());
        // Of the two clarities, index 1 plays by default.
        assertTrue(a.player.getPlayPath().endsWith("/CW102/01_1.mp4"));
        idleFor(3200);
        assertEquals("02:03", text(a.getWindow().getDecorView(), R.id.tv_pro_timer));
        // After 3.2 s the position reads 02:03 (120 + 3). The 125.5 s duration shows as 02:05,
        // with the fraction dropped.
        assertEquals("02:05", text(a.getWindow().getDecorView(), R.id.tv_pro_timer2));
        // Only whole seconds are counted into the local row's my_study_duration: 3 after 3.2 s,
        // and 5 after 5.3 s.
        assertEquals(3, row(course, "01").my_study_duration);
        idleFor(2100);
        assertEquals(5, row(course, "01").my_study_duration);
        // The bottom controls hide on their own after a few seconds, and a tap on touchView brings
        // them back.
        assertEquals(View.GONE, a.findViewById(R.id.video_bottom_layout).getVisibility());
        a.findViewById(R.id.touchView).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_bottom_layout).getVisibility());
        idleFor(2900);
        // 8.2 s after resuming at 120 s, chapter 01 (125.5 s) has ended and chapter 02 plays on
        // its own. Chapter 01's saved location is reset to 0.
        assertTrue(a.player.getPlayPath().endsWith("/CW102/02_1.mp4"));
        assertEquals(0.0, row(course, "01").lession_location, 0);
        // Worked case: 8.2 − 5.5 leaves about 2.7 s in chapter 02, counted as 2.
        assertEquals(2, row(course, "02").my_study_duration);

        c.pause().stop().destroy();
        // Leaving the screen syncs the counts, and each local increment returns to 0 once the
        // server has it.
        waitFor(() -> row(course, "02").my_study_duration == 0 && row(course, "01").my_study_duration == 0);
        // The server adds the synced 5 s to the seeded 100 s, giving 105. The local total matches,
        // and chapter 02 starts its total at 2.
        assertEquals(105, server.studyRecords.get(course.user_course_id + "/01").study_duration);
        assertEquals(105, row(course, "01").study_duration);
        assertEquals(2, row(course, "02").study_duration);
        JsonObject again = call("/portal/course_chapters.do", token, "course_id", "102", "user_course_id", course.user_course_id);
        // The chapters endpoint returns the user's study data as a JSON string, which must now
        // carry the new total.
        assertTrue(again.getAsJsonObject("user_course").get("study_data").getAsString().contains("\"study_duration\":105"));
    }

    @Test
    public void j19QuizPausesTheVideoAtItsSecondAndMarksTheAnswer() {
        CoursesBean course = enrol("13707070191", "101", true);
        media("KJ101", 3, 20 * 60000, "01");
        CourseDetailActivity a = open(course).get();
        // Two quiz times are loaded for this course before playing.
        waitFor(() -> a.questionTimes.size() == 2);
        Fragment chapters = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof CourseChaptersFragment) chapters = f;
        RecyclerView list = chapters.getView().findViewById(R.id.recyclerView);
        // Tapping the chapter row in the chapters fragment also starts playback.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> a.player.isPlaying());
        idleFor(4900);
        assertTrue(a.player.isPlaying());
        idleFor(300);
        // The quiz falls at the 5 s mark: still playing at 4.9 s, paused by 5.2 s.
        assertFalse(a.player.isPlaying());
        View pop = question();
        assertEquals("会计的基本职能是（   ）。", text(pop, R.id.tv_question_title));
        assertEquals("A.核算与监督", ((RadioButton) ((RadioGroup) pop.findViewById(R.id.rg)).getChildAt(0)).getText().toString());
        Button submit = pop.findViewById(R.id.btn);
        submit.performClick();
        assertEquals("请选择答案", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // Submitting with nothing chosen only raises a toast; the button keeps its submit label.
        assertEquals("提交", submit.getText().toString());
        ((RadioButton) ((RadioGroup) pop.findViewById(R.id.rg)).getChildAt(0)).setChecked(true);
        submit.performClick();
        assertEquals("答案正确", submit.getText().toString());
        submit.performClick();
        // After a right answer, the next press on the same button closes the quiz and resumes the
        // video.
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void j20WithNoFaceOnFilePlayAsksForTheCameraAndTheLivenessScreenTimesOut() {
        CoursesBean course = enrol("13707070201", "103", false);
        CourseDetailActivity a = open(course).get();
        click(a, R.id.img_backgroup_play);
        Dialog prompt = nextDialog(null);
        assertEquals("课程需要进行人脸识别后才能正常学习，请及时做采集", text(prompt.getWindow().getDecorView(), R.id.message));
        prompt.findViewById(R.id.cancel_btn).performClick();
        // Declining the face prompt asks for no permission.
        assertNull(shadowOf(a).getLastRequestedPermission());

        click(a, R.id.img_backgroup_play);
        // The repeated prompt is a new dialog, so the first one is passed to tell them apart.
        nextDialog(prompt).findViewById(R.id.confirm_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric grants the permission but does not call back, so the result is delivered to
        // the activity by hand.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent liveness = shadowOf(a).getNextStartedActivity();
        assertEquals(FaceLivenessExpActivity.class.getName(), liveness.getComponent().getClassName());
        assertEquals(course.user_course_id, liveness.getStringExtra("user_course_id"));
        ActivityController<FaceLivenessExpActivity> fc = Robolectric.buildActivity(FaceLivenessExpActivity.class, liveness).setup();
        opened.add(fc);
        FaceLivenessExpActivity face = fc.get();
        // With no face captured for 2.5 s, the liveness screen shows its timeout dialog. Nothing
        // is stored for the course, and the video never started.
        idleFor(2500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeOutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screenText(face).contains("人脸采集"));
        assertFalse(server.faces.containsKey(course.user_course_id));
        assertFalse(a.player.isPlaying());
    }

    @Test
    public void resumeNearTheEndStartsFromZeroAndTheServersDragSettingRulesTheSeekBar() {
        CoursesBean listed = enrol("13707070182", "102", true);
        call("/student/app_course_study.do", token, "study_data", "[{\"user_course_id\":\"" + listed.user_course_id
                + "\",\"chapter_no\":\"01\",\"study_duration\":60,\"lession_location\":124.5,\"last_study\":\"2024-05-01 10:00:00\"}]");
        media("CW102", 2, 125000, "01");
        // The bean is built by hand without is_course_drag. The drag rule therefore comes from
        // what the screen loads, not from the caller.
        CoursesBean course = new CoursesBean(); // a caller's course that carries no is_course_drag
        course.course_id = listed.course_id;
        course.course_no = listed.course_no;
        course.course_name = listed.course_name;
        course.duration = listed.duration;
        course.user_course_id = listed.user_course_id;
        CourseDetailActivity a = open(course).get();
        play(a, R.id.img_backgroup_play);
        assertEquals(0, a.player.getPlayerProgress());
        dragSeekBar((SeekBar) a.findViewById(R.id.seek), 0.5f);
        // Here dragging is allowed: 0.5 × 125000 gives about 62500 ms, within 2500.
        assertEquals(62500, a.player.getPlayerProgress(), 2500);
    }

    @Test
    public void fullScreenOffersTheDefinitionsThePickedOnePlaysAndTheDragLockHolds() {
        CoursesBean course = enrol("13707070183", "101", true);
        media("KJ101", 3, 20 * 60000, "01");
        CourseDetailActivity a = open(course).get();
        play(a, R.id.img_backgroup_play);
        assertTrue(a.player.getPlayPath().endsWith("/KJ101/01_1.mp4"));
        dragSeekBar((SeekBar) a.findViewById(R.id.seek), 0.5f);
        // For this course the drag is refused, and the position stays near 0.
        assertEquals(0, a.player.getPlayerProgress(), 500);

        click(a, R.id.img_fullwindow);
        // Full screen turns the screen landscape, hides the toolbar and shows the definition
        // label.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_limpid).getVisibility());
        assertEquals("标清", text(a.getWindow().getDecorView(), R.id.tv_limpid));
        click(a, R.id.tv_limpid);
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_list);
        assertEquals("高清", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first definition row plays clarity index 2, and the label follows the choice.
        waitFor(() -> a.player.isPlaying() && a.player.getPlayPath().endsWith("/KJ101/01_2.mp4"));
        assertEquals("高清", text(a.getWindow().getDecorView(), R.id.tv_limpid));
        click(a, R.id.img_fullwindow);
        // A second press returns to portrait and brings the toolbar back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void theBuiltInQuizMarksAWrongAnswerWithTheRightOne() {
        CoursesBean course = enrol("13707070192", "105", true);
        media("DD105", 1, 20 * 60000, "01");
        CourseDetailActivity a = open(course).get();
        play(a, R.id.img_backgroup_play);
        idleFor(1200);
        // This course's quiz falls near the 1 s mark.
        assertFalse(a.player.isPlaying());
        View pop = question();
        assertEquals("5+8=（   ）。", text(pop, R.id.tv_question_title));
        CheckBox first = (CheckBox) ((LinearLayout) pop.findViewById(R.id.ll)).getChildAt(0);
        assertEquals("A.12", first.getText().toString());
        first.setChecked(true);
        pop.findViewById(R.id.btn).performClick();
        // A wrong answer turns the button into the right answer's letter.
        assertEquals("正确答案为B", text(pop, R.id.btn));
        // Closing the popup resumes playback.
        pop.findViewById(R.id.iv_delete_pop).performClick();
        assertTrue(a.player.isPlaying());
    }

    /** The player fragment: a paused chapter of a course with no user course goes on where it stopped; its back button goes back. */
    @Test
    public void thePlayerFragmentResumesAPausedChapterAndGoesBack() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        String t = loginAs("13707070186");
        // The course is loaded without a user course, so chapters are fetched without a
        // user_course_id.
        CourseEvents.CourseDetailEvent detail = new CourseEvents.CourseDetailEvent(CourseDetailFTest.listed(t, "102"));
        detail.chapters = new ArrayList<>();
        for (com.google.gson.JsonElement e : call("/portal/course_chapters.do", t, "course_id", "102").getAsJsonArray("course_chapter"))
            detail.chapters.add(JsonUtil.getGson().fromJson(e, CourseChaptersBean.CourseChapterBean.class));
        media("CW102", 2, 125500, "01");
        // Posted sticky so the fragment receives it when it registers, even though the fragment is
        // created later.
        EventBusUtil.EventBus.postSticky(detail);
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(c);
        // commitNow makes the fragment's views exist before the player view is looked up.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CoursePlayerFragment()).commitNow();
        MkPlayerView player = c.get().findViewById(R.id.player);
        EventBusUtil.EventBus.postSticky(new CourseEvents.ChapterPlayEvent(0, true));
        waitFor(player::isPlaying);
        idleFor(3000);
        click(c.get(), R.id.img_player);
        assertFalse(player.isPlaying());
        click(c.get(), R.id.img_player);
        waitFor(player::isPlaying);
        // After pausing at about 3 s and pressing play again, playback continues from there rather
        // than from 0.
        assertEquals(3000, player.getPlayerProgress(), 500);
        click(c.get(), R.id.video_btn_back);
        assertTrue(c.get().isFinishing());
        // The sticky event is removed so it does not reach fragments in later tests.
        EventBusUtil.EventBus.removeStickyEvent(CourseEvents.CourseDetailEvent.class);
    }

    @Test
    public void aSyncWhileAChapterPlaysCountsEachSecondOnce() {
        CoursesBean course = enrol("13707070185", "106", true);
        media("ZF106", 2, 30 * 60000, "01");
        ActivityController<CourseDetailActivity> c = open(course);
        play(c.get(), R.id.img_backgroup_play);
        idleFor(3200);
        // Syncing mid-play sends the first 3 s and zeroes the local increment.
        StudySyncManager.syncStudyData(); // as another course screen does when it closes
        waitFor(() -> server.studyRecords.get(course.user_course_id + "/01") != null && row(course, "01").my_study_duration == 0);
        idleFor(2100);
        c.pause().stop().destroy();
        waitFor(() -> row(course, "01").my_study_duration == 0);
        // Leaving sends only the 2 s counted since that sync, so the server holds 3 + 2 = 5. It
        // would hold 8 if the first 3 s were counted again.
        assertEquals(5, server.studyRecords.get(course.user_course_id + "/01").study_duration);
        assertEquals(5, row(course, "01").study_duration);
    }

    @Test
    public void aFailedSyncKeepsTheIncrementForTheNextSync() {
        CoursesBean course = enrol("13707070184", "106", true);
        media("ZF106", 2, 30 * 60000, "01");
        // With the trampoline scheduler, IO work runs on the calling thread. The server state can
        // therefore be checked right after destroy() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the sync then ends before destroy() returns
        try {
            ActivityController<CourseDetailActivity> c = open(course);
            play(c.get(), R.id.img_backgroup_play);
            idleFor(3200);
            // A fresh server login for the same number stops the app's token from working, so the
            // next sync fails.
            call("/portal/app_login.do", null, "mobile", "13707070184", "passwd", "123456"); // another device: this token stops working
            c.pause().stop().destroy();
            assertNull(server.studyRecords.get(course.user_course_id + "/01"));
            // The failed sync leaves the server without a record and keeps the 3 s increment in
            // the local row.
            assertEquals(3, row(course, "01").my_study_duration);

            loginAs("13707070184");
            open(course).pause().stop().destroy();
            // After logging in anew, opening and closing the course syncs the kept 3 s and zeroes
            // the local increment.
            assertEquals(3, server.studyRecords.get(course.user_course_id + "/01").study_duration);
            assertEquals(0, row(course, "01").my_study_duration);
        } finally {
            // Resetting in finally returns the IO scheduler to normal for other tests, even if an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
