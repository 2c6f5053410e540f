package com.fenvenor.yhdc.util.storage;

import com.fenvenor.yhdc.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * The app's folders and a few file operations.
 */
public class FileUtils {

    /** The app's own files folder; App_Data lives beside it. */
    public static File getRootDir() {
        return mkdirs(MyApplication.getAppContext().getFilesDir());
    }

    /** Downloaded textbooks and the update apk. */
    public static File getDownloadDir() {
        return mkdirs(new File(getRootDir(), "download"));
    }

    /** Certificates. */
    public static File getDir() {
        return getRootDir();
    }

    /** The collected face image. */
    public static File getStorageDir() {
        return getRootDir();
    }

    /** The app's data folder, which holds app_webview and cache. */
    public static File getAppDataDir() {
        return new File(MyApplication.getAppContext().getApplicationInfo().dataDir);
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** Bytes as megabytes, e.g. "1.50 M"; nothing gives "0 M". */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 M";
        }
        return String.format(Locale.US, "%.2f M", size / 1024f / 1024f);
    }
}
