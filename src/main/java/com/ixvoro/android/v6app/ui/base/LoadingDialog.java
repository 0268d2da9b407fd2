/*
 * Keeps one process-wide progress dialog and the context that opened it. A show from the same
 * context reuses the dialog, a show from another context replaces it, and dismiss by context
 * closes it only for its owner.
 */
package com.ixvoro.android.v6app.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只显示一个
 */
public final class LoadingDialog {

    private static ProgressDialog dialog;
    private static Context owner;

    private LoadingDialog() {
    }

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    public static void show(Context context, String message, boolean cancelable) {
        // A finishing activity can no longer show a window, so the request is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Same owner and still visible: only the text and cancelability change, and no second
        // dialog opens.
        if (dialog != null && owner == context && dialog.isShowing()) {
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return;
        }
        dismiss();
        owner = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is already hidden, so the next show always builds a fresh
        // one.
        dialog = null;
        owner = null;
    }

    /** 只关闭该页面打开的对话框 */
    static void dismiss(Context context) {
        if (owner == context) {
            dismiss();
        }
    }
}
