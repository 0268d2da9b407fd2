/*
 * Dialog button listener that closes the dialog first and then has the LoginActivity download the
 * given AppVersion; the index of the pressed button is ignored.
 */
package com.ixvoro.android.v6app;

import android.content.DialogInterface;

import com.ixvoro.android.v6app.data.api.model.AppVersion;

class DismissClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final AppVersion target;

    DismissClickListener(LoginActivity activity, AppVersion target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.downloadApk(target);
    }
}
