// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform.g;

import android.content.Context;

/**
 * Screen size and dp/px conversion.
 */
public class d {

    /**
     * The screen width in px.
     */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px.
     */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * px to dp.
     */
    public static int b(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
