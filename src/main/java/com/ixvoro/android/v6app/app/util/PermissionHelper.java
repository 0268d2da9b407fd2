/*
 * Checks the camera permission. If it is held, the granted listener runs. Otherwise the app asks
 * for it when given an Activity, and the denied listener runs at once.
 */
package com.ixvoro.android.v6app.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限：已授予时回调onGranted，否则向用户申请并回调onDenied
 */
public final class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * 0x51 is 81, the request code the activity receives in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x51;

    private PermissionHelper() {
    }

    public void requestCamera(Context context, OnGrantedListener granted, OnDeniedListener denied) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            granted.onGranted();
            return;
        }
        // A non-Activity context can't show the permission dialog, so only the denied listener
        // runs.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        // This runs before the user answers the dialog, so a later grant is seen only on the next
        // call.
        denied.onDenied();
    }

    public interface OnGrantedListener {
        void onGranted();
    }

    public interface OnDeniedListener {
        void onDenied();
    }
}
