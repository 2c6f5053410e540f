// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform.c;

/**
 * The result of FaceSDKManager.initialize: a() on success, a(errCode, errMsg) on failure.
 */
public interface a_2 {
    void a();

    void a(int errCode, String errMsg);
}
