/*
 * Keeps a static list of activities that callers add and remove. It also builds content URIs
 * through the app's FileProvider for the install and open intents, so other apps read files
 * through granted URIs rather than file paths.
 */
package com.fenvenor.yhdc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.fenvenor.yhdc.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's open activities, its version, and handing files to other apps.
 */
public class ActivityUtil {
    /**
     * The list is not synchronized and holds strong references, so each add needs a matching
     * remove. An activity added twice needs two removes.
     */
    private static final List<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Whether an activity of the given simple class name is open and not finishing. */
    public static boolean isActivityInStack(Context context, String simpleName) {
        for (Activity activity : activityStack) {
            // Matching is by simple name, so same-named classes in different packages both count.
            // Finishing activities are skipped.
            if (!activity.isFinishing() && activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Uri getUri(Context context, File file) {
        // The authority must equal the one the manifest's FileProvider declares, and the file must
        // lie under its configured paths, or this throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets it
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Lets the user pick an app that shows the file. */
    public static void openFile(File file) {
        Context context = MyApplication.getAppContext();
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is what starts from the app context, so it carries NEW_TASK, while the inner
        // intent keeps the read grant.
        context.startActivity(Intent.createChooser(intent, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Tells the media store about a downloaded file. */
    public static void scanFile(File file) {
        // With a null MIME type the scanner works the type out itself. There is no callback, so
        // completion is never reported here.
        MediaScannerConnection.scanFile(MyApplication.getAppContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
