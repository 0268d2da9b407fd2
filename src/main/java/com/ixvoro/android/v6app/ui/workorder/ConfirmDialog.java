/*
 * Builds a configurable confirm dialog. The setters only store texts, flags and callbacks, and
 * showDialog builds a fresh AlertDialog from the current values on each call. The confirm and
 * cancel buttons call their own callbacks, while closing by back key or outside touch calls the
 * close callback. Every callback receives null, and a callback left unset is skipped.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixvoro.android.v6app.callback.ResultCallback;

/**
 * 确认框：内容、取消和确定按钮的文字可设，按返回键或点外部是否可关闭可设；
 * 按钮的回调在对话框关闭后调用，返回键/点外部关闭时调用关闭回调
 */
public class ConfirmDialog {

    private String contentText;
    /**
     * Default button texts apply until changed; the content text stays null unless set.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * When false, no negative button is added, so the dialog can only be closed by confirm or, if
     * allowed, by back or an outside touch.
     */
    private boolean cancelVisible = true;
    private boolean backCancelable = true;
    private boolean outsideCancelable = true;
    private ResultCallback<Object> cancelListener;
    private ResultCallback<Object> confirmListener;
    private ResultCallback<Object> closeListener;

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    /**
     * Passing null for either callback makes that button close the dialog with no callback.
     */
    public void setButtonListeners(ResultCallback<Object> cancelListener, ResultCallback<Object> confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    public void setOnCloseListener(ResultCallback<Object> closeListener) {
        this.closeListener = closeListener;
    }

    public void showDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(contentText)
                .setPositiveButton(confirmText, (dialog, which) -> notify(confirmListener));
        if (cancelVisible) {
            builder.setNegativeButton(cancelText, (dialog, which) -> notify(cancelListener));
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(backCancelable);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        // Fires for back-key and outside-touch closes only; the buttons dismiss the dialog and
        // call their own callbacks instead.
        dialog.setOnCancelListener(d -> notify(closeListener));
        dialog.show();
    }

    /**
     * The result value is always null; callers only learn which action happened.
     */
    private void notify(ResultCallback<Object> listener) {
        if (listener != null) {
            listener.accept(null);
        }
    }
}
