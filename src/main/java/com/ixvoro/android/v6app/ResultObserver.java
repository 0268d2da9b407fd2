/*
 * On every change of the observed signal, installs the callback's APK through its LoginActivity,
 * whatever the Boolean value is.
 */
package com.ixvoro.android.v6app;

import androidx.lifecycle.Observer;

class ResultObserver implements Observer<Boolean> {
    final InstallPermissionCallback callback;

    ResultObserver(InstallPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Boolean result) {
        callback.activity.installApk(callback.apkFile);
    }
}
