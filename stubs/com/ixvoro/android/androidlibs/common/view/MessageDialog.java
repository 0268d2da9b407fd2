// Stand-in for the maker's library (com.ixvoro.android.androidlibs.common.view.MessageDialog): a message
// with one confirm button.
package com.ixvoro.android.androidlibs.common.view;

import android.app.AlertDialog;
import android.content.Context;

public final class MessageDialog {

    private MessageDialog() {
    }

    public static void show(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
