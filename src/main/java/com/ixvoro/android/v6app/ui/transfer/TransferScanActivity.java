/*
 * Runs the scan screen for one transfer work order, which arrives in the launching Intent. Each
 * scanned code is checked for an accepted type and for an earlier scan on the same work order. It
 * is then saved as a local scan record. For unload orders, seal-type codes are also put on a
 * virtual pallet in the cargo store through WorkOrderHelper. While the screen is alive, a
 * one-minute team-member poll forces the user to rejoin a team if the team comes back empty.
 * Completion writes a marker record, marks the order Done, starts UploadService and finishes with
 * RESULT_OK. The shared dialogShowing flag, set by the custom dialogs, blocks scans while a dialog
 * is on screen.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.TransferScanRecord;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.bunch.BunchDetailActivity;
import com.ixvoro.android.v6app.ui.dialog.MismatchAlertDialog;
import com.ixvoro.android.v6app.ui.dialog.PlainAlertDialog;
import com.ixvoro.android.v6app.ui.workteam.WorkTeamMenuActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.DialogUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

/**
 * Pallet handling only happens when the order's type is LoadType.TRANSFER_UNLOAD; other order
 * types only record scans.
 */
public class TransferScanActivity extends TopBarActivity {
    @BindView(R.id.next_station)
    TextView mPreOrNextSiteNameTv;
    @BindView(R.id.plate_number)
    TextView mPlateNumberView;
    @BindView(R.id.scanner)
    EditTextScanner mScanner;
    @BindView(R.id.last_scan_code)
    TextView mLastScanCodeView;
    @BindView(R.id.vehicle_scanned_amount)
    TextView mVehicleScannedAmountView;

    private String scannedCode = "";

    @BindView(R.id.complete_btn)
    Button btnComplete;
    @BindView(R.id.bunch_btn)
    Button btnBunching;

    /**
     * All three stores are built in onCreate from this activity. scanRecordStore holds scan
     * records and the work order itself. transferStore holds the virtual pallets and cargo
     * details, keyed by transferTaskCode. centerStore resolves routes from a destination site
     * code.
     */
    private TransferWorkOrderDao scanRecordStore;
    private CargoDbSource transferStore;
    private AlternateRouteManager centerStore;

    private Context context;
    private String transferTaskCode;
    private TransferWorkOrder workOrder;

    /**
     * The order goes in as a Serializable extra under the key onCreate reads; onCreate needs it,
     * because it immediately reads the order's transfer task code.
     */
    public static void start(Activity activity, TransferWorkOrder transferWorkOrder) {
        Intent intent = new Intent(activity, TransferScanActivity.class);
        intent.putExtra("EXTRA_TRANSFER_WORK_ORDER", transferWorkOrder);
        activity.startActivity(intent);
    }

    /**
     * completeTransfer calls setResult(RESULT_OK) before finish(), so a caller using this entry
     * gets RESULT_OK for requestCode once the order is completed.
     */
    public static void startForResult(Activity activity, TransferWorkOrder transferWorkOrder, int requestCode) {
        Intent intent = new Intent(activity, TransferScanActivity.class);
        intent.putExtra("EXTRA_TRANSFER_WORK_ORDER", transferWorkOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * True only while a pallet-mismatch or team-exit dialog is attached to the window; the scan
     * listener rejects input with an error sound while it is set.
     */
    private boolean dialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_scan);

        getLifecycleHelper().inject(this);

        ButterKnife.bind(this);

        context = this;
        // The transfer task code is cached because every pallet and cargo query in this class keys
        // on it.
        workOrder = (TransferWorkOrder) getIntent().getSerializableExtra("EXTRA_TRANSFER_WORK_ORDER");
        transferTaskCode = workOrder.getTransferTaskCode();

        transferStore = new CargoDbSource(context);
        centerStore = new AlternateRouteManager(context);
        scanRecordStore = new TransferWorkOrderDao(context);

        initViews();
        refreshScannedAmount();

        focusView = mScanner;
        keepFocus = true;
        // A delay of 0 fires the first team-member query at once; later queries follow every 60
        // seconds.
        loadTransportCapacityInfo(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed, so the screen does not close on it; it closes through
        // completeTransfer or the team-exit dialog, which call finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wired by the generated binding class; the top-bar right button opens the pallet detail list,
     * and the bunch button groups the open pallet.
     */
    @OnClick({R.id.complete_btn, R.id.common_top_bar_btn_r1,R.id.bunch_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_btn:
                confirmComplete();
                break;
            case R.id.common_top_bar_btn_r1:
                openBunchDetail();
                break;
            case R.id.bunch_btn:
                bunchPallet();
                break;
        }
    }

    private void initViews() {
        // The title is the previous or next storehouse name followed by the "库" suffix.
        setTitle(workOrder.getPerOrNextStorehouseName() + "库");
        // A placeholder until a scan resolves a route and shows its next center.
        mPreOrNextSiteNameTv.setText("--");
        mPlateNumberView.setText(workOrder.getLicensePlate());
        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String text, boolean isManual) {
                // A scan arriving while a dialog is up is rejected, so a pending mismatch decision
                // is not overtaken by a new code.
                if (dialogShowing) {
                    activityHelper.playErrorSound();
                    return;
                }
                // The cleaned text is written back into the field because handleScan reads the
                // code from the field, not from the listener's argument.
                text = DialogUtils.stripNonAlnum(text);
                mScanner.setText(text);
                handleScan(isManual);
            }
        });
        mScanner.setSelectAllOnFocus(true);
        mScanner.setEnableSound(false);

