package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Every trigger goes through setImmersionBar(). That calls initImmersionBar() only after
 * onActivityCreated(Bundle) has run, while the fragment's hint is visible and
 * immersionBarEnabled() returns true.
 */
public class d {
    private SimpleImmersionOwner mSimpleImmersionOwner;
    private Fragment mFragment;
    private boolean mIsActivityCreated;

    public d(Fragment fragment) {
        this.mFragment = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment\u8bf7\u5b9e\u73b0SimpleImmersionOwner\u63a5\u53e3");
        }
        this.mSimpleImmersionOwner = (SimpleImmersionOwner) fragment;
    }

    /**
     * isVisibleToUser is not read; the fragment's own hint decides.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setImmersionBar();
    }

    public void onActivityCreated(@Nullable Bundle bundle) {
        this.mIsActivityCreated = true;
        setImmersionBar();
    }

    /**
     * With mFragment cleared, setImmersionBar() and onHiddenChanged(boolean) do nothing.
     */
    public void onDestroy() {
        this.mFragment = null;
        this.mSimpleImmersionOwner = null;
    }

    public void onConfigurationChanged(Configuration configuration) {
        setImmersionBar();
    }

    public void onHiddenChanged(boolean hidden) {
        if (this.mFragment != null) {
            this.mFragment.setUserVisibleHint(!hidden);
        }
    }

    private void setImmersionBar() {
        if (this.mFragment != null && this.mIsActivityCreated && this.mFragment.getUserVisibleHint() && this.mSimpleImmersionOwner.immersionBarEnabled()) {
            this.mSimpleImmersionOwner.initImmersionBar();
        }
    }
}
