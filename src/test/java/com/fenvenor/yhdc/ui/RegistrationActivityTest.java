/*
 * Drives the registration flow against the test `server`. It covers requesting an SMS code, the
 * resend countdown, picking an area in RegisterAreaActivity and submitting the form. `pickArea`
 * and `fill` are steps shared by the tests. `pickArea` must follow a form that is already set up,
 * because it reads the intent the area click started for a result and hands the picker's result
 * back to the form. The second test walks the form's checks in the order it makes them. The third
 * restarts the area list after an offline start.
 */
package com.fenvenor.yhdc.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.fenvenor.yhdc.ui.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J5: registering with an SMS code and an area picked from the area list. */
public class RegistrationActivityTest extends AppTest {

    /** Taps the area field, picks the area by the text shown in RegisterAreaActivity, and hands the result back. */
    static void pickArea(RegistrationActivity form, String city, String county) {
        click(form, R.id.et_area);
        // The captured request is kept so that `receiveResult` below can answer that exact
        // request.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker is built from the form's own intent, so it sees whatever extras the form
        // sent.
        RegisterAreaActivity picker = Robolectric.buildActivity(RegisterAreaActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The list loads asynchronously, and the test data holds a single province row.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick(); // the province opens
        // Advancing the main looper lets work posted by the click run before the next level's
        // entries are looked up by text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no county the city itself is the final choice. For example, ("广州市", null) taps 广州市
        // and ("广州市", "番禺区") taps 番禺区.
        tap(picker, county == null ? city : county);
        // Tapping a final entry finishes the picker, so no further level was opened.
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's code and
        // data are delivered to the form here.
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void fill(Activity form, String phone, String code) { // name and ID card are optional
        // The first test reads this name back as the stored realname, so the two strings must
        // change together.
        type(form, R.id.et_username, "李四");
        type(form, R.id.et_sfz, "440101199202021234");
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_yzm, code);
        type(form, R.id.et_pw, "pw0202");
    }

    @Test
    public void codeCountdownAreaAndAccountCreated() {
        // Each row holds the phone, the city, the county or null, and the area text the form
        // should show afterwards.
        String[][] inputs = {{"13500050201", "广州市", null, "广州市"}, {"13500050202", "广州市", "番禺区", "番禺区"}};
        for (String[] in : inputs) {
            // A fresh form for each case keeps one case's countdown from carrying into the next.
            RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
            TextView code = form.findViewById(R.id.tv_yzm);
            type(form, R.id.et_phone, in[0]);
            click(form, R.id.tv_yzm);
            // The code request is asynchronous, and the countdown is only checked once the server
            // has recorded a code for this phone.
            waitFor(() -> server.lastSmsCode(in[0]) != null);
            assertEquals("重新获取60s", code.getText().toString());
            assertFalse(code.isEnabled());
            // Sixty-one seconds of looper time run the whole 60-second countdown, which restores
            // the label and re-enables the button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("获取验证码", code.getText().toString());
            assertTrue(code.isEnabled());

            pickArea(form, in[1], in[2]);
            assertEquals(in[3], ((TextView) form.findViewById(R.id.et_area)).getText().toString());
            // The code typed is the one the server actually sent to this phone.
            fill(form, in[0], server.lastSmsCode(in[0]));
            click(form, R.id.checkbox);
            tap(form, "注册");
            waitFor(form::isFinishing);
            assertEquals("注册成功", toast());
            assertEquals(in[3], server.users.get(in[0]).area_name);
            assertEquals("李四", server.users.get(in[0]).realname);
        }
    }

    @Test
    public void badInputAndTakenPhoneShowMessages() {
        // An existing account on this phone makes the server refuse the code request.
        register("13500050203", "taken3");
        RegistrationActivity form = Robolectric.setupActivity(RegistrationActivity.class);
        type(form, R.id.et_phone, "13500050203");
        click(form, R.id.tv_yzm);
        waitFor(() -> "该手机号已注册".equals(toast()));
        assertTrue(form.findViewById(R.id.tv_yzm).isEnabled());
        // This ten-digit number is rejected without waiting for the server, since the toast is
        // asserted straight after the click.
        type(form, R.id.et_phone, "2350005020");
        click(form, R.id.tv_yzm);
        assertEquals("请输入正确的手机号码", toast());

        String phone = "13500050204";
        type(form, R.id.et_phone, phone);
        click(form, R.id.tv_yzm);
        waitFor(() -> server.lastSmsCode(phone) != null);
        fill(form, phone, "");
        tap(form, "注册");
        assertEquals("请输入验证码", toast());
        // This picks a code that differs from the one sent, 111111 if the server sent 000000 and
        // 000000 otherwise, so the wrong-code path is reached.
        fill(form, phone, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        tap(form, "注册");
        // The form checks the code, then the area, then the agreement, and only after that
        // contacts the server.
        assertEquals("请选择地区", toast());
        pickArea(form, "佛山市", null);
        tap(form, "注册");
        assertEquals("请先同意服务条款", toast());
        click(form, R.id.checkbox);
        tap(form, "注册");
        // Only the server knows the code is wrong, so the test waits for its reply.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(form.isFinishing());
        assertNull(server.users.get(phone));
        tap(form, "已有账号？去登录");
        assertTrue(form.isFinishing());
    }

    @Test
    public void theAreaListLoadsAgainAfterAFailedFetch() {
        // Going offline before setup makes the first fetch of the area list fail.
        offline();
        RegisterAreaActivity picker = Robolectric.setupActivity(RegisterAreaActivity.class);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_hint_view).getVisibility());
        assertEquals(picker.getString(R.string.hint_no_net), toast());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The hint view acts as a retry once the network is back.
        click(picker, R.id.tv_hint);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, picker.findViewById(R.id.rl_hint_view).getVisibility());
    }
}
