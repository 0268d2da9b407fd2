/*
 * Runs the scanning screen for one work order handed in through start(). Each scan goes from the
 * EditTextScanner listener into handleScanInput, which sorts the code by type. Sub-order codes
 * then pass through checkNextStation, processScanCode, queryTransOrder and processOrderScan, which
 * stores a deduplicated scan record, refreshes the counters and may open blocking or checkbox
 * dialogs on the way. While one of those dialogs is attached, scannerSuspended is true and new
 * scans only beep. Unload work orders also collect cargo onto virtual pallets that the bunch
 * button closes, and background RxJava polls refresh team membership, must-go counts and transport
 * capacity every 60 seconds. Completion goes through a detail screen, a confirmation dialog and
 * UploadService.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v5.v5comm.Views.BlockingDialog;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.model.UpdateMustGoOrderAmount;
import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.ModifyType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.goto_.constant.ScheduleType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.ReturnOrderDao;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.MustGoOrder;
import com.ixvoro.android.v6app.entity.MustGoSummary;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.ixvoro.android.v6app.entity.TransportCapacity;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.OrderLookupResult;
import com.ixvoro.android.v6app.model2.ScanStatistics;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.bunch.BunchDetailActivity;
import com.ixvoro.android.v6app.ui.dialog.CheckboxConfirmDialog;
import com.ixvoro.android.v6app.ui.dialog.MismatchAlertDialog;
import com.ixvoro.android.v6app.ui.dialog.PlainAlertDialog;
import com.ixvoro.android.v6app.ui.dialog.WrongDirectionAlertDialog;
import com.ixvoro.android.v6app.ui.workteam.WorkTeamMenuActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.util.DateUtils;
import app.util.DialogUtils;

import timber.log.Timber;

/**
 * 工单扫描
 */
public class WorkOrderScanActivity extends TopBarActivity implements StatusCallback {
    /**
     * Views bound by ButterKnife in onCreate. initViews assigns mUnloadPlanAmountTv and
     * mUnloadPlanAmountPanel again through findViewById with the same ids, so both paths fill
     * these two fields.
     */
    @BindView(R.id.unload_plan_amount_tv)
    TextView mUnloadPlanAmountTv;
    @BindView(R.id.unload_plan_amount_panel)
    LinearLayout mUnloadPlanAmountPanel;
    @BindView(R.id.ll_load_transport_capacity)
    LinearLayout llLoadTransportCapacity;
    @BindView(R.id.tv_load_transport_capacity)
    TextView tvLoadTransportCapacity;
    @BindView(R.id.tv_turn_next_weight)
    TextView tvTurnNextWeight;
    @BindView(R.id.tv_turn_next_weight_info)
    TextView tvTurnNextWeightInfo;
    @BindView(R.id.tv_out_of_order)
    TextView tvOutOfOrder;
    @BindView(R.id.ll_out_of_order)
    LinearLayout llOutOfOrder;
    /**
     * Shows the must-go count, fed by the intent's mostGoCount, the 60-second poll and
     * UpdateMustGoOrderAmount bus events; negative counts and failed polls show "--".
     */
    @BindView(R.id.mo_order_amount_tv)
    TextView mMustGoOrderAmountTv;
    @BindView(R.id.mo_order_panel)
    LinearLayout mMustGoOrderPanel;
    /**
     * Views looked up by id in initViews, so they are null until setContentView and initViews have
     * run in onCreate.
     */
    private LinearLayout preOrNextSitePanel;
    private TextView preOrNextSiteNameTv;
    private TextView woScannedAmountTv;
    private View timePanel;
    private TextView estimateCompleteTimeTv;
    private TextView leftTimeTv;
    private EditTextScanner scanner;
    private TextView tsoSuborderAmountTv;
    private TextView tsoScannedAmountTv;
    private TextView tsoWeightTv;
    private TextView lastScanSubOrderCodeTv;

    /**
     * Scan records and work order counters for this screen, created in onCreate before any view
     * setup that reads statistics.
     */
    private WorkOrderRepository workOrderDao;

    /**
     * Change-order records looked up by sub code in applyChangeRecords; scanned change summaries
     * are saved here only if absent.
     */
    private ChangeOrderDbSource subOrderDao;

    private Button problemCargoBtn;
    private Button bunchBtn;

    /**
     * The work order deserialized from the intent; nearly every method dereferences it, so
     * readIntentExtras must run before initViews and initViewState.
     */
    private WorkOrder workOrder;
    /**
     * Initial must-go count from the intent, -1 when the extra is missing, which showMustGoAmount
     * renders as "--".
     */
    private int mostGoCount;

    /**
     * Requests trans order details by code; answers come back to callStatusChanged with method
     * "getTransOrder".
     */
    private WorkOrderService transOrderRequester;

    /**
     * Local TransOrderBrief cache by trans order code, checked before any details request is sent.
     */
    private ReturnOrderDao transOrderCache;
    /**
     * Pallet and cargo records per local work order; the "open" pallet is the first new virtual
     * pallet found for the work order.
     */
    private CargoDbSource palletStore;

    /**
     * Route lookups by site code, plus alternate routes used by checkNextStation when the scanned
     * cargo's next center differs from the vehicle's.
     */
    private AlternateRouteManager routeInfoProvider;

    /**
     * Whether the scan being handled came from hardware; getTransOrderType reads it when a scan
     * record is built.
     */
    private boolean scanViaHardware;
    /**
     * Together with pressedBackOnce, detects two scans of the current work order's own code within
     * 2000 ms; scans of other code types reset pressedBackOnce.
     */
    private long lastBackPressTime;
    private boolean pressedBackOnce;

