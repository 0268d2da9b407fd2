/*
 * Wires the application's object graph from a single AppModule. The initialize method builds a
 * chain of providers. The database helper feeds the data-access layer, and an ApiConfig feeds the
 * API client and its repository. Context, repository, preferences and data access all feed
 * UploadManager, which in turn yields the ModelContract. Eight of the ten providers are wrapped in
 * DoubleCheck, so each of those objects is created once per component, on its first get(), and
 * then reused.
 */
package com.ixvoro.android.v6app.di;

import android.content.Context;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.di.module.AppModule;
import com.ixvoro.android.v6app.di.module.ContextFactory;
import com.ixvoro.android.v6app.di.module.DatabaseNameFactory;
import com.ixvoro.android.v6app.di.module.DbHelperFactory;
import com.ixvoro.android.v6app.di.module.ProxyCacheFactory;
import com.ixvoro.android.v6app.di.module.ProxyDaoFactory;
import com.ixvoro.android.v6app.di.module.ProxyDbFactory;
import com.ixvoro.android.v6app.di.module.ProxyListFactory;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model.ScreenModelFactory;
import com.ixvoro.android.v6app.model.UploadManager;
import com.ixvoro.android.v6app.model.api.ApiModule_ProvideApiFactory;
import com.ixvoro.android.v6app.goto_.api.ApiConfig;
import com.ixvoro.android.v6app.goto_.api.ApiRepository;
import com.ixvoro.android.v6app.goto_.api.ApiRepositoryImpl;
import com.ixvoro.android.v6app.data.dao.DataAccess;
import com.ixvoro.android.v6app.data.dao.DataAccessImpl;
import com.ixvoro.android.v6app.data.dao.DbHelperProvider;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.preferences.Configurable;
import com.ixvoro.android.v6app.preferences.DefaultPreferencesProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<DatabaseHelper> dbHelperProvider;

  private Provider<DataAccessImpl> dataAccessImplProvider;

  private Provider<DataAccess> dataAccessProvider;

  private Provider<Context> contextProvider;

  private Provider<ApiConfig> apiConfigProvider;

  private Provider<ApiRepositoryImpl> apiProvider;

  private Provider<ApiRepository> apiRepositoryProvider;

  private Provider<UploadManager> uploadManagerProvider;

  private Provider<Configurable> configurableProvider;

  private Provider<ModelContract> modelContractProvider;

  private DaggerAppComponent(AppModule builder) {
    // A private constructor means instances come only from builder().build().
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule builder) {
    // This provider and contextProvider are the two not wrapped in DoubleCheck, so they add no
    // caching of their own.
    this.dbHelperProvider = DbHelperFactory.create(builder);
    // Fields are assigned in dependency order: each create call captures provider fields set on
    // earlier lines, so moving a line above its inputs would pass a null provider.
    this.dataAccessImplProvider = DoubleCheck.provider(DbHelperProvider.create(dbHelperProvider));
    this.dataAccessProvider = DoubleCheck.provider(ProxyDbFactory.create(builder, dataAccessImplProvider));
    this.contextProvider = ContextFactory.create(builder);
    this.apiConfigProvider = DoubleCheck.provider(DatabaseNameFactory.create(builder));
    this.apiProvider = DoubleCheck.provider(ApiModule_ProvideApiFactory.create(apiConfigProvider));
    this.apiRepositoryProvider = DoubleCheck.provider(ProxyDaoFactory.create(builder, apiProvider));
    // DefaultPreferencesProvider.getInstance() is called here, during component construction,
    // rather than on first use.
    this.configurableProvider = DoubleCheck.provider(ProxyCacheFactory.create(builder, DefaultPreferencesProvider.getInstance()));
    this.uploadManagerProvider = DoubleCheck.provider(ScreenModelFactory.create(contextProvider, apiRepositoryProvider, configurableProvider, dataAccessProvider));
    this.modelContractProvider = DoubleCheck.provider(ProxyListFactory.create(builder, uploadManagerProvider));
  }

  /**
   * The body is empty, so BestApp receives nothing from this component.
   */
  @Override
  public void inject(BestApp injectable) {
  }

  @Override
  public ModelContract getModelContract() {
    // This returns the same ModelContract on every call because its provider is cached. The first
    // call triggers construction of the whole chain down to the database helper and ApiConfig.
    return modelContractProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once, not at build time.
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public AppComponent build() {
      // build fails if appModule was never set, so a component is never created without its
      // module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
