/*
 * Drives the course-listing screens end to end under Robolectric. Each test logs in through the
 * inherited helpers, builds an activity, and waits for its data to arrive from the test server. It
 * then taps tabs, drop-down rows and list rows, and checks the text on screen and the intents
 * started. The static helpers act as the finger. tapRow lays a list out so its rows exist,
 * popupList reaches the list in the newest popup, started reads the next started screen, and
 * offline removes the active network so a screen takes its no-network path.
 */
package com.fenvenor.yhdc.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.CourseListBean;
import com.fenvenor.yhdc.bean.CoursesBean;
import com.fenvenor.yhdc.bean.LecturerListBean;
import com.fenvenor.yhdc.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 all courses, J16 course grid, J25 lecturers, J29 accounting primary, J37 reader. */
public class CourseListsFTest extends AppTest {

    /** Lays a list out and taps its row, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        // A fixed 720 px width with an unspecified height lets the list grow to hold its rows.
        // Without a measure and layout pass the RecyclerView has bound no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs whatever the click posted, such as an adapter refresh or an
        // activity start, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list in the drop-down that a tab opened. */
    static RecyclerView popupList() {
        // This is the most recent popup the application showed, so it must be read after the tab
        // click that opened it. Its content view must hold R.id.recyclerView.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so a second call yields
     * the next start or null.
     */
    static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, a screen that asks ConnectivityManager sees no connection.
        // Tests call this before setting up the activity so that its first load already fails.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void allCoursesByYearAndCategoryOpenDetail() {
        loginAs("13900070001");
        AllCourseActivity a = Robolectric.setupActivity(AllCourseActivity.class);
        // Courses load asynchronously after setup, so nothing is asserted until the adapter holds
        // data.
        waitFor(() -> a.courseAdapter.getData().size() > 0);
        // The three tabs show year, first-level category and second-level category. Before any tap
        // they hold the selection the loaded data gives.
        assertEquals("2025 专业科目 会计实务", a.tvA.getText() + " " + a.tvB.getText() + " " + a.tvC.getText());
        assertTrue(screenText(a).contains("会计基础工作规范\n必修课\n2学分\n75分钟"));

        click(a, R.id.tv_C);
        // Row 1 of the second-level drop-down swaps the shown courses for that group's courses.
        tapRow(popupList(), 1);
        assertTrue(screenText(a).contains("财务报表分析\n必修课\n1.5学分\n60分钟\n企业内部控制\n选修课\n2学分\n40分钟"));

        click(a, R.id.tv_A);
        tapRow(popupList(), 1);
        // The year label changes at once, but the new year's courses come from the server later.
        // That is why the next line waits for the first item rather than asserting it.
        assertEquals("2024", a.tvA.getText().toString());
        waitFor(() -> ((CoursesBean) a.courseAdapter.getItem(0)).course_name.equals("会计基础工作规范"));
        click(a, R.id.tv_B);
        // The category drop-down holds only categories present in the chosen year's data, so the
        // 2024 list has 2 rows.
        assertEquals(2, popupList().getAdapter().getItemCount()); // 2024 has no 合作课程
        tapRow(popupList(), 1);
        assertTrue(screenText(a).contains("公需科目\n职业道德\n会计职业道德\n公需课\n1学分\n45分钟"));

        tapRow(a.recyclerView, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole CoursesBean as the serializable "course" extra, not
        // just an id.
        assertEquals("105", ((CoursesBean) detail.getSerializableExtra("course")).course_id);
    }

    @Test
    public void allCoursesOfflineShowTheHintAndRetry() {
        loginAs("13900070002");
        offline();
        AllCourseActivity a = Robolectric.setupActivity(AllCourseActivity.class);
        // Flushes the failed load so the toast and the hint view are in place before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_hint_view).getVisibility());
        // With no years loaded the year tab has nothing to offer, so no popup is ever created.
        click(a, R.id.tv_A); // no years yet: the tab stays shut
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // With WiFi back, tapping the hint reloads, and the first year returns to the tab.
        click(a, R.id.tv_hint);
        waitFor(() -> a.courseAdapter.getData().size() > 0);
        assertEquals("2025", a.tvA.getText().toString());
    }

    /** Courses group by category1 then category2 in first-seen order; a new year's list replaces the old groups. */
    @Test
    public void coursesGroupByCategoryAndAnotherYearReplacesTheGroups() {
        loginAs("13900070003");
        AllCourseActivity a = Robolectric.setupActivity(AllCourseActivity.class);
        // The JSON uses lenient syntax with unquoted keys and values.
        CourseListBean list = JsonUtil.getGson().fromJson("{courses:[{course_id:1,course_name:c1,category1:X,category2:p},"
                + "{course_id:2,course_name:c2,category1:Y,category2:q},{course_id:3,course_name:c3,category1:X,category2:r},"
                + "{course_id:4,course_name:c4,category1:X,category2:p}]}", CourseListBean.class);
        a.buildCategories(list);
        StringBuilder groups = new StringBuilder();
        for (com.fenvenor.yhdc.bean.AllCourseCategoryBean c : a.categories) {
            for (com.fenvenor.yhdc.bean.AllCourseCategoryBean.SecondaryBean s : c.secondary) {
                groups.append(c.category).append('/').append(s.category).append(s.courses.size()).append(' ');
            }
        }
        // Worked case: courses 1..4 are X/p, Y/q, X/r, X/p. X is seen first and holds p (courses 1
        // and 4) then r (course 3), and Y holds q (course 2). That gives "X/p2 X/r1 Y/q1 ".
        assertEquals("X/p2 X/r1 Y/q1 ", groups.toString());
        assertEquals("X p", a.tvB.getText() + " " + a.tvC.getText());
        // The selection resets to the first group, X/p, so the adapter shows its 2 courses.
        assertEquals(2, a.courseAdapter.getData().size());

        // A second call with only X/s must leave no trace of p, q or r. The group list shrinks to
        // one entry and the adapter shows c5.
        a.buildCategories(JsonUtil.getGson().fromJson("{courses:[{course_id:5,course_name:c5,category1:X,category2:s}]}", CourseListBean.class));
        assertEquals(1, a.categories.size());
        assertEquals("s", a.categories.get(0).secondary.get(0).category);
        assertEquals("c5", ((CoursesBean) a.courseAdapter.getItem(0)).course_name);
    }

    @Test
    public void courseGridShowsTwoColumnsAndOpensDetail() {
        String token = loginAs("13900070004");
        // The course list comes straight from the server endpoint for one area. It is then handed
        // to the screen the way a caller would.
        String json = call("/portal/appCourse.do", token, "area_name", "广州市").get("courses").toString();
        // A TypeToken is needed because ArrayList<CoursesBean> loses its element type at runtime.
        ArrayList<CoursesBean> courses = JsonUtil.getGson().fromJson(json, new TypeToken<ArrayList<CoursesBean>>() {}.getType());
        HomeCourseActivity a = Robolectric.buildActivity(HomeCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeCourseActivity.class).putExtra("courses", courses)).setup().get();
        assertEquals(2, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        assertTrue(screenText(a).contains("会计基础工作规范\n财务报表分析\n税法实务"));
        tapRow(a.recyclerView, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Unlike the all-courses screen, the grid passes only the course id, as a String extra.
        assertEquals("102", detail.getStringExtra("course_id"));

        // Without a "courses" extra the grid has nothing to show and falls back to the hint view.
        HomeCourseActivity empty = Robolectric.setupActivity(HomeCourseActivity.class); // no `courses` extra
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void lecturersByCategoryOpenTheirDetail() {
        // Lecturers load without a login.
        LecturerActivity a = Robolectric.setupActivity(LecturerActivity.class);
        waitFor(() -> a.lectures != null);
        // Taking the text from the first lecturer's name to the end checks the whole list, its
        // order and that nothing follows it.
        assertEquals("李明\n王芳\n陈刚\n赵敏\n", screenText(a).substring(screenText(a).indexOf("李明")));
        // Tab 1 filters the list to one category, and the screen then ends with the tab titles and
        // the two matching lecturers.
        a.tabLyout.getTabAt(1).view.performClick(); // 会计实务
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(a).endsWith("会计实务\n财务管理\n税务\n李明\n赵敏\n"));
        tapRow(a.recyclerView, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The detail intent carries the chosen lecturer bean as the serializable "lectures" extra.
        assertEquals("赵敏", ((LecturerListBean.LecturesBean) intent.getSerializableExtra("lectures")).realname);
        LecturerDetailActivity detail = Robolectric.buildActivity(LecturerDetailActivity.class, intent).setup().get();
        String screen = screenText(detail);
        assertTrue(screen, screen.contains("赵敏\n会计法规研究员") && screen.contains("会计职业道德、Excel财务应用\n研究会计职业道德。"));

        // Offline is set before the second screen is built, so its first load fails and shows the
        // hint view.
        offline();
        LecturerActivity failed = Robolectric.setupActivity(LecturerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void accountingPrimaryTreeListsALeafsCourses() {
        loginAs("13900070005");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rb_course);
        click(main, R.id.zckc_course);
        // The accounting screen is reached the way a user reaches it: from the main screen's
        // course tab, using the intent main started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        AccountingPrimaryActivity a = Robolectric.buildActivity(AccountingPrimaryActivity.class, intent).setup().get();
        waitFor(() -> a.displayedItems.size() > 0);
        assertEquals("会计基础 会计要素", a.tvA.getText() + " " + a.tvB.getText());
        // A "+" after a row marks a collapsed node that has children.
        assertTrue(screenText(a).endsWith("资产\n+\n负债与税费\n"));

        tapRow(a.recyclerView, 0); // expand 资产
        // Expanding inserts the children right after their parent and flips its mark to "-".
        assertTrue(screenText(a).endsWith("资产\n-\n货币资金\n固定资产\n负债与税费\n"));
        click(a, R.id.tv_B);
        tapRow(popupList(), 1); // 会计职业
        assertTrue(screenText(a).endsWith("会计职业\n道德与法规\n"));
        click(a, R.id.tv_B);
        // Changing the category back rebuilds the tree collapsed. No expanded child rows survive
        // the switch.
        tapRow(popupList(), 0); // back to 会计要素: collapsed, no rows left over from the expansion
        assertTrue(screenText(a).endsWith("会计要素\n资产\n+\n负债与税费\n"));

        tapRow(a.recyclerView, 0);
        // After expanding again, row 1 is the first child, a leaf, and tapping it opens its course
        // list.
        tapRow(a.recyclerView, 1); // 货币资金, a leaf
        AccountingPrimaryCourseActivity courses = Robolectric.buildActivity(AccountingPrimaryCourseActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(screenText(courses).contains("会计基础工作规范"));
        tapRow(courses.recyclerView, 0);
        assertEquals(CourseDetailActivity.class.getName(), started(courses));

        // The tree is still expanded, so row 2 is the second child.
        tapRow(a.recyclerView, 2); // 固定资产 has no courses
        AccountingPrimaryCourseActivity none = Robolectric.buildActivity(AccountingPrimaryCourseActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_hint_view).getVisibility());
    }

    @Test
    public void readerOpensWithItsTitleAndWebView() {
        ReaderActivity a = Robolectric.buildActivity(ReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)).setup().get();
        assertEquals("阅读", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        click(a, R.id.iv_back);
        // The back icon finishes the reader.
        assertTrue(a.isFinishing());
    }
}
