package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;

import case_.do_.if_;
import case_.do_.new__2;

public final class DialogHelperProvider implements if_<ActivityConfig> {

    public DialogHelperProvider() {
    }

    @Override
    public ActivityConfig get() {
        return provideDialogHelper(null);
    }

    public static ActivityConfig provideDialogHelper(DialogModule instance) {
        return new__2.for__4(instance.newDialogHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
