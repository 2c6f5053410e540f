/*
 * Application subclass that sets up MultiDex, the LitePal database and xUtils at startup, then
 * serves as a static hub: a process-wide context, the signed-in user read from stored JSON,
 * per-user folders on disk, and a lazily bound download service. The static context is set only in
 * onCreate, so the static helpers that reach resources, preferences-backed user data or the
 * service throw if called before it. The folder tree nests App_Data/<user id>/Course with
 * per-course and download folders below, each made on first request. The download binder arrives
 * asynchronously and is cleared by releaseDownloadService.
 */
package com.fenvenor.yhdc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.fenvenor.yhdc.bean.TrainingCoursesBean;
import com.fenvenor.yhdc.bean.UserBean;
import com.fenvenor.yhdc.download.DownloadService;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.storage.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.xutils.common.Callback;
import org.xutils.x;

public class MyApplication extends Application {
    /**
     * Reassigned by every onCreate, unlike firstInstance, which keeps the first instance seen.
     */
    public static MyApplication appInstance;
    private static MyApplication firstInstance = null;
    private static Context appContext;
    private static ServiceConnection serviceConnection;
    private static DownloadService.DownloadBinder downloadBinder;
    /**
     * Kept so stopService in releaseDownloadService targets the same intent that started the
     * service.
     */
    private static Intent serviceIntent;
    public static List<TrainingCoursesBean> trainingCourses = new ArrayList();
    public static List<LivenessTypeEnum> faceConfigs = new ArrayList();
    public static boolean isCacheEnabled = true;
    public static boolean isPlayerReady = true;
    public static boolean isDebugMode = true;
    public static int defaultQualityLevel = 0;
    private static Map<String, Activity> activities = new HashMap();
    public static boolean loginInvalid = false;
    public static Map<String, Callback.Cancelable> downloadTasks = new HashMap();

    @Override // android.content.ContextWrapper
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed before LitePal.initialize so classes in secondary dex files can be loaded by
        // the setup that follows.
        MultiDex.install(this);
        LitePal.initialize(this);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        if (firstInstance == null) {
            firstInstance = this;
        }
        appInstance = this;
        appContext = getApplicationContext();
        // Initialises xUtils with this application; its debug output is then switched off.
        x.Ext.init(this);
        x.Ext.setDebug(false);
    }

    public static Context getAppContext() {
        // Null until onCreate has run, so any static helper used earlier fails here.
        if (appContext == null) {
            throw new RuntimeException("Context is null !!");
        }
        return appContext;
    }

    public static int getColorById(int colorId) {
        // An unknown colorId throws Resources.NotFoundException from the resources lookup.
        return getAppContext().getResources().getColor(colorId);
    }

    public static String getStringById(int stringId) {
        return getAppContext().getString(stringId);
    }

    public static UserBean getCurrentUser() {
        // The user is read and parsed from storage on every call rather than cached, so a change
        // to the stored JSON shows up at the next call.
        String json = AppHelper.getInstance().getString("userBean", "");
        if (TextUtils.isEmpty(json)) {
            // A blank UserBean is returned but not stored, so later calls build a new one each
            // time.
            return new UserBean();
        }
        return JsonUtil.getGson().fromJson(json, UserBean.class);
    }

    public static String getToken() {
        // With no stored user, the token comes from a freshly built, blank UserBean.
        return getCurrentUser().token;
    }

    public static File getUserDataDir() {
        // The folder sits beside the root dir, not inside it: if the root is /a/b and the user id
        // is 42, the result is /a/App_Data/42.
        File file = new File(FileUtils.getRootDir().getParentFile(), "/App_Data/" + getCurrentUser().id + "/");
        if (!file.exists()) {
            // The result of mkdirs is not checked, so the returned File may not exist if creation
            // failed.
            file.mkdirs();
        }
        return file;
    }

    public static void setLoginInvalid(boolean invalid) {
        loginInvalid = invalid;
    }

    public static boolean getLoginInvalid() {
        return loginInvalid;
    }

    public static File getCourseRootDir() {
        File file = new File(getUserDataDir(), "/Course/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCourseDir(String courseNo) {
        // Course is added again under the course root, so user 42 and course C1 give
        // /a/App_Data/42/Course/Course/C1.
        File file = new File(getCourseRootDir(), "/Course/" + courseNo);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDownloadDir(String courseNo) {
        // Built by joining the folder's path string with "/download/", giving for example
        // /a/App_Data/42/Course/Course/C1/download.
        File file = new File(getCourseDir(courseNo) + "/download/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Binding finishes later, in onServiceConnected, so the first call can still return null.
     * Callers must allow for that. A call while the binding is pending does not bind again.
     */
    public static DownloadService.DownloadBinder getDownloadService() {
        if (downloadBinder == null && serviceConnection == null) {
            bindDownloadService();
        }
        return downloadBinder;
    }

    public static void bindDownloadService() {
        serviceIntent = new Intent(getAppContext(), DownloadService.class);
        // Started as well as bound, so the service keeps running after unbinding until stopService
        // is called.
        getAppContext().startService(serviceIntent);
        serviceConnection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName componentName) {
            }

            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The binder is cast to DownloadService.DownloadBinder and becomes visible to
                // getDownloadService from here on.
                MyApplication.downloadBinder = (DownloadService.DownloadBinder) iBinder;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not yet running, and the binder is
        // delivered later through the callback above.
        getAppContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override // android.app.Application
    public void onTerminate() {
        // Downloads are paused and the service released before the base class finishes
        // terminating.
        releaseDownloadService();
        super.onTerminate();
    }

    public void releaseDownloadService() {
        // Pauses all downloads before unbinding and stopping. Clearing the binder and the
        // connection makes the next getDownloadService bind again.
        if (downloadBinder != null) {
            downloadBinder.pauseAll();
            EventBusUtil.unregister(new Class[]{DownloadService.DownloadBinder.class});
            unbindService(serviceConnection);
            stopService(serviceIntent);
            downloadBinder = null;
        }
        serviceConnection = null;
    }
}
