/*
 * Turns ServiceModule.newSchedulers into a Factory of ActivityConfig, giving service-scoped code a
 * new DialogHelper on each get; it mirrors DialogHelperProvider, which draws the same type from
 * DialogModule instead.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.app.ui.dialog.ActivityConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogHelperFactory implements Factory<ActivityConfig> {

    private final ServiceModule module;

    public DialogHelperFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public ActivityConfig get() {
        return provideDialogHelper(module);
    }

    public static ActivityConfig provideDialogHelper(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.newSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
