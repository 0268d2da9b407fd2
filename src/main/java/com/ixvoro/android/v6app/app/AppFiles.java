/*
 * Picks the app's own files directory, preferring external storage.
 */
package com.ixvoro.android.v6app.app;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用的文件目录
 */
public final class AppFiles {

    private AppFiles() {
    }

    /** 应用在外部存储上的根目录(不可用时为内部存储目录) */
    public static File getRootDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, and that selects
        // the internal directory.
        File dir = Utils.getApp().getExternalFilesDir(null);
        return dir != null ? dir : Utils.getApp().getFilesDir();
    }
}
