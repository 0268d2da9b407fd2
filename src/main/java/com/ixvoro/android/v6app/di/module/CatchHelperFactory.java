package com.ixvoro.android.v6app.di.module;

import this_.do_.catch_.do_;

import case_.do_.if_;
import case_.do_.new__2;

public final class CatchHelperFactory implements if_<do_> {

    public CatchHelperFactory() {
    }

    @Override
    public do_ get() {
        return provideExtraConfig(null);
    }

    public static do_ provideExtraConfig(DialogModule instance) {
        return new__2.for__4(instance.newCatchHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
