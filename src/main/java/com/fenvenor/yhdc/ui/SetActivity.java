/*
 * Runs the settings screen: the mobile-network toggle, the picker for video quality, the cache
 * size display with its clear action, and logout. initViewData loads the saved settings from the
 * AppHelper store into the views. Clicks all go to onViewClicked, which opens the quality dialog,
 * clears the cache on an io thread, or logs out. The size shown in tvClear is worked out from
 * getCacheDirs, but clearCache deletes the larger list from getClearTargets.
 */
package com.fenvenor.yhdc.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

import androidx.annotation.NonNull;


import butterknife.BindView;
import butterknife.OnClick;

import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.ToastUtil;
import com.fenvenor.yhdc.util2.ApiHelper;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util.storage.FileUtils;
import com.fenvenor.yhdc.view.OptionDialog;

import java.io.File;
import java.util.ArrayList;

public class SetActivity extends BaseActivity {
    @BindView(R.id.tb_mobile)
    ToggleButton tbMobile;
    @BindView(R.id.tv_qxd)
    TextView tvQxd;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;


    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViewData() {
        // The toggle shows the opposite of the stored flag. With the default of false, or nothing
        // saved, the toggle starts checked.
        tbMobile.setChecked(!AppHelper.getInstance().getBoolean("mobile_download", Boolean.valueOf(false)));
        tbMobile.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {
            // Unchecking saves true to both mobile_download and mobile_play; checking saves false
            // to both. One switch controls both settings.
            AppHelper.getInstance().putBoolean("mobile_download", !isChecked);
            AppHelper.getInstance().putBoolean("mobile_play", !isChecked);
        });
        updateDefinitionText();
        tvClear.setText(FileUtils.formatSize(getCacheSize()));
    }

    void updateDefinitionText() {
        // Only 1, 2 and 3 have text. Any other value leaves tvQxd showing whatever it showed
        // before.
        switch (AppHelper.getInstance().getDefinition()) {
            case 1:
                tvQxd.setText(R.string.set_fluent);
                break;
            case 2:
                tvQxd.setText(R.string.set_standard);
                break;
            case 3:
                tvQxd.setText(R.string.set_high_definition);
                break;
        }
    }

    /**
     * Built the first time the dialog is shown and reused after that, so its options are only
     * created once per activity.
     */
    private OptionDialog definitionDialog;

    void showDefinitionDialog() {
        if (definitionDialog == null) {
            OptionDialog.DialogOption[] dialogOptions = new OptionDialog.DialogOption[]{
                    OptionDialog.DialogOption.with(this).setText(getString(R.string.set_fluent)),
                    OptionDialog.DialogOption.with(this).setText(getString(R.string.set_standard)),
                    OptionDialog.DialogOption.with(this).setText(getString(R.string.set_high_definition))
            };
            definitionDialog = OptionDialog.with(this, getContentView()).setOptions(dialogOptions, new OptionDialog.DialogOptionListener() {
                @Override
                public void onOptionClick(OptionDialog.DialogOption dialogOption) {
                    definitionDialog.dismiss();
                    // Option indexes start at 0, so the value saved is index + 1. Picking the
                    // first option saves 1, which updateDefinitionText shows as fluent.
                    AppHelper.getInstance().putInt("definition_download", dialogOption.getIndex() + 1);
                    updateDefinitionText();
                }

                @Override
                public void onOptionUnselected(OptionDialog.DialogOption dialogOption) {

                }
            });
        }
        definitionDialog.show();
    }

    /**
     * Sums the image disk cache. This is the figure shown in tvClear; clearing keeps the
     * downloads, so they are not counted.
     */
    public long getCacheSize() {
        long cacheSize = 0;
        for (File file : getCacheDirs()) {
            cacheSize += FileUtils.getFolderSize(file);
        }
        return cacheSize;
    }

    /**
     * Holds only the image disk cache, so getCacheSize reports just that folder.
     */
    public ArrayList<File> getCacheDirs() {
        File imageCache = ImageLoader.getDiskCacheDir(this);
        ArrayList<File> list = new ArrayList<>();
        list.add(imageCache);
        return list;
    }

    @OnClick({R.id.iv_back, R.id.rl_qxd, R.id.rl_clear, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_qxd:
                showDefinitionDialog();
                break;
            case R.id.rl_clear:
                clearCache();
                break;
            case R.id.tv_login:
                new ApiHelper(MyApplication.getAppContext()).logoutAndLogin();
                break;
        }
    }

    public void clearCache() {
        // Shows the waiting dialog and clears the in-memory image cache on the calling thread
        // before the background delete starts.
        showWaitingDialog();
        ImageLoader.clearImageCache();
        // Observable.just gets the target list right away, on the calling thread. Only the map
        // step, which deletes the files, runs on the io scheduler.
        Observable.just(getClearTargets()).map(new Function<ArrayList<File>, Object>() {
            @Override
            public Object apply(@NonNull ArrayList<File> files) {
                for (File file : files) {
                    FileUtils.deleteFile(file);
                }
                ImageLoader.clearImageCache();
                // The value returned here is only a signal that the work is done; the consumer
                // never reads it.
                return 1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) {
                dismWaitingDialog();
                // Sets the text to a fixed zero instead of measuring the size again after the
                // delete.
                tvClear.setText("0 M");
                ToastUtil.showCustomToast(getString(R.string.hint_clear_cache_success), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Lists the webview and cache folders under the app data directory, the internal and external
     * cache directories, and the image disk cache. All of them are deleted in the map step of
     * clearCache.
     */
    public ArrayList<File> getClearTargets() {
        File imageCache = ImageLoader.getDiskCacheDir(this);
        File file = FileUtils.getAppDataDir();
        ArrayList<File> list = new ArrayList<>();
        list.add(new File(file, "app_webview"));
        list.add(new File(file, "cache"));
        list.add(ImageLoader.getInternalCacheDir());
        list.add(ImageLoader.getExternalCacheDir());
        list.add(imageCache); //缓存图片
        return list;
    }
}
