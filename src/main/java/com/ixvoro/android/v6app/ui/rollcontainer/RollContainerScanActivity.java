/*
 * Runs the scan screen for one roll-container work order, passed in through the intent, in either
 * seal (load) or unseal (unload) mode. Each barcode is cleaned, classified and checked against the
 * valid scan records already stored. In online seal mode it is also checked against the server's
 * destination hub. Only then is it saved as a ScanRecord and shown. Unseal scans also attach the
 * cargo to a virtual pallet after a direction check; seal scans start a background service and
 * refresh the per-transport-order counter. Completion runs through an optional server misload
 * check, a pallet-grouping prompt and a confirm dialog, then writes a COMPLETE record and starts
 * the upload service.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.model.RcOverWeightEvent;
import com.ixvoro.android.v6app.model.RcLoadWeightEvent;
import com.ixvoro.android.v6app.model.RcUndoScanEvent;
import com.ixvoro.android.v6app.model.CancelCompleteEvent;
import com.ixvoro.android.v6app.model.ProceedCompleteEvent;
import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.goto_.constant.SealType;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.model2.DestHubInfo;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.RollContainerScanService;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.bunch.BunchDetailActivity;
import com.ixvoro.android.v6app.ui.dialog.MismatchAlertDialog;
import com.ixvoro.android.v6app.ui.dialog.WrongDirectionAlertDialog;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DialogUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both dialog callbacks it implements, onConfirm from the unload scrap dialog and onSealConfirmed
 * from the load dialog, end in submitCompleteRecord, so each mode has one confirm path into
 * completion.
 */
public class RollContainerScanActivity extends TopBarActivity implements ScrapConfirmDialog.OnConfirmListener, LoadRcCompleteConfirmDialog.OnSealActionListener {

    @BindView(R.id.bunch_or_undo_btn)
    Button btnBunching;
    @BindView(R.id.scanner)
    EditTextScanner mScanner;
    @BindView(R.id.dst_distribution_tv)
    TextView mDstDistributionTv;
    @BindView(R.id.seal_code_tv)
    TextView mSealCodeView;
    @BindView(R.id.next_station_tv)
    TextView mNextStationView;
    @BindView(R.id.last_scan_sub_order_code_tv)
    TextView mLastScanCodeView;
    @BindView(R.id.load_weight_tv)
    TextView mLoadWeight;
    @BindView(R.id.tso_scanned_amount_tv)
    TextView mTsoScannedAmountTv;
    @BindView(R.id.tso_suborder_amount_tv)
    TextView mTsoSuborderAmountTv;
    @BindView(R.id.sub_order_weight_tv)
    TextView mSubOrderWeight;
    /**
     * Set by readIntentArgs in onCreate before initViews runs; nearly every method reads its id,
     * seal code, destination or operate type, so it must be in place before any view or scan work.
     */
    RollContainerWorkOrder rollContainerOrder;
    private CargoDbSource sealRepository;
    /**
     * Sub-order code of the last accepted scan, empty until the first one;
     * openTransorderScanDetail derives the transport order code from it.
     */
    private String currentScanCode = "";
    private AlternateRouteManager nextStationProvider;
    private RollContainerDbSource scanRecordStore;
    /**
     * Transport order codes for which the user ticked ignore in the wrong-direction dialog;
     * shouldCheckSubOrder consults it, so later sub-orders of the same transport order skip the
     * mismatch dialog for as long as this activity instance lives.
     */
    private Set<String> skippedSubOrders = new HashSet<>();
    /**
     * True while the overweight, pallet-mismatch or wrong-direction dialog is attached; the scan
     * listener then only moves focus and does not process the barcode, so a scan cannot slip past
     * an open decision.
     */
    private boolean dialogShowing = false;

    /**
     * Fills the record from the work order's id and seal code, the user's work team from UserPrefs
     * and the current time; the cancel flag is stored as given.
     */
    public static ScanRecord buildScanRecordWithCancel(Context context, String subCode,
                                                       RollContainerWorkOrder workOrder, boolean cancelFlag) {
        ScanRecord scanRecord = new ScanRecord();
        scanRecord.setRollContainerWorkOrderId(workOrder.getId());
        scanRecord.setSealCode(workOrder.getSealCode());
        scanRecord.setSubCode(subCode);
        scanRecord.setCancelFlag(cancelFlag);
        scanRecord.setWorkGroupId(UserPrefs.getUserWorkTeamId());
        scanRecord.setWorkGroupCode(UserPrefs.getUserWorkTeamCode());
        scanRecord.setWorkGroupName(UserPrefs.getUserWorkTeamName());
        scanRecord.setScanTime(new Date());
        return scanRecord;
    }

