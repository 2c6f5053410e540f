package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Sends the fragment's lifecycle and visibility events to the fragment itself, which must
 * implement a_2. The flag e makes b.a() run at most once and d does the same for b.b(). The flag c
 * gates b.b(), b.c() and b.d() until b(Bundle) has run.
 */
public class b_2 {
    private Fragment a;
    private a_2 b;
    private boolean c;
    private boolean d;
    private boolean e;

    public b_2(Fragment fragment) {
        this.a = fragment;
        // Fails in the constructor because every callback goes through this cast.
        if (!(fragment instanceof a_2)) {
            throw new IllegalArgumentException("Fragment\u8bf7\u5b9e\u73b0ImmersionOwner\u63a5\u53e3");
        }
        this.b = (a_2) fragment;
    }

    /**
     * z is not read; visibility comes only from the fragment's user-visible hint. A hidden
     * fragment gets b.d() only once c is set.
     */
    public void a(boolean z) {
        if (this.a != null) {
            if (this.a.getUserVisibleHint()) {
                if (!this.e) {
                    this.b.a();
                    this.e = true;
                }
                if (this.c && this.a.getUserVisibleHint()) {
                    // f() runs only when e() returns true, and always before b() and c().
                    if (this.b.e()) {
                        this.b.f();
                    }
                    if (!this.d) {
                        this.b.b();
                        this.d = true;
                    }
                    this.b.c();
                    return;
                }
                return;
            }
            if (this.c) {
                this.b.d();
            }
        }
    }

    public void a(@Nullable Bundle bundle) {
        if (this.a != null && this.a.getUserVisibleHint() && !this.e) {
            this.b.a();
            this.e = true;
        }
    }

    public void b(@Nullable Bundle bundle) {
        this.c = true;
        if (this.a != null && this.a.getUserVisibleHint()) {
            if (this.b.e()) {
                this.b.f();
            }
            if (!this.d) {
                this.b.b();
                this.d = true;
            }
        }
    }

    public void a() {
        if (this.a != null && this.a.getUserVisibleHint()) {
            this.b.c();
        }
    }

    public void b() {
        if (this.a != null) {
            this.b.d();
        }
    }

    public void c() {
        // Every other method checks a for null, so after this call they all do nothing.
        this.a = null;
        this.b = null;
    }

    public void a(Configuration configuration) {
        if (this.a != null && this.a.getUserVisibleHint()) {
            if (this.b.e()) {
                this.b.f();
            }
            this.b.c();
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
