/*
 * AlertDialog with only a constructor, leaving message and buttons to the caller.
 */
package com.ixvoro.android.v6app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 普通提示框，调用方设置消息和按钮
 */
public class PlainAlertDialog extends AlertDialog {

    public PlainAlertDialog(Context context) {
        super(context);
    }
}
