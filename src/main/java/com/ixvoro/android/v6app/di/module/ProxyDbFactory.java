package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.data.dao.DataAccessImpl;

import break_.do_.do_;
import case_.do_.if_;
import case_.do_.new__2;

public final class ProxyDbFactory implements if_<DataAccess> {

    private final AppModule module;

    private final do_<DataAccessImpl> helperSource;

    public ProxyDbFactory(AppModule module, do_<DataAccessImpl> helperSource) {
        this.module = module;
        this.helperSource = helperSource;
    }

    @Override
    public DataAccess get() {
        return provideDataAccess(module, helperSource.get());
    }

    public static ProxyDbFactory create(AppModule module, do_<DataAccessImpl> helperSource) {
        return new ProxyDbFactory(module, helperSource);
    }

    public static DataAccess provideDataAccess(AppModule instance, DataAccessImpl impl) {
        return new__2.for__4(instance.identity(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
