package com.fenvenor.yhdc.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the camera permission that face liveness needs and reports the outcome to the
 * callback. The activity passes its permission results (and activity results) on to this helper.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 1001;

    private Activity activity;
    private PermissionRequest.Callback callback;

    public PermissionHelper(Activity activity, PermissionRequest.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reports granted at once if the permission is held, otherwise asks the user.
     */
    public void request() {
        if (isGranted()) {
            callback.onGranted(REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }

    /**
     * A screen started with this helper's request code reports back here; the permission is
     * checked again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (isGranted()) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }

    boolean isGranted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
