/*
 * Non-cancellable two-button prompt whose message the caller supplies.
 */
package com.ixvoro.android.v6app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 托盘与货物方向不符提示：确定（强装）/ 取消（不强装）
 */
public class MismatchAlertDialog extends AlertDialog {

    public MismatchAlertDialog(Context context, String message) {
        super(context);
        setTitle("提示");
        setMessage(message);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
        // Both buttons start with no listener, so either one only closes the dialog until a
        // listener is set.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    /**
     * Replaces the positive button with the same label and the given listener, and
     * setNegativeListener does the same for cancel.
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, "确定", listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, "取消", listener);
    }
}
