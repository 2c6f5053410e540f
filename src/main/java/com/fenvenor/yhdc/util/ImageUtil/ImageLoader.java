/*
 * Static helpers around Glide. They load a URL or a drawable resource into an ImageView,
 * optionally with rounded corners, and they clear or locate Glide's caches. Every load uses the
 * application context from MyApplication, so requests are not tied to any activity's lifecycle.
 * Each load uses one drawable as both the placeholder and the error image. Disk clearing is moved
 * off the main thread, and memory clearing runs only on it.
 */
package com.fenvenor.yhdc.util.ImageUtil;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.util.screen.ScreenUtil;
import com.fenvenor.yhdc.view.CornerOptions;

import java.io.File;

public class ImageLoader {

    /**
     * When this is called off the main thread, the memory part is skipped without error, because
     * clearMemoryCache only acts on the main thread.
     */
    public static void clearImageCache() {
        Context ctx = MyApplication.getAppContext().getApplicationContext();
        clearDiskCache(ctx);
        clearMemoryCache(ctx);
    }

    public static void clearDiskCache(final Context context) {
        try {
            // 在主线程调用时改到子线程执行
            if (Looper.myLooper() == Looper.getMainLooper())
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            else
                Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只在主线程执行
     */
    public static void clearMemoryCache(Context context) {
        try {
            // Off the main thread nothing happens and nothing is reported.
            if (Looper.myLooper() == Looper.getMainLooper())
                Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(String url, ImageView iv, int placeHolder) {
        Context ctx = MyApplication.getAppContext().getApplicationContext();

        Glide.with(ctx)
                .load(url)
                .placeholder(placeHolder)
                .error(placeHolder)
                .dontAnimate()
                .into(iv);
    }

    public static void loadImage(int resourceId, ImageView iv, int placeHolder) {
        Context ctx = MyApplication.getAppContext().getApplicationContext();

        Glide.with(ctx)
                .load(Integer.valueOf(resourceId))
                .placeholder(placeHolder)
                .error(placeHolder)
                .dontAnimate()
                .into(iv);
    }

    public static void loadTransformedImage(String url, ImageView iv, int placeHolder, int radiusDp, CornerOptions.CornerType corner) {
        Context ctx = MyApplication.getAppContext().getApplicationContext();
        // The radius is given in dp and converted to pixels before CornerOptions receives it.
        CornerOptions cornerOptions = new CornerOptions(ctx, ScreenUtil.dpToPx(radiusDp), corner);
        Glide.with(ctx)
                .load(url)
                .transform(cornerOptions)
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(iv);
    }

    public static File getDiskCacheDir(Context context) {
        // This returns Glide's default disk cache folder, which sits in the app's internal cache
        // directory.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * 应用内部缓存目录 (getCacheDir) 下的图片缓存目录
     */
    public static File getInternalCacheDir() {
        Context context = MyApplication.getAppContext().getApplicationContext();
        // The folder name matches Glide's default disk cache name, so this points at the same
        // place as getDiskCacheDir on a default setup.
        return new File(context.getCacheDir() + "/image_manager_disk_cache");
    }

    /**
     * 应用外部缓存目录 (getExternalCacheDir) 下的图片缓存目录
     */
    public static File getExternalCacheDir() {
        Context context = MyApplication.getAppContext().getApplicationContext();
        // getExternalCacheDir can return null when shared storage is unavailable; string
        // concatenation then turns the null into the text "null" at the start of the path.
        return new File(context.getExternalCacheDir() + "/image_manager_disk_cache");
    }
}
