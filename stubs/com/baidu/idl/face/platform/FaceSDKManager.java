// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.c.a_2;

/**
 * Holds the FaceConfig. There is no licensed detector, so initialize always fails.
 */
public class FaceSDKManager {

    private static final FaceSDKManager instance = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    /**
     * Refuses every licence: the failure is reported through callback.a(errCode, errMsg).
     */
    public void initialize(Context context, String licenseId, String licenseFileName, a_2 callback) {
        callback.a(-1, "licence " + licenseId + " refused: no face detector in this build");
    }
}
