package com.ixvoro.android.v6app;

import android.content.Intent;
import android.provider.Settings;

import com.ixvoro.android.v6app.app.scan.InstallHelper;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

class InstallPermissionCallback implements InstallHelper.PermissionCallback {
    final LoginActivity activity;
    final File apkFile;

    InstallPermissionCallback(LoginActivity activity, File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void onPermissionRequired() {
        ToastUtils.showShort("请打开权限，继续升级");
        //wait user to change settings in the Settings,
        // app will get a signal when app come back from background
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        activity.startActivityForResult(intent, 100);
        activity.resultSignal.observe(activity, new ResultObserver(this));
    }
}
