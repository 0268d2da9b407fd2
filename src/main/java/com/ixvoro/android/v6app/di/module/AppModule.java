/*
 * Supplies app-wide objects from one Application, which the factory classes call to build values:
 * the application itself as Context, a database helper, an ApiConfig, and interface bindings that
 * return their concrete argument unchanged.
 */
package com.ixvoro.android.v6app.di.module;

import android.app.Application;
import android.content.Context;

import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model.UploadManager;
import com.ixvoro.android.v6app.goto_.api.ApiConfig;
import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.goto_.api.ApiRepositoryImpl;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.data.dao.DataAccessImpl;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.preferences.Configurable;
import com.ixvoro.android.v6app.preferences.DefaultPreferences;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context getContext() {
        return application;
    }

    /**
     * Goes through ORMLite's OpenHelperManager on every call rather than keeping a field, so the
     * manager decides which helper instance comes back.
     */
    DatabaseHelper getDbHelper() {
        return OpenHelperManager.getHelper(application, DatabaseHelper.class);
    }

    /**
     * Two overloads share this name; Java picks one by the argument's static type,
     * ApiRepositoryImpl here and DataAccessImpl below.
     */
    ApiRepository identity(ApiRepositoryImpl apiRepository) {
        return apiRepository;
    }

    ApiConfig getApiConfig() {
        return new ApiConfig("v6app");
    }

    ModelContract bindModelContract(UploadManager uploadManager) {
        return uploadManager;
    }

    DataAccess identity(DataAccessImpl dataAccess) {
        return dataAccess;
    }

    Configurable bindConfigurable(DefaultPreferences defaultPreferences) {
        return defaultPreferences;
    }
}
