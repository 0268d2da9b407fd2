/*
 * Keeps the application context for the update module in a static field.
 */
package com.ixvoro.android.appupdate;

import android.content.Context;

/**
 * 更新模块使用的应用Context，由FileProviderUtil在进程启动时设置
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        // Storing the application context, not the argument itself, keeps no activity alive. ctx
        // must be non-null.
        context = ctx.getApplicationContext();
    }
}
