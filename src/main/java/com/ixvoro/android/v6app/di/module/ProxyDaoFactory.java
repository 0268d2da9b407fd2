/*
 * Exposes ApiRepositoryImpl under the ApiRepository interface: get pulls an implementation from
 * implProvider and runs it through AppModule.identity, which returns the same object. No caching
 * happens here, so each get reflects implProvider's own scoping; a null from the module throws
 * NullPointerException.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.goto_.api.ApiRepositoryImpl;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyDaoFactory implements Factory<ApiRepository> {

    private final AppModule module;

    private final Provider<ApiRepositoryImpl> implProvider;

    public ProxyDaoFactory(AppModule module, Provider<ApiRepositoryImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ApiRepository get() {
        return provideApiRepository(module, implProvider.get());
    }

    public static ProxyDaoFactory create(AppModule module, Provider<ApiRepositoryImpl> implProvider) {
        return new ProxyDaoFactory(module, implProvider);
    }

    /**
     * Calls the identity overload taking ApiRepositoryImpl, chosen by the parameter's static type.
     */
    public static ApiRepository provideApiRepository(AppModule instance, ApiRepositoryImpl impl) {
        return Preconditions.checkNotNull(instance.identity(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
