package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Every trigger goes through b(). That calls initImmersionBar() only after a(Bundle) has run,
 * while the fragment's hint is visible and immersionBarEnabled() returns true.
 */
public class d {
    private SimpleImmersionOwner b;
    private Fragment a;
    private boolean c;

    public d(Fragment fragment) {
        this.a = fragment;
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("Fragment\u8bf7\u5b9e\u73b0SimpleImmersionOwner\u63a5\u53e3");
        }
        this.b = (SimpleImmersionOwner) fragment;
    }

    /**
     * z is not read; the fragment's own hint decides.
     */
    public void a(boolean z) {
        b();
    }

    public void a(@Nullable Bundle bundle) {
        this.c = true;
        b();
    }

    /**
     * With a cleared, b() and b(boolean) do nothing.
     */
    public void a() {
        this.a = null;
        this.b = null;
    }

    public void a(Configuration configuration) {
        b();
    }

    public void b(boolean z) {
        if (this.a != null) {
            this.a.setUserVisibleHint(!z);
        }
    }

    private void b() {
        if (this.a != null && this.c && this.a.getUserVisibleHint() && this.b.immersionBarEnabled()) {
            this.b.initImmersionBar();
        }
    }
}
