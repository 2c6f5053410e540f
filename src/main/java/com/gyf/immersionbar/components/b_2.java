package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Sends the fragment's lifecycle and visibility events to the fragment itself, which must
 * implement ImmersionOwner. The flag mIsLazyBeforeView makes onLazyBeforeView() run at most once
 * and mIsLazyAfterView does the same for onLazyAfterView(). The flag mIsActivityCreated gates
 * onLazyAfterView(), onVisible() and onInvisible() until onActivityCreated(Bundle) has run.
 */
public class b_2 {
    private Fragment mFragment;
    private ImmersionOwner mImmersionOwner;
    private boolean mIsActivityCreated;
    private boolean mIsLazyAfterView;
    private boolean mIsLazyBeforeView;

    public b_2(Fragment fragment) {
        this.mFragment = fragment;
        // Fails in the constructor because every callback goes through this cast.
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment\u8bf7\u5b9e\u73b0ImmersionOwner\u63a5\u53e3");
        }
        this.mImmersionOwner = (ImmersionOwner) fragment;
    }

    /**
     * isVisibleToUser is not read; visibility comes only from the fragment's user-visible hint. A
     * hidden fragment gets onInvisible() only once mIsActivityCreated is set.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (this.mFragment != null) {
            if (this.mFragment.getUserVisibleHint()) {
                if (!this.mIsLazyBeforeView) {
                    this.mImmersionOwner.onLazyBeforeView();
                    this.mIsLazyBeforeView = true;
                }
                if (this.mIsActivityCreated && this.mFragment.getUserVisibleHint()) {
                    // initImmersionBar() runs only when immersionBarEnabled() returns true, and always before
                    // onLazyAfterView() and onVisible().
                    if (this.mImmersionOwner.immersionBarEnabled()) {
                        this.mImmersionOwner.initImmersionBar();
                    }
                    if (!this.mIsLazyAfterView) {
                        this.mImmersionOwner.onLazyAfterView();
                        this.mIsLazyAfterView = true;
                    }
                    this.mImmersionOwner.onVisible();
                    return;
                }
                return;
            }
            if (this.mIsActivityCreated) {
                this.mImmersionOwner.onInvisible();
            }
        }
    }

    public void onCreate(@Nullable Bundle bundle) {
        if (this.mFragment != null && this.mFragment.getUserVisibleHint() && !this.mIsLazyBeforeView) {
            this.mImmersionOwner.onLazyBeforeView();
            this.mIsLazyBeforeView = true;
        }
    }

    public void onActivityCreated(@Nullable Bundle bundle) {
        this.mIsActivityCreated = true;
        if (this.mFragment != null && this.mFragment.getUserVisibleHint()) {
            if (this.mImmersionOwner.immersionBarEnabled()) {
                this.mImmersionOwner.initImmersionBar();
            }
            if (!this.mIsLazyAfterView) {
                this.mImmersionOwner.onLazyAfterView();
                this.mIsLazyAfterView = true;
            }
        }
    }

    public void onResume() {
        if (this.mFragment != null && this.mFragment.getUserVisibleHint()) {
            this.mImmersionOwner.onVisible();
        }
    }

    public void onPause() {
        if (this.mFragment != null) {
            this.mImmersionOwner.onInvisible();
        }
    }

    public void onDestroy() {
        // Every other method checks mFragment for null, so after this call they all do nothing.
        this.mFragment = null;
        this.mImmersionOwner = null;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (this.mFragment != null && this.mFragment.getUserVisibleHint()) {
            if (this.mImmersionOwner.immersionBarEnabled()) {
                this.mImmersionOwner.initImmersionBar();
            }
            this.mImmersionOwner.onVisible();
        }
    }

    /**
     * The hint is set to the opposite of hidden: onHiddenChanged(true) makes the fragment not user-visible.
     */
    public void onHiddenChanged(boolean hidden) {
        if (this.mFragment != null) {
            this.mFragment.setUserVisibleHint(!hidden);
        }
    }
}
