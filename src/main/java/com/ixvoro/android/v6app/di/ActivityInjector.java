/*
 * Declares one member-injection entry point per screen Activity. Android constructs Activities
 * itself, so they cannot receive dependencies through a constructor; instead an implementation of
 * this interface is handed the instance the framework already created. Each method has its own
 * name and takes one concrete Activity type, so the caller chooses the matching method explicitly.
 */
package com.ixvoro.android.v6app.di;

import com.ixvoro.android.v6app.LoginActivity;
import com.ixvoro.android.v6app.ui.MainActivity;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineMenuActivity;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineUnloadScanActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsEditPresetInfoActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsPresetInfoActivity;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsScanActivity;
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

public interface ActivityInjector {
    /**
     * Adding a new screen that needs injection means adding a method here for its exact class and
     * a matching implementation. Passing a subclass to one of these methods treats it as the
     * declared parameter type.
     */
    void injectNoOrderInfoInputActivity(NoOrderInfoInputActivity injectable);

    void injectRollContainerScanActivity(RollContainerScanActivity injectable);

    void injectAssemblyLineMenuActivity(AssemblyLineMenuActivity injectable);

    void injectWorkOrdersActivity(WorkOrdersActivity injectable);

    void injectAssemblyLineUnloadScanActivity(AssemblyLineUnloadScanActivity injectable);

    void injectWorkOrderGetActivity(WorkOrderGetActivity injectable);

    void injectSeparateOrderDetailActivity(SeparateOrderDetailActivity injectable);

    void injectBunchDetailActivity(BunchDetailActivity injectable);

    void injectBindCarCodeActivity(BindCarCodeActivity injectable);

    void injectWorkOrderMenuActivity(WorkOrderMenuActivity injectable);

    void injectPlateNumberActivity(PlateNumberActivity injectable);

    void injectWorkOrderDetailActivity(WorkOrderDetailActivity injectable);

    void injectTeamMemberJoinActivity(TeamMemberJoinActivity injectable);


    /**
     * LoginActivity is declared outside the ui package but is injected the same way as the other
     * screens.
     */
    void injectLoginActivity(LoginActivity injectable);

    void injectUnloadDifferenceReportActivity(UnloadDifferenceReportActivity injectable);

    void injectDwsPresetInfoActivity(DwsPresetInfoActivity injectable);

    void injectCurrentTeamMembersActivity(CurrentTeamMembersActivity injectable);

    void injectLoadErrorPromptActivity(LoadErrorPromptActivity injectable);

    void injectNoOrderScanActivity(NoOrderScanActivity injectable);


    void injectMoveOperationActivity(MoveOperationActivity injectable);

    void injectMustGoOrderActivity(MustGoOrderActivity injectable);

    void injectSettingActivity(SettingActivity injectable);

    void injectSiteSyncActivity(SiteSyncActivity injectable);

    void injectTransorderScanDetailActivity(TransorderScanDetailActivity injectable);

    void injectTransferScanActivity(TransferScanActivity injectable);

    void injectDwsEditPresetInfoActivity(DwsEditPresetInfoActivity injectable);

    void injectDwsScanActivity(DwsScanActivity injectable);

    void injectWorkOrderScanActivity(WorkOrderScanActivity injectable);

    void injectNoOrderMenuActivity(NoOrderMenuActivity injectable);


    /**
     * MainActivity is injected through its own method like every other screen.
     */
    void injectMainActivity(MainActivity injectable);

    void injectTeamMemberQuitActivity(TeamMemberQuitActivity injectable);
}
