/*
 * Injects dependencies into the app's activity screens. Each public inject method for an activity
 * type forwards to a private helper that does the work. The helper gets a ModelContract from the
 * held AppComponent and rejects null. It then passes that value, plus two values from static
 * providers that take the held DialogModule, into BindingFieldSetter. Instances come only from the
 * nested Builder, and build succeeds only once both a DialogModule and an AppComponent have been
 * supplied. The component keeps no per-activity state: each injection calls the AppComponent and
 * both providers again.
 */
package com.ixvoro.android.v6app.di;

import com.ixvoro.android.v6app.LoginActivity;
import com.ixvoro.android.v6app.di.module.CatchHelperFactory;
import com.ixvoro.android.v6app.di.module.DialogHelperProvider;
import com.ixvoro.android.v6app.di.module.DialogModule;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.ui.MainActivity;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineMenuActivity;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineUnloadScanActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsEditPresetInfoActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsPresetInfoActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsScanActivity;
import com.ixvoro.android.v6app.ui.base.BindingFieldSetter;
import com.ixvoro.android.v6app.ui.base.PlateNumberActivity;
import com.ixvoro.android.v6app.ui.bunch.BunchDetailActivity;
import com.ixvoro.android.v6app.ui.move.MoveOperationActivity;
import com.ixvoro.android.v6app.ui.noorder.NoOrderInfoInputActivity;
import com.ixvoro.android.v6app.ui.noorder.NoOrderMenuActivity;
import com.ixvoro.android.v6app.ui.noorder.NoOrderScanActivity;
import com.ixvoro.android.v6app.ui.rollcontainer.LoadErrorPromptActivity;
import com.ixvoro.android.v6app.ui.rollcontainer.RollContainerScanActivity;
import com.ixvoro.android.v6app.ui.rollcontainer.TransorderScanDetailActivity;
import com.ixvoro.android.v6app.ui.setting.SettingActivity;
import com.ixvoro.android.v6app.ui.setting.SiteSyncActivity;
import com.ixvoro.android.v6app.ui.transfer.TransferScanActivity;
import com.ixvoro.android.v6app.ui.workorder.BindCarCodeActivity;
import com.ixvoro.android.v6app.ui.workorder.MustGoOrderActivity;
import com.ixvoro.android.v6app.ui.workorder.SeparateOrderDetailActivity;
import com.ixvoro.android.v6app.ui.workorder.UnloadDifferenceReportActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrderDetailActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrderGetActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrderMenuActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrderScanActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrdersActivity;
import com.ixvoro.android.v6app.ui.workteam.CurrentTeamMembersActivity;
import com.ixvoro.android.v6app.ui.workteam.TeamMemberJoinActivity;
import com.ixvoro.android.v6app.ui.workteam.TeamMemberQuitActivity;
import dagger.internal.Preconditions;

/**
 * Implements ActivityInjector by running the same three-step injection for every supported
 * activity class. Supporting a new activity means adding a private helper with those three steps
 * and a public override that calls it. The helper must keep the same step order so a null model
 * still stops injection before any field is set.
 */
public final class ActivityComponentImpl implements ActivityInjector {
  /**
   * Source of the ModelContract. It is queried on every injection rather than cached here, so
   * whatever getModelContract returns at call time is what the activity receives.
   */
  private final AppComponent appComponent;

  /**
   * The module passed to DialogHelperProvider.provideDialogHelper and
   * CatchHelperFactory.provideCatchHelper during each injection. Builder.build guarantees it is
   * non-null.
   */
  private final DialogModule activityModule;

  /**
   * Private so that construction goes through Builder.build. build has already checked both
   * arguments for null, so this constructor only stores them.
   */
  private ActivityComponentImpl(DialogModule activityModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.activityModule = activityModule;
  }

