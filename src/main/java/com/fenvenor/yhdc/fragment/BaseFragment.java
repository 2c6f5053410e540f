/*
 * Base class for the app's fragments that builds or reuses one content view, binds its views with
 * ButterKnife and then hands over to the subclass's initViewData. It also implements NetCallback,
 * so network callers can show or hide a loading dialog, and it clears an optional hint overlay on
 * every result. The overlay is for error states: tapping tv_hint hides it and calls onHintClicked,
 * so subclasses can retry there. onStop, onDestroyView and onDestroy are final, so subclasses hook
 * in through onStopped and releaseResources instead.
 */
package com.fenvenor.yhdc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.fenvenor.yhdc.R;
import com.fenvenor.yhdc.util.event.EventBusUtil;
import com.fenvenor.yhdc.util.storage.AppHelper;
import com.fenvenor.yhdc.util2.NetCallback;
import com.fenvenor.yhdc.util2.NetResult;
import com.fenvenor.yhdc.view.LoadingDialog;

public abstract class BaseFragment extends ImmersionFragment implements NetCallback {
    /**
     * Created anew in each onCreateView, so the dialog methods work only once the view has been
     * created.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept across view recreations so the same view tree can be returned again.
     */
    private View contentView;
    public LayoutInflater layoutInflater;
    public Activity activity;
    public AppHelper appHelper;
    public Unbinder unbinder;
    @BindView(R.id.rl_hint_view)
    @Nullable
    RelativeLayout rlHintView;
    @BindView(R.id.tv_hint)
    @Nullable
    TextView tvHint;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // A view that still has a parent cannot be added to a new container, so the old view is
        // detached before it is reused.
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        // The default createContentView returns the view kept from a previous call, so the layout
        // is inflated only the first time, while contentView is still null.
        contentView = createContentView();
        if (contentView == null) {
            if (getLayoutId() > 0) {
                contentView = inflater.inflate(getLayoutId(), null);
            }
        }

        // Binding happens before initViewData so that subclasses find their @BindView fields
        // already set.
        unbinder = ButterKnife.bind(this, contentView);
        loadingDialog = new LoadingDialog(getContext());
        activity = getActivity();
        appHelper = AppHelper.getInstance();
        initViewData();
        // tv_hint is optional, so only layouts that contain it get the retry listener.
        if (tvHint != null)
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler expects rl_hint_view to be present whenever tv_hint is.
                    rlHintView.setVisibility(View.GONE);
                    onHintClicked();
                }
            });
        return contentView;
    }

    public void onHintClicked() {
    }

    /**
     * 创建内容视图，默认返回已有视图
     */
    public View createContentView() {
        return contentView;
    }

    @Override
    public void showWaitingDialog() {
        loadingDialog.show();
    }

    @Override
    public void dismWaitingDialog() {
        loadingDialog.dismissOne();
    }

    /**
     * True once the host activity is finishing or the fragment is detached; with no activity and
     * not detached it is false.
     */
    @Override
    public boolean isCallDestroy() {
        boolean isFinishing = false;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            isFinishing = activity.isFinishing();
        }
        return isFinishing || isDetached();
    }

    /**
     * Runs from onDestroy, not onDestroyView; calling it twice reaches the binding's unbind check,
     * which throws IllegalStateException.
     */
    public void releaseResources() {
        EventBusUtil.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onStopped() {
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        // onStopped is skipped during teardown, so subclasses see it only for a plain stop.
        if (!this.isCallDestroy()) {
            this.onStopped();
        }

    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

    }

    @Deprecated
    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Both outcomes hide the overlay; subclasses call super first and may then show it again on
     * error.
     */
    @Override
    public void onNetSuccess(NetResult.NetSuccess result) {
        hideHintView();

    }

    @Override
    public void onNetError(NetResult.NetError result) {
        hideHintView();

    }

    /**
     * Unlike hideHintView, this has no null check and needs rl_hint_view in the layout.
     */
    void showHintView() {
        rlHintView.setVisibility(View.VISIBLE);
    }

    public void hideHintView() {
        if (null != rlHintView && rlHintView.getVisibility() == View.VISIBLE) {
            rlHintView.setVisibility(View.GONE);
        }
    }
}
