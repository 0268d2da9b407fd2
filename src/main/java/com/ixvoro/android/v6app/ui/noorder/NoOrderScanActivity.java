/*
 * Runs scanning for a work order that has no order list: each scanned code is classified, checked
 * against route and center rules, and stored as a scan record in the local database. Scans arrive
 * through the scan listener and go to checkScannedOrder, then handleLoadOrder, then
 * handleScannedOrder; for unload work orders they continue through handleSealOrder and
 * handleMoveOrder, which put cargo on virtual pallets. Scanning the work order's own routine car
 * code twice within two seconds starts completion, as does the complete button after a report
 * screen returns. The shared dialogShowing flag blocks scanning while a prompt is open. A
 * background poll checks every minute that the work team still has members.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v5.v5comm.Views.BlockingDialog;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.SyncDataResetter;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.ScanStatistics;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.bunch.BunchDetailActivity;
import com.ixvoro.android.v6app.ui.dialog.MismatchAlertDialog;
import com.ixvoro.android.v6app.ui.dialog.PlainAlertDialog;
import com.ixvoro.android.v6app.ui.dialog.WrongDirectionAlertDialog;
import com.ixvoro.android.v6app.ui.workorder.SeparateOrderDetailActivity;
import com.ixvoro.android.v6app.ui.workorder.UnloadDifferenceReportActivity;
import com.ixvoro.android.v6app.ui.workteam.WorkTeamMenuActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 无工单扫描界面
 */
public class NoOrderScanActivity extends TopBarActivity implements StatusCallback {

    //<editor-fold desc="UI组件">
    private LinearLayout preOrNextSitePanel;
    private TextView preOrNextSiteNameTv;
    private TextView woScannedAmountTv;
    private TextView routineCarAttendanceCodeTv;
    private EditTextScanner scanner;
    private TextView lastScanSubOrderCodeTv;
    private TextView tsoSuborderAmountTv;
    private TextView tsoScannedAmountTv;
    private Button completeBtn;
    private Button bunchBtn;
    //</editor-fold>

    //<editor-fold desc="Service">
    private WorkOrderService workOrderService;
    //</editor-fold>

    //<editor-fold desc="DatabaseManager">
    /**
     * 工单扫描记录管理器
     */
    private WorkOrderRepository workOrderStore;

    /**
     * 托盘与货物记录管理器
     */
    private CargoDbSource palletStore;

    /**
     * 备用路由管理器
     */
    private AlternateRouteManager routeManager;
    //</editor-fold>

    /**
     * 当前路由码
     */
    private String initialRoutineCode;

    /**
     * Time in milliseconds of the last routine car code scan that started a pending completion;
     * used with scanPending to detect a second scan within 2000 ms.
     */
    private long lastScanTime;
    private boolean scanPending;

    /**
     * The work order passed in the launching Intent; most methods dereference it, so it must be
     * read in onCreate before initViews runs.
     */
    WorkOrder workOrder;

    /**
     * 上一次扫描的子单号
     */
    private String lastScannedNo;

    //<editor-fold desc="常量">
    private static final int REQUEST_WO_REPORT = 110;
    private static final int REQUEST_UD_REPORT = 111;
    /**
     * Intent key under which start stores the work order and readWorkOrderFromIntent reads it back
     * as a Serializable extra.
     */
    private static final String EXTRA_WORK_ORDER = "workOrder";
    //</editor-fold>

    //<editor-fold desc="变量">

    /**
     * 路由数据版本号
     */
    private String appVersion = "unknown";

    /**
     * 当前是否显示了弹窗
     */
    private boolean dialogShowing = false;

    /**
     * 用户对各运单号做过的确认
     */
    private Map<String, Boolean> wrongDirectionConfirmed;

    //</editor-fold>

    //<editor-fold desc="View事件监听">
    /**
     * View的click事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // One listener serves the scanned-count panel, the complete button, the bunch button and
        // the top bar right button; the panel and the complete button open the same report screen,
        // and only the complete button asks that screen to report.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wo_scanned_amount_panel:
                    if (isUnloadWithRoutineCode()) {
                        openUnloadDifferenceReport(false);
                    } else {
                        openSeparateOrder(false);
                    }
                    break;
                case R.id.complete_btn:
                    if (isUnloadWithRoutineCode()) {
                        openUnloadDifferenceReport(true);
                    } else {
                        openSeparateOrder(true);
                    }
                    break;

                case R.id.bunch_btn:
                    loadBunchOrders();
                    break;

                case R.id.common_top_bar_btn_r1: // 组盘详情
                    openBunchDetail();
                    break;
            }
        }
    };

    /**
     * 扫描listener
     */
    private EditTextScanner.OnScanListener scanListener = new EditTextScanner.OnScanListener() {
        // While any prompt is showing, a scan only plays the error sound and is otherwise ignored.
        // Otherwise non-alphanumeric characters are stripped before the code is checked, and focus
        // returns to the scanner only when the check reports success.
        @Override
        public void onScan(EditTextScanner edit, String scannedCode, boolean isWrongDelimiterCheckEnabled) {
            if (dialogShowing) {
                activityHelper.playErrorSound();
            } else {
                String cleanCode = DialogUtils.stripNonAlnum(scannedCode);
                scanner.setText(cleanCode);

                boolean isScanSuccess = checkScannedOrder(isWrongDelimiterCheckEnabled);
                if (isScanSuccess) {
                    scanner.requestFocus();
                    DialogUtils.hideKeyboard(NoOrderScanActivity.this, scanner);
                }
            }
        }
    };
    //</editor-fold>

