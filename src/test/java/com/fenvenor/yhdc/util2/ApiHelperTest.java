/*
 * Checks, under Robolectric, the update dialog each screen shows when it opens: the text it shows,
 * whether it can be dismissed, the download and installer hand-off after confirming, and that no
 * dialog appears when nothing newer is offered or the network is off. Tests edit the version JSON
 * inside server.seed in place, and restoreSeed writes the starting values back after each test.
 * The before-hook empties the activity stack before each test. openScreen opens a screen and waits
 * for its dialog, and confirmAndInstall drives that dialog through the download.
 */
package com.fenvenor.yhdc.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.ui.GuidePageActivity;
import com.fenvenor.yhdc.ui.LaunchPageActivity;
import com.fenvenor.yhdc.ui.LoginActivity;
import com.fenvenor.yhdc.ui.MainActivity;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static com.fenvenor.yhdc.ui.LoginActivityTest.*;
import static org.junit.Assert.*;

/** J35: the update check that every screen's first data load runs. */
public class ApiHelperTest extends AppTest {
    /**
     * The live object inside server.seed, so changing it changes the version record a later screen
     * is offered; seeded is a Gson deep copy taken before any test edits it.
     */
    final JsonObject version = server.seed.getAsJsonObject("version");
    final JsonObject seeded = version.deepCopy();

    @Before
    public void noLaunchScreenOpen() throws Exception { // left finished but not destroyed by earlier tests
        // The field is static (it is read with get(null)), so its list outlives each test's
        // activities unless emptied here.
        Field stack = ActivityUtil.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
    }

    @After
    public void restoreSeed() {
        // add overwrites each key the copy holds, which puts back the seeded latest, message and
        // other values a test changed.
        for (String key : seeded.keySet()) version.add(key, seeded.get(key));
    }

    /** Opens a screen and waits for the dialog that its update check shows. */
    static Dialog openScreen(Intent screen) throws Exception {
        // The activity class comes from the intent's component name, so an intent captured from
        // the app opens the same screen; setup() runs it through create, start and resume, which
        // starts the update check.
        Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** 确定 downloads the update with a progress dialog, then hands it to the installer. */
    static Dialog openScreen() throws Exception {
        // Opens the login screen as the default screen for the update dialog.
        return openScreen(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    static void confirmAndInstall(Dialog dialog) {
        // Confirming closes the update dialog and opens another one, so from here
        // getLatestDialog() is the download progress dialog, not the one passed in.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the download progress
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The Android package-archive MIME type is the type an APK install intent carries, so this
        // checks that the download ended in an installer hand-off.
        assertEquals("application/vnd.android.package-archive", next().getType());
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneCannotBeDismissed() throws Exception {
        Dialog optional = openScreen();
        assertEquals(version.get("message").getAsString(), ((TextView) optional.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.cancel_btn).getVisibility());
        // A back press must not close even the optional dialog; only the cancel button does.
        optional.onBackPressed();
        assertTrue(optional.isShowing());
        optional.findViewById(R.id.cancel_btn).performClick();
        assertFalse(optional.isShowing());
        // Cancelling starts nothing.
        assertNull(next());
        // Opening the screen again offers the update again, so declining is not remembered.
        confirmAndInstall(openScreen());

        // Changing the record in place makes the next screen opened get a forced update to 1.2.
        version.addProperty("forced", true);
        version.addProperty("latest", "1.2");
        version.addProperty("message", "发现新版本1.2");
        Dialog forced = openScreen();
        assertEquals("发现新版本1.2", ((TextView) forced.findViewById(R.id.message)).getText().toString());
        // With forced set, the cancel button is gone and a back press is ignored, so confirming is
        // the only way out.
        assertEquals(View.GONE, forced.findViewById(R.id.cancel_btn).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        confirmAndInstall(forced);
    }

    @Test
    public void theUpdateInstallsWhenTheScreenIsGoneBeforeItsDownloadEnds() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        c.pause().stop().destroy(); // the phone turns while the update downloads
        // The download outlives the destroyed screen: its progress dialog still closes and the
        // installer intent still goes out.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("application/vnd.android.package-archive", next().getType());
    }

    /** The screen that the launch or guide page opens is created while that page is finishing, as on a device. */
    @Test
    public void theScreenAfterTheLaunchOrGuidePageOffersIt() throws Exception {
        AppHelper.getInstance().put("ys", true);
        AppHelper.getInstance().put("guide_show", false);
        AppHelper.getInstance().put("app_version", "1.0");
        loginAs("13500350101");
        Robolectric.setupActivity(LaunchPageActivity.class);
        // Waits in real time for the launch page to move on by itself before reading the intent it
        // started.
        Thread.sleep(3300);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // openScreen returns only once the opened screen shows its dialog; dismissing it leaves no
        // open dialog before the guide page runs.
        openScreen(main).dismiss();

        AppHelper.getInstance().put("isLogin", false);
        GuidePageActivity guide = Robolectric.setupActivity(GuidePageActivity.class);
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        // The button is on the third guide page, which setCurrentItem(2) brought into view.
        click(guide, R.id.guide_to_app);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        openScreen(login);
    }

    @Test
    public void noDialogWhenUpToDateOrOffline() throws Exception {
        // 1.0 and 0.9.5 are expected to count as up to date; 2.0 is newer, but with offline() the
        // check cannot reach the server.
        for (String latest : new String[]{"1.0", "0.9.5", "2.0"}) {
            version.addProperty("latest", latest);
            if (latest.equals("2.0")) offline();
            Robolectric.setupActivity(LoginActivity.class);
            // Gives the check time to answer before asserting that no dialog appeared.
            Thread.sleep(500);
            waitFor(() -> true);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