  /**
   * Fills the LoadErrorPromptActivity's fields in a fixed order: model first, then the value from
   * provideDialogHelper via injectSchedulers, then the value from provideCatchHelper via
   * injectDisposables. Returns the same instance it received.
   */
  private LoadErrorPromptActivity injectLoadErrorPromptActivity2(
      LoadErrorPromptActivity instance) {
    // Fetched per call, so two activities injected one after another each trigger a separate
    // getModelContract call on the AppComponent.
    ModelContract modelContract = appComponent.getModelContract();
    // Throws NullPointerException with this message if the AppComponent yields null. Because it
    // runs before any BindingFieldSetter call, a null model leaves the activity with none of the
    // three fields set, rather than half-injected.
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    // Stores the checked, non-null model on the activity.
    BindingFieldSetter.injectModel(instance, modelContract);
    // The value from DialogHelperProvider.provideDialogHelper, built from the held module, is what
    // injectSchedulers receives. Unlike the model, it is not null-checked here.
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    // The value from CatchHelperFactory.provideCatchHelper goes to injectDisposables. Like the
    // previous step, the provider is called anew for every injection.
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    // The returned instance is the argument itself. The public override ignores it, so the helper
    // works by side effect on the activity.
    return instance;
  }

  /**
   * Same model, provideDialogHelper, provideCatchHelper sequence for CurrentTeamMembersActivity. A
   * change to what is injected must be made in every sibling helper to keep all screens alike.
   */
  private CurrentTeamMembersActivity injectCurrentTeamMembersActivity2(
      CurrentTeamMembersActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    // A null model throws here, before CurrentTeamMembersActivity receives any field.
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects DwsEditPresetInfoActivity with the model, then the two module-derived values, in the
   * shared order.
   */
  private DwsEditPresetInfoActivity injectDwsEditPresetInfoActivity2(
      DwsEditPresetInfoActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    // Same null guard: the NullPointerException carries the fixed message and stops the two later
    // steps.
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects AssemblyLineUnloadScanActivity through the same three BindingFieldSetter calls.
   */
  private AssemblyLineUnloadScanActivity injectAssemblyLineUnloadScanActivity2(
      AssemblyLineUnloadScanActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects BindCarCodeActivity. It is reached from injectBindCarCodeActivity and follows the
   * shared three-step order.
   */
  private BindCarCodeActivity injectBindCarCodeActivity2(BindCarCodeActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Only entry point for creating this component. Each call returns a fresh, empty Builder, so
   * settings from one build never leak into another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Injects DwsPresetInfoActivity with the model and the two values built from the held module.
   */
  private DwsPresetInfoActivity injectDwsPresetInfoActivity2(DwsPresetInfoActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects BunchDetailActivity. The model is checked before any field is set.
   */
  private BunchDetailActivity injectBunchDetailActivity2(BunchDetailActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects DwsScanActivity. The provider values are created per call, just as the model is
   * fetched per call.
   */
  private DwsScanActivity injectDwsScanActivity2(DwsScanActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects AssemblyLineMenuActivity using the shared sequence.
   */
  private AssemblyLineMenuActivity injectAssemblyLineMenuActivity2(
      AssemblyLineMenuActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects LoginActivity the same way as every other screen. It needs the same
   * AppComponent-supplied model even at login.
   */
  private LoginActivity injectLoginActivity2(LoginActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects MainActivity with the same three fields.
   */
  private MainActivity injectMainActivity2(MainActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects MoveOperationActivity. A null model aborts the injection with NullPointerException.
   */
  private MoveOperationActivity injectMoveOperationActivity2(MoveOperationActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects MustGoOrderActivity through the shared helper pattern.
   */
  private MustGoOrderActivity injectMustGoOrderActivity2(MustGoOrderActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects NoOrderInfoInputActivity with the model first, then the two module-derived values.
   */
  private NoOrderInfoInputActivity injectNoOrderInfoInputActivity2(
      NoOrderInfoInputActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects NoOrderMenuActivity in the shared order.
   */
  private NoOrderMenuActivity injectNoOrderMenuActivity2(NoOrderMenuActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects NoOrderScanActivity. The activity passed in is the one returned.
   */
  private NoOrderScanActivity injectNoOrderScanActivity2(NoOrderScanActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects PlateNumberActivity, which comes from the ui.base package. It is handled exactly like
   * the screen-specific activities.
   */
  private PlateNumberActivity injectPlateNumberActivity2(PlateNumberActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects RollContainerScanActivity through the same model and provider steps.
   */
  private RollContainerScanActivity injectRollContainerScanActivity2(
      RollContainerScanActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects SeparateOrderDetailActivity in the shared order.
   */
  private SeparateOrderDetailActivity injectSeparateOrderDetailActivity2(
      SeparateOrderDetailActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects SettingActivity. The model is fetched from the AppComponent on each call.
   */
  private SettingActivity injectSettingActivity2(SettingActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects SiteSyncActivity with the model and the two module-derived values.
   */
  private SiteSyncActivity injectSiteSyncActivity2(SiteSyncActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects TeamMemberJoinActivity through the shared sequence.
   */
  private TeamMemberJoinActivity injectTeamMemberJoinActivity2(TeamMemberJoinActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects TeamMemberQuitActivity. The same null guard runs before any field is written.
   */
  private TeamMemberQuitActivity injectTeamMemberQuitActivity2(TeamMemberQuitActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects TransferScanActivity in the shared three-step order.
   */
  private TransferScanActivity injectTransferScanActivity2(TransferScanActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects TransorderScanDetailActivity. Its name is kept as declared in the rollcontainer
   * package.
   */
  private TransorderScanDetailActivity injectTransorderScanDetailActivity2(
      TransorderScanDetailActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects UnloadDifferenceReportActivity with the shared three fields.
   */
  private UnloadDifferenceReportActivity injectUnloadDifferenceReportActivity2(
      UnloadDifferenceReportActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects WorkOrderDetailActivity through the model and provider steps.
   */
  private WorkOrderDetailActivity injectWorkOrderDetailActivity2(WorkOrderDetailActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects WorkOrderGetActivity in the shared order.
   */
  private WorkOrderGetActivity injectWorkOrderGetActivity2(WorkOrderGetActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects WorkOrderMenuActivity. A null model stops injection before injectSchedulers and
   * injectDisposables run.
   */
  private WorkOrderMenuActivity injectWorkOrderMenuActivity2(WorkOrderMenuActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects WorkOrderScanActivity with the same three values.
   */
  private WorkOrderScanActivity injectWorkOrderScanActivity2(WorkOrderScanActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Injects WorkOrdersActivity. It is the last of the private helpers, and the public overrides
   * below map onto them one to one.
   */
  private WorkOrdersActivity injectWorkOrdersActivity2(WorkOrdersActivity instance) {
    ModelContract modelContract = appComponent.getModelContract();
    Preconditions.checkNotNull(modelContract, "Cannot return null from a non-@Nullable component method");
    BindingFieldSetter.injectModel(instance, modelContract);
    BindingFieldSetter.injectSchedulers(instance, DialogHelperProvider.provideDialogHelper(activityModule));
    BindingFieldSetter.injectDisposables(instance, CatchHelperFactory.provideCatchHelper(activityModule));
    return instance;
  }

  /**
   * Public entry for BindCarCodeActivity. It delegates to the private helper and discards its
   * return value, since the interface method is void.
   */
  @Override
  public void injectBindCarCodeActivity(BindCarCodeActivity activity) {
    injectBindCarCodeActivity2(activity);
  }

  /**
   * Delegates NoOrderInfoInputActivity injection. Any NullPointerException from the model check
   * propagates to the caller unchanged.
   */
  @Override
  public void injectNoOrderInfoInputActivity(NoOrderInfoInputActivity activity) {
    injectNoOrderInfoInputActivity2(activity);
  }

  /**
   * Delegates RollContainerScanActivity injection to its helper.
   */
  @Override
  public void injectRollContainerScanActivity(RollContainerScanActivity activity) {
    injectRollContainerScanActivity2(activity);
  }

  /**
   * Delegates AssemblyLineMenuActivity injection.
   */
  @Override
  public void injectAssemblyLineMenuActivity(AssemblyLineMenuActivity activity) {
    injectAssemblyLineMenuActivity2(activity);
  }

  /**
   * Delegates WorkOrdersActivity injection. Calling it again on the same activity overwrites its
   * three fields with newly obtained values.
   */
  @Override
  public void injectWorkOrdersActivity(WorkOrdersActivity activity) {
    injectWorkOrdersActivity2(activity);
  }

  /**
   * Delegates AssemblyLineUnloadScanActivity injection.
   */
  @Override
  public void injectAssemblyLineUnloadScanActivity(AssemblyLineUnloadScanActivity activity) {
    injectAssemblyLineUnloadScanActivity2(activity);
  }

  /**
   * Delegates SeparateOrderDetailActivity injection.
   */
  @Override
  public void injectSeparateOrderDetailActivity(SeparateOrderDetailActivity activity) {
    injectSeparateOrderDetailActivity2(activity);
  }

  /**
   * Delegates WorkOrderGetActivity injection.
   */
  @Override
  public void injectWorkOrderGetActivity(WorkOrderGetActivity activity) {
    injectWorkOrderGetActivity2(activity);
  }

  /**
   * Delegates BunchDetailActivity injection.
   */
  @Override
  public void injectBunchDetailActivity(BunchDetailActivity activity) {
    injectBunchDetailActivity2(activity);
  }

  /**
   * Delegates WorkOrderMenuActivity injection.
   */
  @Override
  public void injectWorkOrderMenuActivity(WorkOrderMenuActivity activity) {
    injectWorkOrderMenuActivity2(activity);
  }

  /**
   * Delegates PlateNumberActivity injection.
   */
  @Override
  public void injectPlateNumberActivity(PlateNumberActivity activity) {
    injectPlateNumberActivity2(activity);
  }

  /**
   * Delegates WorkOrderDetailActivity injection.
   */
  @Override
  public void injectWorkOrderDetailActivity(WorkOrderDetailActivity activity) {
    injectWorkOrderDetailActivity2(activity);
  }

  /**
   * Delegates TeamMemberJoinActivity injection.
   */
  @Override
  public void injectTeamMemberJoinActivity(TeamMemberJoinActivity activity) {
    injectTeamMemberJoinActivity2(activity);
  }

  /**
   * Delegates LoginActivity injection. The helper's returned instance is dropped.
   */
  @Override
  public void injectLoginActivity(LoginActivity activity) {
    injectLoginActivity2(activity);
  }

  /**
   * Delegates UnloadDifferenceReportActivity injection.
   */
  @Override
  public void injectUnloadDifferenceReportActivity(UnloadDifferenceReportActivity activity) {
    injectUnloadDifferenceReportActivity2(activity);
  }

  /**
   * Delegates DwsPresetInfoActivity injection.
   */
  @Override
  public void injectDwsPresetInfoActivity(DwsPresetInfoActivity activity) {
    injectDwsPresetInfoActivity2(activity);
  }

  /**
   * Delegates CurrentTeamMembersActivity injection.
   */
  @Override
  public void injectCurrentTeamMembersActivity(CurrentTeamMembersActivity activity) {
    injectCurrentTeamMembersActivity2(activity);
  }

  /**
   * Delegates LoadErrorPromptActivity injection.
   */
  @Override
  public void injectLoadErrorPromptActivity(LoadErrorPromptActivity activity) {
    injectLoadErrorPromptActivity2(activity);
  }

  /**
   * Delegates NoOrderScanActivity injection.
   */
  @Override
  public void injectNoOrderScanActivity(NoOrderScanActivity activity) {
    injectNoOrderScanActivity2(activity);
  }

  /**
   * Delegates MoveOperationActivity injection.
   */
  @Override
  public void injectMoveOperationActivity(MoveOperationActivity activity) {
    injectMoveOperationActivity2(activity);
  }

  /**
   * Delegates MustGoOrderActivity injection.
   */
  @Override
  public void injectMustGoOrderActivity(MustGoOrderActivity activity) {
    injectMustGoOrderActivity2(activity);
  }

  /**
   * Delegates SettingActivity injection.
   */
  @Override
  public void injectSettingActivity(SettingActivity activity) {
    injectSettingActivity2(activity);
  }

  /**
   * Delegates SiteSyncActivity injection.
   */
  @Override
  public void injectSiteSyncActivity(SiteSyncActivity activity) {
    injectSiteSyncActivity2(activity);
  }

  /**
   * Delegates TransorderScanDetailActivity injection.
   */
  @Override
  public void injectTransorderScanDetailActivity(TransorderScanDetailActivity activity) {
    injectTransorderScanDetailActivity2(activity);
  }

  /**
   * Delegates TransferScanActivity injection.
   */
  @Override
  public void injectTransferScanActivity(TransferScanActivity activity) {
    injectTransferScanActivity2(activity);
  }

  /**
   * Delegates DwsEditPresetInfoActivity injection.
   */
  @Override
  public void injectDwsEditPresetInfoActivity(DwsEditPresetInfoActivity activity) {
    injectDwsEditPresetInfoActivity2(activity);
  }

  /**
   * Delegates DwsScanActivity injection.
   */
  @Override
  public void injectDwsScanActivity(DwsScanActivity activity) {
    injectDwsScanActivity2(activity);
  }

  /**
   * Delegates WorkOrderScanActivity injection.
   */
  @Override
  public void injectWorkOrderScanActivity(WorkOrderScanActivity activity) {
    injectWorkOrderScanActivity2(activity);
  }

  /**
   * Delegates NoOrderMenuActivity injection.
   */
  @Override
  public void injectNoOrderMenuActivity(NoOrderMenuActivity activity) {
    injectNoOrderMenuActivity2(activity);
  }

  /**
   * Delegates MainActivity injection.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivity2(activity);
  }

  /**
   * Delegates TeamMemberQuitActivity injection. Like every other override, it adds nothing beyond
   * the helper call.
   */
  @Override
  public void injectTeamMemberQuitActivity(TeamMemberQuitActivity activity) {
    injectTeamMemberQuitActivity2(activity);
  }

  /**
   * Collects the two required inputs before creating the component. The setters can be called in
   * either order, and calling one twice keeps the last value. build fails unless both were set.
   */
  public static final class Builder {
    /**
     * Stays null until setActivityModule is called. build checks it.
     */
    private DialogModule activityModule;

    /**
     * Stays null until setAppComponent is called. build checks it.
     */
    private AppComponent appComponent;

    /**
     * Private so that instances come only from ActivityComponentImpl.builder().
     */
    private Builder() {
    }

    /**
     * Returns this so calls can be chained, for example
     * builder().setActivityModule(m).setAppComponent(c).build().
     */
    public Builder setActivityModule(DialogModule activityModule) {
      // Passing null throws NullPointerException at once, so a null module is caught at the setter
      // rather than later at build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Returns the component typed as ActivityInjector. Each call creates a new component over the
     * currently stored module and AppComponent.
     */
    public ActivityInjector build() {
      // Throws IllegalStateException if setActivityModule was never called. Because the setter
      // already rejects null, reaching here with null means it was skipped.
      Preconditions.checkBuilderRequirement(activityModule, DialogModule.class);
      // Same requirement check for the AppComponent, run after the module check. If neither was
      // set, the error reports the module first.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Both references are known non-null here, which is why the constructor does no checks of
      // its own.
      return new ActivityComponentImpl(activityModule, appComponent);
    }

    /**
     * Chainable like setActivityModule. It supplies the source of ModelContract for all later
     * injections.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      // Rejects null immediately with NullPointerException, so a later build can only fail for
      // this field if the setter was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