    private boolean isUnloadWithRoutineCode() {
        // Unload work orders whose attendance code is a routine car code use the unload difference
        // report; every other case uses the separate order detail screen.
        LoadType workOrderType = workOrder.getWorkOrderType();
        return LoadType.UNLOAD == workOrderType && WorkOrderHelper.isRoutineCarCode(workOrder.getRoutineCarAttendanceCode());
    }

    /**
     * 处理已扫描的单号
     * @param inputCode
     * @param orderType
     * @param isWrongDelimiterCheckEnabled
     * @return
     */
    private boolean handleScannedOrder(String inputCode, OrderType orderType, boolean isWrongDelimiterCheckEnabled) {
        // The code is split into sub-order code, version and site suffix; the suffix decides which
        // route's next center name is shown. Together, the work order, sub-order code and version
        // make up the duplicate-scan key.
        String code = WorkOrderHelper.extractSubOrderCode(inputCode, orderType);
        int id = WorkOrderHelper.getSubOrderVersion(inputCode, orderType);

        String destCenterCode = WorkOrderHelper.extractCodeSuffix(inputCode, orderType);
        Route route = routeManager.findRouteBySiteCode(destCenterCode);

        preOrNextSiteNameTv.setText(route.getNextCenterName());
        scanner.setText(code);
        // The TSO counts are set back to "--" first, so refreshScanCounts below shows only the
        // statistics for the transport order of this scan.
        resetAmountViews();

        if (!CodeMatcher.isSpecialCode(inputCode) && !CodeMatcher.isSpecialCode(code) && orderType != null) {
            // If a record already exists, the scan is reported as a duplicate, but the counts are
            // still refreshed and handleSealOrder is still called; that method skips cargo already
            // placed on a pallet.
            WorkOrderScanRecord workOrderScanRecord = workOrderStore.findScanRecordBySubOrder(this.workOrder, code, id);

            if (workOrderScanRecord == null) {
                workOrderScanRecord = WorkOrderHelper.buildScanRecord(this.workOrder, inputCode, orderType, resolveScanType(isWrongDelimiterCheckEnabled));
                workOrderStore.addScanRecord(workOrderScanRecord);
                activityHelper.playSuccessSound();
                lastScanSubOrderCodeTv.setText(code);
            } else {
                DialogUtils.showEditError(scanner, "该单号已扫过");
                activityHelper.playErrorSound();
            }

            this.refreshScanCounts(workOrderScanRecord);
            handleSealOrder(inputCode, orderType, route);

            // A successful sub-order scan clears scanPending, so a routine car code scan followed
            // by a parcel and then the routine code again counts as two separate first scans
            // rather than a confirmation pair.
            scanner.setText(null);
            scanPending = false;
            return true;
        } else {
            // Special codes and codes with no recognized type end up here; the scanner keeps the
            // extracted code so the operator can see what was read.
            DialogUtils.showEditError(scanner, "扫描失败，请重复扫描");
            activityHelper.playErrorSound();
            return true;
        }
    }

    /**
     * 重新设置TSO信息部分的文本
     */
    private void resetAmountViews() {
        tsoSuborderAmountTv.setText("--");
        tsoScannedAmountTv.setText("--");
    }

    //<editor-fold desc="打开界面操作">

    /**
     * 打开组盘详情
     */
    private void openBunchDetail() {
        // The bunch detail screen receives only the local work order id, under the key
        // "EXTRA_WORK_ORDER_ID".
        Intent intent = new Intent(this.getCurrentActivity(), BunchDetailActivity.class);
        intent.putExtra("EXTRA_WORK_ORDER_ID", this.workOrder.getLocalWorkOrderId());
        startActivity(intent);
    }
    //</editor-fold>

    //<editor-fold desc="上报操作">

    /**
     * 确定上报
     */
    private void confirmReport() {
        // Returns at once if a blocking dialog is already up, so repeated triggers cannot stack
        // confirmations. showBlockingDialog blocks until the user answers, and only a result of -1
        // lets completion continue.
        if (BlockingDialog.dialogShowing) {
            return;
        }
        int option = BlockingDialog.showBlockingDialog("确定报竣？", getCurrentActivity());
        if (-1 != option) {
            return;
        }
        this.promptReportAndUpload();
    }
    //</editor-fold>

