package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.preferences.Configurable;
import com.ixvoro.android.v6app.preferences.DefaultPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyCacheFactory implements Factory<Configurable> {

    private final AppModule module;

    private final Provider<DefaultPreferences> helperSource;

    public ProxyCacheFactory(AppModule module, Provider<DefaultPreferences> helperSource) {
        this.module = module;
        this.helperSource = helperSource;
    }

    @Override
    public Configurable get() {
        return provideConfigurable(module, helperSource.get());
    }

    public static ProxyCacheFactory create(AppModule module, Provider<DefaultPreferences> helperSource) {
        return new ProxyCacheFactory(module, helperSource);
    }

    public static Configurable provideConfigurable(AppModule instance, DefaultPreferences impl) {
        return Preconditions.checkNotNull(instance.bindConfigurable(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