        // Only unload orders show the top-bar pallet button with its icon; other orders hide the
        // bunch button with INVISIBLE, which keeps its layout space.
        if(workOrder.getWorkOrderType() == LoadType.TRANSFER_UNLOAD){
            Drawable drawable = getResources().getDrawable(R.drawable.ic_task32_w);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightButton.setCompoundDrawables(drawable, null, null, null);
            rightButton.setVisibility(View.VISIBLE);
        }else {
            btnBunching.setVisibility(View.INVISIBLE);
        }
        refreshBunchButton();
    }


    /**
     * 处理扫描的单号
     *
     * @return 单号录入是否成功
     */
    private boolean handleScan(boolean isManual) {
        // Every scan attempt, valid or not, counts as user activity for IdleWatcher.
        IdleWatcher.getInstance(TransferScanActivity.this).updateLastActiveTime();
        mScanner.setError(null);
        String code = DialogUtils.trimLineBreaks(mScanner.getText());
        if (TextUtils.isEmpty(mScanner.getText())) {
            DialogUtils.showEditError(mScanner, "单号不能为空");
            DialogUtils.hideKeyboard(context, mScanner);
            activityHelper.playErrorSound();
            return false;
        }

        // Only the seven order types listed are accepted; any other type identified by
        // WorkOrderHelper is reported as a wrong code, and nothing is saved.
        OrderType orderType = WorkOrderHelper.identifyCodeType(code);
        if (orderType != OrderType.TRANS_ORDER && orderType != OrderType.ROLL_CONTAINER_SEAL &&
            orderType != OrderType.SUB_ORDER_14 && orderType != OrderType.RECEIPT &&
            orderType != OrderType.SUB_ORDER_22 && orderType != OrderType.OTHER_SUB_ORDER &&
            orderType != OrderType.EXPRESS_TRANS_ORDER) {
            DialogUtils.showEditError(mScanner, "单号错误");
            DialogUtils.hideKeyboard(context, mScanner);
            activityHelper.playErrorSound();
            return false;
        }

        // 子单号
        String scanCode = WorkOrderHelper.extractSubOrderCode(code, orderType);
        // 目的地
        String destCode = WorkOrderHelper.extractCodeSuffix(code, orderType);
        // The extracted sub-order code is the key for the duplicate check and the saved record.
        // The full code is still passed on so the transport order code and version can be
        // extracted from it.
        scannedCode = scanCode;
        mScanner.setText(scanCode);

        // The next-center name is shown from this route before the duplicate check, so it updates
        // even when the scan is then rejected.
        Route currCenter = centerStore.findRouteBySiteCode(destCode);
        mPreOrNextSiteNameTv.setText(currCenter.getNextCenterName());

        // 校验重复使用
        TransferScanRecord cargoRecord = scanRecordStore.findScanItem(scanCode, workOrder.getWorkOrderId());
        // A sub-order code already stored for this work order is refused; the field keeps the code
        // and the count stays unchanged.
        if (cargoRecord != null) {
            activityHelper.playErrorSound();
            DialogUtils.showEditError(mScanner, "该子单已扫描");
            return false;
        }

        // 保存物品
        TransferScanRecord item = buildScanRecord(code, scanCode, orderType, isManual);
        // The scan record is saved before any pallet handling, so it stays even if the mismatch
        // dialog is later cancelled.
        scanRecordStore.saveScanItem(item);
        activityHelper.playSuccessSound();

        // handleSealScan may only show a dialog and return before the user answers; the count and
        // last-code updates below run straight away.
        handleSealScan(code, orderType, currCenter);

        // 更新数量
        refreshScannedAmount();
        mLastScanCodeView.setText(scanCode);
        // Clearing the field readies it for the next scan.
        mScanner.setText(null);
        return true;
    }

    /**
     * 滚车封/14位主单封
     */
    private void handleSealScan(String code, OrderType orderType, Route route) {
        // Only unload orders attach cargo to pallets.
        if (LoadType.TRANSFER_UNLOAD != workOrder.getWorkOrderType()) {
            return;
        }

        // Only SUB_ORDER_14, SUB_ORDER_22 and ROLL_CONTAINER_SEAL codes go onto pallets; other
        // accepted types stop here with just the scan record.
        if (OrderType.SUB_ORDER_14 != orderType && OrderType.SUB_ORDER_22 != orderType &&
            OrderType.ROLL_CONTAINER_SEAL != orderType) {
            return;
        }

        // 子单号
        String scanCode = WorkOrderHelper.extractSubOrderCode(code, orderType);
        // 目的地
        String destCode = WorkOrderHelper.extractCodeSuffix(code, orderType);
        // 凭证号
        String transferOrderCode = WorkOrderHelper.extractTransOrderCode(code, orderType);

        // 扫描过的不处理
        if (transferStore.existsByCarNumberAndCargo(transferTaskCode, scanCode)) {
            // Cargo already recorded under this transfer task in the cargo store gets no second
            // pallet entry.
            return;
        }

        // A roll container seal gets a fresh ROLL_CONTAINER virtual pallet, and its cargo detail
        // is saved on it. The pallet is then bound to the user in the same step, which is the call
        // bunchPallet uses to group a pallet.
        if (OrderType.ROLL_CONTAINER_SEAL.equals(orderType)) {
            // 滚车封：包识别
            Pallet pallet = WorkOrderHelper.createVirtualPallet(transferStore, workOrder.getWorkOrderId(), transferTaskCode, route, Pallet.PalletType.ROLL_CONTAINER);
            WorkOrderHelper.saveCargoRecordDetail(transferStore, workOrder.getWorkOrderId(), transferTaskCode, transferOrderCode, scanCode, destCode, pallet, route);
            WorkOrderHelper.bindPalletToUser(transferStore, pallet);
        } else {
            // 14：校验下一站
            checkNextCenterAndSave(transferOrderCode, scanCode, destCode, route);
        }
    }



    /**
     * Sub-order cargo goes onto the first open virtual pallet of this transfer task, and a
     * TRANSFER pallet is created when there is none. On a next-center mismatch with the center's
     * alert function on, saving waits for the user. Confirm saves the detail and shows a
     * forced-load prompt; cancel saves nothing to the pallet and shows a not-forced prompt.
     * Otherwise the detail is saved at once.
     */
    private void checkNextCenterAndSave(String transOrderCode, String scanCode, String destCode, Route route) {
        Pallet pallet = transferStore.findFirstNewVirtualByScanCode(transferTaskCode);
        if (pallet == null) {
            pallet = WorkOrderHelper.createVirtualPallet(transferStore, workOrder.getWorkOrderId(), transferTaskCode, route, Pallet.PalletType.TRANSFER);
            // A newly created pallet turns the top-bar count from 0 to 1.
            refreshBunchButton();
        }

        // When this center function is off, a mismatched pallet is not reported and the cargo is
        // saved directly.
        boolean showAlert = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT);
        // 检查下一站点
        if (!pallet.getPostCenterCode().equals(route.getNextCenterCode()) && showAlert) {
            String message = "当前托盘下一站：" + pallet.getPostCenterName() +
                             "\n当前货物下一站：" + route.getNextCenterName() +
                             "\n二者不符，是否继续？";
            // The attach and detach hooks flip dialogShowing and the scanner's auto-show, so scans
            // are blocked for exactly as long as the dialog is on screen.
            MismatchAlertDialog dialog = new MismatchAlertDialog(getCurrentActivity(), message) {
                @Override
                public void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    mScanner.setAutoshowText(false);
                    dialogShowing = true;
                }

                @Override
                public void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    mScanner.setAutoshowText(true);
                    dialogShowing = false;
                }
            };
            // An effectively final copy, needed by the anonymous listeners because pallet may be
            // reassigned above.
            Pallet finalPallet = pallet;
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WorkOrderHelper.saveCargoRecordDetail(transferStore, workOrder.getWorkOrderId(), transferTaskCode, transOrderCode, scanCode, destCode, finalPallet, route);
                    new PromptHelper().showPalletPromptDialog(getCurrentActivity(), scanCode, destCode, finalPallet.getPostCenterCode(), "强装", ScanType.TRANSFER_SCAN);
                }
            });
            dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new PromptHelper().showPalletPromptDialog(getCurrentActivity(), scanCode, destCode, finalPallet.getPostCenterCode(), "不强装", ScanType.TRANSFER_SCAN);
                }
            });
            activityHelper.playErrorSound();
            dialog.show();
        } else {
            WorkOrderHelper.saveCargoRecordDetail(transferStore, workOrder.getWorkOrderId(), transferTaskCode, transOrderCode, scanCode, destCode, pallet, route);
        }
    }

    /**
     * 定时查询班组成员，组员已退出时提示加入班组
     *
     */
    private void loadTransportCapacityInfo(int delaySeconds) {
        // Offline logins skip the team-member poll entirely.
        if (UserPrefs.isOfflineLogin()) {
            return;
        }
        // interval(delay, 60 s) fires first after delaySeconds and then every 60 seconds. Each
        // tick runs a team query on the io scheduler, and the result is handled on the UI
        // scheduler.
        Disposable subscription = Observable.interval(delaySeconds,60, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<List<Employee>>>() {
                    @Override
                    public ObservableSource<List<Employee>> apply(Long aLong) {
                        return getApiClient().queryTeamMembers(UserPrefs.getUserWorkTeamId(), MoveType.NORMAL);
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<Employee>>() {
                    @Override
                    public void accept(List<Employee> member) {
                        // Results that arrive after the activity is no longer alive are ignored.
                        if (!isAlive()) {
                            return;
                        }
                        // 要手动移除一次 不然查询会多次获取
                        if (member == null || member.isEmpty()) {
                            // Clearing the activity's disposables stops this poll, so the same
                            // dialog is not raised again on the next tick; it also disposes
                            // anything else held in that container.
                            getDisposable().clear();
                            activityHelper.playErrorSound();
                            AlertDialog dialog = new PlainAlertDialog(getCurrentActivity()){
                                @Override
                                public void onAttachedToWindow() {
                                    super.onAttachedToWindow();
                                    mScanner.setAutoshowText(false);
                                    dialogShowing = true;
                                }

                                @Override
                                public void onDetachedFromWindow() {
                                    super.onDetachedFromWindow();
                                    mScanner.setAutoshowText(true);
                                    dialogShowing = false;
                                }
                            };
                            dialog.setMessage("当前班组组员已退出，请加入班组后操作");
                            // Confirm is the only way out, since the dialog cannot be cancelled:
                            // it dismisses, opens the work-team menu and finishes this screen.
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_confirm), new DialogInterface.OnClickListener() {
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
                        if (!isAlive()) {
                            return;
                        }
                        // An error ends the interval subscription, so a new poll is started with a
                        // 60-second first delay, and its disposable is added to the same container
                        // again.
                        loadTransportCapacityInfo(60);
                        Timber.e("getTransportCapacityInfo, fail");
                    }
                });
        getDisposable().add(subscription);
    }

    /**
     * 完成任务
     */
    private void confirmComplete() {
        // Non-unload orders have no pallets and complete immediately.
        if (LoadType.TRANSFER_UNLOAD != workOrder.getWorkOrderType()) {
            completeTransfer();
            return;
        }
        // An open virtual pallet on an unload order means cargo not yet grouped. Confirming groups
        // that pallet before completing, and cancelling leaves everything as it is.
        Pallet pallet = transferStore.findFirstNewVirtualByScanCode(transferTaskCode);
        if (pallet == null) {
            completeTransfer();
            return;
        }
        new AlertDialog.Builder(this).setMessage("尚有托盘未成组，是否强制报竣？")
                .setIcon(android.R.drawable.ic_menu_help)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WorkOrderHelper.bindPalletToUser(transferStore, pallet);
                        ToastUtils.cancel();
                        completeTransfer();
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void completeTransfer() {
        // The guard writes the COMPLETE marker and the Done status only once per work order. The
        // upload start and the confirmation dialog still run on every call.
        if (!scanRecordStore.isComplete(workOrder.getWorkOrderId())) {
            TransferScanRecord record = buildCompleteRecord();
            scanRecordStore.saveScanItem(record);
            workOrder.setTaskStatus(DownloadState.Done);
            workOrder.setEndTime(new Date());
            scanRecordStore.saveWorkOrder(workOrder);
        }

        // Saved records are sent by UploadService, which this only starts; the message tells the
        // user the upload depends on the network.
        UploadService.start(context);
        DialogUtils.showOnMainThread(context, "已提交报竣，扫描数据将视网络情况自动上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The marker record carries only the work order id, the literal code COMPLETE and the time.
     */
    private TransferScanRecord buildCompleteRecord() {
        TransferScanRecord scanItem = new TransferScanRecord();
        scanItem.setInventoryId(workOrder.getWorkOrderId());
        scanItem.setCode("COMPLETE");
        scanItem.setScanDate(new Date());
        return scanItem;
    }

    /**
     * The record combines work-order storehouse data, the user's team, site and identity from
     * UserPrefs, and values extracted from the full code. The version becomes text through string
     * concatenation, so a version of 2 is stored in the remark as "2".
     */
    private TransferScanRecord buildScanRecord(String code, String scanCode, OrderType orderType, boolean isManual) {
        TransferScanRecord scanItem = new TransferScanRecord();
        scanItem.setCarNo(transferTaskCode);
        scanItem.setInventoryId(workOrder.getWorkOrderId());
        scanItem.setCode(scanCode);
        scanItem.setTransOrderCode(WorkOrderHelper.extractTransOrderCode(code, orderType));
        scanItem.setRemark(WorkOrderHelper.getSubOrderVersion(code, orderType) + "");
        scanItem.setWorkTeamId(UserPrefs.getUserWorkTeamId());
        scanItem.setWorkTeamName(UserPrefs.getUserWorkTeamName());
        scanItem.setSiteId(workOrder.getPerOrNextStorehouseId());
        scanItem.setSiteCode(workOrder.getPerOrNextStorehouseCode());
        scanItem.setSiteName(workOrder.getPerOrNextStorehouseName());

        scanItem.setCurStorehouseId(workOrder.getCurStorehouseId());
        scanItem.setCurStorehouseCode(workOrder.getCurStorehouseCode());
        scanItem.setCurStorehouseName(workOrder.getCurStorehouseName());

        // 扫描类型
        scanItem.setScanTypeId(WorkOrderHelper.toOperationCode(workOrder.getWorkOrderType()));
        scanItem.setScanSiteId(UserPrefs.getSiteId());
        scanItem.setScanSiteCode(UserPrefs.getUserSiteCode());
        scanItem.setScanSiteName(UserPrefs.getUserSiteName());

        // 扫描端
        scanItem.setOrigin(WorkOrderHelper.buildLogTag(isManual, workOrder.getNoOrder()));
        scanItem.setScanUserId(UserPrefs.getUserId());
        scanItem.setScanUserName(UserPrefs.getUserNameCn());
        scanItem.setScanDate(new Date());
        scanItem.setParkingLotCode(workOrder.getParkingLotCode());
        return scanItem;
    }

    private void refreshScannedAmount() {
        // The count is read from the store each time, not kept in memory, so reopening the order
        // shows its earlier scans.
        long countScanned = scanRecordStore.countScanItems(workOrder.getWorkOrderId());
        mVehicleScannedAmountView.setText(String.valueOf(countScanned));
    }

    private void openBunchDetail() {
        Intent intent = new Intent(context, BunchDetailActivity.class);
        // BunchDetailActivity receives the transfer task code under the extra key "scanCode".
        intent.putExtra("scanCode",transferTaskCode);
        startActivity(intent);
    }

    /**
     * Grouping binds the open virtual pallet to the user. With no open pallet, it only reports
     * that grouping is already done.
     */
    private void bunchPallet() {
        Pallet pallet = transferStore.findFirstNewVirtualByScanCode(transferTaskCode);
        String message;
        if (pallet == null) {
            message = "已成组，无需重复操作！";
        } else {
            WorkOrderHelper.bindPalletToUser(transferStore, pallet);
            refreshBunchButton();
            message = "成组成功！";
        }
        showToast(message);
    }

    private void refreshBunchButton() {
        Pallet pallet = transferStore.findFirstNewVirtualByScanCode(transferTaskCode);
        // The top-bar text is 0 or 1, telling whether an open virtual pallet exists, not how many
        // pallets there are.
        int count = pallet == null ? 0 : 1;
        rightButton.setText(count + "");
    }
}
