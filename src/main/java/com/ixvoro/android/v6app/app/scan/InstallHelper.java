/*
 * Holds only the callback that PermissionUtils.checkPermission invokes when permissions are
 * missing.
 */
package com.ixvoro.android.v6app.app.scan;

/**
 * 安装升级包的辅助类型
 */
public final class InstallHelper {

    private InstallHelper() {
    }

    /** 缺少安装权限时的回调 */
    public interface PermissionCallback {
        void onPermissionRequired();
    }
}
