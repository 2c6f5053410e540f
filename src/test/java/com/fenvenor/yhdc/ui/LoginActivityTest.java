/*
 * Tests login and the end of a session that was taken over elsewhere. It also holds the static UI
 * helpers (tap, toast, next, nextScreen, offline, type) that the other screen tests import
 * statically. A login is driven as a user would: credentials are typed, the "登录" text is tapped,
 * and the test waits for the "isLogin" flag in AppHelper. It then compares the stored user and
 * token with the server's records. The checks after the wait (stored user, token, opened screen)
 * all read state that the finished login wrote.
 */
package com.fenvenor.yhdc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.storage.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J4 log in, J36 session expiry. */
public class LoginActivityTest extends AppTest {

    /** Taps the view that shows this text, as the user sees it. */
    public static void tap(Activity activity, String text) {
        // Finds views by their visible text and clicks the first match; with no match get(0)
        // throws IndexOutOfBoundsException. Idling the main looper afterwards runs the work the
        // click posted.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no toast has been shown, so waitFor lambdas can write "x".equals(toast())
     * without a NullPointerException. The text is read from the toast view's R.id.message
     * TextView.
     */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Consumes the next intent started through the application, or null if none; nextScreen throws
     * on null, so use it only where a start is expected.
     */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String nextScreen() {
        return next().getComponent().getClassName();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, connectivity checks made through this ConnectivityManager
        // see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logsInStoresTheUserAndOpensMain() {
        register("13500050001", "pass01");
        register("13500050002", "pass02");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Both users log in on the same activity. isLogin is reset to false after each round so
        // the next waitFor waits for the new login instead of passing at once.
        for (String n : new String[]{"1", "2"}) {
            type(activity, R.id.et_phone, "1350005000" + n);
            type(activity, R.id.et_pw, "pass0" + n);
            tap(activity, "登录");
            waitFor(() -> AppHelper.getInstance().getBoolean("isLogin", false));
            assertEquals("1350005000" + n, MyApplication.getCurrentUser().mobile);
            // The token kept by the app must be the exact one the server issued to this user.
            assertEquals(server.users.get("1350005000" + n).token, MyApplication.getToken());
            assertEquals(MainActivity.class.getName(), nextScreen());
            AppHelper.getInstance().put("isLogin", false);
        }
        tap(activity, "注册账号");
        assertEquals(RegistrationActivity.class.getName(), nextScreen());
        tap(activity, "忘记密码");
        assertEquals(ForgotPasswordActivity.class.getName(), nextScreen());
    }

    @Test
    public void wrongPasswordOrPhoneShowsAMessageAndStoresNothing() {
        register("13500050003", "right3");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.et_phone, "1350005");
        type(activity, R.id.et_pw, "right3");
        tap(activity, "登录");
        // Both input checks are local: a short phone shows the tv_hint_phone string and an empty
        // password the tv_hint_pw string, with no waitFor needed.
        assertEquals(activity.getString(R.string.tv_hint_phone), toast());
        type(activity, R.id.et_phone, "13500050003");
        type(activity, R.id.et_pw, "");
        tap(activity, "登录");
        assertEquals(activity.getString(R.string.tv_hint_pw), toast());
        type(activity, R.id.et_pw, "wrong3");
        tap(activity, "登录");
        // The wrong password is refused by the server. Nothing is stored, the token stays null and
        // no screen is started.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(AppHelper.getInstance().getBoolean("isLogin", false));
        assertNull(MyApplication.getToken());
        assertNull(next());
    }

    @Test
    public void aSessionEndedElsewhereLogsOutAndOpensLogin() {
        loginAs("13500050004");
        // This second login replaces the session the app holds, so the app's token is no longer
        // the current one on the server.
        call("/portal/app_login.do", null, "mobile", "13500050004", "passwd", "123456"); // logged in on another phone
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opening the credits tab makes a request with the replaced token, which triggers the
        // logout.
        click(main, R.id.rb_credit);
        waitFor(() -> !AppHelper.getInstance().getBoolean("isLogin", false));
        assertEquals("登录已失效，请重新登录", toast());
        assertNull(MyApplication.getToken());
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so the main screen does not
        // stay behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
