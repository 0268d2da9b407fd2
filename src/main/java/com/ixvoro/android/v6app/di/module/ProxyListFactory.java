package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model.UploadManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyListFactory implements Factory<ModelContract> {

    private final AppModule module;

    private final Provider<UploadManager> helperSource;

    public ProxyListFactory(AppModule module, Provider<UploadManager> helperSource) {
        this.module = module;
        this.helperSource = helperSource;
    }

    @Override
    public ModelContract get() {
        return provideModelContract(module, helperSource.get());
    }

    public static ProxyListFactory create(AppModule module, Provider<UploadManager> helperSource) {
        return new ProxyListFactory(module, helperSource);
    }

    public static ModelContract provideModelContract(AppModule instance, UploadManager impl) {
        return Preconditions.checkNotNull(instance.bindModelContract(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
