package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.goto_.api.ApiRepositoryImpl;

import break_.do_.do_;
import case_.do_.if_;
import case_.do_.new__2;

public final class ProxyDaoFactory implements if_<ApiRepository> {

    private final AppModule module;

    private final do_<ApiRepositoryImpl> helperSource;

    public ProxyDaoFactory(AppModule module, do_<ApiRepositoryImpl> helperSource) {
        this.module = module;
        this.helperSource = helperSource;
    }

    @Override
    public ApiRepository get() {
        return provideApiRepository(module, helperSource.get());
    }

    public static ProxyDaoFactory create(AppModule module, do_<ApiRepositoryImpl> helperSource) {
        return new ProxyDaoFactory(module, helperSource);
    }

    public static ApiRepository provideApiRepository(AppModule instance, ApiRepositoryImpl impl) {
        return new__2.for__4(instance.identity(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
