/*
 * Logs a throwable through Timber and then, when a Context is available, sends its type, tag and
 * full stack trace to FailInfoReporter. The singleton only stores an application Context, set by
 * init, which is used when a caller passes none.
 */
package com.ixvoro.android.v6app.app.error;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.goto_.const_.sync.FailInfoReporter;
import com.ixvoro.android.v6app.model2.FailureTag;

import timber.log.Timber;

/**
 * 错误记录：写日志并上报服务端（androidFailInfoService/create）
 */
public class ErrorLogger {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private Context context;

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores the application context so the singleton doesn't hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static void log(String type, String tag, Throwable ex, Context context) {
        // Local logging happens first and always, even when reporting is skipped below.
        Timber.tag(tag).e(ex, type);
        // A caller's context wins. With neither a passed context nor a prior init, nothing is
        // reported.
        Context ctx = context != null ? context : INSTANCE.context;
        if (ctx == null) {
            return;
        }
        FailureTag failureTag = new FailureTag();
        failureTag.setType(type);
        failureTag.setTag(tag);
        failureTag.setFailMessage(Log.getStackTraceString(ex));
        new FailInfoReporter(ctx).reportFailInfo(failureTag, tag);
    }
}
