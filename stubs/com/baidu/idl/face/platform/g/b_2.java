// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform.g;

import android.util.Base64;

/**
 * Base64 decoding.
 */
public class b_2 {

    /**
     * flags are android.util.Base64 flags.
     */
    public static byte[] a(String s, int flags) {
        return Base64.decode(s, flags);
    }
}
