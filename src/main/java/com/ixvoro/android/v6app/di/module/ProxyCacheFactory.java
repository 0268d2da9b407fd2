package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.preferences.Configurable;
import com.ixvoro.android.v6app.preferences.DefaultPreferences;

import break_.do_.do_;
import case_.do_.if_;
import case_.do_.new__2;

public final class ProxyCacheFactory implements if_<Configurable> {

    private final AppModule module;

    private final do_<DefaultPreferences> helperSource;

    public ProxyCacheFactory(AppModule module, do_<DefaultPreferences> helperSource) {
        this.module = module;
        this.helperSource = helperSource;
    }

    @Override
    public Configurable get() {
        return provideConfigurable(module, helperSource.get());
    }

    public static ProxyCacheFactory create(AppModule module, do_<DefaultPreferences> helperSource) {
        return new ProxyCacheFactory(module, helperSource);
    }

    public static Configurable provideConfigurable(AppModule instance, DefaultPreferences impl) {
        return new__2.for__4(instance.bindConfigurable(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
