package com.ixvoro.android.v6app.model;

import android.content.Context;

import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.preferences.Configurable;

import break_.do_.do_;
import case_.do_.if_;

public final class ScreenModelFactory implements if_<UploadManager> {

    private final do_<Context> contextSource;

    private final do_<ApiRepository> apiRepositorySource;

    private final do_<Configurable> configurableSource;

    private final do_<DataAccess> dataAccessSource;

    public ScreenModelFactory(do_<Context> contextSource, do_<ApiRepository> apiRepositorySource, do_<Configurable> configurableSource, do_<DataAccess> dataAccessSource) {
        this.contextSource = contextSource;
        this.apiRepositorySource = apiRepositorySource;
        this.configurableSource = configurableSource;
        this.dataAccessSource = dataAccessSource;
    }

    @Override
    public UploadManager get() {
        return provideUploadManager(contextSource.get(), apiRepositorySource.get(), configurableSource.get(), dataAccessSource.get());
    }

    public static ScreenModelFactory create(do_<Context> contextSource, do_<ApiRepository> apiRepositorySource, do_<Configurable> configurableSource, do_<DataAccess> dataAccessSource) {
        return new ScreenModelFactory(contextSource, apiRepositorySource, configurableSource, dataAccessSource);
    }

    public static UploadManager provideUploadManager(Context context, ApiRepository apiRepository, Configurable configurable, DataAccess dataAccess) {
        return new UploadManager(context, apiRepository, configurable, dataAccess);
    }
}
