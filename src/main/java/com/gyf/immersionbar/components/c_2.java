package com.gyf.immersionbar.components;

/**
 * A fragment that d sets the status bar up for (SimpleImmersionOwner).
 */
public interface c_2 {
    void a();

    boolean b();
}
