package com.gyf.immersionbar.components;

/**
 * A fragment that b_2 drives through its lazy-load and visibility steps (ImmersionOwner).
 */
public interface a_2 {
    void a();

    void b();

    void c();

    void d();

    boolean e();

    void f();
}
