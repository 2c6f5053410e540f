/*
 * Shows the profile tab: the current user's real name, links to the info, downloaded-course and
 * settings screens, a logout-and-login action, and a cache wipe. Butter Knife binds the two views
 * and sends each tapped row to onViewClicked, which starts an activity or calls clearCache.
 * clearCache gets the cache directories from getCacheFiles, deletes them on an IO thread and
 * reports back on the main thread, with a waiting dialog shown for the whole run.
 */
package com.fenvenor.yhdc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

import androidx.annotation.NonNull;


import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.ui.DownloadTrainingActivity;
import com.fenvenor.yhdc.ui.MyInfoActivity;
import com.fenvenor.yhdc.ui.SetActivity;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.util2.ApiHelper;

import java.io.File;
import java.util.ArrayList;

public class MyFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).
                statusBarView(R.id.top_view).
                statusBarDarkFont(false).init();
    }

    /*初始化数据*/
    @Override
    public void initViewData() {
        refreshUserName();
    }

    /**
     * Reads the name from MyApplication's current user on every call, so calling it again after
     * the user changes shows the new name.
     */
    void refreshUserName() {
        tvName.setText(MyApplication.getCurrentUser().realname);
    }

    /*页面点击事件*/
    @OnClick({R.id.ll_info, R.id.ll_download_course, R.id.ll_set, R.id.ll_clear,R.id.tv_login})
    public void onViewClicked(View view) {
        // Each case matches one of the five ids in the OnClick list; an id added there without a
        // case here does nothing.
        switch (view.getId()) {
            case R.id.ll_info:
                startActivity(new Intent(activity, MyInfoActivity.class));
                break;
            case R.id.ll_download_course:
                startActivity(new Intent(activity, DownloadTrainingActivity.class));
                break;
            case R.id.ll_set:
                startActivity(new Intent(activity, SetActivity.class));
                break;
            case R.id.ll_clear:
                clearCache();
                break;
            case R.id.tv_login:
                ApiHelper helper=new ApiHelper(MyApplication.getAppContext());
                helper.logoutAndLogin();
                break;
        }
    }

    public void clearCache() {
        showWaitingDialog();
        ImageLoader.clearImageCache();
        // Observable.just evaluates getCacheFiles right away on the calling thread, so only the
        // deletes run on the IO scheduler; the dialog dismissed in the subscriber stays up until
        // they finish.
        Observable.just(this.getCacheFiles()).
                map(new Function<ArrayList<File>, Object>() {
                    @Override
                    public Object apply(@NonNull ArrayList<File> files) {
                        for (File file : files) {
                            FileUtils.deleteFile(file);
                        }
                        // Called both before and after deletion, so the image caches are cleared
                        // again once the directories are gone.
                        ImageLoader.clearImageCache();
                        // RxJava 2 rejects a null result from map, so a placeholder value is
                        // emitted only to reach the subscriber.
                        return 1;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) {
                        dismWaitingDialog();
                        ToastUtil.showCustomToast(MyFragment.this.getString(R.string.hint_clear_cache_success), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Returns five directories: the WebView and general cache folders under the app data
     * directory, plus the image loader's internal, external and disk cache directories.
     */
    public ArrayList<File> getCacheFiles() {
        File imageCacheDir = ImageLoader.getDiskCacheDir(this.activity);
        File dataDir = FileUtils.getAppDataDir();
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(dataDir, "app_webview"));
        files.add(new File(dataDir, "cache"));
        files.add(ImageLoader.getInternalCacheDir());
        files.add(ImageLoader.getExternalCacheDir());
        files.add(imageCacheDir);
        return files;
    }
}
