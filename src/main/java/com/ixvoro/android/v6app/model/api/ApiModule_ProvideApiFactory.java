/*
 * Dagger factory that builds an ApiRepositoryImpl from the ApiConfig its provider supplies.
 */
package com.ixvoro.android.v6app.model.api;

import com.ixvoro.android.v6app.goto_.api.ApiConfig;
import com.ixvoro.android.v6app.goto_.api.ApiRepositoryImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiModule_ProvideApiFactory implements Factory<ApiRepositoryImpl> {

    private final Provider<ApiConfig> configProvider;

    public ApiModule_ProvideApiFactory(Provider<ApiConfig> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public ApiRepositoryImpl get() {
        // Each get asks the provider for a config and builds a new ApiRepositoryImpl. Nothing here
        // caches the instance.
        return new ApiRepositoryImpl(configProvider.get());
    }

    public static ApiModule_ProvideApiFactory create(Provider<ApiConfig> configProvider) {
        return new ApiModule_ProvideApiFactory(configProvider);
    }
}
