/*
 * Deletes regular files in AppLogger's log directory that were last modified more than seven days
 * ago, and returns how many were actually removed.
 */
package com.ixvoro.android.v6app.app.cleanup;

import com.ixvoro.android.v6app.app.logging.AppLogger;

import java.io.File;

/**
 * 删除过期的日志文件
 */
public final class LogFileCleaner {

    private static final long KEEP_DAYS = 7;

    private LogFileCleaner() {
    }

    /**
     * @return 删除的文件数
     */
    public static int deleteExpired() {
        File[] files = AppLogger.getLogDir().listFiles();
        // listFiles returns null when the directory is missing or unreadable.
        if (files == null) {
            return 0;
        }
        // KEEP_DAYS is a long, so the product is computed in long: 7 × 86,400,000 = 604,800,000
        // ms.
        long expireTime = System.currentTimeMillis() - KEEP_DAYS * 24 * 3600 * 1000L;
        int count = 0;
        for (File file : files) {
            // Subdirectories are skipped, and a failed delete is not counted.
            if (file.isFile() && file.lastModified() < expireTime && file.delete()) {
                count++;
            }
        }
        return count;
    }
}