    /**
     * Created on the main thread with the activity, so refreshLeftTimeTask runs there and can
     * update leftTimeTv directly.
     */
    private final Handler leftTimeHandler = new Handler();
    /**
     * Version of the synced Route data, filled in onCreate and passed into the load-error prompts;
     * it stays "unknown" when no sync info or version exists.
     */
    private String currentVersion = "unknown";
    /**
     * Codes muted for the change-order intercept dialog through its checkbox;
     * WorkOrderHelper.isNotMuted consults this set before a dialog opens.
     */
    private final Set<String> interceptedSubCodes = new HashSet<>();
    /**
     * Trans order codes whose wrong-direction dialog was confirmed with the ignore box ticked;
     * only the keys are read, and a listed code skips the dialog on later scans.
     */
    private final Map<String, Boolean> wrongDirectionConfirmed = new HashMap<>();
    /**
     * Trans order codes whose turn-next weight could not be added yet because no cached
     * TransOrderBrief existed; callStatusChanged adds the weight once the details arrive.
     */
    private final Set<String> pendingTransOrderCodes = new HashSet<>();
    /**
     * Trans order codes for which the no-order dialog was muted; later scans of them are logged
     * with mode 2 and processed without asking.
     */
    private final Set<String> noOrderInterceptedCodes = new HashSet<>();
    /**
     * Lookup results by trans order code for this screen's lifetime. Only successful lookups are
     * stored, so a failed query is tried again on the next scan of that code.
     */
    private final Map<String, OrderLookupResult> transOrderBriefs = new HashMap<>();
    /**
     * Trans order codes whose pickup failed. It stays null until loadPickupFailedInfo succeeds,
     * and while null processScanCode skips the pickup-failed check.
     */
    private List<String> pickupFailedCodes;
    /**
     * True while an intercept, mismatch, wrong-direction or alert dialog is attached; scanListener
     * refuses scans with an error sound during that time.
     */
    private boolean scannerSuspended = false;
    /**
     * Planned unload orders keyed by sub code, insertion-ordered; a sub code listed twice keeps
     * its last entry.
     */
    private final Map<String, MustGoOrder> mustGoOrders = new LinkedHashMap<>();
    /**
     * Set only when the planned unload list loads successfully; until then checkMustGoOrder
     * neither counts out-of-plan scans nor raises must-go warnings.
     */
    private boolean outOfOrderLoaded;
    /**
     * Holds the must-go and capacity polls and is cleared in onDestroy; other requests are added
     * to getDisposable() instead.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    /**
     * Handles every button wired in initViews. Complete and the scanned-amount panel open the same
     * detail screen and differ only in isCompleting. Unload work orders with a routine car code go
     * to the difference report with request code 111, all others to the separate order detail with
     * 110, and an OK result from either leads to confirmForceComplete through onActivityResult.
     */
    private final View.OnClickListener buttonClickListener = view -> {
        switch (view.getId()) {
            case R.id.common_top_bar_btn_back:
                // Returns to the work orders list, reusing an existing instance of it instead of
                // stacking a new one on top.
                WorkOrdersActivity.start(getCurrentActivity(), WorkType.WORK_ORDER_OPERATION, Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case R.id.complete_btn:
                if (isRoutineCarSigned()) {
                    openUnloadDifferenceReport(true);
                } else {
                    openSeparateOrderDetail(true);
                }
                break;
            case R.id.wo_scanned_amount_panel:
                if (isRoutineCarSigned()) {
                    openUnloadDifferenceReport(false);
                } else {
                    openSeparateOrderDetail(false);
                }
                break;
            case R.id.problem_cargo_btn:
                // Submits the whole work order through WorkOrderHelper; this button is hidden for
                // delay work orders by initViewState.
                WorkOrderHelper.submitWorkOrder(this, workOrder);
                break;
            case R.id.common_top_bar_btn_r1:
                openBunchDetail();
                break;
            case R.id.bunch_btn:
                groupPallet();
                break;
            default:
        }
    };

    /**
     * Entry point for every scan, from hardware or typed input; it hands over to handleScanInput,
     * which reads the code back from the scanner field.
     */
    private final EditTextScanner.OnScanListener scanListener = new EditTextScanner.OnScanListener() {
        @Override
        public void onScan(EditTextScanner scanner, String code, boolean isHardwareScan) {
            // A dialog is in front, so the scan is refused rather than queued.
            if (scannerSuspended) {
                activityHelper.playErrorSound();
                return;
            }
            // Recorded before processing so that a scan record built later carries the matching
            // app code.
            scanViaHardware = isHardwareScan;
            // Line breaks are stripped and written back into the field because handleScanInput
            // reads the field text, not the code passed in.
            String cleanedCode = DialogUtils.trimLineBreaks(code);
            WorkOrderScanActivity.this.scanner.setText(cleanedCode);
            handleScanInput();
            WorkOrderScanActivity.this.scanner.requestFocus();
        }
    };

    /**
     * Records an unload scan onto a pallet. Only SUB_ORDER_14, SUB_ORDER_22 and
     * ROLL_CONTAINER_SEAL codes on unload work orders qualify, and cargo already on a pallet for
     * this work order is skipped. Roll-container seals get their own pallet; other codes go to the
     * open pallet through the next-center check.
     */
    private void handleSealScan(String rawCode, OrderType orderType, Route route) {
        if (LoadType.UNLOAD != workOrder.getWorkOrderType()) return;
        if (OrderType.SUB_ORDER_14 != orderType && OrderType.SUB_ORDER_22 != orderType && OrderType.ROLL_CONTAINER_SEAL != orderType)
            return;

        String normalizedSubCode = WorkOrderHelper.extractSubOrderCode(rawCode, orderType);
        String codeSuffix = WorkOrderHelper.extractCodeSuffix(rawCode, orderType);
        String transOrderCode = WorkOrderHelper.extractTransOrderCode(rawCode, orderType);

        // Makes repeat scans harmless: the same cargo is never attached to a second pallet within
        // one work order.
        if (palletStore.existsByWorkOrderAndCargo(workOrder.getLocalWorkOrderId(), normalizedSubCode)) return;

        // Each roll-container seal gets a new ROLL_CONTAINER pallet that is bound at once, so it
        // never stays open to collect the next scan.
        if (OrderType.ROLL_CONTAINER_SEAL.equals(orderType)) {
            Pallet newPallet = WorkOrderHelper.createVirtualPalletNoScan(palletStore,
                    workOrder.getLocalWorkOrderId(), route, Pallet.PalletType.ROLL_CONTAINER);
            WorkOrderHelper.saveCargoRecord(palletStore, workOrder.getLocalWorkOrderId(),
                    transOrderCode, normalizedSubCode, codeSuffix, newPallet, route);
            WorkOrderHelper.bindPalletToUser(palletStore, newPallet);
        } else {
            // Other codes go onto the shared open pallet, after checking that the pallet and the
            // cargo share a next center.
            handleNextCenterMismatch(transOrderCode, normalizedSubCode, codeSuffix, route);
        }
    }

    /**
     * Reached after the detail screen returns OK. For unload work orders that still have an open
     * virtual pallet, it first asks whether to force completion; confirming binds that pallet and
     * then shows the normal completion dialog. In every other case it goes straight to
     * showCompleteConfirmDialog.
     */
    private void confirmForceComplete() {
        if (LoadType.UNLOAD != workOrder.getWorkOrderType()) {
            showCompleteConfirmDialog();
            return;
        }

        Pallet activePallet = palletStore.findFirstNewVirtualByWorkOrder(workOrder.getLocalWorkOrderId());
        if (activePallet == null) {
            showCompleteConfirmDialog();
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage("尚有托盘未成组，是否强制报竣？")
                .setIcon(android.R.drawable.ic_menu_help)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Binding closes the open pallet, so nothing is left ungrouped when the
                        // work order is completed.
                        WorkOrderHelper.bindPalletToUser(palletStore, activePallet);
                        ToastUtils.cancel();
                        showCompleteConfirmDialog();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Request code 110 is matched in onActivityResult; isCompleting tells the detail screen
     * whether it was opened from the complete button.
     */
    private void openSeparateOrderDetail(Boolean isCompleting) {
        SeparateOrderDetailActivity.start(this, workOrder, isCompleting, 110);
    }

    /**
     * Polls the team member list, starting after delaySeconds and then every 60 seconds; offline
     * logins skip it. An empty or null list stops polling and shows a non-cancellable alert that
     * sends the user to the team menu.
     */
    private void checkTeamMembers(int delaySeconds) {
        if (UserPrefs.isOfflineLogin()) {
            return;
        }
        Disposable subscription = Observable
                .interval(delaySeconds, 60, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<List<Employee>>>() {
                    @Override
                    public ObservableSource<List<Employee>> apply(Long interval) {
                        // Runs on the io scheduler for each tick; the result is delivered on the
                        // ui scheduler below.
                        return getApiClient().queryTeamMembers(UserPrefs.getUserWorkTeamId(), MoveType.NORMAL);
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<Employee>>() {
                    @Override
                    public void accept(List<Employee> members) {
                        // The screen may be gone by the time a tick returns, so no view is touched
                        // after that.
                        if (!isAlive()) {
                            return;
                        }
                        if (members == null || members.isEmpty()) {
                            // Clearing getDisposable() ends this poll, so the alert is shown once;
                            // it also disposes any other request held there, such as a pending
                            // trans order lookup.
                            getDisposable().clear();
                            activityHelper.playErrorSound();
                            // While attached, the alert hides the scanner's auto-shown text and
                            // suspends scanning; detaching restores both.
                            AlertDialog alertDialog = new PlainAlertDialog(getCurrentActivity()) {

                                @Override
                                public void onAttachedToWindow() {
                                    super.onAttachedToWindow();
                                    scanner.setAutoshowText(false);
                                    scannerSuspended = true;
                                }

                                @Override
                                public void onDetachedFromWindow() {
                                    super.onDetachedFromWindow();
                                    scanner.setAutoshowText(true);
                                    scannerSuspended = false;
                                }
                            };
                            alertDialog.setMessage("当前班组组员已退出，请加入班组后操作");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WorkTeamMenuActivity.startFromPage(getCurrentActivity(), "MainActivity");
                                    finish();
                                }
                            });

                            // The alert cannot be dismissed by back or outside touch; the confirm
                            // button is the only way out, and it opens the team menu and finishes
                            // this screen.
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!isAlive()) {
                            return;
                        }
                        // An error terminates the interval stream, so polling restarts from
                        // scratch with a 60-second delay.
                        checkTeamMembers(60);
                        Timber.d("getTransportCapacityInfo, fail");
                    }
                });
        getDisposable().add(subscription);
    }


    /**
     * Request code 111 is matched in onActivityResult alongside 110.
     */
    private void openUnloadDifferenceReport(Boolean isCompleting) {
        UnloadDifferenceReportActivity.start(this, workOrder, isCompleting, 111);
    }

    /**
     * Puts unload cargo onto the open virtual pallet, creating a MOVE pallet if none is open. If
     * the center config enables the direction alert and the pallet's next center differs from the
     * cargo's route next center, the user chooses whether to force the load; otherwise the cargo
     * record is saved directly.
     */
    private void handleNextCenterMismatch(String transOrderCode, String normalizedSubCode, String codeSuffix, Route route) {
        final Long localWorkOrderId = workOrder.getLocalWorkOrderId();
        Pallet currentPallet = palletStore.findFirstNewVirtualByWorkOrder(localWorkOrderId);
        // No open pallet: a new one is created and the top-bar indicator switches to "1".
        if (currentPallet == null) {
            currentPallet = WorkOrderHelper.createVirtualPalletNoScan(palletStore, localWorkOrderId, route, Pallet.PalletType.MOVE);
            refreshUploadStatus();
        }
        final Pallet pallet = currentPallet;

        boolean shouldEnforce = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT);
        // For example, a pallet headed to center A and cargo routed to center B raise the dialog
        // only when the alert config is on; with it off, the cargo is saved onto the pallet
        // anyway.
        if (!pallet.getPostCenterCode().equals(route.getNextCenterCode()) && shouldEnforce) {
            final String message = "当前托盘下一站：" + pallet.getPostCenterName()
                    + "\n当前货物下一站：" + route.getNextCenterName()
                    + "\n二者不符，是否继续？";

            MismatchAlertDialog mismatchDialog = new MismatchAlertDialog(getCurrentActivity(), message) {
                @Override
                public void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    scanner.setAutoshowText(false);
                    scannerSuspended = true;
                }

                @Override
                public void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    scanner.setAutoshowText(true);
                    scannerSuspended = false;
                }
            };

            mismatchDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Forcing stores the cargo on the mismatched pallet and logs the choice as
                    // "强装".
                    WorkOrderHelper.saveCargoRecord(palletStore, localWorkOrderId, transOrderCode, normalizedSubCode, codeSuffix, pallet, route);
                    new PromptHelper().showPalletPromptDialog(getCurrentActivity(), normalizedSubCode, codeSuffix, pallet.getPostCenterCode(), "强装", ScanType.WORK_ORDER_SCAN);
                }
            });

            mismatchDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining logs "不强装" and stores no cargo record, so the next scan of this
                    // code will go through the check again.
                    new PromptHelper().showPalletPromptDialog(getCurrentActivity(), normalizedSubCode, codeSuffix, pallet.getPostCenterCode(), "不强装", ScanType.WORK_ORDER_SCAN);
                }
            });

            activityHelper.playErrorSound();
            mismatchDialog.show();
        } else {
            // Matching centers, or the alert disabled: the cargo record is saved with no prompt.
            WorkOrderHelper.saveCargoRecord(palletStore, localWorkOrderId, transOrderCode, normalizedSubCode, codeSuffix, pallet, route);
        }
    }

    /**
     * Closes the open virtual pallet, if any, and updates the indicator; with nothing open it only
     * tells the user the group is already formed.
     */
    private void groupPallet() {
        Pallet activePallet = palletStore.findFirstNewVirtualByWorkOrder(workOrder.getLocalWorkOrderId());
        String message;
        if (activePallet == null) {
            message = "已成组，无需重复操作！";
        } else {
            WorkOrderHelper.bindPalletToUser(palletStore, activePallet);
            refreshUploadStatus();
            message = "成组成功！";
        }
        showToast(message);
    }

    /**
     * Handles change orders for SUB_ORDER_22 codes only. Every change record for the sub code is
     * saved as a scanned summary if absent. A destination change whose version the scanned code
     * already reaches is marked 1 and passes silently; any other record is marked 0 and opens an
     * intercept dialog unless muted.
     */
    private void applyChangeRecords(String rawCode, OrderType orderType, String normalizedSubCode, int subCodeOffset) {
        if (OrderType.SUB_ORDER_22 != orderType) return;

        final List<ChangeOrder> changeOrders = subOrderDao.findByCargoId(normalizedSubCode);
        for (int i = 0; i < changeOrders.size(); ++i) {
            final ChangeOrder cargoChangeInfo = changeOrders.get(i);
            // For example, a scanned version offset of 3 against a destination change at version 2
            // counts as already applied; offset 1 against version 2 is intercepted.
            if (ModifyType.CHANGE_DESTINATION.equals(cargoChangeInfo.getChangeType()) && subCodeOffset >= cargoChangeInfo.getOrderVersion()) {
                ScannedChangeOrder activeChange = WorkOrderHelper.createCargoSummary(getCurrentActivity(),
                        normalizedSubCode, subCodeOffset, cargoChangeInfo, 1);
                subOrderDao.saveIfAbsent(activeChange);
            } else {
                ScannedChangeOrder activeChange = WorkOrderHelper.createCargoSummary(getCurrentActivity(),
                        normalizedSubCode, subCodeOffset, cargoChangeInfo, 0);
                subOrderDao.saveIfAbsent(activeChange);
                // Each qualifying record opens its own dialog, so several records for one code can
                // raise several dialogs.
                if (WorkOrderHelper.isNotMuted(normalizedSubCode, interceptedSubCodes)) {
                    showInterceptDialog(cargoChangeInfo.getChangeType(), rawCode, normalizedSubCode);
                }
            }
        }
    }

    /**
     * Runs only when completeWorkOrder reports success. It then starts UploadService, tells the
     * user the records will upload as the network allows, and returns to the work order menu
     * clearing the screens above it.
     */
    private void uploadAndReport() {
        if (workOrderDao.completeWorkOrder(workOrder)) {
            UploadService.start(getCurrentActivity());
            final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WorkOrderMenuActivity.startWithFlags(getCurrentActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            };
            DialogUtils.showOnMainThread(getCurrentActivity(), "已提交报竣，扫描记录将视网络情况自动上传", clickListener);
        }
    }

    /**
     * Direction check for load work orders before a scan is processed. Unload and delay work
     * orders skip straight to processScanCode. For loads, a SUB_ORDER_22 code with a site suffix
     * is routed. A match with the vehicle's next site, an alternate route, or a previously ignored
     * mismatch all lead to processing. An unmatched code without a stored ignore opens a
     * wrong-direction dialog that processes only on confirm.
     */
    private void checkNextStation(String rawCode, OrderType orderType) {
        String normalizedSubCode = WorkOrderHelper.extractSubOrderCode(rawCode, orderType);
        String codeSuffix = WorkOrderHelper.extractCodeSuffix(rawCode, orderType);
        String transOrderCode;
        if (LoadType.LOAD != workOrder.getWorkOrderType()) {
            processScanCode(rawCode, orderType);
            return;
        }
        // Codes of another type, or without a suffix, are logged as a wrong code type and still
        // processed at the end.
        if (OrderType.SUB_ORDER_22 == orderType && !com.blankj.utilcode.util.StringUtils.isEmpty(codeSuffix)) {
            Route routeInfo = routeInfoProvider.findRouteBySiteCode(codeSuffix);
            // A route whose next center name reads "无路由" gets the no-route prompt and is then
            // processed without a direction check.
            if (!"无路由".equals(routeInfo.getNextCenterName())) {
                // The cargo's next center is the vehicle's next site: nothing to check.
                if (workOrder.getPreOrNextSiteCode().equals(routeInfo.getNextCenterCode())) {
                    processScanCode(rawCode, orderType);
                    return;
                }
                AlternateRoute alternateRoute;
                // With the TURN_NEXT_IMPROVE config on, an alternate route is sought first to the
                // cargo's destination center, then to any destination; otherwise the older lookup
                // without a destination is used.
                if (HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.TURN_NEXT_IMPROVE)) {
                    alternateRoute = routeInfoProvider.findAlternateRouteToDest(workOrder.getRoutineCarAttendanceCode(),
                            workOrder.getTruckJobId(), routeInfo.getNextCenterCode(),
                            workOrder.getPreOrNextSiteCode(), routeInfo.getDestCenterCode());
                    if (alternateRoute == null) {
                        alternateRoute = routeInfoProvider.findAlternateRouteToDest(workOrder.getRoutineCarAttendanceCode(),
                                workOrder.getTruckJobId(), routeInfo.getNextCenterCode(),
                                workOrder.getPreOrNextSiteCode(), null);
                    }
                } else {
                    alternateRoute = routeInfoProvider.findAlternateRoute(workOrder.getRoutineCarAttendanceCode(),
                            workOrder.getTruckJobId(), routeInfo.getNextCenterCode(), workOrder.getPreOrNextSiteCode());
                }
                transOrderCode = WorkOrderHelper.extractTransOrderCode(rawCode);
                // An alternate route covers this cargo, so it is loaded and logged as an existing
                // application.
                if (alternateRoute != null) {
                    new PromptHelper().showExistApplicationPrompt(getCurrentActivity(), normalizedSubCode, codeSuffix, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), "有单");
                    TransOrderBrief cachedOrder = transOrderCache.findByCode(transOrderCode);
                    int subCodeOffset = WorkOrderHelper.getSubOrderVersion(rawCode, orderType);
                    WorkOrderScanRecord scanRecord = workOrderDao.findScanRecordBySubOrder(workOrder, normalizedSubCode, subCodeOffset);
                    // Weight is added only for the first scan of this sub code and version. With a
                    // cached brief it is added now; otherwise the code waits in
                    // pendingTransOrderCodes for callStatusChanged.
                    if (null == scanRecord) {
                        if (cachedOrder != null) accumulateTurnNextWeight(cachedOrder);
                        else pendingTransOrderCodes.add(transOrderCode);
                    }
                    processScanCode(rawCode, orderType);
                    return;
                }
                // The user has not yet ticked ignore for this trans order, so the mismatch is
                // shown and the method returns; processing happens only inside the dialog's
                // confirm handler.
                if (!wrongDirectionConfirmed.keySet().contains(transOrderCode)) {
                    activityHelper.playErrorSound();
                    final String message = "当前运单下一站：" + routeInfo.getNextCenterName() + "\n当前车辆下一站："
                            + workOrder.getPreOrNextSiteName() + "\n二者不符，是否继续？";
                    new WrongDirectionAlertDialog(getCurrentActivity(), message) {
                        @Override
                        public void onConfirmClicked() {
                            // Ticking ignore stores the code so later scans of the same trans
                            // order skip this dialog and log "强装但忽略" instead.
                            if (isIgnoreChecked()) {
                                wrongDirectionConfirmed.put(transOrderCode, true);
                            }
                            new PromptHelper().showLoadErrorDialog(getContext(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), "强装", routeInfo.getNextCenterCode(), workOrder.getPreOrNextSiteCode(), currentVersion, "有单", codeSuffix);
                            processScanCode(rawCode, orderType);
                        }

                        @Override
                        public void onCancelClicked() {
                            // Cancelling logs the refusal and leaves the scan unprocessed.
                            new PromptHelper().showLoadErrorDialog(getContext(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), "不强装", routeInfo.getNextCenterCode(), workOrder.getPreOrNextSiteCode(), currentVersion, "有单", codeSuffix);
                        }

                        @Override
                        public void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            scanner.setAutoshowText(false);
                            scannerSuspended = true;
                        }

                        @Override
                        public void onDetachedFromWindow() {
                            super.onDetachedFromWindow();
                            scanner.setAutoshowText(true);
                            scannerSuspended = false;
                        }
                    }.show();
                    return;
                }
                // Mismatch already confirmed with ignore: logged, then processed by the shared
                // call below.
                new PromptHelper().showLoadErrorDialog(getCurrentActivity(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), "强装但忽略", routeInfo.getNextCenterCode(), workOrder.getPreOrNextSiteCode(), currentVersion, "有单", codeSuffix);

            } else {
                new PromptHelper().showNoRoutePrompt(getCurrentActivity(), normalizedSubCode, codeSuffix, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), currentVersion, "有单");
            }
        } else {
            new PromptHelper().showWrongScanCodeTypePrompt(getCurrentActivity(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), orderType.name(), "有单", rawCode);
        }
        // Shared tail for the no-route, ignored-mismatch and wrong-code-type paths.
        processScanCode(rawCode, orderType);
    }

    /**
     * Records one scan and runs the follow-up checks. A scan record is looked up by sub code and
     * version offset. A new record is stored, shown and beeped as success unless checkMustGoOrder
     * already warned; a repeat only shows an error. Statistics are refreshed either way, then
     * codes of a known length may trigger a details request, and change orders and unload pallet
     * handling follow. orderInfo may be null when no lookup was done or it failed.
     */
    private void processOrderScan(String rawCode, OrderType orderType, String normalizedSubCode, OrderLookupResult orderInfo) {
        // Highlights the scan only when the NO_ORDER_INTERCEPT config is on and the lookup
        // returned a brief marked as CaiNiao; a null lookup never highlights.
        boolean useCaiNiaoSite = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.NO_ORDER_INTERCEPT)
                && orderInfo != null && orderInfo.getTransOrderBrief() != null && orderInfo.getTransOrderBrief().isCaiNiao();
        int subCodeOffset = WorkOrderHelper.getSubOrderVersion(rawCode, orderType);

        final String codeSuffix = WorkOrderHelper.extractCodeSuffix(rawCode, orderType);
        Route routeInfo = routeInfoProvider.findRouteBySiteCode(codeSuffix);
        // The next center shown comes from the route of the code's site suffix, not from the work
        // order.
        preOrNextSiteNameTv.setText(routeInfo.getNextCenterName());

        // Deduplication is per work order, sub code and version offset, so a newer version of the
        // same sub code counts as a new scan.
        WorkOrderScanRecord scanRecord = workOrderDao.findScanRecordBySubOrder(workOrder, normalizedSubCode, subCodeOffset);
        if (null == scanRecord) {
            // The app code stored with the record depends on whether the scan came from hardware,
            // as set in scanListener.
            scanRecord = WorkOrderHelper.buildScanRecord(workOrder, rawCode, orderType, getTransOrderType(scanViaHardware));
            workOrderDao.addScanRecord(scanRecord);
            if (useCaiNiaoSite) {
                lastScanSubOrderCodeTv.setTextColor(Color.RED);
                lastScanSubOrderCodeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                lastScanSubOrderCodeTv.setTextColor(getResources().getColor(R.color.text_auxiliary));
                lastScanSubOrderCodeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            lastScanSubOrderCodeTv.setText(normalizedSubCode);
            // checkMustGoOrder returns true only after it has played its own error sound, which is
            // why the success sound is skipped then.
            if (!checkMustGoOrder(normalizedSubCode)) {
                activityHelper.playSuccessSound();
                if (useCaiNiaoSite) {
                    activityHelper.notifyWarning();
                }
            }
        } else {
            // A repeat scan still refreshes statistics and runs the steps below; only the record
            // insert and success sound are skipped.
            DialogUtils.showEditError(scanner, "该单号已扫过");
            activityHelper.playErrorSound();
        }
        // Passing the record, new or existing, makes the per-trans-order counters refer to this
        // scan's trans order.
        refreshScanStatistics(scanRecord);
        int subOrderNo = normalizedSubCode.length();
        // Only sub codes of length 9, 14, 20 or 22 go on to the details request, change orders and
        // pallet handling; any other length stops here.
        if ((9 != subOrderNo) && (14 != subOrderNo) && (20 != subOrderNo) && (22 != subOrderNo)) return;
        if (9 != subOrderNo) {
            // For a 22-character code, the first 11 characters are the cache key and the first 14
            // are sent to the details request; length 9 skips the request but still reaches the
            // change and pallet steps.
            final String transOrderCode = normalizedSubCode.substring(0, 11);
            final TransOrderBrief transOrderBrief = transOrderCache.findByCode(transOrderCode);
            if (transOrderBrief == null) {
                transOrderRequester.requestTransOrderInfo(getCurrentActivity(), this, "getTransOrder", normalizedSubCode.substring(0, 14));
            }
        }
        applyChangeRecords(rawCode, orderType, normalizedSubCode, subCodeOffset);
        handleSealScan(rawCode, orderType, routeInfo);
    }

    /**
     * Polls the must-go summary for this site, the work order's next site and its estimated
     * completion time, starting after the given delay and then every 60 seconds. It is started
     * only for non-unload work orders, from initViews.
     */
    private void loadMustGoOrderAmount(int delayExecutionSeconds) {
        compositeDisposable.add(Observable
                .interval(delayExecutionSeconds, 60, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<MustGoSummary>>() {
                    @Override
                    public ObservableSource<MustGoSummary> apply(Long interval) {
                        return getApiClient().queryMustGoSummary(UserPrefs.getUserSiteCode(),
                                workOrder.getPreOrNextSiteCode(), workOrder.getEstimateCompleteTime(), false);
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<MustGoSummary>() {
                    @Override
                    public void accept(MustGoSummary orderStatistics) {
                        if (!isAlive()) {
                            return;
                        }
                        Timber.d("getMostGoOrderAmount, success");
                        // The total count replaces whatever the intent or a bus event showed
                        // earlier.
                        final int mustGoOrderCount = orderStatistics.getAllCount();
                        showMustGoAmount(mustGoOrderCount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isAlive()) {
                            return;
                        }
                        // The error ends the interval stream; the count shows "--" and polling
                        // restarts after 60 seconds.
                        mMustGoOrderAmountTv.setText("--");
                        loadMustGoOrderAmount(60);
                        Timber.d("getMostGoOrderAmount, fail");
                    }
                }));
    }

    /**
     * Loads the pickup-failed trans order codes once, behind a progress dialog. On failure the
     * error is shown and pickupFailedCodes stays null, so processScanCode skips that check.
     */
    private void loadPickupFailedInfo() {
        showProgress("获取揽收失败信息...");
        Disposable subscription = getApiClient()
                .queryPickupFailedCodes(UserPrefs.getUserSiteCode(), workOrder.getPreOrNextSiteCode(), workOrder.getWorkOrderType())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> codes) {
                        dismissProgress();
                        pickupFailedCodes = codes;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable);
                    }
                });
        getDisposable().add(subscription);
    }

    /**
     * Maps the scan source to the app code stored on new scan records: hardware scans get
     * V6APP_SI_W, others V6APP_MI_W.
     */
    private AppCode getTransOrderType(boolean viaHardware) {
        return viaHardware ? AppCode.V6APP_SI_W : AppCode.V6APP_MI_W;
    }

    /**
     * Polls the load order's transport capacity every 60 seconds after the first delay and shows
     * actual weight as a whole percentage of planned weight. A missing weight, a zero plan or a
     * failed call shows "--", and a failure restarts the poll after 60 seconds.
     */
    private void loadTransportCapacity(int delayExecutionSeconds) {
        compositeDisposable.add(Observable
                .interval(delayExecutionSeconds, 60, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<TransportCapacity>>() {
                    @Override
                    public ObservableSource<TransportCapacity> apply(Long interval) {
                        return getApiClient().queryTransportCapacity(workOrder.getLoadOrderCode());
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<TransportCapacity>() {
                    @Override
                    public void accept(TransportCapacity orderStatistics) {
                        if (!isAlive()) {
                            return;
                        }
                        Timber.d("getTransportCapacityInfo, success");
                        Double weightAct = orderStatistics.getWeightAct();
                        Double weightPlan = orderStatistics.getWeightPlan();
                        // A zero plan is checked before dividing, since BigDecimal division by
                        // zero throws.
                        if (weightAct == null || weightPlan == null || new BigDecimal(weightPlan).compareTo(BigDecimal.ZERO) == 0) {
                            tvLoadTransportCapacity.setText("--");
                        } else {
                            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP at scale 0; for example,
                            // 2 of 3 gives 200 / 3 = 66.67, shown as "67%", and 7.5 of 10 gives
                            // "75%".
                            BigDecimal capacity = new BigDecimal(weightAct).multiply(new BigDecimal(100)).divide(new BigDecimal(weightPlan), 0, 4);
                            tvLoadTransportCapacity.setText(String.format("%s%s", capacity, "%"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!isAlive()) {
                            return;
                        }
                        tvLoadTransportCapacity.setText("--");
                        loadTransportCapacity(60);
                        Timber.d("getTransportCapacityInfo, fail");
                    }
                }));
    }

    /**
     * Routes a scan by its code type. Site or distribution codes either offer to switch work
     * orders or, for this work order's own code, detect a quick double scan. Employee cards offer
     * the team menu and invalid codes show an error. SUB_ORDER_14 codes under the
     * FOURTEEN_CODE_INTERCEPT config are recorded but rejected. Everything else goes to
     * checkNextStation.
     */
    private void handleScanInput() {
        // Every scan counts as activity for the idle watcher, even one that is then ignored.
        IdleWatcher.getInstance(getCurrentActivity()).updateLastActiveTime();
        // A blocking dialog from an earlier scan is still open, so this scan is dropped.
        if ((BlockingDialog.dialogShowing)) return;

        scanner.setError(null);
        final String codeText = DialogUtils.trimLineBreaks(scanner.getText());
        final OrderType orderType = WorkOrderHelper.identifyCodeType(codeText);
        if (WorkOrderHelper.isSiteOrDistributionType(orderType)) {
            final String currentCarAttendanceCode = workOrder.getRoutineCarAttendanceCode();
            // The car attendance code is normalized and written back into the field before
            // comparing it with this work order's code.
            final String standardCarAttendanceCode = WorkOrderHelper.normalizeCarAttendanceCode(codeText, orderType);
            scanner.setText(standardCarAttendanceCode);
            if (!standardCarAttendanceCode.equals(currentCarAttendanceCode)) {
                pressedBackOnce = false;
                activityHelper.playErrorSound();
                // The scanner is paused around the blocking dialog so no scan arrives while it
                // waits for an answer.
                scanner.pauseScan();
                int btnId = BlockingDialog.showBlockingDialog("您扫的是班车码，是否要切换工单？", getCurrentActivity());
                scanner.resumeScan();
                if (btnId != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                // Confirming opens the work orders list with the scanned code, clearing screens
                // above an existing instance.
                WorkOrdersActivity.startWithFlags(getCurrentActivity(), WorkType.WORK_ORDER_OPERATION, codeText, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                // scanning the current work order's code twice within 2 seconds opens the completion dialog
                final long currentTime = System.currentTimeMillis();
                // For example, scans at 10000 ms and 11500 ms differ by 1500 and open the
                // completion dialog; a second scan 2500 ms later just restarts the window from its
                // own time.
                if (pressedBackOnce && (currentTime - lastBackPressTime < 2000)) {
                    showCompleteConfirmDialog();
                } else {
                    pressedBackOnce = true;
                    lastBackPressTime = currentTime;
                }
            }
        } else if (orderType == OrderType.EMPLOYEE_NUMBER) {
            // Scanning any other code type resets the double-scan detection.
            pressedBackOnce = false;
            activityHelper.playErrorSound();
            final int btnId = BlockingDialog.showBlockingDialog("您扫的是员工卡，是否要切换到班组操作？", getCurrentActivity());
            if (btnId != DialogInterface.BUTTON_POSITIVE) return;

            Intent intent = new Intent(getCurrentActivity(), WorkTeamMenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (orderType == OrderType.INVALID) {
            pressedBackOnce = false;
            activityHelper.playErrorSound();
            DialogUtils.showEditError(scanner, "单号规则错误!");
        } else if (orderType == OrderType.SUB_ORDER_14
                && HttpHelper.checkCenterFuncConfig(this, FunctionType.FOURTEEN_CODE_INTERCEPT)) {
            // The record is stored with version 0 so repeats are recognised, but the code is
            // reported as invalid each time and never reaches checkNextStation.
            WorkOrderScanRecord scanRecord = workOrderDao.findScanRecordBySubOrder(workOrder, codeText, 0);
            if (scanRecord == null) {
                scanRecord = WorkOrderHelper.buildScanRecord(workOrder, codeText, orderType, getTransOrderType(scanViaHardware));
                workOrderDao.addScanRecord(scanRecord);
                DialogUtils.showEditError(scanner, "子单条码非法，扫描无效!");
            } else {
                DialogUtils.showEditError(scanner, "该单号已扫过");
            }
            activityHelper.playErrorSound();
        } else {
            // Sub-order and other cargo codes continue to the direction check.
            checkNextStation(codeText, orderType);
        }
    }

    /**
     * For trunk unload work orders whose planned list has loaded, checks the scanned sub code
     * against the plan. An unplanned code raises the persisted out-of-plan count. A planned code
     * that stayed over twice and is bound for another site shows a priority-transfer error when
     * the MUSTGO_UNLOAD_ALTER config is on. Returns true only in that last case.
     */
    private boolean checkMustGoOrder(String normalizedSubOrderNo) {
        if (workOrder.getWorkOrderType() == LoadType.UNLOAD && workOrder.getScheduleType() == ScheduleType.SCH_TRUNK && outOfOrderLoaded) {
            MustGoOrder mustGoOrder = mustGoOrders.get(normalizedSubOrderNo);
            if (mustGoOrder == null) {
                // For example, an out-of-plan count of 3 becomes 4, is saved to the work order
                // store and is shown at once.
                int outOfOrderNumber = workOrder.getOutOfNum() + 1;
                workOrder.setOutOfNum(outOfOrderNumber);
                workOrderDao.updateWorkOrder(workOrder);
                tvOutOfOrder.setText(String.valueOf(outOfOrderNumber));
            } else {
                // With the config off, planned codes pass with no check.
                if (!HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.MUSTGO_UNLOAD_ALTER))
                    return false;
                boolean stayOverTwoTimes = mustGoOrder.isStayOver2Times();
                String desCenterCode = mustGoOrder.getDestHub();
                if (stayOverTwoTimes && !UserPrefs.getUserSiteCode().equals(desCenterCode)) {
                    DialogUtils.showEditError(scanner, "必走件 优先中转！");
                    activityHelper.playErrorSound();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the extras written by start(); without an intent, workOrder stays null.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            workOrder = (WorkOrder) intent.getSerializableExtra("workOrder");
            mostGoCount = intent.getIntExtra("mostGoCount", -1);
        }
    }

    /**
     * Decides whether a lookup is needed. Only SUB_ORDER_22 codes are looked up, first in
     * transOrderBriefs, then through searchTransOrder behind a progress dialog. A result with an
     * order goes to processOrderScan, one without to processOrderScanNoOrder. A failed request
     * processes the scan with no lookup result, and other code types skip the lookup entirely.
     */
    private void queryTransOrder(String rawCode, OrderType orderType, String normalizedSubCode, String transOrderCode, boolean needCheckDirection) {
        if (needCheckDirection) {
            if (transOrderBriefs.containsKey(transOrderCode)) {
                OrderLookupResult orderInfo = transOrderBriefs.get(transOrderCode);
                // Cached answers report a query time of 0 to the no-order path, because no request
                // was made.
                if (orderInfo.isHasOrder()) {
                    processOrderScan(rawCode, orderType, normalizedSubCode, orderInfo);
                } else {
                    processOrderScanNoOrder(rawCode, orderType, normalizedSubCode, 0, orderInfo);
                }
            } else {
                showProgress(R.string.text_loading);
                // Start time for the query duration passed on to the no-order prompt.
                final long beginTime = System.currentTimeMillis();
                getDisposable()
                        .add(getApiClient()
                                .searchTransOrder(transOrderCode)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<OrderLookupResult>() {
                                    @Override
                                    public void accept(OrderLookupResult orderInfo) {
                                        dismissProgress();
                                        // Cached before branching, so later scans of any sub code
                                        // under this trans order reuse the answer.
                                        transOrderBriefs.put(transOrderCode, orderInfo);
                                        if (orderInfo.isHasOrder()) {
                                            processOrderScan(rawCode, orderType, normalizedSubCode, orderInfo);
                                        } else {
                                            processOrderScanNoOrder(rawCode, orderType, normalizedSubCode, System.currentTimeMillis() - beginTime, orderInfo);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissProgress();
                                        // Network failure does not block scanning; the scan is
                                        // processed as if no lookup existed and is not cached.
                                        processOrderScan(rawCode, orderType, normalizedSubCode, null);
                                    }
                                }));
            }
        } else {
            processOrderScan(rawCode, orderType, normalizedSubCode, null);
        }
    }

    /**
     * True for unload work orders whose car attendance code WorkOrderHelper recognises as a
     * routine car code; it selects the difference report over the separate order detail.
     */
    private boolean isRoutineCarSigned() {
        return LoadType.UNLOAD == workOrder.getWorkOrderType() && WorkOrderHelper.isRoutineCarCode(workOrder.getRoutineCarAttendanceCode());
    }

    /**
     * Sets the title and time panel by work order type, hides the pallet controls outside unloads,
     * then starts the startup loads. Trunk unloads load the planned orders first, which then load
     * pickup-failed info; all other work orders load pickup-failed info directly. Chaining the
     * calls keeps the two progress dialogs from overlapping.
     */
    private void initViewState() {
        String title = "";
        if (LoadType.DELAY == workOrder.getWorkOrderType()) {
            problemCargoBtn.setVisibility(View.GONE);
            preOrNextSitePanel.setVisibility(View.GONE);
            timePanel.setVisibility(View.GONE);
            title = "留仓扫描";
        } else if (LoadType.LOAD == workOrder.getWorkOrderType()) {
            title = WorkOrderScanActivity.this.workOrder.getPreOrNextSiteName() + "-" + WorkOrderScanActivity.this.workOrder.getLicencePlate();
        } else {
            title = workOrder.getPreOrNextSiteName();
        }
        setTitle(title);

        estimateCompleteTimeTv.setText(null);
        if (workOrder.getEstimateCompleteTime() != null) {
            estimateCompleteTimeTv.setText(TimeUtils.date2String(workOrder.getEstimateCompleteTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            // refreshLeftTime then reschedules itself every minute.
            refreshLeftTime();
        } else {
            estimateCompleteTimeTv.setText("--");
            leftTimeTv.setText("--");
        }

        // Pallet grouping applies to unloads only, so the bunch indicator and button are hidden
        // otherwise.
        if (LoadType.UNLOAD != WorkOrderScanActivity.this.workOrder.getWorkOrderType()) {
            rightButton.setVisibility(View.INVISIBLE);
            bunchBtn.setVisibility(View.GONE);
        }

        if (workOrder.getWorkOrderType() == LoadType.UNLOAD && workOrder.getScheduleType() == ScheduleType.SCH_TRUNK) {
            loadPlanUnloadOrders();
        } else {
            loadPickupFailedInfo();
        }

    }

    /**
     * Loads the planned unload orders for the trunk run behind a progress dialog, then, whether it
     * succeeds or fails, loads the pickup-failed codes. Only success fills mustGoOrders and sets
     * outOfOrderLoaded, which enables checkMustGoOrder.
     */
    private void loadPlanUnloadOrders() {
        showProgress("获取计划卸车订单信息...");
        final Disposable subscription =
                getApiClient().queryUnloadPlanCodes(
                        workOrder.getRoutineCarAttendanceCode(),
                        UserPrefs.getUserSiteCode(),
                        workOrder.getPreOrNextSiteCode(),
                        workOrder.getEstimateCompleteTime()
                )
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<List<MustGoOrder>>() {
                            @Override
                            public void accept(List<MustGoOrder> data) {
                                dismissProgress();
                                // The map is cleared before refilling, so a reload replaces the
                                // list instead of merging.
                                WorkOrderScanActivity.this.mustGoOrders.clear();
                                outOfOrderLoaded = true;
                                for (MustGoOrder mustGoOrder : data) {
                                    WorkOrderScanActivity.this.mustGoOrders.put(mustGoOrder.getSubCode(), mustGoOrder);
                                }
                                // Shows the out-of-plan count persisted on the work order, which
                                // may be non-zero from earlier scans.
                                tvOutOfOrder.setText(String.valueOf(workOrder.getOutOfNum()));
                                loadPickupFailedInfo();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) {
                                throwable.printStackTrace();
                                dismissProgress();
                                // On failure outOfOrderLoaded stays false and the out-of-plan
                                // panel keeps showing "--".
                                loadPickupFailedInfo();
                            }
                        });

        getDisposable().add(subscription);
    }

    /**
     * Normalizes the code into the field, clears the per-trans-order counters, and rejects special
     * codes and unknown types. Codes whose trans order failed pickup go to the pickup-failed
     * dialog; all others go to queryTransOrder, with a lookup only for SUB_ORDER_22.
     */
    private void processScanCode(String rawCode, OrderType orderType) {
        String normalizedSubCode = WorkOrderHelper.extractSubOrderCode(rawCode, orderType);
        scanner.setText(normalizedSubCode);

        // Cleared first so that a rejected scan does not leave the previous trans order's counters
        // on screen.
        clearStatistics();

        // Either the raw or the normalized code matching CodeMatcher.isSpecialCode counts as a
        // misread and asks for a rescan.
        if (CodeMatcher.isSpecialCode(rawCode) || CodeMatcher.isSpecialCode(normalizedSubCode) || orderType == null) {
            DialogUtils.showEditError(scanner, "扫描失败，请重复扫描");
            activityHelper.playErrorSound();
            return;
        }

        // The pickup-failed list is matched by the trans order code taken from the raw code alone.
        if (pickupFailedCodes != null && pickupFailedCodes.contains(WorkOrderHelper.extractTransOrderCode(rawCode))) {
            showPickupFailedDialog(rawCode, orderType, normalizedSubCode);
            return;
        }

        String transOrderCode = WorkOrderHelper.extractTransOrderCode(rawCode, orderType);
        queryTransOrder(rawCode, orderType, normalizedSubCode, transOrderCode, orderType == OrderType.SUB_ORDER_22);
    }

    /**
     * Adds the per-piece weight of a trans order to the work order's turn-next weight, rounded to
     * two decimals, persists it and shows it. Unparsable weight or amount values are caught and
     * change nothing. For example, weight "12.5" and amount "4" give 3.125, which becomes 312.5
     * after multiplying by 100, rounds to 313 and becomes 3.13 after dividing by 100.
     */
    private void accumulateTurnNextWeight(TransOrderBrief transOrderBrief) {
        try {
            double weight = (double) Math.round(Double.parseDouble(transOrderBrief.getWeight()) / Double.parseDouble(transOrderBrief.getAmount()) * 100) / 100;
            double turnNextWeight = workOrder.getTurnNextWeight();
            workOrder.setTurnNextWeight(turnNextWeight + weight);
            workOrderDao.updateWorkOrder(workOrder);
            tvTurnNextWeight.setText("/" + workOrder.getTurnNextWeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the per-trans-order counters to "--" until refreshScanStatistics fills them again.
     */
    private void clearStatistics() {
        tsoSuborderAmountTv.setText("--");
        tsoScannedAmountTv.setText("--");
        tsoWeightTv.setText("--");
    }

    /**
     * Negative counts, such as the -1 default from the intent, show "--".
     */
    private void showMustGoAmount(int mustGoOrderCount) {
        mMustGoOrderAmountTv.setText(String.format("%s", mustGoOrderCount >= 0 ? String.valueOf(mustGoOrderCount) : "--"));
    }

    /**
     * Looks up the views, wires every button to buttonClickListener and the scanner to
     * scanListener, and sets up the panels by work order type. Unloads show the out-of-plan and
     * plan-amount panels. All other types show transport capacity and must-go counts, with
     * turn-next weight hidden for branch schedules, and start both 60-second polls. The
     * team-member poll starts for every type.
     */
    private void initViews() {
        setTitle(R.string.title_activity_activity_task_scan);

        preOrNextSitePanel = (LinearLayout) findViewById(R.id.pre_or_next_site_panel);
        preOrNextSiteNameTv = (TextView) findViewById(R.id.pre_or_next_site_name_tv);
        mUnloadPlanAmountTv = (TextView) findViewById(R.id.unload_plan_amount_tv);
        mUnloadPlanAmountPanel = (LinearLayout) findViewById(R.id.unload_plan_amount_panel);
        LinearLayout woScannedAmountPanel = (LinearLayout) findViewById(R.id.wo_scanned_amount_panel);
        woScannedAmountTv = (TextView) findViewById(R.id.wo_scanned_amount_tv);

        timePanel = findViewById(R.id.time_panel);
        estimateCompleteTimeTv = (TextView) findViewById(R.id.estimate_complete_time_tv);
        leftTimeTv = (TextView) findViewById(R.id.left_time_tv);

        scanner = (EditTextScanner) findViewById(R.id.scanner);
        tsoSuborderAmountTv = (TextView) findViewById(R.id.tso_suborder_amount_tv);
        tsoScannedAmountTv = (TextView) findViewById(R.id.tso_scanned_amount_tv);
        tsoWeightTv = (TextView) findViewById(R.id.tso_weight_tv);


        Button completeBtn = (Button) findViewById(R.id.complete_btn);
        problemCargoBtn = (Button) findViewById(R.id.problem_cargo_btn);
        bunchBtn = (Button) findViewById(R.id.bunch_btn);
        lastScanSubOrderCodeTv = (TextView) findViewById(R.id.last_scan_sub_order_code_tv);

        // The scanner's own sound is disabled; success and error sounds come from activityHelper
        // instead.
        scanner.setEnableSound(false);
        scanner.setOnScanListener(scanListener);
        completeBtn.setOnClickListener(buttonClickListener);
        bunchBtn.setOnClickListener(buttonClickListener);
        problemCargoBtn.setOnClickListener(buttonClickListener);
        woScannedAmountPanel.setOnClickListener(buttonClickListener);
        // The top-bar back button is the way out of this screen, because onKeyDown swallows the
        // hardware back key.
        backButton.setOnClickListener(buttonClickListener);

        // Keeps input focus on the scanner so hardware scans land in it.
        focusView = scanner;
        keepFocus = true;

        Drawable drawable = getResources().getDrawable(R.drawable.ic_task32_w);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // rightButton doubles as the open-pallet indicator: refreshUploadStatus writes "0" or "1"
        // as its text.
        rightButton.setCompoundDrawables(drawable, null, null, null);
        rightButton.setOnClickListener(buttonClickListener);
        rightButton.setVisibility(View.VISIBLE);

        if (LoadType.UNLOAD == workOrder.getWorkOrderType()) {
            mMustGoOrderPanel.setVisibility(View.GONE);
            llOutOfOrder.setVisibility(View.VISIBLE);
            tvOutOfOrder.setText("--");
            mUnloadPlanAmountPanel.setVisibility(View.VISIBLE);
            llLoadTransportCapacity.setVisibility(View.GONE);
            mUnloadPlanAmountTv.setText(workOrder.getPlanAmount() != null ? String.valueOf(workOrder.getPlanAmount()) : "--");
        } else {
            mUnloadPlanAmountPanel.setVisibility(View.GONE);
            llLoadTransportCapacity.setVisibility(View.VISIBLE);

            if (workOrder.getScheduleType() == ScheduleType.SCH_BRANCH) {
                tvTurnNextWeightInfo.setVisibility(View.GONE);
                tvTurnNextWeight.setVisibility(View.GONE);
            } else {
                tvTurnNextWeightInfo.setVisibility(View.VISIBLE);
                tvTurnNextWeight.setVisibility(View.VISIBLE);
                tvTurnNextWeight.setText("/--");
            }
            tvLoadTransportCapacity.setText("--");

            llOutOfOrder.setVisibility(View.GONE);
            mMustGoOrderPanel.setVisibility(View.VISIBLE);
            showMustGoAmount(mostGoCount);
            mMustGoOrderPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MustGoOrderActivity.launch(getCurrentActivity(), workOrder);
                }
            });
            // Both polls first fire at once and then every 60 seconds; they live in
            // compositeDisposable and stop in onDestroy.
            loadTransportCapacity(0);
            loadMustGoOrderAmount(0);
        }

        // Started with no delay.
        checkTeamMembers(0);
    }

    /**
     * The bunch detail screen receives only the local work order id.
     */
    private void openBunchDetail() {
        final Intent intent = new Intent(getCurrentActivity(), BunchDetailActivity.class);
        intent.putExtra("EXTRA_WORK_ORDER_ID", workOrder.getLocalWorkOrderId());
        startActivity(intent);
    }

    /**
     * Shows a checkbox dialog for a change-order intercept and suspends scanning until it is
     * dismissed. A weight change opens the submit screen for the sub code. A destination change or
     * cancelled delivery lets the user tick a box to add the trans order code to
     * interceptedSubCodes.
     */
    private void showInterceptDialog(final ModifyType changeType, final String rawCode, final String normalizedSubCode) {
        activityHelper.playErrorSound();
        scanner.setAutoshowText(false);
        scannerSuspended = true;
        final String transOrderCode = WorkOrderHelper.extractTransOrderCode(rawCode);
        final CheckboxConfirmDialog checkboxDialog = new CheckboxConfirmDialog(this);
        checkboxDialog.withTitle(this.getString(R.string.text_change_order_intercept));
        checkboxDialog.withExtraText(transOrderCode);
        checkboxDialog.withDismissListener(dialog -> {
            scanner.setAutoshowText(true);
            scannerSuspended = false;
        });
        switch (changeType) {
            case CHANGE_WEIGHT:
                checkboxDialog.withMessage(this.getString(R.string.tip_change_weight_intercept));
                checkboxDialog.withCallback(isChecked -> WorkOrderHelper.startSubmitActivity(WorkOrderScanActivity.this, workOrder, true, normalizedSubCode));
                break;
            case CHANGE_DESTINATION:
                checkboxDialog.withMessage(this.getString(R.string.tip_change_destination_intercept));
                checkboxDialog.withHint(getString(R.string.tip_intercepted_not_notify));
                checkboxDialog.withCallback(isChecked -> {
                    if (isChecked) {
                        interceptedSubCodes.add(transOrderCode);
                    }
                });
                break;
            case CANCEL_DELIVERY:
                checkboxDialog.withMessage(this.getString(R.string.tip_cancle_delivery_intercept));
                checkboxDialog.withHint(getString(R.string.tip_intercepted_not_notify));
                checkboxDialog.withCallback(isChecked -> {
                    if (isChecked) {
                        interceptedSubCodes.add(transOrderCode);
                    }
                });
                break;
            default:
                return;
        }
        checkboxDialog.show();
    }

    /**
     * Shows the work order's scanned and uploaded totals and completes on confirm. "NC" is the
     * same trans order key refreshScanStatistics uses when no scan record is given, so only the
     * work-order-wide totals are read here.
     */
    private void showCompleteConfirmDialog() {
        final View dialogContent = LayoutInflater.from(getCurrentActivity())
                .inflate(R.layout.dialog_complete_confirm, null);
        final TextView scannedAmountTv = (TextView) dialogContent.findViewById(R.id.task_scanned_amount_tv);
        final TextView uploadedAmountTv = (TextView) dialogContent.findViewById(R.id.task_uploaded_amount_tv);

        final ScanStatistics stats = workOrderDao.loadWorkOrderStatistics(workOrder.getLocalWorkOrderId(), "NC");
        scannedAmountTv.setText(String.valueOf(stats.getWoScannedAmount()));
        uploadedAmountTv.setText(String.valueOf(stats.getWoUploadedAmount()));

        new AlertDialog.Builder(this)
                .setView(dialogContent)
                .setTitle("报骏确认")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadAndReport();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Handles a lookup that found no order for the trans order. If its code was muted earlier, the
     * prompt is logged with mode 2 and the scan is processed at once. Otherwise a checkbox dialog
     * suspends scanning; its callback logs mode 1, processes the scan and, if ticked, mutes the
     * code for later scans. queryTime is the lookup duration in milliseconds, or 0 for a cached
     * result.
     */
    private void processOrderScanNoOrder(final String rawCode, final OrderType orderType, final String normalizedSubCode, final long queryTime, final OrderLookupResult orderResult) {
        final String transOrderCode = WorkOrderHelper.extractTransOrderCode(rawCode);
        if (noOrderInterceptedCodes.contains(transOrderCode)) {
            new PromptHelper().showNoOrderInterceptDialog(getCurrentActivity(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), rawCode, queryTime, 2);
            processOrderScan(rawCode, orderType, normalizedSubCode, orderResult);
            return;
        }
        activityHelper.playErrorSound();
        scanner.setAutoshowText(false);
        scannerSuspended = true;

        final CheckboxConfirmDialog checkboxDialog = new CheckboxConfirmDialog(this);
        checkboxDialog.withTitle(this.getString(R.string.text_no_order_intercept));
        checkboxDialog.withMessage(this.getString(R.string.tip_no_order_intercept));
        checkboxDialog.withExtraText(transOrderCode);
        checkboxDialog.withHint(this.getString(R.string.text_not_remiding));
        checkboxDialog.withCallback(new com.ixvoro.android.v6app.callback.ResultCallback<Boolean>() {
            @Override
            public void accept(Boolean isChecked) {
                new PromptHelper().showNoOrderInterceptDialog(getCurrentActivity(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), rawCode, queryTime, 1);
                processOrderScan(rawCode, orderType, normalizedSubCode, orderResult);
                if (isChecked) {
                    noOrderInterceptedCodes.add(transOrderCode);
                }
            }
        });
        // Dismissal restores the scanner whether or not the callback ran.
        checkboxDialog.withDismissListener(dialog -> {
            scanner.setAutoshowText(true);
            scannerSuspended = false;
        });
        checkboxDialog.show();
    }

    /**
     * Warns that the trans order failed pickup while scanning is suspended. The scan is logged and
     * then processed with no lookup result when the dialog is dismissed, so the warning delays the
     * scan but does not stop it.
     */
    private void showPickupFailedDialog(final String rawCode, final OrderType orderType, final String normalizedSubCode) {
        activityHelper.playErrorSound();
        scanner.setAutoshowText(false);
        scannerSuspended = true;

        CheckboxConfirmDialog checkboxConfirmDialog = new CheckboxConfirmDialog(this);
        checkboxConfirmDialog.withTitle(this.getString(R.string.text_pickup_failed_intercept));
        checkboxConfirmDialog.withMessage(this.getString(R.string.tip_pickup_failed_intercept));
        checkboxConfirmDialog.withExtraText(WorkOrderHelper.extractTransOrderCode(rawCode));
        checkboxConfirmDialog.withDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                new PromptHelper().showPickUpFailedPrompt(getCurrentActivity(), normalizedSubCode, workOrder.getRoutineCarAttendanceCode(), workOrder.getPreOrNextSiteCode(), rawCode);
                processOrderScan(rawCode, orderType, normalizedSubCode, null);
                scanner.setAutoshowText(true);
                scannerSuspended = false;
            }
        });
        checkboxConfirmDialog.show();
    }

    /**
     * The only launcher in this file; it writes the two extras that readIntentExtras reads back.
     */
    public static void start(Activity activity, WorkOrder workOrder, int mostGoCount) {
        final Intent intent = new Intent(activity, WorkOrderScanActivity.class);
        intent.putExtra("workOrder", workOrder);
        intent.putExtra("mostGoCount", mostGoCount);
        activity.startActivity(intent);
    }

    /**
     * Shows minutes left until the estimated completion time, or minutes of delay once it has
     * passed, and reposts itself one minute later. Removing pending callbacks first keeps a single
     * refresh chain even when called again from initViewState.
     */
    private void refreshLeftTime() {
        final Date estimateCompleteTime = workOrder.getEstimateCompleteTime();
        if (estimateCompleteTime == null) {
            return;
        }
        leftTimeHandler.removeCallbacks(refreshLeftTimeTask);
        final long minutes = DateUtils.minutesBetween(estimateCompleteTime, new Date());
        String leftTime;
        // A result of -15 shows "延期 15 分钟"; 0 still counts as time remaining.
        if (minutes >= 0) {
            leftTime = String.format("剩余 %d 分钟", minutes);
        } else {
            leftTime = String.format("延期 %d 分钟", minutes * -1);
        }
        leftTimeTv.setText(leftTime);
        leftTimeHandler.postDelayed(refreshLeftTimeTask, 60 * 1000);
    }

    /**
     * Shows "1" on the right button while the work order has an open virtual pallet and "0"
     * otherwise.
     */
    private void refreshUploadStatus() {
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(workOrder.getLocalWorkOrderId());
        rightButton.setText(pallet == null ? "0" : "1");
    }

    /**
     * Loads statistics for the work order and, when a record is given, for its trans order ("NC"
     * otherwise), and shows them. Trans order values of zero show "--". The scanned count turns
     * green when it equals the sub-order count, red when it differs, and neutral when either is
     * zero; for example 5 of 5 is green and 3 of 5 is red.
     */
    private void refreshScanStatistics(WorkOrderScanRecord latestScanRecord) {
        String transOrderCode = "NC";
        if (latestScanRecord != null) {
            transOrderCode = latestScanRecord.getTransOrderCode();
        }
        ScanStatistics cntStatics = workOrderDao.loadWorkOrderStatistics(workOrder.getLocalWorkOrderId(), transOrderCode);
        Timber.d("cntStatics=" + cntStatics);
        woScannedAmountTv.setText(String.format("%d", cntStatics.getWoScannedAmount()));
        tsoSuborderAmountTv.setText((cntStatics.getTsoSuborderAmount() > 0) ? String.valueOf(cntStatics.getTsoSuborderAmount()) : "--");
        tsoScannedAmountTv.setText((cntStatics.getTsoScannedAmount() > 0) ? String.valueOf(cntStatics.getTsoScannedAmount()) : "--");
        tsoWeightTv.setText(Double.compare(cntStatics.getTsoWeight(), 0.0) > 0 ? String.valueOf(cntStatics.getTsoWeight()) : "--");
        if ((cntStatics.getTsoSuborderAmount() > 0) && (cntStatics.getTsoScannedAmount() > 0)) {
            if (cntStatics.getTsoSuborderAmount() == cntStatics.getTsoScannedAmount()) {
                tsoScannedAmountTv.setTextColor(getResources().getColor(R.color.green));
            } else {
                tsoScannedAmountTv.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            tsoScannedAmountTv.setTextColor(getResources().getColor(R.color.text_auxiliary));
        }
    }

    /**
     * Receives answers to WorkOrderService requests; failures and other methods are ignored. For a
     * "getTransOrder" answer carrying a brief, the turn-next weight is added if checkNextStation
     * queued that code, and the request record is then cleared.
     */
    @Override
    public void callStatusChanged(Boolean success, String tag, Object status, String method) {
        if (!success) return;
        if ("getTransOrder".equals(method)) {
            ApiResponse response = (ApiResponse) status;
            final TransOrderBrief transOrderBrief = (TransOrderBrief) response.getResponseData();
            if (transOrderBrief != null) {
                // Only codes queued by the alternate-route branch of checkNextStation add weight
                // here; briefs requested from processOrderScan for other codes do not.
                if (pendingTransOrderCodes.contains(transOrderBrief.getCode())) {
                    accumulateTurnNextWeight(transOrderBrief);
                }
                transOrderRequester.clearOrderRecord(getCurrentActivity(), transOrderBrief);
            }
        }
    }


    /**
     * Request codes 110 and 111 come from the two detail screens opened by buttonClickListener;
     * only an OK result continues to completion.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 110 | requestCode == 111)
                && resultCode == Activity.RESULT_OK) {
            confirmForceComplete();
        }
    }

    /**
     * Replaces the shown must-go count with the value posted on the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(UpdateMustGoOrderAmount event) {
        Timber.d("BusEvents.UpdateMustGoOrderAmount");
        showMustGoAmount(event.value);
    }

    /**
     * Setup order matters: the intent extras come first because view setup reads workOrder, and
     * ButterKnife binding comes before initViews, which uses bound panels. The stores and sync
     * version are ready before the views, and the statistics are drawn last with no record, which
     * shows only work-order-wide counts.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_work_order_scan);
        readIntentExtras();
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));
        EventBus.getDefault().register(this);
        subOrderDao = new ChangeOrderDbSource(getCurrentActivity());
        workOrderDao = new WorkOrderRepository(getCurrentActivity());
        transOrderRequester = new WorkOrderService();
        transOrderCache = new ReturnOrderDao(getCurrentActivity());
        palletStore = new CargoDbSource(getCurrentActivity());
        routeInfoProvider = new AlternateRouteManager(getCurrentActivity());
        lastBackPressTime = 0;
        pressedBackOnce = false;
        // The Route sync info supplies the data version passed to load-error prompts; with no
        // version, "unknown" stays.
        SyncDataResetter resetter = new SyncDataResetter();
        SyncDataInfo syncDataInfo = resetter.getOrCreateSyncInfo(Route.class, getCurrentActivity());
        if (syncDataInfo != null && syncDataInfo.getCurrentVersion() != null) {
            currentVersion = syncDataInfo.getCurrentVersion().toString();
        }

        initViews();
        initViewState();
        refreshUploadStatus();
        refreshScanStatistics(null);
        DialogUtils.setAdjustPan(this);
    }

    /**
     * Stops the minute refresh, unregisters from the event bus and disposes the must-go and
     * capacity polls held in compositeDisposable.
     */
    @Override
    protected void onDestroy() {
        leftTimeHandler.removeCallbacks(refreshLeftTimeTask);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * The hardware back key is consumed and does nothing, so the work order is left through the
     * top-bar button, a scanned car code or completion.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scanning stops while the screen is not in front and resumes in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scanner.pauseScan();
    }

    /**
     * Resumes scanning and moves focus to the scanner now and again after one second, unless the
     * activity is finishing by then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("scanner", "onResume");
        scanner.resumeScan();
        scanner.clearFocus();
        scanner.requestFocus();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Log.e("scanner", "onRestart-postDelayed");
                scanner.clearFocus();
                scanner.requestFocus();
            }
        }, 1000);
        focusView = scanner;
        keepFocus = true;
    }

    /**
     * Posted by refreshLeftTime on leftTimeHandler; each run refreshes the text and posts itself
     * again one minute later.
     */
    final Runnable refreshLeftTimeTask = new Runnable() {
        @Override
        public void run() {
            refreshLeftTime();
        }
    };

}
