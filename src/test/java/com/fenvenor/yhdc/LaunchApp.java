package com.fenvenor.yhdc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric against the stand-in server, outside the test suite: resolves the
 * LAUNCHER activity from the manifest, launches it, prints the texts on screen and writes
 * target/screenshots/launch.png. Run with `mvn -q test-compile exec:exec@launch`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {
    @Test
    public void launch() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The host's MediaPlayer plays every video the server serves as one minute long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File png = Screenshots.save(activity, "launch");
        System.out.println("Server " + server.baseUrl() + "\nLaunched " + cls.getName() + ", screenshot "
                + png.getAbsolutePath() + "\nOn screen:\n" + screenText(activity));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
