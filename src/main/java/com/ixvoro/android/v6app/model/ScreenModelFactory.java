/*
 * Builds UploadManager instances from four providers, Context, ApiRepository, Configurable and
 * DataAccess, which ContextFactory, ProxyDaoFactory, ProxyCacheFactory and ProxyDbFactory can
 * supply. ProxyListFactory accepts a Provider of UploadManager like this one and exposes its
 * result as ModelContract.
 */
package com.ixvoro.android.v6app.model;

import android.content.Context;

import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.preferences.Configurable;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScreenModelFactory implements Factory<UploadManager> {

    private final Provider<Context> contextSource;

    private final Provider<ApiRepository> apiRepositorySource;

    private final Provider<Configurable> configurableSource;

    private final Provider<DataAccess> dataAccessSource;

    public ScreenModelFactory(Provider<Context> contextSource, Provider<ApiRepository> apiRepositorySource, Provider<Configurable> configurableSource, Provider<DataAccess> dataAccessSource) {
        this.contextSource = contextSource;
        this.apiRepositorySource = apiRepositorySource;
        this.configurableSource = configurableSource;
        this.dataAccessSource = dataAccessSource;
    }

    /**
     * Each call resolves all four providers in constructor-argument order and constructs a new
     * UploadManager; nothing is cached, so sharing requires scoping outside this class.
     */
    @Override
    public UploadManager get() {
        return provideUploadManager(contextSource.get(), apiRepositorySource.get(), configurableSource.get(), dataAccessSource.get());
    }

    public static ScreenModelFactory create(Provider<Context> contextSource, Provider<ApiRepository> apiRepositorySource, Provider<Configurable> configurableSource, Provider<DataAccess> dataAccessSource) {
        return new ScreenModelFactory(contextSource, apiRepositorySource, configurableSource, dataAccessSource);
    }

    /**
     * Static entry that skips the providers, for callers already holding the four dependencies.
     */
    public static UploadManager provideUploadManager(Context context, ApiRepository apiRepository, Configurable configurable, DataAccess dataAccess) {
        return new UploadManager(context, apiRepository, configurable, dataAccess);
    }
}
