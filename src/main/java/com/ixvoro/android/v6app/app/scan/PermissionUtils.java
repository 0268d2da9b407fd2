/*
 * Singleton that checks runtime permissions before running callbacks. requestPermission covers a
 * fixed phone-state and storage set. checkPermission covers any given set and, instead of asking,
 * hands the missing case to a caller callback. isGranted treats the install-packages permission
 * separately because on Android 8 and later it is not a runtime grant.
 */
package com.ixvoro.android.v6app.app.scan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限的检查与申请
 */
public final class PermissionUtils {

    public static final PermissionUtils instance = new PermissionUtils();

    /** 程序运行所需的权限：设备信息与存储 */
    private static final String[] REQUIRED = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PermissionUtils() {
    }

    /** 已授权时执行 granted；否则向用户申请，并执行 denied */
    public void requestPermission(Activity activity, Runnable granted, Runnable denied) {
        // denied runs right after the system dialog is launched, not after the user answers. The
        // answer arrives in the activity's onRequestPermissionsResult with request code 0.
        if (isGranted(activity, REQUIRED)) {
            granted.run();
        } else {
            activity.requestPermissions(REQUIRED, 0);
            denied.run();
        }
    }

    /** 已授权时回调 onGranted；否则交给 callback 引导用户去授权 */
    public void checkPermission(Activity activity, GrantCallback grantCallback,
                                InstallHelper.PermissionCallback callback, String... permissions) {
        if (isGranted(activity, permissions)) {
            grantCallback.onGranted();
        } else {
            callback.onPermissionRequired();
        }
    }

    private static boolean isGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // On Android O and later, canRequestPackageInstalls reports whether the user allowed
            // this app to install packages. Below O the permission goes through
            // checkSelfPermission like the others.
            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    return false;
                }
            } else if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Passing no permissions at all counts as granted.
        return true;
    }

    public interface GrantCallback {
        void onGranted();
    }
}
