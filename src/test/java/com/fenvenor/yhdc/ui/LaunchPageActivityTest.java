/*
 * Tests the consent panel on the launch page. Agreeing stores the "ys" flag and opens the guide
 * only after a delay. Declining finishes the page without storing anything, so the panel shows
 * again on the next start. The terms and privacy links open BaseWebActivity with URLs on the test
 * server. Real Thread.sleep of 3.3 s stands in for the 3 s delay, so these tests take wall-clock
 * time.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.storage.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the consent panel on the launch page. */
public class LaunchPageActivityTest extends AppTest {

    @Test
    public void agreeStoresConsentAndOpensTheGuideAfterThreeSeconds() throws Exception {
        LaunchPageActivity activity = Robolectric.setupActivity(LaunchPageActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_p).getVisibility());

        click(activity, R.id.tv_ok);
        assertTrue(AppHelper.getInstance().getBoolean("ys", false));
        // Nothing is started at the moment of agreeing; navigation waits for the delay.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Sleeps 3.3 s of real time, just past the 3 s wait, so the delayed start has happened.
        Thread.sleep(3300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each started screen is checked only once.
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineClosesAndThePanelComesBack() {
        LaunchPageActivity activity = Robolectric.setupActivity(LaunchPageActivity.class);
        click(activity, R.id.tv_no_ok);
        assertTrue(activity.isFinishing());
        assertFalse(AppHelper.getInstance().getBoolean("ys", false));
        // Because "ys" is still false, a fresh launch page shows the panel again.
        LaunchPageActivity again = Robolectric.setupActivity(LaunchPageActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_p).getVisibility());
    }

    @Test
    public void termsAndPrivacyOpenWebPages() {
        LaunchPageActivity activity = Robolectric.setupActivity(LaunchPageActivity.class);
        click(activity, R.id.tv_ystk);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is built from server.baseUrl(), which shows the app builds its page links from
        // the configured server.
        assertEquals(server.baseUrl() + "/app/privacy_regulations.html", web.getStringExtra("url"));
        click(activity, R.id.tv_yhfw);
        // The second link is checked only by its path suffix; the base is the same as above.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/app/user_protocol.html"));
    }
}
