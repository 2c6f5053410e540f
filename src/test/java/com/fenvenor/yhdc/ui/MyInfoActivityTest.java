/*
 * Tests the profile screen: loading and saving the profile, the city and county pickers, and the
 * password change. open waits until the mobile field shows the logged-in number, which marks the
 * profile as loaded. pick and shownOptions use the picker's ListViews: pick clicks a row and
 * confirms, while shownOptions counts the options in visible lists. Two tests register users
 * through direct server calls and write "userBean" and "isLogin" into AppHelper themselves, so the
 * screen sees a logged-in user without the login UI.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: the profile and the password change. */
public class MyInfoActivityTest extends AppTest {

    /**
     * Switches to Wi-Fi first so the profile request can succeed, then waits for the loaded mobile
     * number.
     */
    private MyInfoActivity open(String mobile) {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        MyInfoActivity activity = Robolectric.setupActivity(MyInfoActivity.class);
        waitFor(() -> mobile.contentEquals(text(activity, R.id.et_mobile)));
        return activity;
    }

    /**
     * Returns the CharSequence as shown; callers compare it with contentEquals or toString.
     */
    static CharSequence text(MyInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    static void type(MyInfoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the picker row showing this text, then confirms. */
    static void pick(MyInfoActivity activity, String text) {
        // Waits for the row, clicks it through its ListView's position, then presses tv_confirm.
        // The row must be a direct child of the ListView.
        waitFor(() -> MainActivityTest.find(activity.getWindow().getDecorView(), text) != null);
        View row = MainActivityTest.find(activity.getWindow().getDecorView(), text);
        ListView list = (ListView) row.getParent();
        shadowOf(list).performItemClick(list.getPositionForView(row));
        click(activity, R.id.tv_confirm);
    }

    /** The options in the picker's visible columns. */
    static int shownOptions(View view) {
        // Adds up getCount of every visible ListView and skips hidden subtrees. It does not
        // descend into a ListView. For example, a county picker whose only visible list holds 3
        // items returns 3.
        if (view.getVisibility() != View.VISIBLE) return 0;
        if (view instanceof ListView) return ((ListView) view).getCount();
        int n = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) n += shownOptions(((android.view.ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void profileIsFilledUpdatedWithTheCountyAndThePasswordChangeLogsOut() {
        String mobile = "13806001101";
        loginAs(mobile);
        MyInfoActivity activity = open(mobile);
        assertEquals("张三", text(activity, R.id.et_realname).toString());
        assertEquals("440101199001011234", text(activity, R.id.et_idcard).toString());
        assertEquals("广州市", text(activity, R.id.tv_city).toString());

        type(activity, R.id.et_realname, "李四");
        type(activity, R.id.et_company, "广州某会计师事务所");
        click(activity, R.id.tv_county);
        // Guangzhou offers three counties.
        assertEquals(3, shownOptions(activity.getWindow().getDecorView()));
        pick(activity, "番禺区");
        assertEquals("番禺区", text(activity, R.id.tv_county).toString());
        click(activity, R.id.tv_user_update);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("个人信息已保存", MainActivityTest.toast());
        // The saved name, county and company are checked on the server's user record.
        assertEquals("李四", server.users.get(mobile).realname);
        assertEquals("番禺区", server.users.get(mobile).county);
        assertEquals("广州某会计师事务所", server.users.get(mobile).company);

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab shows the password panel and hides the profile form.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pw).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_info).getVisibility());
        type(activity, R.id.et_original, "123456");
        type(activity, R.id.et_passwd, "abc789");
        type(activity, R.id.et_repasswd, "abc789");
        click(activity, R.id.tv_user_passwd);
        // A changed password starts the login screen; the test peeks until it exists, then
        // consumes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(AppHelper.getInstance().getBoolean("isLogin", true));
        assertEquals("abc789", server.users.get(mobile).passwd);
        // A login with the new password now returns code 0.
        assertEquals(0, call("/portal/app_login.do", null, "mobile", mobile, "passwd", "abc789").get("return_code").getAsInt());
    }

    /** One platform serving two cities: the county picker offers the user's own city's, and another city drops the old county. */
    @Test
    public void anotherCityDropsTheCountyOfTheOldCity() {
        // Gives the seed's second city of the first area (佛山市) the host name "gz", so one platform
        // serves two cities. The finally block puts "fs" back so other tests see the seed
        // unchanged.
        JsonObject foshan = server.seed.getAsJsonArray("register_area").get(0).getAsJsonObject().getAsJsonArray("city").get(1).getAsJsonObject();
        foshan.addProperty("host_name", "gz");
        try {
            String mobile = "13806001104";
            call("/portal/sms.do", null, "mobile", mobile);
            // The user registers with the verify code the sms call just produced.
            call("/portal/register.do", null, "mobile", mobile, "passwd", "123456", "verify_code", server.lastSmsCode(mobile),
                    "area_name", "天河区", "realname", "赵六", "idcard", "");
            // Stores the server's user JSON and the login flag, as a UI login would.
            AppHelper.getInstance().put("userBean", call("/portal/app_login.do", null, "mobile", mobile, "passwd", "123456").getAsJsonObject("user").toString());
            AppHelper.getInstance().put("isLogin", true);
            MyInfoActivity activity = open(mobile);
            // Both cities with host name "gz" must be loaded before the pickers are used.
            waitFor(() -> activity.cityList.size() == 2);
            click(activity, R.id.tv_county);
            assertEquals(3, shownOptions(activity.getWindow().getDecorView())); // 广州市's, not 佛山市's two
            click(activity, R.id.tv_cancel);
            // Cancel leaves the county as it was.
            assertEquals("天河区", text(activity, R.id.tv_county).toString());
            click(activity, R.id.tv_city);
            pick(activity, "佛山市");
            // Choosing another city clears the county, and the save sends that empty county to the
            // server.
            assertEquals("", text(activity, R.id.tv_county).toString());
            click(activity, R.id.tv_user_update);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("佛山市", server.users.get(mobile).city);
            assertEquals("", server.users.get(mobile).county);
        } finally {
            foshan.addProperty("host_name", "fs");
        }
    }

    @Test
    public void emptyOrMismatchedFieldsAreRefusedAndAWrongOriginalShowsTheServersMessage() {
        String mobile = "13806001102";
        loginAs(mobile);
        MyInfoActivity activity = open(mobile);
        type(activity, R.id.et_realname, "");
        // Each check below is local and synchronous, in order: name, original password, new
        // password, then whether the two new passwords match.
        click(activity, R.id.tv_user_update);
        assertEquals("请输入姓名", MainActivityTest.toast());

        click(activity, R.id.tv_user_passwd);
        assertEquals("请输入原密码", MainActivityTest.toast());
        type(activity, R.id.et_original, "123456");
        click(activity, R.id.tv_user_passwd);
        assertEquals("请输入新密码", MainActivityTest.toast());
        type(activity, R.id.et_passwd, "abc789");
        type(activity, R.id.et_repasswd, "abc780");
        click(activity, R.id.tv_user_passwd);
        assertEquals("两次新密码不一样", MainActivityTest.toast());

        // The original is now wrong while the new ones match, so the request reaches the server,
        // which refuses it.
        type(activity, R.id.et_original, "000000");
        type(activity, R.id.et_repasswd, "abc789");
        click(activity, R.id.tv_user_passwd);
        waitFor(() -> "原密码错误".equals(MainActivityTest.toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The password is unchanged, and so is the name, since the save with an empty name was
        // refused on the phone.
        assertEquals("123456", server.users.get(mobile).passwd);
        assertEquals("张三", server.users.get(mobile).realname);
    }

    @Test
    public void anAreaWithoutCitiesOffersNothingToPick() {
        // Registered in a county that is an area of its own: no city carries its host name.
        String mobile = "13806001103";
        // Registers through the server directly, choosing 番禺区 as the area.
        call("/portal/sms.do", null, "mobile", mobile);
        call("/portal/register.do", null, "mobile", mobile, "passwd", "123456", "verify_code", server.lastSmsCode(mobile),
                "area_name", "番禺区", "realname", "王五", "idcard", "");
        JsonObject user = call("/portal/app_login.do", null, "mobile", mobile, "passwd", "123456").getAsJsonObject("user");
        AppHelper.getInstance().put("userBean", user.toString());
        AppHelper.getInstance().put("isLogin", true);
        MyInfoActivity activity = open(mobile);
        waitFor(() -> true);

        click(activity, R.id.tv_city);
        // The city picker opens with its title but no options, and confirming keeps 广州市.
        assertEquals("请选择城市", text(activity, R.id.title).toString());
        assertEquals(0, shownOptions(activity.getWindow().getDecorView()));
        click(activity, R.id.tv_confirm);
        assertEquals("广州市", text(activity, R.id.tv_city).toString());
        click(activity, R.id.tv_county);
        // The county picker is empty too, and confirming keeps 番禺区.
        assertEquals(0, shownOptions(activity.getWindow().getDecorView()));
        click(activity, R.id.tv_confirm);
        assertEquals("番禺区", text(activity, R.id.tv_county).toString());
        // After the confirm, tv_confirm is gone from the activity's views, so the picker is
        // closed.
        assertTrue(activity.findViewById(R.id.tv_confirm) == null);
    }
}
