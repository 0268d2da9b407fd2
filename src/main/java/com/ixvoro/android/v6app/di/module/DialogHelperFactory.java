package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;

import case_.do_.if_;
import case_.do_.new__2;

public final class DialogHelperFactory implements if_<ActivityConfig> {

    public DialogHelperFactory() {
    }

    @Override
    public ActivityConfig get() {
        return provideDialogHelper(null);
    }

    public static ActivityConfig provideDialogHelper(ServiceModule instance) {
        return new__2.for__4(instance.newDialogHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
