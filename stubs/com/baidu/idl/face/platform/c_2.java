// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform;

import android.graphics.Bitmap;

/**
 * Image helper.
 */
public class c_2 {

    private static final c_2 instance = new c_2();

    public static c_2 a() {
        return instance;
    }

    /**
     * The bitmap scaled to width x height px.
     */
    public Bitmap a(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
