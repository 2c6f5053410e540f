package com.fenvenor.yhdc;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import platform.server.PlatformServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric against the stand-in server, started once
 * and named to ApiUrls through the yhdc.baseUrl property before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    public static final PlatformServer server = PlatformServer.start();

    static {
        System.setProperty("yhdc.baseUrl", server.baseUrl());
    }

    /**
     * Static state outlives a test's application: screens of earlier tests stay subscribed to the one
     * bus (a real one unregisters when it closes), and FileProvider keeps the earlier files folder.
     */
    @Before
    @After
    public void clearStatics() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object old : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBusUtil.EventBus)).keySet())) EventBusUtil.EventBus.unregister(old);
        EventBusUtil.EventBus.removeAllStickyEvents();
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The device is on Wi-Fi unless a test says otherwise. */
    public static void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds: network replies arrive on it. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view, then lets the main looper run what the tap posted (ButterKnife re-arms its clicks there). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All the text an activity shows, for assertions on what the user sees. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Calls the stand-in server directly, as another device would. */
    public static JsonObject call(String path, String token, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user on the server with the SMS code it sends. */
    public static void register(String mobile, String passwd) {
        call("/portal/sms.do", null, "mobile", mobile);
        call("/portal/register.do", null, "mobile", mobile, "passwd", passwd, "verify_code", server.lastSmsCode(mobile),
                "area_name", "广州市", "realname", "张三", "idcard", "440101199001011234");
    }

    /** Registers and logs in a user the way LoginActivity keeps it; returns the token. */
    public static String loginAs(String mobile) {
        register(mobile, "123456");
        JsonObject user = call("/portal/app_login.do", null, "mobile", mobile, "passwd", "123456").getAsJsonObject("user");
        AppHelper.getInstance().put("userBean", user.toString());
        AppHelper.getInstance().put("isLogin", true);
        return user.get("token").getAsString();
    }
}
