package com.fenvenor.yhdc.ui;


import androidx.viewpager.widget.ViewPager;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.storage.AppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.fenvenor.yhdc.ui.LoginActivityTest.*;
import static org.junit.Assert.*;

/** J2: the guide pages, shown once per app version. */
public class GuidePageActivityTest extends AppTest {

    /** Swipes through the guide and taps the last page's button; returns the screen it opens. */
    static String finishGuide() {
        ActivityController<GuidePageActivity> guide = Robolectric.buildActivity(GuidePageActivity.class).setup();
        ViewPager pager = guide.get().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) pager.setCurrentItem(page);
        click(guide.get(), R.id.guide_to_app);
        assertTrue(guide.get().isFinishing());
        guide.destroy();
        return nextScreen();
    }

    /** Starts the app as the launcher does (consent given) and returns the screen it opens after 3 s. */
    static String launch() throws InterruptedException {
        ActivityController<LaunchPageActivity> launch = Robolectric.buildActivity(LaunchPageActivity.class).setup();
        Thread.sleep(3300);
        launch.destroy();
        return nextScreen();
    }

    @Test
    public void lastPageGoesToLoginOrMainAndTheGuideIsNotShownAgain() throws Exception {
        AppHelper.getInstance().put("ys", true);
        assertEquals(GuidePageActivity.class.getName(), launch());
        assertEquals(LoginActivity.class.getName(), finishGuide());
        assertFalse(AppHelper.getInstance().getBoolean("guide_show", true));
        assertEquals(LoginActivity.class.getName(), launch());

        loginAs("13500050101");
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals("1.0", AppHelper.getInstance().getString("app_version", ""));
        AppHelper.getInstance().put("app_version", "0.9"); // an older version's guide was seen
        assertEquals(GuidePageActivity.class.getName(), launch());
        assertEquals(MainActivity.class.getName(), finishGuide());
        assertEquals(MainActivity.class.getName(), launch());
    }
}
