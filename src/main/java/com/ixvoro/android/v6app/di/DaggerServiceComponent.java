/*
 * Implements ServiceInjector by taking dependencies from a parent AppComponent and a ServiceModule
 * and setting them on already-created services through the static Injector helper classes. Each
 * public inject method delegates to a private helper that reads the ModelContract from the
 * AppComponent and rejects null. PollService also gets a dialog helper as its callback and a
 * notification manager, both requested from the ServiceModule on each injection with no caching
 * here. Both inputs must be given to the Builder before build.
 */
package com.ixvoro.android.v6app.di;

import com.ixvoro.android.v6app.di.module.DialogHelperFactory;
import com.ixvoro.android.v6app.di.module.NotificationManagerFactory;
import com.ixvoro.android.v6app.di.module.ServiceModule;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.service.PollService;
import com.ixvoro.android.v6app.service.PollServiceInjector;
import com.ixvoro.android.v6app.service.RollContainerScanService;
import com.ixvoro.android.v6app.service.RollContainerScanServiceInjector;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.service.UploadServiceInjector;

import dagger.internal.Preconditions;

public final class DaggerServiceComponent implements ServiceInjector {
  private final ServiceModule serviceModule;

  /**
   * The ModelContract is not stored; it is requested on each injection. When the parent is
   * DaggerAppComponent, that provider is cached, so all services share one instance.
   */
  private final AppComponent appComponent;

  private DaggerServiceComponent(ServiceModule serviceModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.serviceModule = serviceModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectPollService(PollService injectable) {
    // The public methods ignore the instance returned by the helper; the service is modified in
    // place.
    injectPollServiceMembers(injectable);
  }

  @Override
  public void injectUploadService(UploadService injectable) {
    injectUploadServiceMembers(injectable);
  }

  @Override
  public void injectRollContainerScanService(RollContainerScanService injectable) {
    injectRollContainerScanServiceMembers(injectable);
  }

  private UploadService injectUploadServiceMembers(UploadService instance) {
    ModelContract modelContract = appComponent.getModelContract();
    // A null ModelContract fails here, during injection, instead of later inside the service.
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    UploadServiceInjector.setAppComponent(instance, modelContract);
    return instance;
  }

  private PollService injectPollServiceMembers(PollService instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    PollServiceInjector.setAppComponent(instance, modelContract);
    // PollService is the only service given extra collaborators, and these come from ServiceModule
    // rather than from the app component.
    PollServiceInjector.setCallback(instance, DialogHelperFactory.provideDialogHelper(serviceModule));
    PollServiceInjector.setNotificationManager(instance, NotificationManagerFactory.provideNotificationManager(serviceModule));
    return instance;
  }

  private RollContainerScanService injectRollContainerScanServiceMembers(
      RollContainerScanService instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    RollContainerScanServiceInjector.setAppComponent(instance, modelContract);
    return instance;
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      this.serviceModule = serviceModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * build fails if either serviceModule or appComponent was never supplied; the setters above
     * already reject null arguments.
     */
    public ServiceInjector build() {
      Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerServiceComponent(serviceModule, appComponent);
    }
  }
}