    /**
     * 启动无单扫描模式
     * @param activityContext 当前Activity实例
     * @param targetWorkOrder 工单
     */
    public static void start(Activity activityContext, WorkOrder targetWorkOrder) {
        // Static entry point; the work order must be Serializable because readWorkOrderFromIntent
        // reads it with getSerializableExtra.
        Intent intent = new Intent(activityContext, NoOrderScanActivity.class);
        intent.putExtra(EXTRA_WORK_ORDER, targetWorkOrder);
        activityContext.startActivity(intent);
    }

    /**
     * 刷新组盘状态
     */
    private void refreshBunchStatus() {
        // The right top bar button shows "1" while the work order still has a new virtual pallet
        // that has not been bunched, and "0" otherwise.
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(this.workOrder.getLocalWorkOrderId());

        String text = "0";
        if (pallet != null) {
            text = "1";
        }

        rightButton.setText(text);
    }


    /**
     * 刷新工单统计信息
     */
    private void refreshScanCounts(WorkOrderScanRecord scanRecord) {
        // With no scan record, as on first display from onCreate, the statistics query is made
        // with the fixed code "NC" instead of a transport order code.
        String tsoCode = "NC";
        if (scanRecord != null) {
            tsoCode = scanRecord.getTransOrderCode();
        }

        ScanStatistics cntStatics = this.workOrderStore.loadWorkOrderStatistics(this.workOrder.getLocalWorkOrderId(), tsoCode);
        Timber.d("cntStatics=" + cntStatics);
        this.woScannedAmountTv.setText(String.format("%d", cntStatics.getWoScannedAmount()));
        this.tsoSuborderAmountTv.setText(cntStatics.getTsoSuborderAmount() > 0 ? String.valueOf(cntStatics.getTsoSuborderAmount()) :
                "--");
        this.tsoScannedAmountTv.setText(cntStatics.getTsoScannedAmount() > 0 ? String.valueOf(cntStatics.getTsoScannedAmount()) :
                "--");
        // Colour rule: when both TSO counts are positive, equal counts show green and unequal
        // counts show red, for example 5 sub-orders with 3 scanned gives red and 5 of 5 gives
        // green. If either count is zero, the auxiliary text colour is used.
        if (cntStatics.getTsoSuborderAmount()>0&&cntStatics.getTsoScannedAmount()>0){
            if (cntStatics.getTsoSuborderAmount()==cntStatics.getTsoScannedAmount()){
                this.tsoScannedAmountTv.setTextColor(getResources().getColor(R.color.green));
            }else {
                this.tsoScannedAmountTv.setTextColor(getResources().getColor(R.color.red));
            }
        }else {
            this.tsoScannedAmountTv.setTextColor(getResources().getColor(R.color.text_auxiliary));        }
    }

