/*
 * Checks the settings screen: the mobile-network toggle, the definition picker, clearing the image
 * cache, and logging out. Files of exact size are planted first, one under the image loader's disk
 * cache and one in the download directory, so the cache size the screen shows can be compared
 * exactly. Only the cache file should be removed when clearing. Choices are read back from the
 * `AppHelper` singleton after each tap, and a second SetActivity confirms the screen restores
 * them.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvenor.yhdc.AppTest;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.util2.NetManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: settings. */
public class SetActivityTest extends AppTest {

    static String text(SetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the definition dialog and taps one of its options. */
    static void chooseDefinition(SetActivity activity, String option) {
        click(activity, R.id.rl_qxd);
        // The definition dialog is a PopupWindow, which the shadow application tracks as the
        // latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The option is found by its text in the popup's content, and tapping it should close the
        // popup.
        MainActivityTest.find(popup.getContentView(), option).performClick();
        assertFalse(popup.isShowing());
    }

    static File file(File dir, String name, int bytes) throws Exception {
        // The directory may not exist yet in a fresh test environment; the result of `mkdirs` is
        // ignored when it already does.
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // Setting the length gives a file of exactly that many bytes without writing data. For
            // example, 1024 * 1024 bytes is shown as "1.00 M".
            out.setLength(bytes);
        }
        return f;
    }

    @Test
    public void togglesMobileNetworkChoosesDefinitionClearsCacheAndLogsOut() throws Exception {
        loginAs("13806001201");
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        File image = file(ImageLoader.getDiskCacheDir(RuntimeEnvironment.getApplication()), "a.0", 1024 * 1024);
        File video = file(FileUtils.getDownloadDir(), "101_01.mp4", 3 * 1024 * 1024);
        SetActivity activity = Robolectric.setupActivity(SetActivity.class);
        // Only the 1 MB cache file counts here; the 3 MB download is left out, so the screen shows
        // 1.00 and not 4.
        assertEquals("1.00 M", text(activity, R.id.tv_clear));
        assertEquals("流畅", text(activity, R.id.tv_qxd));

        // With a mobile-only connection this reports true until mobile play and download are
        // allowed, after which it reports false.
        assertTrue(NetManager.isMobileNetworkOnly());
        click(activity, R.id.tb_mobile);
        assertEquals("移动网络下播放和下载：允许", text(activity, R.id.tb_mobile));
        assertTrue(AppHelper.getInstance().isMobileDownloadEnabled() && AppHelper.getInstance().isMobilePlayAllowed());
        assertFalse(NetManager.isMobileNetworkOnly());

        chooseDefinition(activity, "高清");
        assertEquals("高清", text(activity, R.id.tv_qxd));
        // 高清 is stored as 3 and 标清 as 2.
        assertEquals(3, (int) AppHelper.getInstance().getDefaultClarity());
        chooseDefinition(activity, "标清");
        assertEquals("标清", text(activity, R.id.tv_qxd));
        assertEquals(2, (int) AppHelper.getInstance().getDefaultClarity());

        click(activity, R.id.rl_clear);
        // Clearing finishes asynchronously, and its toast marks the end.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("清除缓存成功", MainActivityTest.toast());
        assertEquals("0 M", text(activity, R.id.tv_clear));
        assertFalse(image.exists());
        // The download directory is not part of the cache, so the video survives clearing.
        assertTrue(video.exists());

        // Opened again, the screen keeps what was chosen and the size it showed.
        SetActivity again = Robolectric.setupActivity(SetActivity.class);
        assertEquals("0 M", text(again, R.id.tv_clear));
        assertEquals("标清", text(again, R.id.tv_qxd));
        assertEquals("移动网络下播放和下载：允许", text(again, R.id.tb_mobile));

        click(again, R.id.tv_login);
        // The default passed is true, so a false result proves the flag was stored as false.
        assertFalse(AppHelper.getInstance().getBoolean("isLogin", true));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
