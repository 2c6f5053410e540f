/*
 * Launch screen that asks for consent to the service terms and privacy policy, then opens the
 * guide, main or login screen after a 3 s delay. initViewData hides the consent panel and, if the
 * "ys" flag is already stored, schedules navigation at once. Otherwise it shows the panel and
 * waits for onViewClicked, where accepting stores the flag and schedules navigation and declining
 * closes the screen. navigateNext reads stored flags to choose the target, and onDestroy cancels a
 * pending timer.
 */
package com.fenvenor.yhdc.ui;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.util2.ApiUrls;
import com.fenvenor.yhdc.util.storage.AppHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class LaunchPageActivity extends BaseActivity {

    /**
     * Consent panel holding the accept, decline and two policy links; it is hidden whenever
     * navigation is scheduled.
     */
    @BindView(R.id.ll_p)
    ConstraintLayout llp;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    public void initViewData() {
        llp.setVisibility(View.GONE);
        MyApplication.appInstance.releaseDownloadService();
        // The accept branch of onViewClicked sets this flag to true; until then the panel is shown
        // and no timer starts.
        if (AppHelper.getInstance().getBoolean("ys", false)) {
            scheduleNavigation();
        } else {
            llp.setVisibility(View.VISIBLE);
        }
    }

    Timer timer;

    /**
     * Runs navigateNext() once after 3000 ms on the Timer's own thread, not the main thread. Each
     * call creates a new Timer, which onDestroy cancels.
     */
    void scheduleNavigation() {
        TimerTask task = new TimerTask() {
            public void run() {
                navigateNext();
            }
        };

        timer = new Timer();
        // 设置执行时间, 3s后执行
        long delay = 3000;
        timer.schedule(task, delay);
    }

    void navigateNext() {
        // The area and host name keys are reset to empty strings on every pass, before the next
        // screen is chosen.
        AppHelper.getInstance().put("key_area", "");
        AppHelper.getInstance().put("key_host_name", "");
        // Example: guide_show defaults to true, so with nothing stored the guide opens. With
        // guide_show false and a stored app_version equal to the current version name, isLogin
        // picks MainActivity when true or LoginActivity when false.
        Boolean show = AppHelper.getInstance().getBoolean("guide_show", true);
        String version = AppHelper.getInstance().getString("app_version", "");
        // is show the guide page?
        if (show || !version.equals(ActivityUtil.getVersionName(this))) {
            Intent intent = new Intent(this, GuidePageActivity.class);
            startActivity(intent);
            finish();
        } else {

            // Every branch finishes this screen, so going back does not return to the launch page.
            if (AppHelper.getInstance().getBoolean("isLogin", false)) {
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);

                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);

                finish();
            }
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_no_ok, R.id.tv_yhfw, R.id.tv_ystk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yhfw:
                BaseWebActivity.startWebActivity(LaunchPageActivity.this, "服务条款", ApiUrls.getPlatformUrls().user_protocol);
                break;
            case R.id.tv_ystk:
                BaseWebActivity.startWebActivity(LaunchPageActivity.this, "隐私条例", ApiUrls.privacyRegulations);
                break;
            case R.id.tv_ok:
                llp.setVisibility(View.GONE);
                // Stored before scheduling, so later launches skip the panel and go straight to
                // the timer.
                AppHelper.getInstance().put("ys", true);
                scheduleNavigation();
                break;
            case R.id.tv_no_ok:
                // Declining finishes without storing the flag, so the panel appears again on the
                // next launch.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed within the 3 s does not open the next one.
        if (timer != null) timer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launch_page;
    }
}
