/*
 * Maps DataAccessImpl onto the DataAccess interface: each get obtains an implementation from
 * implProvider and hands it to AppModule.identity, which returns it unchanged, so scoping is
 * decided by implProvider alone.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.data.dao.DataAccessImpl;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyDbFactory implements Factory<DataAccess> {

    private final AppModule module;

    private final Provider<DataAccessImpl> implProvider;

    public ProxyDbFactory(AppModule module, Provider<DataAccessImpl> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public DataAccess get() {
        return provideDataAccess(module, implProvider.get());
    }

    public static ProxyDbFactory create(AppModule module, Provider<DataAccessImpl> implProvider) {
        return new ProxyDbFactory(module, implProvider);
    }

    /**
     * Resolves to the identity overload for DataAccessImpl; Preconditions.checkNotNull throws
     * NullPointerException if it yields null.
     */
    public static DataAccess provideDataAccess(AppModule instance, DataAccessImpl impl) {
        return Preconditions.checkNotNull(instance.identity(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
