/*
 * Exposes AppModule.getContext as a Dagger Factory, so consumers receive the Application itself as
 * their Context; the static provideContext lets callers skip the instance, and a null result fails
 * fast via Preconditions.checkNotNull.
 */
package com.ixvoro.android.v6app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {

    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(AppModule instance) {
        return Preconditions.checkNotNull(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