    /**
     * Shorthand used for normal scans, always with the cancel flag false.
     */
    public static ScanRecord buildScanRecord(Context context, String subCode,
                                             RollContainerWorkOrder workOrder) {
        return buildScanRecordWithCancel(context, subCode, workOrder, false);
    }

    /**
     * Returns false when the centre config disables the roll seal sort function, so no mismatch
     * dialog appears; otherwise true unless the sub-code's transport order is in skippedSubOrders.
     */
    private boolean shouldCheckSubOrder(String subCode) {
        if (!HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_ROLL_SEAL_SORT)) {
            return false;
        }
        String transOrderNo = WorkOrderHelper.extractTransOrderCode(subCode);
        return !skippedSubOrders.contains(transOrderNo);
    }

    /**
     * Decides whether a scan first queries the server for its destination hub: only in seal mode
     * and only when logged in online. Unlike isErrorCheckNeeded it ignores the function config, so
     * the query still fills amount and weight; shouldCheckSubOrder later decides whether a
     * mismatch matters.
     */
    private boolean isSortCheckNeeded() {
        if (isUnsealOperation()) {
            return false;
        }
        return !UserPrefs.isOfflineLogin();
    }

    /**
     * Marker record whose sub-code is COMPLETE; unlike buildScanRecord it carries no seal code,
     * team or cancel flag.
     */
    private ScanRecord buildCompleteRecord() {
        ScanRecord record = new ScanRecord();
        record.setRollContainerWorkOrderId(rollContainerOrder.getId());
        record.setSubCode("COMPLETE");
        record.setScanTime(new Date());
        return record;
    }

    /**
     * A null list and an empty list both count as no load errors.
     */
    private boolean hasLoadErrors(SubCodeList result) {
        return result.getLoadErrorSubCodes() != null && !result.getLoadErrorSubCodes().isEmpty();
    }

    /**
     * Unseal-mode action for the bottom button: looks up the pending virtual pallet for this seal
     * code. With none it only shows an already-grouped toast; otherwise it binds the pallet to the
     * user and refreshes the top-bar badge.
     */
    private void groupSubOrders() {
        Pallet pallet = sealRepository.findFirstNewVirtualByScanCode(rollContainerOrder.getSealCode());
        if (pallet == null) {
            showToast("已成组，无需重复操作！");
        } else {
            WorkOrderHelper.bindPalletToUser(sealRepository, pallet);
            refreshBunchButton();
            showToast("成组成功！");
        }
    }

    /**
     * The extra key must match the one written by start().
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            rollContainerOrder = (RollContainerWorkOrder) intent.getSerializableExtra("mRcWorkOrder");
        }
    }

    /**
     * Sets the title and static labels from the work order, wires the scan listener and configures
     * the buttons for the current mode. The data sources must already exist, because
     * refreshBunchButton queries sealRepository.
     */
    private void initViews() {
        setTitle(isSealOperation() ? R.string.load_roll_container_scan : R.string.unload_roll_container_scan);
        mNextStationView.setText("--");
        mSealCodeView.setText(rollContainerOrder.getSealCode());
        mDstDistributionTv.setText(rollContainerOrder.getDestCenterName());
        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String barcode, boolean isScanner) {
                // Empty scanner input is dropped without any error.
                if (StringUtils.isEmpty(barcode))
                    return;

                // While a dialog is open the barcode is ignored and focus is handed to
                // activityHelper instead.
                if (dialogShowing) {
                    activityHelper.requestFocus();
                } else {
                    // The barcode is stripped to letters and digits and written back, so the field
                    // shows exactly what is processed; focus returns to the field afterwards for
                    // the next scan.
                    barcode = DialogUtils.stripNonAlnum(barcode);
                    mScanner.setText(barcode);
                    handleScanInput(barcode, isScanner);
                    mScanner.requestFocus();
                }
            }
        });
        mScanner.setSelectAllOnFocus(true);
        mScanner.setEnableSound(false);
        // Seal mode turns the bottom button into undo scan. Unseal mode shows the top-right button
        // with an icon and the pallet badge, and the bottom button groups.
        if (isSealOperation()) {
            btnBunching.setText(R.string.undo_scan);
        } else {
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing unless
            // the drawable has bounds, so they are set from its minimum size.
            Drawable bunchButtonIcon = getResources().getDrawable(R.drawable.ic_task32_w);
            bunchButtonIcon.setBounds(0, 0, bunchButtonIcon.getMinimumWidth(), bunchButtonIcon.getMinimumHeight());
            rightButton.setCompoundDrawables(bunchButtonIcon, null, null, null);
            rightButton.setVisibility(View.VISIBLE);
            btnBunching.setText(R.string.bunch);
        }
        // Initial badge value, computed after the buttons are configured.
        refreshBunchButton();
    }

    /**
     * Passes the seal code under the key scanCode so the detail screen can look up the same
     * pallet.
     */
    private void openBunchDetail() {
        Intent bunchDetailIntent = new Intent(getCurrentActivity(), BunchDetailActivity.class);
        bunchDetailIntent.putExtra("scanCode", rollContainerOrder.getSealCode());
        startActivity(bunchDetailIntent);
    }

    /**
     * Seal mode shows LoadRcCompleteConfirmDialog with the seal code, which calls back into
     * onSealConfirmed. Unseal mode shows ScrapConfirmDialog, which calls back into onConfirm. Both
     * continue in submitCompleteRecord.
     */
    private void showCompleteConfirmDialog() {
        if (isSealOperation()) {
            LoadRcCompleteConfirmDialog fragment = LoadRcCompleteConfirmDialog.newInstance(rollContainerOrder.getSealCode());
            fragment.show(getSupportFragmentManager(), "LoadRCCompleteConfirmDialog");
        } else {
            ScrapConfirmDialog fragment = ScrapConfirmDialog.newInstance();
            fragment.show(getSupportFragmentManager(), "UnloadRCCompleteConfirmDialog");
        }
    }

    /**
     * Shows the message on the field, hides the soft keyboard and moves focus away so the error
     * stays visible.
     */
    private void showScanError(final EditText editText, String errorMsg) {
        DialogUtils.showEditError(editText, errorMsg);
        DialogUtils.hideKeyboard(getCurrentActivity(), editText);
        activityHelper.requestFocus();
    }

    /**
     * Non-cancelable, so only the OK button closes it. The show and dismiss listeners toggle
     * dialogShowing and the scanner's auto-show, blocking scans while it is up. A weight of 350
     * gives a message ending in 350KG.
     */
    private void showOverWeightDialog(int weight) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("超重提醒")
                .setMessage(String.format("笼车已超重，当前重量%dKG", weight))
                .setPositiveButton("确定", null)
                .setCancelable(false).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mScanner.setAutoshowText(false);
                dialogShowing = true;
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mScanner.setAutoshowText(true);
                dialogShowing = false;
            }
        });
        alertDialog.show();
    }

    /**
     * The expected amount is read back from its TextView, so it is 0 while it shows "--", for
     * example before any online seal scan or after a failed hub query. The screen then shows a
     * toast instead of opening.
     */
    private void openTransorderScanDetail() {
        int subOrderAmount = getSuborderAmount();
        if (subOrderAmount <= 0) {
            showToast("无票件数信息，无法查看票扫描详情");
            return;
        }
        TransorderScanDetailActivity.start(
                getCurrentActivity(),
                rollContainerOrder.getId(),
                WorkOrderHelper.extractTransOrderCode(currentScanCode),
                subOrderAmount);
    }

    /**
     * Entry point for other screens; the work order travels as a Serializable extra read by
     * readIntentArgs.
     */
    public static void start(Activity activity, RollContainerWorkOrder workOrder) {
        Intent intent = new Intent(activity, RollContainerScanActivity.class);
        intent.putExtra("mRcWorkOrder", workOrder);
        activity.startActivity(intent);
    }

    /**
     * Shows "1" if a new virtual pallet exists for the seal code, else "0"; only the first match
     * is looked up, so the badge never exceeds one.
     */
    private void refreshBunchButton() {
        Pallet pallet = sealRepository.findFirstNewVirtualByScanCode(rollContainerOrder.getSealCode());
        rightButton.setText(pallet == null ? "0" : "1");
    }

    /**
     * Accepts a validated scan. It shows the sub-code and the next station from the route for the
     * code's site suffix. It then replaces any earlier record and saves a new ScanRecord, before
     * running the mode-specific follow-up.
     */
    private void onSubOrderScanned(String scanCode, OrderType scanType) {
        String subCode = WorkOrderHelper.extractSubOrderCode(scanCode, scanType);
        String siteCode = WorkOrderHelper.extractCodeSuffix(scanCode, scanType);
        currentScanCode = subCode;
        mScanner.setText(subCode);
        Route route = nextStationProvider.findRouteBySiteCode(siteCode);
        mNextStationView.setText(route.getNextCenterName());

        // Looks up an earlier valid record for this sub-code with the flag true and marks it
        // invalid before saving the new one. The earlier record is superseded rather than kept
        // beside it.
        ScanRecord recordToCheck = scanRecordStore.findFirstValidBySubCode(subCode, rollContainerOrder.getId(), true);
        if (recordToCheck != null) {
            recordToCheck.setValid(false);
            scanRecordStore.saveScanRecord(recordToCheck);
        }

        ScanRecord newRecord = buildScanRecord(getCurrentActivity(), subCode, rollContainerOrder);
        scanRecordStore.saveScanRecord(newRecord);
        activityHelper.resetFocus();

        // The unseal check runs after the ScanRecord is saved, so declining a pallet mismatch
        // later does not remove that record. Seal mode instead starts the scan service for this
        // work order and refreshes the scanned count.
        checkUnsealCenterMismatch(scanCode, scanType, route);
        if (SealType.SEAL == rollContainerOrder.getOperateType()) {
            RollContainerScanService.start(getCurrentActivity(), rollContainerOrder.getId(), true, true);
            updateScannedAmount(WorkOrderHelper.extractTransOrderCode(scanCode, scanType));
        }
        // The last-scan label keeps the code while the scanner field is emptied for the next
        // barcode.
        mLastScanCodeView.setText(subCode);
        mScanner.setText(null);
    }

    /**
     * Counts scanned sub-orders for this work order and transport order through the API client.
     * The counter turns green when it equals the expected amount, red otherwise. With an amount of
     * 3, a count of 2 is red and 3 is green.
     */
    private void updateScannedAmount(String transOrderNo) {
        int scannedCount = getApiClient().countByOrderAndCargo(rollContainerOrder.getId(), transOrderNo);
        mTsoScannedAmountTv.setText(String.valueOf(scannedCount));
        if (getSuborderAmount() == scannedCount) {
            mTsoScannedAmountTv.setTextColor(getResources().getColor(R.color.green));
        } else {
            mTsoScannedAmountTv.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Parses the amount TextView. Placeholder text such as "--" throws NumberFormatException,
     * which is logged, and the method returns 0.
     */
    private int getSuborderAmount() {
        int numbers = 0;
        try {
            numbers = Integer.valueOf(mTsoSuborderAmountTv.getText().toString());
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return numbers;
    }

    /**
     * Runs only in unseal mode and only for the SUB_ORDER_14 and SUB_ORDER_22 code types. Nothing
     * happens if the cargo is already recorded under this seal code; otherwise the pallet
     * direction check decides how it is stored.
     */
    private void checkUnsealCenterMismatch(String scanCode, OrderType scanType, Route route) {
        if (SealType.UNSEAL != rollContainerOrder.getOperateType()) {
            return;
        }
        if (OrderType.SUB_ORDER_14 == scanType || OrderType.SUB_ORDER_22 == scanType) {
            String subCode = WorkOrderHelper.extractSubOrderCode(scanCode, scanType);
            String siteCode = WorkOrderHelper.extractCodeSuffix(scanCode, scanType);
            String transOrderNo = WorkOrderHelper.extractTransOrderCode(scanCode, scanType);
            if (this.sealRepository.existsByCarNumberAndCargo(rollContainerOrder.getSealCode(), subCode)) {
                return;
            }
            this.checkDirectionMismatch(transOrderNo, subCode, siteCode, route);
        }
    }

    /**
     * Seal mode goes straight to the confirm dialog. Unseal mode first looks for an ungrouped
     * virtual pallet and, if one exists, asks whether to force the report. Confirming binds the
     * pallet, cancels any visible toast and then shows the dialog; cancel leaves the user on the
     * scan screen.
     */
    private void confirmForceComplete() {
        if (SealType.UNSEAL != rollContainerOrder.getOperateType()) {
            showCompleteConfirmDialog();
            return;
        }

        Pallet pallet = sealRepository.findFirstNewVirtualByScanCode(rollContainerOrder.getSealCode());
        if (pallet == null) {
            showCompleteConfirmDialog();
        } else {
            new AlertDialog.Builder(RollContainerScanActivity.this)
                    .setMessage("尚有托盘未成组，是否强制报站？")
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton("确定", (dialog, which) -> {
                        WorkOrderHelper.bindPalletToUser(sealRepository, pallet);
                        ToastUtils.cancel();
                        showCompleteConfirmDialog();
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Gathers sub-codes of all valid records (flag false) and skips the server when there are
     * none. Otherwise it asks the server which sub-codes are misloaded for this destination. Load
     * errors open LoadErrorPromptActivity and stop here. No errors, or any request failure,
     * continue to confirmForceComplete, so a network error never blocks completion.
     */
    private void checkScanErrors() {
        List<ScanRecord> scanRecords = this.scanRecordStore.findValidScanRecords(this.rollContainerOrder.getId(), false);
        List<String> scannedSubOrders = new ArrayList<>();
        for (ScanRecord record : scanRecords) {
            scannedSubOrders.add(record.getSubCode());
        }
        if (scannedSubOrders.isEmpty()) {
            confirmForceComplete();
            return;
        }

        this.showProgress("检查错分中...");
        Disposable callback = getApiClient().checkSubCodeDestinations(this.rollContainerOrder.getDestCenterCode(), scannedSubOrders)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<SubCodeList>() {
                    @Override
                    public void accept(SubCodeList result) {
                        // The response can arrive after the activity is gone; returning early
                        // keeps the callback from touching dead views and dialogs.
                        if (!RollContainerScanActivity.this.isAlive()) {
                            return;
                        }
                        RollContainerScanActivity.this.dismissProgress();
                        if (RollContainerScanActivity.this.hasLoadErrors(result)) {
                            LoadErrorPromptActivity.start(RollContainerScanActivity.this.getCurrentActivity(), result);
                        } else {
                            RollContainerScanActivity.this.confirmForceComplete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (!RollContainerScanActivity.this.isAlive()) {
                            return;
                        }
                        RollContainerScanActivity.this.dismissProgress();
                        RollContainerScanActivity.this.confirmForceComplete();
                    }
                });
        // Registered with the activity's disposable container alongside other subscriptions.
        getDisposable().add(callback);
    }

    private boolean isUnsealOperation() {
        return rollContainerOrder.getOperateType() == SealType.UNSEAL;
    }

    /**
     * Server misload check before completion needs all three conditions: seal mode, the roll seal
     * sort function enabled for the centre, and an online login.
     */
    private boolean isErrorCheckNeeded() {
        if (isUnsealOperation()) { // don't check if it's unsealing
            return false;
        } else if (!HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_ROLL_SEAL_SORT)) {
            return false;
        } else {
            return !UserPrefs.isOfflineLogin();
        }
    }

    /**
     * Marks user activity for IdleWatcher and clears the old error, then validates. An empty code,
     * a non-transport code type and an already valid sub-code each end in showScanError. A valid
     * scan returns early, either through the async hub query or by being accepted directly.
     */
    private void handleScanInput(String scanCode, boolean isScanner) {
        IdleWatcher.getInstance(this).updateLastActiveTime();
        mScanner.setError(null);
        EditTextScanner targetEditText = null;
        String errorMsg = "";
        if (TextUtils.isEmpty(scanCode)) {
            targetEditText = mScanner;
            errorMsg = "单号不能为空";
        } else {
            OrderType scanType = WorkOrderHelper.identifyCodeType(scanCode);
            if (!WorkOrderHelper.isTransportType(scanType)) {
                targetEditText = mScanner;
                errorMsg = "单号错误";
            } else {
                String subCode = WorkOrderHelper.extractSubOrderCode(scanCode, scanType);
                // The flag false here selects the records treated as already scanned; a hit
                // rejects the barcode as a duplicate.
                ScanRecord existingRecord = scanRecordStore.findFirstValidBySubCode(subCode, rollContainerOrder.getId(), false);
                if (existingRecord != null) {
                    targetEditText = mScanner;
                    errorMsg = "该子单已扫描";
                } else {
                    // The hub query is asynchronous, so acceptance happens later in its callback
                    // rather than here.
                    if (isSortCheckNeeded()) {
                        loadSuborderInfo(scanCode, scanType);
                    } else {
                        onSubOrderScanned(scanCode, scanType);
                    }
                    return;
                }
            }
        }
        showScanError(targetEditText, errorMsg);
    }

    /**
     * Queries the destination hub for the sub-code and fills amount and weight; a weight of 12.5
     * shows as 12.50KG. A different hub code, when shouldCheckSubOrder allows, raises the
     * wrong-direction dialog. A failed request shows "--" in both fields and still accepts the
     * scan, so losing the network does not stop scanning.
     */
    private void loadSuborderInfo(String scanCode, OrderType scanType) {
        String subCode = WorkOrderHelper.extractSubOrderCode(scanCode, scanType);
        showProgress("获取子单信息...");
        Disposable callback = getApiClient().queryDestHub(subCode)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<DestHubInfo>() {
                    @Override
                    public void accept(DestHubInfo result) {
                        if (!RollContainerScanActivity.this.isAlive()) {
                            return;
                        }
                        RollContainerScanActivity.this.dismissProgress();
                        RollContainerScanActivity.this.mTsoSuborderAmountTv.setText(String.valueOf(result.getSuborderAmountOfTransorder()));
                        RollContainerScanActivity.this.mSubOrderWeight.setText(String.format("%.2fKG", result.getWeight()));
                        // Compares hub codes, not names; the names are only used for the dialog
                        // text.
                        if (RollContainerScanActivity.this.shouldCheckSubOrder(subCode) && !RollContainerScanActivity.this.rollContainerOrder.getDestCenterCode().equals(result.getDestHubCode())) {
                            RollContainerScanActivity.this.showWrongDirectionDialog(result.getDestHubName(), scanCode, subCode, scanType);
                        } else {
                            RollContainerScanActivity.this.onSubOrderScanned(scanCode, scanType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (!RollContainerScanActivity.this.isAlive()) {
                            return;
                        }
                        RollContainerScanActivity.this.dismissProgress();
                        RollContainerScanActivity.this.mTsoSuborderAmountTv.setText("--");
                        RollContainerScanActivity.this.mSubOrderWeight.setText("--");
                        RollContainerScanActivity.this.onSubOrderScanned(scanCode, scanType);
                    }
                });
        getDisposable().add(callback);
    }

    private boolean isSealOperation() {
        return rollContainerOrder.getOperateType() == SealType.SEAL;
    }

    /**
     * Makes sure a virtual MOVE pallet exists for the seal code, creating it from the route and
     * refreshing the badge if needed. Cargo detail is saved directly when the pallet's post centre
     * equals the route's next centre, or when the mismatch alert function is off. Otherwise the
     * user chooses: OK saves and logs a forced prompt, cancel only logs a prompt and saves no
     * cargo detail.
     */
    private void checkDirectionMismatch(final String transOrderNo, final String subCode, final String siteCode, final Route route) {
        Pallet pallet = sealRepository.findFirstNewVirtualByScanCode(rollContainerOrder.getSealCode());
        if (pallet == null) {
            pallet = WorkOrderHelper.createVirtualPallet(sealRepository, rollContainerOrder.getId(), rollContainerOrder.getSealCode(), route, Pallet.PalletType.MOVE);
            refreshBunchButton();
        }
        // Final copy so the anonymous click listeners below can capture the pallet, which may have
        // been reassigned above.
        final Pallet palletToCheck = pallet;

        boolean palletDirectionCheckNeeded = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT);
        if (palletToCheck.getPostCenterCode().equals(route.getNextCenterCode()) || !palletDirectionCheckNeeded) {
            WorkOrderHelper.saveCargoRecordDetail(sealRepository, rollContainerOrder.getId(), rollContainerOrder.getSealCode(), transOrderNo, subCode, siteCode, palletToCheck, route);
        } else {
            String alertMsg = "当前托盘下一站：" + palletToCheck.getPostCenterName() + "\n" + "当前货物下一站：" + route.getNextCenterName() + "\n二者不符，是否继续？";
            // Anonymous subclass so attach and detach toggle dialogShowing and auto-show, blocking
            // scans exactly while the dialog is on the window.
            MismatchAlertDialog dialog = new MismatchAlertDialog(getCurrentActivity(), alertMsg) {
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
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WorkOrderHelper.saveCargoRecordDetail(sealRepository, rollContainerOrder.getId(), rollContainerOrder.getSealCode(),
                            transOrderNo, subCode, siteCode, palletToCheck, route);
                    new PromptHelper().showPalletPromptDialog(getCurrentActivity(), subCode, siteCode, palletToCheck.getPostCenterCode(), "强装",
                            ScanType.ROLL_CONTAINER_SCAN);
                }
            });
            dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new PromptHelper().showPalletPromptDialog(getCurrentActivity(), subCode, siteCode, palletToCheck.getPostCenterCode(), "不强装",
                            ScanType.ROLL_CONTAINER_SCAN);
                }
            });
            // Focus leaves the scanner before the dialog appears, so keystrokes do not go into the
            // field.
            activityHelper.requestFocus();
            dialog.show();
        }
    }

    /**
     * Confirm adds the transport order to skippedSubOrders when ignore is ticked, logs a
     * forced-load prompt and accepts the scan. Cancel only logs a not-forced prompt, so the
     * sub-order is not saved and can be rescanned.
     */
    private void showWrongDirectionDialog(final String destHubName, final String scanCode, final String subCode, final OrderType scanType) {
        activityHelper.requestFocus();
        String alertMsg = "当前运单目的分拨：" + destHubName + "\n当前笼车目的分拨：" + rollContainerOrder.getDestCenterName() + "\n二者不符，是否继续？";
        new WrongDirectionAlertDialog(getCurrentActivity(), alertMsg) {
            @Override
            public void onConfirmClicked() {
                if (isIgnoreChecked()) {
                    skippedSubOrders.add(WorkOrderHelper.extractTransOrderCode(scanCode, scanType));
                }
                new PromptHelper().showRollContainerLoadError(getContext(), subCode, rollContainerOrder.getSealCode(), "强装", destHubName, rollContainerOrder.getDestCenterName());
                onSubOrderScanned(scanCode, scanType);
            }

            @Override
            public void onCancelClicked() {
                new PromptHelper().showRollContainerLoadError(getContext(), subCode, rollContainerOrder.getSealCode(), "不强装", destHubName,
                        rollContainerOrder.getDestCenterName());
            }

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
        }.show();
    }

    /**
     * Returns every per-scan field to its placeholder and neutral colour after an undo, so stale
     * counts and weights are not shown.
     */
    private void resetScanViews() {
        mLastScanCodeView.setText(R.string.show_after_scan);
        mTsoSuborderAmountTv.setText("--");
        mTsoScannedAmountTv.setText("--");
        mTsoScannedAmountTv.setTextColor(getResources().getColor(R.color.text_auxiliary));
        mSubOrderWeight.setText("--");
        mLoadWeight.setText("--");
        mLoadWeight.setTextColor(getResources().getColor(R.color.text_auxiliary));
    }

    /**
     * isCompleted guards against a second COMPLETE record and a second status change if the user
     * confirms again. The upload service and the toast still run every time.
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above the task list screen if it is already in
     * the task.
     */
    private void submitCompleteRecord() {
        if (!scanRecordStore.isCompleted(rollContainerOrder.getId())) {
            ScanRecord completeRecord = buildCompleteRecord();
            scanRecordStore.saveScanRecord(completeRecord);
            rollContainerOrder.setTaskStatus(DownloadState.Done);
            rollContainerOrder.setEndOperateTime(new Date());
            scanRecordStore.saveRollContainer(rollContainerOrder);
        }
        UploadService.start(getCurrentActivity());
        com.ixvoro.android.androidlibs.common.view.ToastUtil.show(getCurrentActivity(), "已提交报站，扫描数据将视网络情况自动上传");
        RollContainerTaskActivity.startWithFlags(this, rollContainerOrder.getOperateType(),
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Waits 100 ms after the dialog is destroyed, then clears and requests focus so the scanner
     * reliably regains it. The isAlive check skips this if the screen has gone meanwhile.
     */
    @Override
    public void onDialogDestroyed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                mScanner.clearFocus();
                mScanner.requestFocus();
            }
        }, 100);
    }

    /**
     * Load-mode confirmation from LoadRcCompleteConfirmDialog.
     */
    @Override
    public void onSealConfirmed() {
        submitCompleteRecord();
    }

    /**
     * Rapid repeat taps are dropped by isDoubleClick before any branch runs, so one tap cannot
     * start two checks or two screens.
     */
    @OnClick({R.id.scanned_btn, R.id.complete_btn, R.id.common_top_bar_btn_r1, R.id.bunch_or_undo_btn, R.id.transorder_scan_statics_layout})
    public void onViewClicked(View view) {
        if (isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.scanned_btn: {
                RollContainerScannedActivity.launch(this, rollContainerOrder);
                break;
            }
            // Either the server misload check runs first, or the pallet-grouping prompt is shown
            // directly.
            case R.id.complete_btn: {
                if (isErrorCheckNeeded()) {
                    checkScanErrors();
                } else {
                    confirmForceComplete();
                }
                break;
            }
            case R.id.common_top_bar_btn_r1: {
                openBunchDetail();
                break;
            }
            // One button, two jobs: undo scan in seal mode, grouping in unseal mode, matching the
            // label set in initViews.
            case R.id.bunch_or_undo_btn: { // if封车undo; if卸车bunch
                if (isSealOperation()) {
                    openUndoScan();
                } else {
                    groupSubOrders();
                }
                break;
            }
            case R.id.transorder_scan_statics_layout: {
                openTransorderScanDetail();
                break;
            }
        }
    }

    private void openUndoScan() {
        RollContainerUndoScanActivity.start(this, rollContainerOrder);
    }

    /**
     * Unload-mode confirmation from ScrapConfirmDialog.
     */
    @Override
    public void onConfirm() {
        submitCompleteRecord();
    }

    /**
     * Order matters: the intent is read before views are bound and filled. The data sources are
     * created before initViews because refreshBunchButton queries sealRepository. focusView and
     * keepFocus make the base class keep focus on the scanner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_roll_container_scan);
        readIntentArgs();
        getLifecycleHelper().inject(this);
        this.setUnbinder(ButterKnife.bind(this));
        // EventBus
        EventBus.getDefault().register(this);

        this.sealRepository = new CargoDbSource(this);
        this.nextStationProvider = new AlternateRouteManager(this);
        this.scanRecordStore = new RollContainerDbSource(this);

        initViews();

        focusView = mScanner;
        keepFocus = true;
    }

    /**
     * Balances the EventBus registration in onCreate, so events no longer reach this destroyed
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An undo elsewhere invalidates the shown per-scan data, so the fields are reset.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(RcUndoScanEvent evt) {
        Timber.d("BusEvents.RcUndoScanEvent");
        resetScanViews();
    }

    /**
     * Focus leaves the scanner before the overweight dialog opens with the event's weight.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(RcOverWeightEvent evt) {
        // overweight event
        Timber.d("BusEvents.RcOverWeightEvent");
        this.activityHelper.requestFocus();
        this.showOverWeightDialog(evt.value);
    }

    /**
     * Shows the current load weight, red when HttpHelper reports it above its threshold and
     * neutral otherwise.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(RcLoadWeightEvent evt) {
        // loadWeight event
        Timber.d("BusEvents.RcLoadWeightEvent");
        this.mLoadWeight.setText(String.format("%sKG", evt.value));
        if (HttpHelper.isAboveThreshold(evt.value)) {
            this.mLoadWeight.setTextColor(getResources().getColor(R.color.red));
        } else {
            this.mLoadWeight.setTextColor(getResources().getColor(R.color.text_auxiliary));
        }
    }

    /**
     * Re-enters the completion flow after 500 ms, skipping the server misload check and going
     * straight to the pallet prompt.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(ProceedCompleteEvent evt) {
        Timber.d("BusEvents.ProceedCompleteEvent");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                confirmForceComplete();
            }
        }, 500);
    }

    /**
     * Drops the scanner text and its error so the user can continue scanning.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(CancelCompleteEvent evt) {
        Timber.d("BusEvents.CancelCompleteEvent");
        mScanner.setText("");
        mScanner.setError(null);
    }

    /**
     * Back is consumed, so the hardware back key never closes this screen; leaving goes through
     * completion, which navigates to the task list.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops scanner input while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mScanner.pauseScan();
    }

    /**
     * Resumes scanning and refocuses the field at once and again after one second, skipped if the
     * activity is finishing. The focus flags are restored for the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mScanner.resumeScan();
        mScanner.clearFocus();
        mScanner.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mScanner.clearFocus();
                mScanner.requestFocus();
            }
        }, 1000);

        focusView = mScanner;
        keepFocus = true;
    }
}
