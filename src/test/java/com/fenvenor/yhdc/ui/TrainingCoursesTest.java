/*
 * Covers choosing courses for a training, the per-training course list with its exam and
 * certificate buttons, and the partner course package, all against the test server through `call`.
 * Screens opened through `open` or `creditsTab` are recorded in `opened` and destroyed after each
 * test, because they subscribe to a shared event bus. Server state is set up directly by helpers
 * that act as another device (`selectAndStudy`, `study`, `course_selected.do`), before or between
 * opening screens. The `views` and `row` helpers find list rows by their visible text. A training
 * reaches a screen as a `UserCreditBean.TrainingsBean` extra parsed from the server's user_credit
 * reply.
 */
package com.fenvenor.yhdc.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.adapter.TrainingCourseListAdapter;
import com.fenvenor.yhdc.adapter.ZZPXUserCreditAdapter;
import com.fenvenor.yhdc.bean.Multipleitem;
import com.fenvenor.yhdc.bean.UserCreditBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26 choose courses for a training, J27 my courses in a training, J28 partner package courses. */
public class TrainingCoursesTest extends AppTest {
    /**
     * Controllers of every screen opened in the current test, kept in opening order for teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // The screens subscribe to the one event bus: close them so no later test reaches them.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Some tests switch the network off, and this puts every later test back on wifi.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * `setup` brings the activity to resumed before it is recorded for teardown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * This is a depth-first walk in child order. Only a view's own visibility is checked, so a
     * visible view inside a hidden parent is still collected.
     */
    private static List<View> views(View root, int id, List<View> out) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), id, out);
        return out;
    }

    /** The row (list item) that shows the given text in the view with that id. */
    private static View row(View root, int id, String text) {
        // The first match in tree order wins, so duplicate texts resolve to the one highest on
        // screen.
        for (View v : views(root, id, new ArrayList<>())) {
            if (((TextView) v).getText().toString().equals(text)) {
                View r = v;
                while (!(r.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) r = (View) r.getParent();
                return r;
            }
        }
        // A missing row fails the test and names the text that was sought.
        throw new AssertionError("no row " + text);
    }

    private static View row(Activity a, int id, String text) {
        return row(a.getWindow().getDecorView(), id, text);
    }

    private static void tap(View v) {
        v.performClick();
        // Idling runs the work the click posted, so the next assertion sees the updated screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, or "" (ToastUtil's toasts show it in their own view). */
    private static String toast() {
        // An empty string rather than null lets `waitFor` compare with `equals` before any toast
        // exists.
        if (ShadowToast.getLatestToast() == null) return "";
        View v = ShadowToast.getLatestToast().getView();
        v = v == null ? null : v.findViewById(R.id.message);
        // Toasts with a custom view keep their text in `R.id.message`; plain toasts fall back to
        // the shadow's text.
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v).getText().toString();
    }

    private static JsonObject training(String token, String id) {
        // The training is found by `training_id` in the `trainings` array of the user_credit
        // reply.
        for (JsonElement t : call("/student/user_credit.do", token).getAsJsonArray("trainings"))
            if (t.getAsJsonObject().get("training_id").getAsString().equals(id)) return t.getAsJsonObject();
        throw new AssertionError("no training " + id);
    }

    private static Intent withTraining(Class<?> type, String token, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("training", JsonUtil.getGson().fromJson(training(token, id), UserCreditBean.TrainingsBean.class));
    }

    /** Another device selects the courses and studies each chapter to its end. */
    private static void selectAndStudy(String token, String trainingId, String... courseIds) {
        // Every user course listed for the training is studied, including ones selected before
        // this call.
        for (String c : courseIds) call("/student/course_selected.do", token, "training_id", trainingId, "course_id", c);
        for (JsonElement e : call("/student/course_list.do", token, "training_id", trainingId).getAsJsonArray("user_course"))
            study(token, e.getAsJsonObject().get("user_course_id").getAsString());
    }

    private static void study(String token, String userCourseId) {
        JsonArray data = new JsonArray();
        // Three chapters of 2700 each make 8100 per course. If those units are seconds, that is
        // the "2小时15分钟" expected later.
        for (String ch : new String[]{"01", "02", "03"}) {
            JsonObject d = new JsonObject();
            d.addProperty("user_course_id", userCourseId);
            d.addProperty("chapter_no", ch);
            d.addProperty("study_duration", 2700);
            data.add(d);
        }
        // The chapter records are sent as one JSON string parameter.
        call("/student/app_course_study.do", token, "study_data", data.toString());
    }

    private MainActivity creditsTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        MainActivity main = c.get();
        click(main, R.id.rb_credit);
        // The credits tab is ready once both trainings show their learn buttons.
        waitFor(() -> views(main.getWindow().getDecorView(), R.id.tv_learn, new ArrayList<>()).size() == 2);
        return main;
    }

    @Test
    public void chooseCoursesFromTheCreditsTab() {
        String token = loginAs("13910100001");
        MainActivity main = creditsTab();
        List<View> choose = views(main.getWindow().getDecorView(), R.id.tv_selecte_course, new ArrayList<>());
        // Index 1 is the second training on the tab, which the chooser then shows as 2025初级.
        tap(choose.get(1));
        TrainingCourseActivity a = open(TrainingCourseActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> text(a, R.id.tv_B).equals("专业科目"));
        assertEquals("2025初级", text(a, R.id.tv_A));
        assertEquals("3", text(a, R.id.tv_credit_required));
        assertEquals("0", text(a, R.id.tv_credit_selected));

        // Tapping a category row expands its courses.
        tap(row(a, R.id.tv_name, "会计实务"));
        View course = row(a, R.id.tv_course_name, "会计基础工作规范");
        tap(course);
        // Selecting adds that course's credit to the shown total. Here 2 is added, then 1.5 makes
        // 3.5, and removing the first course leaves 1.5.
        waitFor(() -> text(a, R.id.tv_credit_selected).equals("2"));
        assertTrue(((RadioButton) row(a, R.id.tv_course_name, "会计基础工作规范").findViewById(R.id.radioBtn)).isChecked());
        tap(row(a, R.id.tv_name, "财务管理"));
        tap(row(a, R.id.tv_course_name, "财务报表分析"));
        waitFor(() -> text(a, R.id.tv_credit_selected).equals("3.5"));
        assertEquals("3.5", training(token, "12").get("credit_selected").getAsString());

        tap(row(a, R.id.tv_course_name, "会计基础工作规范"));
        waitFor(() -> text(a, R.id.tv_credit_selected).equals("1.5"));
        assertFalse(((RadioButton) row(a, R.id.tv_course_name, "会计基础工作规范").findViewById(R.id.radioBtn)).isChecked());
        assertEquals("1.5", training(token, "12").get("credit_selected").getAsString());

        // A second tap before the first reply: the screen keeps to what the server holds.
        row(a, R.id.tv_course_name, "会计基础工作规范").performClick();
        row(a, R.id.tv_course_name, "财务报表分析").performClick();
        waitFor(() -> !a.getLoadingCustom().isShowing());
        assertEquals(training(token, "12").get("credit_selected").getAsString(), text(a, R.id.tv_credit_selected));

        click(a, R.id.tv_to_learn);
        Intent learn = shadowOf(a).getNextStartedActivity();
        assertEquals(UserCourseListActivity.class.getName(), learn.getComponent().getClassName());
        // The learn screen gets the same training, checked by its id.
        assertEquals("12", ((UserCreditBean.TrainingsBean) learn.getSerializableExtra("training")).training_id);
    }

    @Test
    public void filtersShowTheLevelsCreditAndAFailedSelectionKeepsTheCredit() {
        String token = loginAs("13910100002");
        String order = call("/student/orxder_save.do", token, "goods_id", "1006", "number", "6")
                .getAsJsonObject("orxder").get("id").getAsString();
        server.orders.get(order).status = 2; // paid: the level 3 training is the user's
        TrainingCourseActivity a = open(TrainingCourseActivity.class, withTraining(TrainingCourseActivity.class, token, "11"));
        waitFor(() -> text(a, R.id.tv_B).equals("专业科目"));
        assertEquals("3", text(a, R.id.tv_credit_required));

        click(a, R.id.rl_tabA);
        View years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The year popup lists three options.
        assertEquals(3, views(years, R.id.tv, new ArrayList<>()).size());
        tap(row(years, R.id.tv, "2025高级"));
        assertEquals("2025高级", text(a, R.id.tv_A));
        assertEquals("6", text(a, R.id.tv_credit_required)); // level 3 needs credit_amount, not credit_required 5
        // After switching years, three category rows load.
        waitFor(() -> views(a.getWindow().getDecorView(), R.id.tv_name, new ArrayList<>()).size() == 3);

        click(a, R.id.rl_tabB);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView(), R.id.tv, "公需科目"));
        assertFalse(popup.isShowing());
        assertEquals("公需科目", text(a, R.id.tv_B));
        String list = screenText(a);
        // The whole screen text is the failure message, so a mismatch shows what was on screen.
        assertTrue(list, list.contains("职业道德") && list.contains("政策法规") && !list.contains("会计实务"));

        // Another device selects the course first: the server refuses, the credit stays.
        call("/student/course_selected.do", token, "training_id", "31", "course_id", "105");
        tap(row(a, R.id.tv_name, "职业道德"));
        waitFor(() -> screenText(a).contains("会计职业道德"));
        tap(row(a, R.id.tv_course_name, "会计职业道德"));
        waitFor(() -> toast().equals("该课程已选"));
        // A refused selection leaves the shown credit unchanged.
        assertEquals("0", text(a, R.id.tv_credit_selected));
    }

    @Test
    public void learnFromTheCreditsTabShowsCoursesAndPrintsTheCertificate() throws Exception {
        String token = loginAs("13910100003");
        selectAndStudy(token, "11", "101", "105");
        // This course is selected but never studied, so it shows 未学习.
        call("/student/course_selected.do", token, "training_id", "11", "course_id", "102");
        MainActivity main = creditsTab();
        tap(views(main.getWindow().getDecorView(), R.id.tv_learn, new ArrayList<>()).get(0));
        UserCourseListActivity a = open(UserCourseListActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> views(a.getWindow().getDecorView(), R.id.course_type, new ArrayList<>()).size() == 3);
        String shown = screenText(a);
        assertTrue(shown, shown.contains("2024年度会计人员继续教育（初级）\n完成3学分\n您已完成3学分\n已完成"));
        assertTrue(shown, shown.contains("会计基础工作规范\n已完成\n2小时15分钟") && shown.contains("财务报表分析\n未学习"));
        assertEquals("2024初级", text(a, R.id.tvlist));
        assertEquals("打印证书", text(a, R.id.tv_btn));

        // Permission refused: nothing is downloaded.
        click(a, R.id.tv_btn);
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        // The permission callback is called directly with request code 101 and a result of -1,
        // which is a denial.
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("授权失败！", toast());

        // Granting in advance lets the second click go straight to the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.tv_btn);
        // The certificate file is named after the training.
        File cert = new File(FileUtils.getDir(), "2024年度会计人员继续教育（初级）.png");
        waitFor(() -> toast().equals("保存成功"));
        assertTrue(cert.length() > 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, open.getAction());
        // The file is opened through a chooser that wraps an intent whose data ends with the
        // certificate's file name.
        assertEquals(cert.getName(), ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getLastPathSegment());
    }

    @Test
    public void examButtonOpensTheExamOnlyWhenTheCreditIsMet() {
        String token = loginAs("13910100004");
        call("/student/course_selected.do", token, "training_id", "12", "course_id", "105");
        UserCourseListActivity a = open(UserCourseListActivity.class, withTraining(UserCourseListActivity.class, token, "12"));
        waitFor(() -> text(a, R.id.tv_credit_completed).equals("您已完成0学分"));
        assertEquals("去考试", text(a, R.id.tv_btn));
        click(a, R.id.tv_btn);
        assertNull(shadowOf(a).getNextStartedActivity()); // 0 of 3 credits: no exam yet

        selectAndStudy(token, "12", "101", "105");
        // A new screen reloads the credit after studying; the first one keeps its old figure.
        UserCourseListActivity b = open(UserCourseListActivity.class, withTraining(UserCourseListActivity.class, token, "12"));
        waitFor(() -> text(b, R.id.tv_credit_completed).equals("您已完成3学分"));
        // Meeting the credit does not yet mark the training as completed.
        assertEquals("学习中", text(b, R.id.tv_training_completed));
        click(b, R.id.tv_btn);
        Intent exam = shadowOf(b).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), exam.getComponent().getClassName());
        // The exam page URL is built from the server base URL and the training id.
        assertEquals(server.baseUrl() + "/app/exam.html?training_id=12", exam.getStringExtra("url"));

        // The level picker switches to the other training by its year and level.
        click(b, R.id.tvlist);
        View levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(row(levels, R.id.tv_name, "2024初级"));
        assertEquals("2024年度会计人员继续教育（初级）", text(b, R.id.tv_training_name));
        // The 2024 training shows no button bar.
        assertEquals(View.GONE, b.findViewById(R.id.ll_btn).getVisibility());
    }

    /** The training list's two row kinds and the partner credits rows each have a layout. */
    @Test
    public void trainingListAndCreditRowsAreLaidOut() {
        String token = loginAs("13910100006");
        UserCourseListActivity a = open(UserCourseListActivity.class, withTraining(UserCourseListActivity.class, token, "12"));
        UserCreditBean.TrainingsBean t = JsonUtil.getGson().fromJson(training(token, "12"), UserCreditBean.TrainingsBean.class);
        // The level requirement is set equal to the general one, so the row shows 3 credits.
        t.level_credit_required = t.credit_required;
        TrainingCourseListAdapter rows = new TrainingCourseListAdapter();
        rows.activity = a;
        // The list holds an item of type 5 carrying the training and an item of type 6 with no
        // data; the first row checked is the type 5 item.
        rows.setList(Arrays.asList(new Multipleitem(5, t), new Multipleitem(6, null)));
        assertEquals("完成3学分", ((TextView) laidOut(a, rows).findViewById(R.id.tv_credit_required)).getText().toString());
        ZZPXUserCreditAdapter credits = new ZZPXUserCreditAdapter() { };
        credits.setList(Collections.singletonList(t));
        assertEquals("未完成", ((TextView) laidOut(a, credits).findViewById(R.id.tv_training_completed)).getText().toString());
    }

    /** The first row of the adapter in a list laid out on its own. */
    private static View laidOut(Activity a, RecyclerView.Adapter<?> adapter) {
        // A RecyclerView outside any window gets no layout pass, so it is measured and laid out at
        // 1080x1920 by hand; its rows exist only after that.
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void partnerPackageShowsCreditsCategoriesAndOpensCourses() {
        String token = loginAs("13910100005");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UserGxCourseListActivity.class);
        UserGxCourseListActivity a = open(UserGxCourseListActivity.class, start);
        // The list label fills in once the package has loaded.
        waitFor(() -> text(a, R.id.tvlist).equals("合作课程"));
        String shown = screenText(a);
        // Both categories start collapsed, each shown with a "+".
        assertTrue(shown, shown.contains("合作机构代培课程包\n完成3学分\n您已完成0学分\n学习中\n管理会计\n+\n信息化\n+"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_btn).getVisibility());

        click(a, R.id.tvlist);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(row(picker, R.id.tv_name, "合作课程"));
        tap(row(a, R.id.tv_name, "信息化"));
        tap(row(a, R.id.tv_course_name, "Excel财务应用"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("108", detail.getStringExtra("course_id"));
        // Partner courses open their detail with training_type 1.
        assertEquals(1, detail.getIntExtra("training_type", 0));

        for (String c : new String[]{"107", "108"})
            study(token, call("/student/training_gx_user_course.do", token, "course_id", c).get("user_course_id").getAsString());
        UserGxCourseListActivity b = open(UserGxCourseListActivity.class, start);
        waitFor(() -> text(b, R.id.tv_credit_completed).equals("您已完成3学分"));
        assertEquals("去考试", text(b, R.id.tv_btn));
        click(b, R.id.tv_btn);
        // The exam URL carries the partner training's id, 91.
        assertTrue(shadowOf(b).getNextStartedActivity().getStringExtra("url").endsWith("/app/exam.html?training_id=91"));

        // Offline: the app says so and shows no courses.
        setNetwork(-1);
        UserGxCourseListActivity c = open(UserGxCourseListActivity.class, start);
        waitFor(() -> toast().equals("网络不可用，请检查网络设置"));
        assertEquals(View.GONE, c.findViewById(R.id.ll_btn).getVisibility());
    }
}
