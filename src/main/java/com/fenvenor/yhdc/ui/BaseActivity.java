/*
 * Base class for the app's screens. onCreate installs the content view, taken from getContentView
 * or else inflated from the subclass's getLayoutId, then binds views with ButterKnife, builds the
 * loading dialog, preference helper and ApiHelper, and only then calls the subclass's
 * initViewData. As the NetCallback for requests, it shows and hides the shared loading dialog, and
 * it offers an optional retry panel whose hint text calls initRetrievingData. Teardown runs
 * through callDestroy from onDestroy and undoes what onCreate registered. Two helpers draw random
 * liveness actions without repeats and write them to the shared MyApplication.faceConfigs list and
 * to the face SDK config.
 */
package com.fenvenor.yhdc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvenor.yhdc.MyApplication;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.ActivityUtil;
import com.fenvenor.yhdc.util.ImageUtil.ImageLoader;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util2.ApiHelper;
import com.fenvenor.yhdc.util2.NetCallback;
import com.fenvenor.yhdc.util2.NetManager;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class BaseActivity extends AppCompatActivity implements NetCallback {

    /**
     * Returned by ButterKnife.bind in onCreate and released in callDestroy; a second unbind
     * throws.
     */
    private Unbinder unbinder;
    /**
     * 进行网络请求
     */
    private ApiHelper appRequest;
    /**
     * 请求等待对话框
     */
    private LoadingDialog loadingCustom;


    /**
     * 管理保存的数据
     */
    public AppHelper sharedPreUtil;

    /**
     * 内容布局
     */
    public View mContentView;


    /**
     * Optional binding that stays null when the layout has no tv_hint, so code must null-check it,
     * as the click wiring in onCreate does.
     */
    @Nullable
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @Nullable
    @BindView(R.id.rl_hint_view)
    RelativeLayout rlHintView;//网络请求失败的界面


    /**
     * Order matters here: the view must be set before ButterKnife.bind, and the dialog,
     * sharedPreUtil and appRequest must exist before initViewData so subclasses can use them
     * there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window carries FLAG_SECURE from the start, which blocks
        // screenshots of it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //禁止截屏
        super.onCreate(savedInstanceState);
        ActivityUtil.addActivity(this);


        // A subclass may supply a ready view by overriding getContentView; otherwise the layout
        // from getLayoutId is inflated, and an id of zero or less inflates nothing.
        mContentView = getContentView();
        if (mContentView == null) {
            if (getLayoutId() > 0) {
                mContentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            }
        }
        setContentView(mContentView);

        // Binding searches the view set just above, so it has to follow setContentView.
        unbinder = ButterKnife.bind(this);
        loadingCustom = new LoadingDialog(this);
        loadingCustom.setMessage(getString(R.string.loading_msg));
        sharedPreUtil = AppHelper.getInstance();
        appRequest = new ApiHelper(this);
        initViewData();

        initImmersionBar();

        // Tapping the hint hides the failure panel and asks the subclass to reload through
        // initRetrievingData.
        if (tvHint != null) {
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHintView.setVisibility(View.GONE);
                    initRetrievingData();
                }
            });
        }


        // When ActivityUtil reports either start page still in the stack, the update check is
        // skipped.
        boolean launchPage = ActivityUtil.isActivityInStack(this, "LaunchPageActivity");
        boolean guidePageActivity = ActivityUtil.isActivityInStack(this, "GuidePageActivity");

        if (!launchPage && !guidePageActivity) {
            //初始数据,启动页面没有初始数据加载
            appRequest.checkUpdate();
        }
    }

    /**
     * Uses R.id.toolbar as the title bar, keeps content above the soft keyboard and leaves the
     * status bar text light; subclasses may override this, as BuyCourseActivity does.
     */
    protected void initImmersionBar() {
        // 沉浸式状态栏
        // 默认 状态栏字体 black
        // false  light字体白色
        // true  dark字体黑色
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).statusBarDarkFont(false).init();
    }

    /**
     * Returns mContentView, which is still null when onCreate first calls it unless a subclass
     * overrides this method, so the default path always falls back to getLayoutId.
     */
    public View getContentView() {
        return mContentView;
    }


    /**
     * Empty defaults; subclasses that pass themselves as the request callback override these, as
     * CardActivity does.
     */
    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {

    }

    @Override
    public void onNetError(NetResult.NetError error) {
    }

    @Override
    public void showWaitingDialog() {
        loadingCustom.show();
    }

    public LoadingDialog getLoadingCustom() {
        return loadingCustom;
    }

    /**
     * Checks isShowing first, so a call while no dialog is visible does nothing.
     */
    @Override
    public void dismWaitingDialog() {
        if (loadingCustom.isShowing()) {
            loadingCustom.dismissOne();
        }
    }

    /**
     * Becomes true as soon as finish has been called, which can be before onDestroy runs.
     */
    @Override
    public boolean isCallDestroy() {
        return isFinishing();
    }

    
    /**
     * 停止的时候调用
     */
    @Deprecated
    @Override
    protected final void onStop() {
        // onStop is final, so subclasses put their stop work in callStop, which runs after the
        // framework's onStop.
        super.onStop();
        callStop();
    }

    public void callStop() {
    

    }

    /**
     * 销毁的时候调用
     */
    public void callDestroy() {
        // Undoes onCreate's setup: NetManager callbacks for this activity, the image cache, the
        // dialog, the ApiHelper, the event bus registration and the activity-stack entry;
        // overrides such as BaseWebActivity's call super first.
        NetManager.cancelCallbacks(this);
        ImageLoader.clearImageCache();
        loadingCustom.forceDismiss();
        if (appRequest != null) {
            appRequest.detach();
            appRequest = null;
        }
        EventBusUtil.unregister(this);
        ActivityUtil.removeActivity(this);
        // Unbinding comes last and nulls the bound view fields; a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callDestroy();
    }

    /**
     * Hook run by the retry hint; the base version does nothing.
     */
    public void initRetrievingData() {
    
    }

    /**
     * Shows the failure panel that a tap on the hint hides again.
     */
    void showDataOrNet() {
        rlHintView.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers layouts without rl_hint_view, and the panel is only hidden when it is
     * currently visible.
     */
    public void dismissDataOrNet() {
        if (rlHintView != null && rlHintView.getVisibility() == View.VISIBLE) {
            rlHintView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置1个随机活体检测动作
     *
     */
    public void oneLivenessType() {
        // One draw from the six indices 0 to 5; removing the drawn index is what keeps draws from
        // repeating.
        int maxCheckConut = 1;
        List<Integer> rstLiveList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            rstLiveList.add(i);
        }
        // 清空集合
        MyApplication.faceConfigs.clear();
        for (int i = 0; i < maxCheckConut; i++) {
            // Example: nextInt(6) returns 4, so value 4 is taken from the list and HeadUp becomes
            // the only action.
            int index = new Random().nextInt(rstLiveList.size());
            // 从集合中获取随机动作值
            int value = rstLiveList.remove(index);
            // 判断活体检测动作
            if (value == 0) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.Eye);
            } else if (value == 1) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.Mouth);
            } else if (value == 2) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadRight);
            } else if (value == 3) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadLeft);
            } else if (value == 4) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadUp);
            } else if (value == 5) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadDown);
            }
        }
        // The SDK config is fetched, given the shared list and set back, so the next liveness
        // check uses these actions.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(MyApplication.faceConfigs);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * 设置3个随机活体检测动作
     *
     */
    public void threeLivenessType() {

        // Same steps as oneLivenessType with three draws. Example: nextInt(6)=2 takes value 2
        // (HeadRight) and leaves [0,1,3,4,5]; nextInt(5)=2 then takes value 3 (HeadLeft) and
        // leaves [0,1,4,5]; nextInt(4)=0 takes value 0 (Eye), giving HeadRight, HeadLeft, Eye in
        // that order.
        int maxCheckConut = 3;
        List<Integer> rstLiveList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            rstLiveList.add(i);
        }
        // 清空集合
        MyApplication.faceConfigs.clear();
        for (int i = 0; i < maxCheckConut; i++) {
            int index = new Random().nextInt(rstLiveList.size());
            // 从集合中获取随机动作值
            int value = rstLiveList.remove(index);
            // 判断活体检测动作
            if (value == 0) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.Eye);
            } else if (value == 1) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.Mouth);
            } else if (value == 2) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadRight);
            } else if (value == 3) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadLeft);
            } else if (value == 4) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadUp);
            } else if (value == 5) {
                MyApplication.faceConfigs.add(LivenessTypeEnum.HeadDown);
            }
        }
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作
        config.setLivenessTypeList(MyApplication.faceConfigs);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

}
