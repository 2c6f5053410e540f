package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Sends the fragment's lifecycle and visibility events to the fragment itself, which must
 * implement ImmersionOwner. The flag e makes b.onLazyBeforeView() run at most once and d does the
 * same for b.onLazyAfterView(). The flag c gates b.onLazyAfterView(), b.onVisible() and
 * b.onInvisible() until b(Bundle) has run.
 */
public class b_2 {
    private Fragment a;
    private ImmersionOwner b;
    private boolean c;
    private boolean d;
    private boolean e;

    public b_2(Fragment fragment) {
        this.a = fragment;
        // Fails in the constructor because every callback goes through this cast.
        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment\u8bf7\u5b9e\u73b0ImmersionOwner\u63a5\u53e3");
        }
        this.b = (ImmersionOwner) fragment;
    }

    /**
     * z is not read; visibility comes only from the fragment's user-visible hint. A hidden
     * fragment gets b.onInvisible() only once c is set.
     */
    public void a(boolean z) {
        if (this.a != null) {
            if (this.a.getUserVisibleHint()) {
                if (!this.e) {
                    this.b.onLazyBeforeView();
                    this.e = true;
                }
                if (this.c && this.a.getUserVisibleHint()) {
                    // initImmersionBar() runs only when immersionBarEnabled() returns true, and always before
                    // onLazyAfterView() and onVisible().
                    if (this.b.immersionBarEnabled()) {
                        this.b.initImmersionBar();
                    }
                    if (!this.d) {
                        this.b.onLazyAfterView();
                        this.d = true;
                    }
                    this.b.onVisible();
                    return;
                }
                return;
            }
            if (this.c) {
                this.b.onInvisible();
            }
        }
    }

    public void a(@Nullable Bundle bundle) {
        if (this.a != null && this.a.getUserVisibleHint() && !this.e) {
            this.b.onLazyBeforeView();
            this.e = true;
        }
    }

    public void b(@Nullable Bundle bundle) {
        this.c = true;
        if (this.a != null && this.a.getUserVisibleHint()) {
            if (this.b.immersionBarEnabled()) {
                this.b.initImmersionBar();
            }
            if (!this.d) {
                this.b.onLazyAfterView();
                this.d = true;
            }
        }
    }

    public void a() {
        if (this.a != null && this.a.getUserVisibleHint()) {
            this.b.onVisible();
        }
    }

    public void b() {
        if (this.a != null) {
            this.b.onInvisible();
        }
    }

    public void c() {
        // Every other method checks a for null, so after this call they all do nothing.
        this.a = null;
        this.b = null;
    }

    public void a(Configuration configuration) {
        if (this.a != null && this.a.getUserVisibleHint()) {
            if (this.b.immersionBarEnabled()) {
                this.b.initImmersionBar();
            }
            this.b.onVisible();
        }
    }

    /**
     * The hint is set to the opposite of z: b(true) makes the fragment not user-visible.
     */
    public void b(boolean z) {
        if (this.a != null) {
            this.a.setUserVisibleHint(!z);
        }
    }
}
