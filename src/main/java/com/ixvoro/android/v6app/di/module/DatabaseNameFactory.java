/*
 * Wraps AppModule.getApiConfig as a Factory of ApiConfig; because the module builds a new
 * ApiConfig with the string "v6app" on each call, every get returns a distinct object, and a null
 * would throw NullPointerException instead of propagating.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.goto_.api.ApiConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseNameFactory implements Factory<ApiConfig> {

    private final AppModule module;

    public DatabaseNameFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ApiConfig get() {
        return provideDatabaseName(module);
    }

    public static ApiConfig provideDatabaseName(AppModule instance) {
        return Preconditions.checkNotNull(instance.getApiConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseNameFactory create(AppModule module) {
        return new DatabaseNameFactory(module);
    }
}
