/*
 * Binds the Configurable interface to DefaultPreferences: get first asks implProvider for a
 * DefaultPreferences, then passes it through AppModule.bindConfigurable, which returns it
 * unchanged as Configurable. Whether consumers share one preferences object depends entirely on
 * how implProvider is scoped, since this class caches nothing.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.preferences.Configurable;
import com.ixvoro.android.v6app.preferences.DefaultPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyCacheFactory implements Factory<Configurable> {

    private final AppModule module;

    /**
     * Source of the concrete object; queried once per get call.
     */
    private final Provider<DefaultPreferences> implProvider;

    public ProxyCacheFactory(AppModule module, Provider<DefaultPreferences> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public Configurable get() {
        return provideConfigurable(module, implProvider.get());
    }

    public static ProxyCacheFactory create(AppModule module, Provider<DefaultPreferences> implProvider) {
        return new ProxyCacheFactory(module, implProvider);
    }

    public static Configurable provideConfigurable(AppModule instance, DefaultPreferences impl) {
        return Preconditions.checkNotNull(instance.bindConfigurable(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
