package com.ixvoro.android.v6app.di.module;

import android.content.Context;

import case_.do_.if_;
import case_.do_.new__2;

public final class ContextFactory implements if_<Context> {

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
        return new__2.for__4(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
