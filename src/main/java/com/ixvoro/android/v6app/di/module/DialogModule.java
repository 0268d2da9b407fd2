package com.ixvoro.android.v6app.di.module;

import androidx.appcompat.app.for__2;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;
import com.ixvoro.android.v6app.app.ui.dialog.DialogHelper;

import this_.do_.catch_.do_;

public class DialogModule {
    public DialogModule(for__2 activity) {
    }

    do_ newCatchHelper() {
        return new do_();
    }

    ActivityConfig newDialogHelper() {
        return new DialogHelper();
    }
}
