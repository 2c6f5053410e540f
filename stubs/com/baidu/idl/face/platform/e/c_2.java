// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform.e;

/**
 * One captured face frame, held as a Base64 JPEG string.
 */
public class c_2 {

    private final String base64;

    public c_2(String base64) {
        this.base64 = base64;
    }

    public String a() {
        return base64;
    }
}
