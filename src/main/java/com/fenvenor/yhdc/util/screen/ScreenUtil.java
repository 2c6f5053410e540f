/*
 * Reads screen size, orientation and density from the application context's resources on every
 * call, so each value follows the current configuration. setupTabs only turns off full-width tab
 * indicators.
 */
package com.fenvenor.yhdc.util.screen;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.fenvenor.yhdc.MyApplication;
import com.google.android.material.tabs.TabLayout;

/**
 * Screen size, orientation and dp conversion.
 */
public class ScreenUtil {

    private static DisplayMetrics getMetrics() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    public static boolean isLandscape() {
        return MyApplication.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.0, 15 dp gives
        // 30.5, which is cut to 30; at density 1.5, 15 dp gives 22.5 + 0.5 = 23.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    /** Sizes each tab's indicator to its text, once the tabs are added. */
    public static void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
