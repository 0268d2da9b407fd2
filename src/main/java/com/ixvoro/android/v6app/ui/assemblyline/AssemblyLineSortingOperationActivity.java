/*
 * Sorting scan screen for the assembly line. Each scanned barcode is checked and saved as a scan
 * record, and for two sub-order types it is bound as cargo to an open virtual pallet that is later
 * closed into a group. All pallet and cargo queries use the fixed WORK_ORDER_ID, so every visit to
 * this screen works against the same key. processScan drives each scan: recordSubOrder stores the
 * record and bumps the counter, then handleSubOrderGroup and groupSubOrder attach the cargo,
 * possibly after a direction-mismatch dialog. Leaving goes through confirmExit because the back
 * key is swallowed.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.AssemblyLineDbSource;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SortScanRecord;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ScanType;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.bunch.BunchDetailActivity;
import com.ixvoro.android.v6app.ui.dialog.MismatchAlertDialog;

import java.util.Date;

import app.util.DialogUtils;

public class AssemblyLineSortingOperationActivity extends TopBarActivity {
    /**
     * Fixed work-order key for every pallet lookup, pallet creation and cargo save on this screen,
     * and the value passed to BunchDetailActivity.
     */
    private static long WORK_ORDER_ID = 9000000000L;

    @BindView(R.id.scanner)
    EditTextScanner mScanner;
    @BindView(R.id.next_site_tv)
    TextView mNextSiteTv;
    @BindView(R.id.scanned_amount_tv)
    TextView mScannedAmountTv;
    @BindView(R.id.last_scan_sub_order_code_tv)
    TextView mLastScanCodeTv;

    /**
     * Pallet and cargo storage; the open pallet is always the first new virtual pallet of
     * WORK_ORDER_ID.
     */
    private CargoDbSource palletStore;
    /**
     * Scan records looked up by sub-order code, used to reject repeat scans.
     */
    private AssemblyLineDbSource scanRecordStore;
    /**
     * Maps a code suffix to a Route that gives the next center's code and name.
     */
    private AlternateRouteManager centerLookup;

    /**
     * True only while the mismatch dialog is attached to the window; scans arriving then are
     * refused with an error sound.
     */
    private boolean dialogShowing = false;

    /**
     * Counts successful saves in this activity instance only; it starts at zero each time the
     * screen is created and is not read back from storage.
     */
    int scannedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sorting_operation);
        ButterKnife.bind(this);

        palletStore = new CargoDbSource(getCurrentActivity());
        centerLookup = new AlternateRouteManager(getCurrentActivity());
        scanRecordStore = new AssemblyLineDbSource(getCurrentActivity());

        initScanner();

        focusView = mScanner;
        // Inherited focus settings aimed at the scanner; onResume sets them again.
        keepFocus = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the hardware back key, so the screen is left only via the top
        // bar back button, which runs confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stays paused while the activity is not in the foreground; onResume restarts it.
        mScanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanner.resumeScan();

        //清除焦点，然后重新获得焦点
        mScanner.clearFocus();
        mScanner.requestFocus();

        //延时后再次清除并重新获得焦点
        Handler mHandler = new Handler();
        // A second refocus one second later, skipped if the activity is finishing so no view is
        // touched after finish().
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                Log.e("scanner", "onRestart-postDelayed");
                mScanner.clearFocus();
                mScanner.requestFocus();
            }
        }, 1000);

        focusView = mScanner;
        keepFocus = true;
    }

    @OnClick({R.id.bunch_btn, R.id.common_top_bar_btn_back, R.id.common_top_bar_btn_r1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bunch_btn: {
                groupBunch();
                break;
            }
            case R.id.common_top_bar_btn_back: {
                confirmExit();
                break;
            }
            case R.id.common_top_bar_btn_r1: {
                openBunchDetail();
                break;
            }
        }
    }

    /**
     * Refuses a sub-order code that already has a scan record; otherwise it saves a new record and
     * counts it. A RuntimeException from storage is reported as a scan error and leaves the count
     * unchanged. A refusal here does not stop processScan, which still runs the grouping step.
     */
    private void recordSubOrder(String code, OrderType orderType, boolean isSGScan) {
        String subOrderCode = WorkOrderHelper.extractSubOrderCode(code, orderType);
        // 检测此子单号是否已经进行了扫描
        SortScanRecord scanRecord = scanRecordStore.findByCode(subOrderCode);

        // Example: the same label scanned twice saves a record and shows 1 the first time. The
        // second time it hits this error, the count stays 1, and grouping is skipped by its own
        // pallet check.
        if (scanRecord != null) {
            activityHelper.playErrorSound();
            DialogUtils.showEditError(mScanner, "该子单已扫描");
            return;
        }

        scanRecord = buildScanRecord(subOrderCode);
        try {
            scanRecordStore.save(scanRecord);
        } catch (RuntimeException e) {
            showScanError(mScanner, "扫描记录保存失败");
            return;
        }
        activityHelper.playSuccessSound();
        incrementScannedAmount();
    }

    private void openBunchDetail() {
        // Opens BunchDetailActivity with WORK_ORDER_ID under the extra EXTRA_WORK_ORDER_ID.
        Intent intent = new Intent(getCurrentActivity(), BunchDetailActivity.class);
        intent.putExtra("EXTRA_WORK_ORDER_ID", WORK_ORDER_ID);
        startActivity(intent);
    }

    private void initScanner() {
        setTitle("分拣作业");
        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String barcode, boolean isSGScanned) {
                // MismatchAlertDialog显示中时不处理扫描
                if (dialogShowing) {
                    // The error sound is the only feedback; nothing is recorded or grouped for
                    // this scan.
                    activityHelper.playErrorSound();
                    return;
                }

                // The barcode passes through stripNonAlnum and the result replaces the field text
                // before processing, so the shown text matches what is checked.
                barcode = DialogUtils.stripNonAlnum(barcode);
                mScanner.setText(barcode);
                processScan(barcode, isSGScanned);
            }
        });
        mScanner.setSelectAllOnFocus(true);
        // The scanner's own sound is off because this activity plays success and error sounds
        // itself through activityHelper.
        mScanner.setEnableSound(false);

        // The top bar right button gets an icon plus the open-pallet flag from refreshGroupState,
        // and it opens the bunch detail screen.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_task32_w);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightButton.setCompoundDrawables(drawable, null, null, null);
        rightButton.setVisibility(View.VISIBLE);

        refreshGroupState();
    }

    private void confirmExit() {
        // With no open virtual pallet the screen closes at once. Otherwise the user either binds
        // the pallet to the user and leaves, or cancels and stays.
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(WORK_ORDER_ID);
        if (pallet == null) {
            finish();
        } else {
            final Pallet p = pallet;
            new AlertDialog.Builder(this)
                    .setMessage("当前扫描没有成组，是否要成组后退出？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            WorkOrderHelper.bindPalletToUser(palletStore, p);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    private void showScanError(EditText editText, String message) {
        DialogUtils.showEditError(editText, message);
        DialogUtils.hideKeyboard(getCurrentActivity(), editText);
        activityHelper.playErrorSound();
    }

    private void refreshGroupState() {
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(WORK_ORDER_ID);

        // The text is a flag, not a cargo count: "1" when an open virtual pallet exists, "0" when
        // none does.
        rightButton.setText(pallet == null ? "0" : "1");
    }

    private void processScan(String code, boolean isSGScanned) {
        // Every scan, even one rejected below, counts as activity for IdleWatcher.
        IdleWatcher.getInstance(this).updateLastActiveTime();
        mScanner.setError(null);

        if (TextUtils.isEmpty(code)) {
            showScanError(mScanner, "单号不能为空");
            return;
        }

        // Only transport-type codes go on; the type also decides how the sub-order code and suffix
        // are cut out of the barcode.
        OrderType orderType = WorkOrderHelper.identifyCodeType(code);
        if (!WorkOrderHelper.isTransportType(orderType)) {
            showScanError(mScanner, "单号错误");
            return;
        }

        String subOrderCode = WorkOrderHelper.extractSubOrderCode(code, orderType);
        // 编辑框显示转换后的子单号
        mScanner.setText(subOrderCode);

        // 提取校验码
        String codeSuffix = WorkOrderHelper.extractCodeSuffix(code, orderType);

        // The route found for the suffix feeds both the next-site label and the pallet direction
        // check in groupSubOrder.
        Route route = centerLookup.findRouteBySiteCode(codeSuffix);

        mNextSiteTv.setText(route.getNextCenterName());

        // #1 检测此子单号是否已经进行了扫描
        recordSubOrder(code, orderType, isSGScanned);

        // #2 子单号组包
        handleSubOrderGroup(code, orderType, route);

        // Set after both steps, and also when recordSubOrder refused a duplicate.
        mLastScanCodeTv.setText(subOrderCode);
    }

    private SortScanRecord buildScanRecord(String code) {
        // Stamps the current time, the PILE_LINE_SCAN operation code, a fixed origin, and the
        // logged-in user's id, name and site from UserPrefs.
        SortScanRecord scanRecord = new SortScanRecord();
        scanRecord.setCode(code);
        scanRecord.setScanDate(new Date());
        scanRecord.setScanTypeId(WorkOrderHelper.toOperationCode(LoadType.PILE_LINE_SCAN));
        scanRecord.setOrigin("v6app");
        scanRecord.setScanUserId(UserPrefs.getUserId());
        scanRecord.setScanUserName(UserPrefs.getUserNameCn());
        scanRecord.setScanSiteId(UserPrefs.getSiteId());
        scanRecord.setScanSiteCode(UserPrefs.getUserSiteCode());
        scanRecord.setScanSiteName(UserPrefs.getUserSiteName());
        return scanRecord;
    }

    private void handleSubOrderGroup(String code, OrderType orderType, Route route) {
        // Only SUB_ORDER_14 and SUB_ORDER_22 codes are put on a pallet; other transport types stop
        // after the scan record.
        if (OrderType.SUB_ORDER_14 != orderType && OrderType.SUB_ORDER_22 != orderType)
            return;

        // #1 提取子单号
        String subOrderCode = WorkOrderHelper.extractSubOrderCode(code, orderType);

        // #2 提取校验码和单号
        String codeSuffix = WorkOrderHelper.extractCodeSuffix(code, orderType);
        String transOrderCode = WorkOrderHelper.extractTransOrderCode(code, orderType);

        // #3 检验托盘中是否已存在此子单号，如已存在则不再组包
        boolean exists = palletStore.existsByWorkOrderAndCargo(WORK_ORDER_ID, subOrderCode);
        // This check, not the scan-record one, is what keeps a repeated scan off the pallet.
        if (exists)
            return;

        // #4 进行绑定托盘操作
        groupSubOrder(transOrderCode, subOrderCode, codeSuffix, route);
    }

    private void incrementScannedAmount() {
        // Reached only after a record has been saved.
        ++scannedCount;
        mScannedAmountTv.setText(String.valueOf(scannedCount));
    }

    /**
     * 组包
     */
    private void groupSubOrder(final String transOrderCode, final String subOrderCode, final String codeSuffix, Route route) {
        // #2  获取或新建虚拟托盘，绑定货物到虚拟托盘上
        final Long workOrderId = WORK_ORDER_ID;
        Pallet pallet = palletStore.findFirstNewVirtualByWorkOrder(workOrderId);
        // With no open pallet yet, a SORTING virtual pallet is created for this route and the
        // badge is refreshed to show it.
        if (pallet == null) {
            pallet = WorkOrderHelper.createVirtualPalletNoScan(palletStore,
                    workOrderId, route, Pallet.PalletType.SORTING);
            refreshGroupState();
        }

        final Pallet newPallet = pallet;
        // The dialog needs both a differing next center and the center's config switch. For
        // example, pallet next center A and cargo next center B with the switch on opens the
        // dialog. The same pair with the switch off, or A and A, saves the cargo at once.
        boolean enableAlert = HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT);
        if (!newPallet.getPostCenterCode().equals(route.getNextCenterCode()) && enableAlert) {
            String mesasge = "当前托盘下一站：" + newPallet.getPostCenterName() + "\n当前货物下一站：" + route.getNextCenterName() + "\n二者不符，是否继续？";

            // The dialog flips dialogShowing and the scanner's autoshow as it attaches and
            // detaches, so scans are refused for as long as it is on screen.
            MismatchAlertDialog alerter = new MismatchAlertDialog(getCurrentActivity(), mesasge) {
                @Override
                public void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    // 弹框显示状态下，关闭自动显示
                    mScanner.setAutoshowText(false);
                    dialogShowing = true;
                }

                @Override
                public void onDetachedFromWindow() {
                    super.onDetachedFromWindow();
                    // 弹框关闭后恢复自动显示
                    mScanner.setAutoshowText(true);
                    dialogShowing = false;
                }

            };

            alerter.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming saves the cargo onto the mismatched pallet, then shows the pallet
                    // prompt labelled as a forced load.
                    WorkOrderHelper.saveCargoRecord(palletStore, workOrderId, transOrderCode, subOrderCode, codeSuffix, newPallet, route);

                    new PromptHelper().showPalletPromptDialog(
                            getCurrentActivity(),
                            subOrderCode,
                            codeSuffix,
                            newPallet.getPostCenterCode(),
                            "强装",
                            ScanType.ASSEMBLY_LINE_SORTING_SCAN);
                }
            });

            alerter.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Declining saves no cargo and shows the prompt with the not-forced label; the
                    // scan record and count from recordSubOrder remain.
                    new PromptHelper().showPalletPromptDialog(
                            getCurrentActivity(),
                            subOrderCode,
                            codeSuffix,
                            newPallet.getPostCenterCode(),
                            "不强装",
                            ScanType.ASSEMBLY_LINE_SORTING_SCAN);
                }
            });

            // The error sound marks the mismatch before the dialog appears.
            activityHelper.playErrorSound();
            alerter.show();
        } else {
            WorkOrderHelper.saveCargoRecord(palletStore, workOrderId, transOrderCode, subOrderCode, codeSuffix, newPallet, route);
        }
    }

    /**
     * 成组操作
     */
    private void groupBunch() {
        // Closing the group binds the open virtual pallet to the user; with none open, a toast
        // says it is already grouped.
        final Pallet bunch = palletStore.findFirstNewVirtualByWorkOrder(WORK_ORDER_ID);

        String message = null;
        if (bunch == null)
            message = "已成组，无需重复操作！";
        else {
            WorkOrderHelper.bindPalletToUser(palletStore, bunch);
            refreshGroupState();
            message = "成组成功！";
        }

        showToast(message);
    }
}
