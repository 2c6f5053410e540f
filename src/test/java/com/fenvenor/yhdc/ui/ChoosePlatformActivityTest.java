/*
 * Checks the platform chooser, which is reached from the course tab while logged out. It fetches
 * the platform list into AppHelper under platform_url_string, and a choice stores choose_platform,
 * opens login, finishes the chooser and points the API urls at the test server. While offline, a
 * tap only tries the fetch again.
 */
package com.fenvenor.yhdc.ui;

import android.net.ConnectivityManager;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util2.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.fenvenor.yhdc.ui.LoginActivityTest.*;
import static org.junit.Assert.*;

/** J3: choosing the platform, reached from the courses tab while logged out. */
public class ChoosePlatformActivityTest extends AppTest {

    static String platforms() {
        return AppHelper.getInstance().getString("platform_url_string", "");
    }

    @Test
    public void theListIsFetchedAndAChoiceOpensLogin() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rb_course);
        click(main, R.id.zckc_course);
        assertEquals(ChoosePlatformActivity.class.getName(), nextScreen());

        // Each pair is a tile to tap and the choose_platform value it stores: ll_sz gives 1 and
        // ll_yhdc gives 2.
        int[][] choices = {{R.id.ll_sz, 1}, {R.id.ll_yhdc, 2}};
        for (int[] choice : choices) {
            AppHelper.getInstance().put("platform_url_string", ""); // each screen's own fetch ends within the test
            ChoosePlatformActivity activity = Robolectric.setupActivity(ChoosePlatformActivity.class);
            waitFor(() -> platforms().contains("广东深圳地区"));
            click(activity, choice[0]);
            assertEquals(choice[1], (int) AppHelper.getInstance().get("choose_platform", 0));
            assertEquals(LoginActivity.class.getName(), nextScreen());
            assertTrue(activity.isFinishing());
            // Whichever platform is chosen, its login url is built on the test server's base.
            assertEquals(server.baseUrl() + "/portal/app_login.do", ApiUrls.getPlatformUrls().app_login);
        }
    }

    @Test
    public void offlineTheTapOnlyFetchesAgain() {
        offline();
        ChoosePlatformActivity activity = Robolectric.setupActivity(ChoosePlatformActivity.class);
        assertEquals(activity.getString(R.string.hint_no_net), toast());
        // With the network off, the tap stores no list and opens nothing.
        click(activity, R.id.ll_sz);
        assertEquals("", platforms());
        assertNull(next());
        assertFalse(activity.isFinishing());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Once online, the first tap only starts the fetch; a tap after the list has arrived opens
        // login.
        click(activity, R.id.ll_sz);
        assertNull(next());
        waitFor(() -> !platforms().isEmpty());
        click(activity, R.id.ll_sz);
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }
}
