/*
 * A singleton that shows a non-cancelable alert saying some permissions are disabled. The positive
 * button opens this app's system settings page through PermissionUtils, the negative button only
 * closes the alert, and a null context shows nothing.
 */
package com.ixvoro.android.v6app.app.scan;

import android.app.AlertDialog;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

public class PermissionDialogHelper {

    public static final PermissionDialogHelper INSTANCE = new PermissionDialogHelper();

    private PermissionDialogHelper() {
    }

    public final void showPermissionDeniedDialog(Context context) {
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("系统检测到部分权限已被禁用，到设置-应用-v6app-权限，打开所有权限，即可继续使用哦！")
                    .setPositiveButton("去设置", ((dialog, which) -> {
                        PermissionUtils.launchAppDetailsSettings();
                    }))
                    .setNegativeButton("不了", null)
                    .show();
        }
    }
}
