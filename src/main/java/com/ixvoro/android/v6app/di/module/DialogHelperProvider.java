/*
 * Supplies ActivityConfig from DialogModule.newSchedulers, so each get yields a new DialogHelper
 * for activity-scoped consumers; a null from the module throws NullPointerException with the
 * non-Nullable message rather than being injected.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogHelperProvider implements Factory<ActivityConfig> {

    private final DialogModule module;

    public DialogHelperProvider(DialogModule module) {
        this.module = module;
    }

    @Override
    public ActivityConfig get() {
        return provideDialogHelper(module);
    }

    public static ActivityConfig provideDialogHelper(DialogModule instance) {
        return Preconditions.checkNotNull(instance.newSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
