/*
 * Configures log4j once, on the first getLogger call, with a daily rolling file v6app.log in a
 * logs folder of the app's internal files directory. Each call then returns a per-class logger
 * writing there at DEBUG and above. LogFileCleaner deletes old files from the same folder.
 */
package com.ixvoro.android.v6app.app.logging;

import com.ixvoro.android.v6app.BestApp;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.File;
import java.io.IOException;

/**
 * 日志写入应用目录下logs中的按日文件
 */
public final class AppLogger {

    /**
     * Guarded by the class lock of the synchronized getLogger.
     */
    private static boolean configured;

    private AppLogger() {
    }

    /** 日志文件目录 */
    public static File getLogDir() {
        // BestApp.appContext must be set before the first call.
        return new File(BestApp.appContext.getFilesDir(), "logs");
    }

    public static synchronized Logger getLogger(Class<?> cls) {
        if (!configured) {
            // Set before the attempt, so if the appender fails to open, setup is not tried again
            // while the process lives.
            configured = true;
            File dir = getLogDir();
            dir.mkdirs();
            try {
                DailyRollingFileAppender appender = new DailyRollingFileAppender(
                        new PatternLayout("%d{yyyy-MM-dd HH:mm:ss} %-5p %c{1} - %m%n"),
                        new File(dir, "v6app.log").getPath(), "'.'yyyy-MM-dd");
                Logger.getRootLogger().addAppender(appender);
                Logger.getRootLogger().setLevel(Level.DEBUG);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Logger.getLogger(cls);
    }
}
