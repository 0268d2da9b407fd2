package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model.UploadManager;

import break_.do_.do_;
import case_.do_.if_;
import case_.do_.new__2;

public final class ProxyListFactory implements if_<ModelContract> {

    private final AppModule module;

    private final do_<UploadManager> helperSource;

    public ProxyListFactory(AppModule module, do_<UploadManager> helperSource) {
        this.module = module;
        this.helperSource = helperSource;
    }

    @Override
    public ModelContract get() {
        return provideModelContract(module, helperSource.get());
    }

    public static ProxyListFactory create(AppModule module, do_<UploadManager> helperSource) {
        return new ProxyListFactory(module, helperSource);
    }

    public static ModelContract provideModelContract(AppModule instance, UploadManager impl) {
        return new__2.for__4(instance.bindModelContract(impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
