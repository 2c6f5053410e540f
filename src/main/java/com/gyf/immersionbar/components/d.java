package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Every trigger goes through b(). That calls c_2.a() only after a(Bundle) has run, while the
 * fragment's hint is visible and c_2.b() returns true.
 */
public class d {
    private c_2 b;
    private Fragment a;
    private boolean c;

    public d(Fragment fragment) {
        this.a = fragment;
        if (!(fragment instanceof c_2)) {
            throw new IllegalArgumentException("Fragment\u8bf7\u5b9e\u73b0SimpleImmersionOwner\u63a5\u53e3");
        }
        this.b = (c_2) fragment;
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
        if (this.a != null && this.c && this.a.getUserVisibleHint() && this.b.b()) {
            this.b.a();
        }
    }
}
