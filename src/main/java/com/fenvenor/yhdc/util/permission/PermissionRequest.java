package com.fenvenor.yhdc.util.permission;

/**
 * The answer to a permission request made through PermissionHelper.
 */
public class PermissionRequest {

    public interface Callback {
        void onGranted(int requestCode);

        void onDenied(int requestCode);
    }
}
