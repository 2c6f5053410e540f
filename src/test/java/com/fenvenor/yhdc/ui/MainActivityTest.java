/*
 * Tests the main screen's four tabs and the student centre against the test server's seeded data.
 * Every activity a test starts goes through start, which records its controller so destroyStarted
 * can tear it down after the test. Before starting, startMain switches the network to Wi-Fi, since
 * several loads are network requests. Text lookups (find, tapRow, tabView) walk the live view
 * tree; started screens are read from shadow intents. Much of the data arrives asynchronously, so
 * assertions wait with waitFor on screen text before checking.
 */
package com.fenvenor.yhdc.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.db.CourseDao;
import com.fenvenor.yhdc.fragment.BFragment;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7-J10: the main screen's four tabs, and J14 the student centre. */
public class MainActivityTest extends AppTest {
    /**
     * Controllers of the activities this test started, in start order; filled only by start.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys what a test started: its fragments leave the one event bus that all tests share. */
    @After
    public void destroyStarted() {
        // Each controller goes through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /**
     * Builds and sets up the activity with the given intent (null for MainActivity) and keeps its
     * controller for teardown.
     */
    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private MainActivity startMain(int tab) {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MainActivity main = start(MainActivity.class, null);
        main.selectTab(tab);
        // The condition is already true, so this call is made only for the work waitFor does
        // before it checks.
        waitFor(() -> true);
        return main;
    }

    /**
     * Depth-first search in child order for a TextView whose text equals the argument exactly. A
     * view that is not VISIBLE is skipped together with its whole subtree, so hidden tabs are
     * never matched. Returns the first match or null.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs from the matched text to the direct child of a RecyclerView, the row, and clicks it,
     * since rows rather than their labels take the click. The text must lie inside a RecyclerView.
     */
    static void tapRow(android.app.Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
        waitFor(() -> true);
    }

    static View tabView(MainActivity main, Class<?> tab) {
        // Returns the root view of the first fragment of the given class, or null, so ids that
        // appear on several tabs can be searched in one tab only.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) return f.getView();
        return null;
    }

    static String toast() {
        // Unlike LoginActivityTest.toast, this assumes a toast exists and throws if none was
        // shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    static String nextStarted(android.app.Activity activity) {
        // Consumes from this activity's own shadow; returns null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeTabShowsBannerGridAndTheAreasCoursesByCategory() {
        loginAs("13806000701");
        MainActivity main = startMain(0);
        // The courses load asynchronously; the wait ends when a home-tab course appears.
        waitFor(() -> screenText(main).contains("Excel财务应用"));
        String text = screenText(main);
        assertTrue(text.contains("广州市") && text.contains("联系我们") && text.contains("税法实务"));
        assertFalse(text.contains("政府会计制度解读")); // a Shenzhen course
        // The Guangzhou area has two banner images.
        assertEquals(2, ((Banner) main.findViewById(R.id.banner)).getRealCount());

        tapRow(main, "通知公告");
        Intent web = shadowOf(main).getNextStartedActivity();
        // The notice page URL carries the host name "gz" of the user's area.
        assertEquals(server.baseUrl() + "/app/consultingInformation.html?host_name=gz", web.getStringExtra("url"));
        tapRow(main, "常见问题");
        web = shadowOf(main).getNextStartedActivity();
        assertEquals("常见问题", web.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/app/commonProblem.html", web.getStringExtra("url"));

        tapRow(main, "联系我们");
        // The dial intent is started asynchronously, so the test peeks until it exists before
        // consuming it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://020-87654321", dial.getDataString());
        tapRow(main, "资格证书");
        assertEquals("敬请期待", toast());

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Selects the category tab by its label, then waits until a course of the first category
        // is gone.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("财务管理".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        waitFor(() -> !screenText(main).contains("会计基础工作规范"));
        assertTrue(screenText(main).contains("财务报表分析") && screenText(main).contains("企业内部控制"));
        tapRow(main, "企业内部控制");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The course id is passed as a String extra, "104" here.
        assertEquals("104", detail.getStringExtra("course_id"));
    }

    @Test
    public void homeTabAreaSwitchReloadsBannerAndCourses() {
        loginAs("13806000702");
        MainActivity main = startMain(0);
        waitFor(() -> screenText(main).contains("税法实务"));

        click(main, R.id.tv_area);
        // tv_area sends an intent to the area picker. Robolectric only records started intents, so
        // the test starts RegisterAreaActivity itself with that intent.
        Intent pick = shadowOf(main).getNextStartedActivity();
        RegisterAreaActivity area = start(RegisterAreaActivity.class, pick);
        waitFor(() -> screenText(area).contains("广东省"));
        tapRow(area, "广东省");
        // The city is clicked on its text view, not through tapRow.
        find(area.getWindow().getDecorView(), "深圳市").performClick();
        waitFor(() -> screenText(main).contains("政府会计制度解读"));
        assertTrue(area.isFinishing());
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.tv_area)).getText().toString());
        // Picking Shenzhen stores the host name "sz", and the reload replaces the courses and
        // shows three banners.
        assertEquals("sz", AppHelper.getInstance().getString("key_host_name", ""));
        assertFalse(screenText(main).contains("税法实务"));
        assertEquals(3, ((Banner) main.findViewById(R.id.banner)).getRealCount());
    }

    @Test
    public void failedLoadsShowTheRetryViewWhichReloads() {
        loginAs("13806000703");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network before the activity starts, the hint view shows and the credits tab
        // shows the retry text.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_hint_view).getVisibility());
        main.selectTab(2);
        waitFor(() -> screenText(main).contains("加载失败，点击重试"));

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Once Wi-Fi is back, tapping the retry text reloads the list.
        find(main.getWindow().getDecorView(), "加载失败，点击重试").performClick();
        waitFor(() -> screenText(main).contains("2025年度会计人员继续教育（初级）"));
        main.selectTab(0);
        // tv_hint reloads the home tab and hides the hint view again.
        click(main, R.id.tv_hint);
        waitFor(() -> screenText(main).contains("Excel财务应用"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void secondTabShowsBannerTeachersNameAndAreaAndItsEntries() {
        loginAs("13806000704");
        MainActivity main = startMain(1);
        waitFor(() -> screenText(main).contains("会计实务名师"));
        String text = screenText(main);
        assertTrue(text.contains("张三") && text.contains("广州市继续教育") && text.contains("李明(教授)"));
        // Counted inside BFragment's view because R.id.banner also exists on the home tab.
        assertEquals(2, ((RecyclerView) tabView(main, BFragment.class).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((Banner) tabView(main, BFragment.class).findViewById(R.id.banner)).getRealCount());

        click(main, R.id.zckc_course);
        assertEquals(AccountingPrimaryActivity.class.getName(), nextStarted(main));
        click(main, R.id.tv_realname);
        // Tapping the name switches the bottom bar to the credits tab, which then shows its "去学习"
        // entry.
        assertEquals(R.id.rb_credit, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
        waitFor(() -> screenText(main).contains("去学习"));
    }

    @Test
    public void secondTabLoggedOutHidesTheNameAndAsksForAPlatform() {
        // No loginAs here, so the tab runs logged out.
        MainActivity main = startMain(1);
        waitFor(() -> screenText(main).contains("会计实务名师"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_realname).getVisibility());
        click(main, R.id.zckc_course);
        assertEquals(ChoosePlatformActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void creditsTabListsTheTrainingsAndOpensLearnAndChooseCourses() {
        loginAs("13806000705");
        MainActivity main = startMain(2);
        waitFor(() -> screenText(main).contains("2025年度会计人员继续教育（初级）"));
        assertTrue(screenText(main).contains("2024年度会计人员继续教育（初级）"));
        // The loaded trainings are also stored locally, where CourseDao reads them back.
        assertEquals("3", CourseDao.findAllTrainings().get(0).level_credit_required);

        find(main.getWindow().getDecorView(), "去学习").performClick();
        Intent learn = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCourseListActivity.class.getName(), learn.getComponent().getClassName());
        // The study screen receives the training as a Serializable extra.
        assertNotNull(learn.getSerializableExtra("training"));
        find(main.getWindow().getDecorView(), "选课").performClick();
        assertEquals(TrainingCourseActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void myTabShowsTheNameLinksClearsCacheAndLogsOut() throws Exception {
        loginAs("13806000707");
        MainActivity main = startMain(3);
        assertTrue(screenText(main).contains("张三"));
        click(main, R.id.ll_info);
        assertEquals(MyInfoActivity.class.getName(), nextStarted(main));
        click(main, R.id.ll_download_course);
        assertEquals(DownloadTrainingActivity.class.getName(), nextStarted(main));
        click(main, R.id.ll_set);
        assertEquals(SetActivity.class.getName(), nextStarted(main));

        java.io.File cached = new java.io.File(main.getCacheDir(), "page.tmp");
        // A file created in the cache dir must be gone after the clear.
        assertTrue(cached.createNewFile());
        click(main, R.id.ll_clear);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("清除缓存成功", toast());
        assertFalse(cached.exists());

        click(main, R.id.tv_login);
        // The defaults (true and "x") are the opposite of the expected values, so these checks
        // fail if the keys are simply missing.
        assertFalse(AppHelper.getInstance().getBoolean("isLogin", true));
        assertEquals("", AppHelper.getInstance().getString("userBean", "x"));
        // The login screen is started through the application, so it is read from the
        // application's shadow, not the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void studentCentreTilesOpenTheirScreens() {
        loginAs("13806000708");
        StudentCenterActivity centre = start(StudentCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudentCenterActivity.class));
        // Tiles and screens are paired by index; both arrays must keep the same order.
        int[] tiles = {R.id.ll_info, R.id.ll_buy_course, R.id.ll_my_course, R.id.ll_download_course, R.id.ll_order, R.id.ll_set};
        Class<?>[] screens = {MyInfoActivity.class, BuyCourseActivity.class, UserCourseListActivity.class,
                DownloadTrainingActivity.class, MyOrderActivity.class, SetActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(centre, tiles[i]);
            assertEquals(screens[i].getName(), nextStarted(centre));
        }
        click(centre, R.id.iv_back);
        assertTrue(centre.isFinishing());
    }
}
