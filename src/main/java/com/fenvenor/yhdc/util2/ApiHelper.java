/*
 * Handles app-level network follow-ups. checkUpdate sends the version request with itself as
 * callback, and onNetSuccess parses the reply and shows an optional or a forced update dialog. A
 * confirmed update runs downloadApk, which saves the package to a file and hands it to the
 * installer. logout clears stored login state, and logoutAndLogin also jumps to the login screen;
 * NetManager.handleResponse creates a helper for that on server codes 100 and 123. logout, the
 * dialogs and downloadApk all share the context field, which detach clears; after that, logout
 * does nothing.
 */
package com.fenvenor.yhdc.util2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.bean.VersionBean;
import com.fenvenor.yhdc.ui.LoginActivity;
import com.fenvenor.yhdc.ui.MainActivity;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.util.CommonUtils;
import com.fenvenor.yhdc.util.JsonUtil;
import com.fenvenor.yhdc.util.Logger;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.view.CustomDialog;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 网络请求帮助类
 * 处理检查更新，重新登录等业务
 */
public class ApiHelper implements NetCallback {
    /**
     * Screen or application context; it is null after detach.
     */
    private Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // 联网获取版本更新信息
        if (!NetManager.isNetworkAvailable()) return;
        // Exceptions thrown while building or sending the request are only printed, and no
        // callback fires.
        try {
            // Uses the four-argument request overload, so the reply reaches onNetSuccess as the
            // raw body, without handleResponse's return_code check; 66561 is the code onNetSuccess
            // matches on.
            NetManager.getInstance().request(HttpMethod.GET, 66561,
                    ApiRequests.createAppVersionRequest("2", ActivityUtil.getVersionName(MyApplication.getAppContext())), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出重新登录
     */
    public void logoutAndLogin() {
        // Stored login data is cleared first, then the login screen replaces every open activity.
        // If context is null, logout is skipped but the jump still happens, because
        // toLoginActivity uses the application context.
        logout();
        toLoginActivity();
    }

    public void toLoginActivity() {

        Intent loginIntent = new Intent(MyApplication.getAppContext(), LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // empties the existing back stack so Back cannot return to logged-in screens.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getAppContext().startActivity(loginIntent);
    }

    public void toMainActivity() {

        Intent mainIntent = new Intent(MyApplication.getAppContext(), MainActivity.class);
        mainIntent.putExtra("type", 1);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getAppContext().startActivity(mainIntent);
    }

    /**
     * 退出登录账号
     */
    public void logout() {
        // After detach, stored login state is left untouched.
        if (context == null) return;
        Logger.log( "退出应用,重新登录");

        // 退出登录
        EventBusUtil.EventBus.removeAllStickyEvents();
        // 保存登录SP
        AppHelper.getInstance().put("userBean", "");
        // With the platform JSON emptied and choose_platform set to 0, ApiUrls.getPlatformUrls
        // falls back to defaultUrls until a platform is chosen again.
        AppHelper.getInstance().put("platform_url_string", "");
        AppHelper.getInstance().put("choose_platform", 0);
        AppHelper.getInstance().put("isLogin", false);
        // 覆盖退出App之前的配置记录
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("is_upload", 0);
        // commit writes synchronously, so the flag is stored before logoutAndLogin starts the
        // login screen.
        editor.commit();
    }

    /**
     * 防止内存泄漏
     */
    public void detach() {
        // Cancels every request registered under this helper and drops their pending deliveries,
        // so no callback reaches it afterwards; the static map entry would otherwise keep the
        // helper and its context reachable.
        NetManager.cancelCallbacks(this);
        context = null;
    }

    ////////////////////////////////////////////////////////////////
    ///////////////////////   检查更新相关方法   ///////////////////////
    ////////////////////////////////////////////////////////////////
    CustomDialog updateDialog;
    /**
     * updateDialog also works as a guard: while it is non-null, showUpdateDialog does nothing. The
     * optional dialog resets it on either button and the forced one never does, so a forced prompt
     * appears at most once per helper.
     */
    CustomDialog.Builder dialogBuilder;

    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        // Only the update-check code is handled, and replies with empty data are ignored.
        if(result.requestCode == 66561 && CommonUtils.isNotEmpty(result.data)) {
            final VersionBean version = JsonUtil.getGson().fromJson(result.data, VersionBean.class);
            // Status 1 gives an optional prompt and 2 a forced one; any other status, e.g. 0,
            // shows nothing.
            if(version.version_status==1||version.version_status==2)
                showUpdateDialog(version);
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final VersionBean version) {
        if (updateDialog != null) return;
        dialogBuilder = new CustomDialog.Builder(context);

        // Optional update: Cancel only closes the dialog, while OK closes it and starts the
        // download.
        if(version.version_status==1){
            updateDialog = dialogBuilder.setTitle("提示").setMessage(version.return_msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateDialog = null;
                            downloadApk(version.update_url);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            updateDialog = null;
                        }
                    }).create();
        }else{
            // Forced update: there is only an OK button, and with setCancelable(false) below the
            // prompt cannot be left without starting the download.
            updateDialog = dialogBuilder.setTitle("提示").setMessage(version.return_msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            downloadApk(version.update_url);
                        }
                    }).create();

        }
        // Applies to both branches, so Back and outside touches do not close the dialog.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    @Override
    public void onNetError(NetResult.NetError error) {

    }

    /**
     * 下载APK
     */
    protected void downloadApk(String apkUrl) {
        // 用于显示下载进度
        final ProgressDialog mProgressDialog = new ProgressDialog(context);
        // The horizontal style shows a bar that onLoading fills from byte counts.
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.hint_app_downloading);
        mProgressDialog.setMessage(MyApplication.getStringById(R.string.hint_app_download_later_on));
        mProgressDialog.setProgress(0);
        // 设置进度条正在下载时无法直接取消对话框，除非强制停止APP
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        // The same file name in the download directory is used every time, and any earlier copy is
        // removed before the download writes to this path.
        final File apkFile = new File(FileUtils.getDownloadDir(), "app.apk");
        if (apkFile.exists()) {
            // 删除文件
            apkFile.delete();
        }
        // 创建文件更新请求参数，用于下载新版本
        RequestParams params = new RequestParams(apkUrl);
        params.setSaveFilePath(apkFile.getAbsolutePath());
        // Uses the raw HttpManager, so this download is not in NetManager's callback map and
        // detach does not cancel it.
        NetManager.getInstance().getHttpManager().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // 跳转到文件安装界面 (the application's context: the screen may be gone by now)
                ActivityUtil.installApk(MyApplication.getAppContext(), file);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // 提示文件下载失败
                mProgressDialog.cancel();
                // Closes the progress dialog and tells the user; the earlier file was already
                // deleted.
                ToastUtil.showCustomToast(MyApplication.getStringById(R.string.hint_app_update_failure), Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs once the request ends, so the progress dialog also closes after success or
                // cancel.
                mProgressDialog.cancel();
            }

            // Example: total 2000000 and current 500000 set max to 2000000 and progress to 500000,
            // a quarter of the bar; max is reset only when total changes.
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 显示进度
                if (mProgressDialog.getMax() != total)
                    mProgressDialog.setMax((int) total);
                mProgressDialog.setProgress((int) current);
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }
        });

    }

    @Override
    public int getLayoutId() {
        // No layout, since this helper has no view.
        return 0;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void dismWaitingDialog() {

    }

    @Override
    public boolean isCallDestroy() {
        // Returning false means NetManager.doRequest never skips a request made for this helper.
        return false;
    }
}
