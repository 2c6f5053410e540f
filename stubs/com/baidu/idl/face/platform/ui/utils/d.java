// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform.ui.utils;

/**
 * Holds the last face image (a Base64 string) handed over by the liveness screen.
 */
public class d {

    private static final d instance = new d();

    private String image;

    public static d a() {
        return instance;
    }

    public void a(String image) {
        this.image = image;
    }
}
