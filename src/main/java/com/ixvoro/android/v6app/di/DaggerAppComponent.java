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
  private Provider<DatabaseHelper> activityProvider;

  private Provider<DataAccessImpl> dataProvider;

  private Provider<DataAccess> repositoryProvider;

  private Provider<Context> contextProvider;

  private Provider<ApiConfig> serviceProvider;

  private Provider<ApiRepositoryImpl> apiProvider;

  private Provider<ApiRepository> uiProvider;

  private Provider<UploadManager> injectorProvider;

  private Provider<Configurable> cacheProvider;

  private Provider<ModelContract> sessionProvider;

  private DaggerAppComponent(AppModule builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule builder) {
    this.activityProvider = DbHelperFactory.create(builder);
    this.dataProvider = DoubleCheck.provider(DbHelperProvider.create(activityProvider));
    this.repositoryProvider = DoubleCheck.provider(ProxyDbFactory.create(builder, dataProvider));
    this.contextProvider = ContextFactory.create(builder);
    this.serviceProvider = DoubleCheck.provider(DatabaseNameFactory.create(builder));
    this.apiProvider = DoubleCheck.provider(ApiModule_ProvideApiFactory.create(serviceProvider));
    this.uiProvider = DoubleCheck.provider(ProxyDaoFactory.create(builder, apiProvider));
    this.cacheProvider = DoubleCheck.provider(ProxyCacheFactory.create(builder, DefaultPreferencesProvider.getInstance()));
    this.injectorProvider = DoubleCheck.provider(ScreenModelFactory.create(contextProvider, uiProvider, cacheProvider, repositoryProvider));
    this.sessionProvider = DoubleCheck.provider(ProxyListFactory.create(builder, injectorProvider));
  }

  @Override
  public void inject(BestApp injectable) {
  }

  @Override
  public ModelContract getSessionComponent() {
    return sessionProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