    /**
     * 展示未组盘的上报确认弹窗
     */
    private void showUnbunchedReportDialog() {
        // Only unload work orders can hold unbunched pallets, so other types go straight to the
        // completion confirmation.
        LoadType loadType = workOrder.getWorkOrderType();
        if (LoadType.UNLOAD != loadType) {
            this.confirmReport();
            return;
        }

        // If an open virtual pallet remains, the user must accept forced completion; accepting
        // binds that pallet to the user before confirmReport runs, and cancelling leaves the work
        // order open.
        final Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(this.workOrder.getLocalWorkOrderId());
        if (pallet == null) {
            this.confirmReport();
            return;
        }

        new AlertDialog.Builder(this).setMessage("尚有托盘未成组，是否强制报竣？").setIcon(android.R.drawable.ic_menu_help).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WorkOrderHelper.bindPalletToUser(palletStore, pallet);
                ToastUtils.cancel();
                confirmReport();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 卸车扫描时将货物记入托盘
     * @param inputCode
     * @param orderType
     * @param destRoute
     */
    private void handleSealOrder(String inputCode, OrderType orderType, Route destRoute) {
        // Pallet handling applies only to unload work orders and only to 14-digit sub-orders,
        // 22-digit sub-orders and roll container seals.
        LoadType workOrderType = workOrder.getWorkOrderType();
        if (LoadType.UNLOAD != workOrderType) {
            return;
        }
        if ((OrderType.SUB_ORDER_14 != orderType) && (OrderType.SUB_ORDER_22 != orderType) && (OrderType.ROLL_CONTAINER_SEAL != orderType)) {
            return;
        }

        String subOrderCode = WorkOrderHelper.extractSubOrderCode(inputCode, orderType);
        String codeSuffix = WorkOrderHelper.extractCodeSuffix(inputCode, orderType);
        String tsoCode = WorkOrderHelper.extractTransOrderCode(inputCode, orderType);

        // Cargo already on any pallet of this work order is not added again, which makes repeated
        // scans of the same code harmless here.
        boolean exists = this.palletStore.existsByWorkOrderAndCargo(this.workOrder.getLocalWorkOrderId(), subOrderCode);
        if (exists) {
            return;
        }

        // Each roll container seal gets its own roll-container pallet, which is recorded and bound
        // at once, so it never stays open as an unbunched pallet. Other sub-orders share the open
        // move pallet via handleMoveOrder.
        if (OrderType.ROLL_CONTAINER_SEAL.equals(orderType)) {
            Pallet rollPallet = WorkOrderHelper.createVirtualPalletNoScan(this.palletStore, this.workOrder.getLocalWorkOrderId(), destRoute, Pallet.PalletType.ROLL_CONTAINER);
            WorkOrderHelper.saveCargoRecord(this.palletStore, this.workOrder.getLocalWorkOrderId(), tsoCode, subOrderCode, codeSuffix, rollPallet, destRoute);
            WorkOrderHelper.bindPalletToUser(this.palletStore, rollPallet);
        } else {
            this.handleMoveOrder(tsoCode, subOrderCode, codeSuffix, destRoute);
        }

    }

    /**
     * 获取运力信息
     */
    private void loadTransportCapacity(int delay) {
        // 离线登录不请求
        if (UserPrefs.isOfflineLogin()) {
            // Offline logins cannot reach the server, so the team poll never starts.
            return;
        }

        // interval emits first after delay seconds and then every 60 seconds; each tick queries
        // the members of the user's work team. onCreate passes 0, and the error path passes 60.
        io.reactivex.disposables.Disposable d = io.reactivex.Observable.interval(delay, 60L, TimeUnit.SECONDS).flatMap(new Function<Long, io.reactivex.ObservableSource<List<Employee>>>() {
            @Override
            public io.reactivex.ObservableSource<List<Employee>> apply(Long aLong) {
                return getApiClient().queryTeamMembers(UserPrefs.getUserWorkTeamId(), MoveType.NORMAL);
            }
        }).subscribeOn(this.getSchedulers().io()).observeOn(this.getSchedulers().ui()).subscribe(new Consumer<List<Employee>>() {
            @Override
            public void accept(List<Employee> employees) {
                // Results that arrive after the activity is no longer alive are dropped.
                boolean allowed = isAlive();
                if (!allowed) {
                    return;
                }

                if (employees == null || employees.isEmpty()) {
                    // An empty or null member list clears every subscription in the shared
                    // container, which stops this poll, and then shows a non-cancelable dialog
                    // whose only button opens the work team menu and finishes this screen.
                    getDisposable().clear();

                    activityHelper.playErrorSound();

                    AlertDialog dialog = new PlainAlertDialog(getCurrentActivity()) {
                        @Override
                        public void onAttachedToWindow() {
                            super.onAttachedToWindow();
                            scanner.setAutoshowText(false);
                            // Like the other prompts, attaching this dialog sets dialogShowing and
                            // turns off scanner auto-show text, and detaching restores both, so
                            // scans are refused while it is visible.
                            dialogShowing = true;
                        }

                        @Override
                        public void onDetachedFromWindow() {
                            super.onDetachedFromWindow();
                            scanner.setAutoshowText(true);
                            dialogShowing = false;
                        }
                    };

                    dialog.setMessage("当前班组组员已退出，请加入班组后操作");
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            WorkTeamMenuActivity.startFromPage(getCurrentActivity(), "MainActivity");
                            finish();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();

                boolean allowed = isAlive();
                if (!allowed) {
                    return;
                }

                // An error ends this Observable chain, so polling is started again with a 60
                // second initial delay; the new subscription is added to the same container.
                loadTransportCapacity(60);

                Timber.d("getTransportCapacityInfo, fail");
            }
        });

        getDisposable().add(d);
    }
    //</editor-fold>

    /**
     * 打开分单详情
     * @param shouldReport 是否需要报竣
     */
    private void openSeparateOrder(Boolean shouldReport) {
        // The request code lets onActivityResult recognise the return from this screen.
        SeparateOrderDetailActivity.start(this, this.workOrder, shouldReport, REQUEST_WO_REPORT);
    }

    /**
     * 打开卸车差异上报
     * @param shouldReport 是否需要报竣
     */
    private void openUnloadDifferenceReport(Boolean shouldReport) {
        UnloadDifferenceReportActivity.start(this, this.workOrder, shouldReport, REQUEST_UD_REPORT);
    }

    //<editor-fold desc="组盘操作">

    /**
     * 成组操作
     */
    private void loadBunchOrders() {
        // Bunching binds the open virtual pallet to the user, which closes it, and then refreshes
        // the top bar count back to "0"; with no open pallet, only a toast is shown.
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(workOrder.getLocalWorkOrderId());
        String text;
        if (pallet == null) {
            text = "已成组，无需重复操作！";
        } else {
            WorkOrderHelper.bindPalletToUser(palletStore, pallet);
            refreshBunchStatus();
            text = "成组成功！";
        }

        this.showToast(text);
    }
    //</editor-fold>

    /**
     * 读取Intent携带的数据
     */
    private void readWorkOrderFromIntent() {
        // Leaves workOrder null if the activity was started without an Intent.
        Intent dataIntent = this.getIntent();
        if (dataIntent != null) {
            this.workOrder = (WorkOrder) dataIntent.getSerializableExtra(EXTRA_WORK_ORDER);
        }
    }

    /**
     * 提交上报事项
     */
    private void promptReportAndUpload() {
        // The upload service is started and the message shown only when the local store marks the
        // work order complete; on failure nothing is shown and the screen stays open.
        boolean ok = workOrderStore.completeWorkOrder(this.workOrder);
        if (ok) {
            UploadService.start(this.getCurrentActivity());

            DialogInterface.OnClickListener mListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing NoOrderMenuActivity and
                    // removes the activities above it, this screen included.
                    NoOrderMenuActivity.startWithFlags(getCurrentActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            };
            DialogUtils.showOnMainThread(getCurrentActivity(),
                    "已提交报竣，扫描记录将视网络情况自动上传",
                    mListener);
        }
    }

    /**
     * 将货物装入托盘，去向不符时提示
     * @param tsoCode
     * @param code
     * @param subOrderVersion
     * @param route
     */
    private void handleMoveOrder(final String tsoCode, final String code, final String subOrderVersion, final Route route) {
        // All move cargo of the work order goes onto a single open virtual pallet; the first such
        // scan creates a MOVE pallet for this route and refreshes the top bar count to "1".
        final Long loadId = workOrder.getLocalWorkOrderId();
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(loadId);
        if (pallet == null) {
            pallet = WorkOrderHelper.createVirtualPalletNoScan(palletStore, loadId, route, Pallet.PalletType.MOVE);
            refreshBunchStatus();
        }

        // 检查去向匹配
        final Pallet currentPallet = pallet;
        boolean directionPromptEnabled = HttpHelper.checkCenterFuncConfig(getCurrentActivity(),
                FunctionType.FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT);
        // The direction check compares the pallet's post center with the cargo's next center and
        // runs only when the center enables the mismatch alert; if they match or the alert is off,
        // the cargo is saved without a prompt.
        if (!currentPallet.getPostCenterCode().equals(route.getNextCenterCode())
                && directionPromptEnabled) {
            String text = "当前托盘下一站："
                    + currentPallet.getPostCenterName()
                    + "\n当前货物下一站："
                    + route.getNextCenterName()
                    + "\n二者不符，是否继续？";

            MismatchAlertDialog firstDlg = new MismatchAlertDialog(this.getCurrentActivity(), text) {
                @Override
                public void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    scanner.setAutoshowText(false);
                    dialogShowing = true;
                }

                @Override
                public void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    scanner.setAutoshowText(true);
                    dialogShowing = false;
                }
            };
            firstDlg.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the confirm path saves the cargo record; both paths log the choice
                    // through PromptHelper as "强装" or "不强装" with the pallet's center code.
                    WorkOrderHelper.saveCargoRecord(palletStore, loadId, tsoCode, code, subOrderVersion, currentPallet, route);

                    PromptHelper promptHelper = new PromptHelper();
                    promptHelper.showPalletPromptDialog(getCurrentActivity(), code, subOrderVersion, currentPallet.getPostCenterCode(),
                            "强装", ScanType.NO_ORDER_SCAN);
                }
            });
            firstDlg.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PromptHelper promptHelper = new PromptHelper();
                    promptHelper.showPalletPromptDialog(getCurrentActivity(), code, subOrderVersion, currentPallet.getPostCenterCode(),
                            "不强装", ScanType.NO_ORDER_SCAN);
                }
            });

            // The error sound plays before the dialog shows, and dialogShowing becomes true once
            // it attaches, so later scans are refused until it closes.
            activityHelper.playErrorSound();
            firstDlg.show();
        } else {
            WorkOrderHelper.saveCargoRecord(palletStore, loadId, tsoCode, code, subOrderVersion, currentPallet, route);
        }
    }

    /**
     * 处理装车运单扫描
     * @param inputCode
     * @param orderType
     * @param isWrongDelimiterCheckEnabled
     */
    private void handleLoadOrder(final String inputCode, final OrderType orderType, final boolean isWrongDelimiterCheckEnabled) {
        String subOrderVersion;

        // The site suffix is extracted before the type check, so the route lookup below can use
        // it.
        String code = WorkOrderHelper.extractSubOrderCode(inputCode, orderType);
        subOrderVersion = WorkOrderHelper.extractCodeSuffix(inputCode, orderType);
        // Route checks apply only to load work orders; unload and delay scans are recorded
        // directly.
        if (LoadType.LOAD != workOrder.getWorkOrderType()) {
            handleScannedOrder(inputCode, orderType, isWrongDelimiterCheckEnabled);
            return;
        }

        // Only 22-digit sub-orders with a non-empty site suffix can be checked against the route;
        // any other type is logged as a wrong code type and still recorded at the end.
        if ((OrderType.SUB_ORDER_22 == orderType) && !com.blankj.utilcode.util.StringUtils.isEmpty(subOrderVersion)) {
            Route nextCenter = routeManager.findRouteBySiteCode(subOrderVersion);
            // A route whose name is "无路由" is logged as a missing route; a next center equal to the
            // vehicle's next site needs no prompt; an approved alternate route for this vehicle,
            // job and centers is logged without blocking. In each of these cases the scan is still
            // recorded below.
            if ("无路由".equals(nextCenter.getNextCenterName())) {
                new PromptHelper().showNoRoutePrompt(getCurrentActivity(), code, subOrderVersion, workOrder.getRoutineCarAttendanceCode()
                        , workOrder.getPreOrNextSiteCode(), appVersion, "无单");
            } else if (workOrder.getPreOrNextSiteCode().equals(nextCenter.getNextCenterCode())) {
                // nothing happen
            } else {
                if (routeManager.findAlternateRoute(workOrder.getRoutineCarAttendanceCode(),
                        workOrder.getTruckJobId(), nextCenter.getNextCenterCode(), workOrder.getPreOrNextSiteCode()) != null) {
                    new PromptHelper().showExistApplicationPrompt(getCurrentActivity(), code, subOrderVersion, workOrder.getRoutineCarAttendanceCode(),
                            workOrder.getPreOrNextSiteCode(), "有单");
                } else {
                    final String tsoCode = WorkOrderHelper.extractTransOrderCode(inputCode);
                    // The ignore choice is stored per transport order code, so once "ignore" is
                    // checked, later sub-orders of the same transport order skip this dialog and
                    // are logged as "强装但忽略".
                    if (!wrongDirectionConfirmed.keySet().contains(tsoCode)) {
                        activityHelper.playErrorSound();

                        String text = "当前运单下一站："
                                + nextCenter.getNextCenterName()
                                + "\n当前车辆下一站："
                                + workOrder.getPreOrNextSiteName()
                                + "\n二者不符，是否继续？";
                        new WrongDirectionAlertDialog(getCurrentActivity(), text) {
                            @Override
                            public void onConfirmClicked() {
                                boolean checked = this.isIgnoreChecked();
                                if (checked) {
                                    wrongDirectionConfirmed.put(tsoCode, true);
                                }

                                new PromptHelper().showLoadErrorDialog(getContext(), code, workOrder.getRoutineCarAttendanceCode(), "强装"
                                        , nextCenter.getNextCenterCode(), workOrder.getPreOrNextSiteCode(), appVersion, "无单", subOrderVersion);

                                // On confirm, the scan is recorded from inside the dialog
                                // callback; the return after show prevents it being recorded
                                // before the user answers, and cancel records nothing.
                                handleScannedOrder(inputCode, orderType, isWrongDelimiterCheckEnabled);
                            }

                            @Override
                            public void onCancelClicked() {
                                new PromptHelper().showLoadErrorDialog(getContext(), code, workOrder.getRoutineCarAttendanceCode(), "不强装"
                                        , nextCenter.getNextCenterCode(), workOrder.getPreOrNextSiteCode(), appVersion, "无单", subOrderVersion);
                            }

                            @Override
                            public void onAttachedToWindow() {
                                super.onAttachedToWindow();
                                scanner.setAutoshowText(false);
                                dialogShowing = true;
                            }

                            @Override
                            public void onDetachedFromWindow() {
                                super.onDetachedFromWindow();
                                scanner.setAutoshowText(true);
                                dialogShowing = false;
                            }
                        }.show();

                        return;
                    } else {
                        new PromptHelper().showLoadErrorDialog(getCurrentActivity(), code, workOrder.getRoutineCarAttendanceCode(),
                                "强装但忽略", nextCenter.getNextCenterCode(), workOrder.getPreOrNextSiteCode(), appVersion, "无单", subOrderVersion);
                    }
                }
            }

        } else {
            new PromptHelper().showWrongScanCodeTypePrompt(getCurrentActivity(), code, workOrder.getRoutineCarAttendanceCode(),
                    workOrder.getPreOrNextSiteCode(), orderType.name(), "无单", inputCode);
        }

        this.handleScannedOrder(inputCode, orderType, isWrongDelimiterCheckEnabled);
    }

    /**
     * 返回运单扫描类型
     * @param isWrongDelimiterCheckEnabled
     * @return AppCode.V6APP_SI_N或V6APP_MI_N
     */
    private AppCode resolveScanType(boolean isWrongDelimiterCheckEnabled) {
        // Maps the scanner's delimiter check flag to the app code stored with each scan record.
        if (isWrongDelimiterCheckEnabled) {
            return AppCode.V6APP_SI_N;
        } else {
            return AppCode.V6APP_MI_N;
        }
    }

    /**
     * 校验运单扫描结果
     * @param isWrongDelimiterCheckEnabled
     * @return
     */
    private boolean checkScannedOrder(boolean isWrongDelimiterCheckEnabled) {
        // Every scan, valid or not, counts as user activity for the idle watcher.
        IdleWatcher.getInstance(this).updateLastActiveTime();
        scanner.setError(null);

        String inputCode = DialogUtils.trimLineBreaks(scanner.getText());

        if (TextUtils.isEmpty(scanner.getText())) {
            DialogUtils.showEditError(scanner, "单号不能为空");
            DialogUtils.hideKeyboard(this.getCurrentActivity(), scanner);
            activityHelper.playErrorSound();

            return false;
        } else {
            OrderType orderType = WorkOrderHelper.identifyCodeType(inputCode);
            String code = WorkOrderHelper.extractSubOrderCode(inputCode, orderType);

            // When the center turns on the 14-digit intercept, such codes are rejected: the first
            // scan is still stored as a record so it is counted, and repeats are reported as
            // already scanned.
            if (OrderType.SUB_ORDER_14.equals(orderType) && HttpHelper.checkCenterFuncConfig(this,
                    FunctionType.FOURTEEN_CODE_INTERCEPT)) {
                WorkOrderScanRecord record = this.workOrderStore.findScanRecordBySubOrder(this.workOrder, inputCode, 0);
                String text;
                if (record == null) {
                    record = WorkOrderHelper.buildScanRecord(this.workOrder, inputCode, orderType, this.resolveScanType(isWrongDelimiterCheckEnabled));
                    this.workOrderStore.addScanRecord(record);
                    text = "子单条码非法，扫描无效!";
                } else {
                    text = "该单号已扫过";
                }
                DialogUtils.showEditError(scanner, text);
                activityHelper.playErrorSound();
                return false;
            } else {
                if (WorkOrderHelper.isSiteOrDistributionType(orderType)) {
                    // Site and distribution car codes are normalised before display and
                    // comparison, so different printed forms of the same car code compare equal.
                    scanner.setText(WorkOrderHelper.normalizeCarAttendanceCode(inputCode, orderType));
                }

                if (orderType.equals(OrderType.SITE_ROUTINE_CAR_ATTENDANCE_CODE)
                        || OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P.equals(orderType)
                        || OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S.equals(orderType)
                        || OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_P_9.equals(orderType)
                        || OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_S_9.equals(orderType)
                        || OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_C.equals(orderType)
                        || OrderType.DISTRIBUTION_ROUTINE_CAR_ATTENDANCE_CODE_M.equals(orderType)) {
                    // Scanning the work order's own routine car code is the completion gesture.
                    // Example: a scan at 10000 ms sets scanPending; a second at 11500 ms is within
                    // 2000 ms and calls confirmReport, while one at 12500 ms only restarts the
                    // pair with time 12500. Both branches return false, so focus is not forced
                    // back.
                    if (WorkOrderHelper.normalizeCarAttendanceCode(inputCode, orderType).equals(this.initialRoutineCode)) {
                        long now = System.currentTimeMillis();

                        if (!this.scanPending || now - this.lastScanTime >= 2000) {
                            this.scanPending = true;
                            this.lastScanTime = now;
                            return false;
                        } else {
                            this.confirmReport();
                            return false;
                        }
                    }
                }

                // Only parcel-level codes are accepted; car codes that are not this work order's
                // routine code also end here as "单号错误". lastScannedNo is set before processing,
                // even if the scan later proves a duplicate.
                if ((orderType.equals(OrderType.TRANS_ORDER))
                        || (orderType.equals(OrderType.SUB_ORDER_14))
                        || (orderType.equals(OrderType.RECEIPT) || orderType.equals(OrderType.SUB_ORDER_22))
                        || (orderType.equals(OrderType.OTHER_SUB_ORDER))
                        || (orderType.equals(OrderType.EXPRESS_TRANS_ORDER)
                        || orderType.equals(OrderType.ROLL_CONTAINER_SEAL))) {
                    this.lastScannedNo = code;
                    scanner.setText(code);
                    this.handleLoadOrder(inputCode, orderType, isWrongDelimiterCheckEnabled);
                    return true;
                } else {
                    DialogUtils.showEditError(scanner, "单号错误");
                    DialogUtils.hideKeyboard(this.getCurrentActivity(), scanner);
                    activityHelper.playErrorSound();

                    return false;
                }
            }
        }
    }

    private void initViews() {
        // Views are looked up by id here, even though ButterKnife.bind has already run in
        // onCreate.
        preOrNextSitePanel = (LinearLayout) this.findViewById(R.id.pre_or_next_site_panel);
        preOrNextSiteNameTv = (TextView) this.findViewById(R.id.pre_or_next_site_name_tv);
        LinearLayout woScannedAmountPanel = (LinearLayout) this.findViewById(R.id.wo_scanned_amount_panel);
        woScannedAmountTv = (TextView) this.findViewById(R.id.wo_scanned_amount_tv);
        routineCarAttendanceCodeTv = (TextView) this.findViewById(R.id.routine_car_attendance_code_tv);
        scanner = (EditTextScanner) this.findViewById(R.id.scanner);
        lastScanSubOrderCodeTv = (TextView) this.findViewById(R.id.last_scan_sub_order_code_tv);
        tsoSuborderAmountTv = (TextView) this.findViewById(R.id.tso_suborder_amount_tv);
        tsoScannedAmountTv = (TextView) this.findViewById(R.id.tso_scanned_amount_tv);
        completeBtn = (Button) this.findViewById(R.id.complete_btn);
        bunchBtn = (Button) this.findViewById(R.id.bunch_btn);

        // workOrderStore is created here rather than in onCreate, so refreshScanCounts must not
        // run before initViews.
        workOrderService = new WorkOrderService();
        workOrderStore = new WorkOrderRepository(this.getCurrentActivity());

        completeBtn.setOnClickListener(clickListener);
        bunchBtn.setOnClickListener(clickListener);
        woScannedAmountPanel.setOnClickListener(clickListener);

        // The routine code is saved for comparison with later car code scans; the top label shows
        // the load order code when there is one, otherwise the routine car code.
        this.initialRoutineCode = workOrder.getRoutineCarAttendanceCode();
        routineCarAttendanceCodeTv.setText(com.blankj.utilcode.util.StringUtils.isEmpty(workOrder.getLoadOrderCode()) ? workOrder.getRoutineCarAttendanceCode() : workOrder.getLoadOrderCode());

        hideKeyboard();

        scanner.setOnScanListener(scanListener);
        scanner.setSelectAllOnFocus(true);
        scanner.setEnableSound(false);

        LoadType loadType = workOrder.getWorkOrderType();
        // Layout depends on type: loading hides the bunch button; unloading shows the right top
        // bar button with an icon that opens bunch details and whose text refreshBunchStatus sets;
        // delay scanning retitles the screen and hides the site panel and the bunch button.
        if (LoadType.LOAD == loadType) {
            this.setTitle(workOrder.getPreOrNextSiteName());
            bunchBtn.setVisibility(View.INVISIBLE);
        } else if (LoadType.UNLOAD == loadType) {
            this.setTitle(workOrder.getPreOrNextSiteName());

            Drawable del = getResources().getDrawable(R.drawable.ic_task32_w);
            del.setBounds(0, 0, del.getMinimumWidth(), del.getMinimumHeight());
            rightButton.setCompoundDrawables(del, null, null, null);
            rightButton.setOnClickListener(clickListener);
            rightButton.setVisibility(View.VISIBLE);
        } else if (LoadType.DELAY == loadType) {
            this.setTitle("留仓扫描");
            preOrNextSitePanel.setVisibility(View.GONE);
            bunchBtn.setVisibility(View.INVISIBLE);
        }

        // focusView and keepFocus are inherited from the base activity and make it keep focus on
        // the scanner.
        focusView = scanner;
        keepFocus = true;
    }

    //<editor-fold desc="覆写方法">

    //<editor-fold desc="StatusCallback接口">
    @Override
    public void callStatusChanged(Boolean success, String action, Object result, String tag) {
        // Only successful transport order queries are handled; for them the returned transport
        // order's local records are cleared through the work order service.
        if (!success) {
            return;
        }

        if (tag == "getTransOrder") {
            try {
                ApiResponse resp = (ApiResponse) result;
                TransOrderBrief tso = (TransOrderBrief) resp.getResponseData();
                if (tso != null) {
                    this.workOrderService.clearOrderRecord(this.getCurrentActivity(), tso);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //</editor-fold>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either report screen returning RESULT_OK continues into completion. The 200 ms delay
        // lets the returning screen finish before the unbunched pallet dialog or the blocking
        // confirmation appears.
        if ((Activity.RESULT_OK == resultCode) && ((REQUEST_WO_REPORT == requestCode) | (REQUEST_UD_REPORT == requestCode))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUnbunchedReportDialog();
                }
            }, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_no_work_order_scan);
        // The work order must be read before initViews, refreshBunchStatus and refreshScanCounts,
        // since each of them dereferences it.
        this.readWorkOrderFromIntent();

        getLifecycleHelper().inject(this);// 默认注册

        // 视图注入
        setUnbinder(ButterKnife.bind(this));

        lastScanTime = 0;
        scanPending = false;

        palletStore = new CargoDbSource(this.getCurrentActivity());
        routeManager = new AlternateRouteManager(this.getCurrentActivity());
        lastScannedNo = "";
        wrongDirectionConfirmed = new HashMap<>();

        // appVersion stays "unknown" unless sync info for Route data exists with a current
        // version; the value is sent in route prompts.
        SyncDataResetter srm = new SyncDataResetter();
        SyncDataInfo syncInfo = srm.getOrCreateSyncInfo(Route.class, getCurrentActivity());
        if (syncInfo != null && syncInfo.getCurrentVersion() != null) {
            appVersion = syncInfo.getCurrentVersion().toString();
        }

        // Order matters: initViews creates workOrderStore and sets up rightButton before the two
        // refreshes use them, and the team poll starts last with no initial delay.
        initViews();
        refreshBunchStatus();
        refreshScanCounts(null);
        loadTransportCapacity(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so this screen closes only through the completion flow or the
        // team dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        scanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();

        scanner.resumeScan();
        // Focus is cleared and requested again at once and once more after one second, so the
        // scanner regains input after returning from another screen; the delayed step is skipped
        // if the activity is finishing.
        scanner.clearFocus();
        scanner.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                scanner.clearFocus();
                scanner.requestFocus();
            }
        }, 1000);
        focusView = scanner;
        keepFocus = true;
    }
    //</editor-fold>
}
