/*
 * Drives the forgot-password screen under Robolectric against the test server, first with a full
 * reset and then with each way a reset is refused. Typing, clicking and toast reading come from
 * the static helpers of LoginActivityTest and AppTest. The SMS code is read back from the server
 * with server.lastSmsCode after a waitFor, because the code request finishes off the main thread.
 * The helper login then posts credentials straight to the server, which shows which password the
 * server accepts after the screen is done.
 */
package com.fenvenor.yhdc.ui;

import android.os.Looper;
import android.widget.TextView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.fenvenor.yhdc.ui.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J6: resetting the password with an SMS code. */
public class ForgotPasswordActivityTest extends AppTest {

    /**
     * Skips the UI and returns only the server's return_msg, so callers compare it with texts such
     * as "登录成功" or "账号或密码错误".
     */
    static String login(String phone, String pw) {
        return call("/portal/app_login.do", null, "mobile", phone, "passwd", pw).get("return_msg").getAsString();
    }

    @Test
    public void newPasswordWorksAndTheOldOneNoLonger() {
        // Two phones, each registered with its own "old"+phone password, show that the reset works
        // again on a fresh activity.
        for (String phone : new String[]{"13500050301", "13500050302"}) {
            register(phone, "old" + phone);
            ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
            type(activity, R.id.et_phone, phone);
            click(activity, R.id.tv_yzm);
            // The button shows its 60 s countdown label at once after the tap, before any server
            // reply.
            assertEquals("重新获取60s", ((TextView) activity.findViewById(R.id.tv_yzm)).getText().toString());
            // Waits until the server has recorded a code for this phone, so the next line reads a
            // real code.
            waitFor(() -> server.lastSmsCode(phone) != null);
            type(activity, R.id.et_yzm, server.lastSmsCode(phone));
            type(activity, R.id.et_new_pw, "new" + phone);
            click(activity, R.id.tv_login);
            // A successful reset finishes the activity, so the test waits on isFinishing before
            // reading the toast.
            waitFor(activity::isFinishing);
            assertEquals("密码已重置，请使用新密码登录", toast());
            assertEquals("账号或密码错误", login(phone, "old" + phone));
            assertEquals("登录成功", login(phone, "new" + phone));
        }
    }

    @Test
    public void wrongOrMissingCodeAndUnknownPhoneShowMessages() {
        register("13500050303", "keep03");
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        // A 7-digit number is refused on the phone: a toast appears and the code button stays
        // enabled, so no countdown started.
        type(activity, R.id.et_phone, "1350005");
        click(activity, R.id.tv_yzm);
        assertEquals("请输入正确的手机号码", toast());
        assertTrue(activity.findViewById(R.id.tv_yzm).isEnabled());

        type(activity, R.id.et_phone, "13500050303");
        click(activity, R.id.tv_yzm);
        waitFor(() -> server.lastSmsCode("13500050303") != null);
        type(activity, R.id.et_new_pw, "new03");
        click(activity, R.id.tv_login);
        // Asserted without waitFor, so the empty-code check runs before any request.
        assertEquals("请输入验证码", toast());
        // Picks a code that cannot match the real one: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        type(activity, R.id.et_yzm, "000000".equals(server.lastSmsCode("13500050303")) ? "111111" : "000000");
        click(activity, R.id.tv_login);
        // A wrong code is refused by the server, so its message arrives asynchronously.
        waitFor(() -> "验证码错误".equals(toast()));
        type(activity, R.id.et_yzm, server.lastSmsCode("13500050303"));
        type(activity, R.id.et_new_pw, "");
        click(activity, R.id.tv_login);
        // An empty new password is refused before any request, and the next line shows the
        // password "keep03" survived every failed try.
        assertEquals("请输入密码", toast());
        assertEquals("登录成功", login("13500050303", "keep03"));

        // Advances the main looper 61 s, past the 60 s countdown, before the next request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(activity, R.id.et_phone, "13500050399");
        type(activity, R.id.et_new_pw, "new99");
        click(activity, R.id.tv_login);
        // The reset goes out for a phone that was never registered, and the server's refusal must
        // leave the activity open.
        waitFor(() -> "该手机号未注册".equals(toast()));
        assertFalse(activity.isFinishing());
    }
}
