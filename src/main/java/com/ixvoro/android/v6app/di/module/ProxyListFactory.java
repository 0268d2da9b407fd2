/*
 * Publishes UploadManager as ModelContract, the interface that merges ApiRepository, DataAccess
 * and Configurable. get asks implProvider for an UploadManager, such as one built by
 * ScreenModelFactory, and passes it through AppModule.bindModelContract, which returns it
 * unchanged.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model.UploadManager;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyListFactory implements Factory<ModelContract> {

    private final AppModule module;

    /**
     * Called on every get; this class keeps no instance of its own.
     */
    private final Provider<UploadManager> implProvider;

    public ProxyListFactory(AppModule module, Provider<UploadManager> implProvider) {
        this.module = module;
        this.implProvider = implProvider;
    }

    @Override
    public ModelContract get() {
        return provideModelContract(module, implProvider.get());
    }

    public static ProxyListFactory create(AppModule module, Provider<UploadManager> implProvider) {
        return new ProxyListFactory(module, implProvider);
    }

    public static ModelContract provideModelContract(AppModule instance, UploadManager impl) {
        return Preconditions.checkNotNull(instance.bindModelContract(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
