/*
 * Runs one assembly-line unloading session for a given work order. Each scanned code has its type
 * checked, then its next site and sort code are shown. The code is rejected if that sub-order
 * version is already recorded; otherwise it is stored as a scan record and the count and weight
 * are reloaded from the local database. The WorkType from the intent decides which AppCode is
 * stamped on each record. A new 14-character sub code whose trans order is not cached triggers a
 * server request through WorkOrderService, and a successful reply in callStatusChanged is handed
 * to clearOrderRecord before the totals refresh. Completing marks the work order done locally,
 * starts UploadService and returns to the menu.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.ReturnOrderDao;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.model2.ScanStatistics;
import com.ixvoro.android.v6app.service.IdleWatcher;
import com.ixvoro.android.v6app.service.UploadService;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.workorder.SeparateOrderDetailActivity;

import app.util.DialogUtils;

/**
 * 流水线卸车扫描：有单卸车(工单)和无单卸车(本地工单)共用，扫描子单入库计数，显示下一站和格口号，报竣后上传
 */
public class AssemblyLineUnloadScanActivity extends TopBarActivity implements StatusCallback {
    TextView mScannedAmountTv;
    TextView mUnloadPlanAmountTv;
    TextView mPreOrNextSiteNameTv;
    TextView mSortNumberTv;
    EditTextScanner mScanner;
    TextView mLastScanCodeTv;
    TextView mTsoWeightTv;
    LinearLayout llScanned;

    private WorkOrder workOrder;
    private WorkType businessOrigin;

    private WorkOrderRepository workOrderDao;
    private AlternateRouteManager routeLookup;
    private ChangeOrderDbSource changeOrderDao;
    private WorkOrderService transOrderRequester;
    private ReturnOrderDao transOrderCache;
    /**
     * Set only for newly added records. callStatusChanged refreshes the totals for this record, so
     * a late reply for an earlier scan refreshes the latest scan's trans order instead.
     */
    private WorkOrderScanRecord lastScanRecord;

    /**
     * Both extras travel as Serializable, and onCreate reads them back under the same keys, so the
     * keys here and there must match.
     */
    public static void launch(Activity activity, WorkOrder workOrder, WorkType businessOrigin) {
        Intent intent = new Intent(activity, AssemblyLineUnloadScanActivity.class);
        intent.putExtra("workOrder", workOrder);
        intent.putExtra("businessOrigin", businessOrigin);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assembly_line_unload_scan);
        workOrder = (WorkOrder) getIntent().getSerializableExtra("workOrder");
        businessOrigin = (WorkType) getIntent().getSerializableExtra("businessOrigin");
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        workOrderDao = new WorkOrderRepository(getCurrentActivity());
        routeLookup = new AlternateRouteManager(getCurrentActivity());
        changeOrderDao = new ChangeOrderDbSource(getCurrentActivity());
        transOrderRequester = new WorkOrderService();
        transOrderCache = new ReturnOrderDao(getCurrentActivity());

        // The activity needs the workOrder extra; without it this call throws.
        setTitle(workOrder.getPreOrNextSiteName());
        mUnloadPlanAmountTv.setText(workOrder.getPlanAmount() != null ? String.valueOf(workOrder.getPlanAmount()) : "--");
        // The scanner's own sound is off because handleScan plays its own success or error sound.
        mScanner.setEnableSound(false);
        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String barCode, boolean isHardwareScan) {
                handleScan(DialogUtils.trimLineBreaks(barCode), isHardwareScan);
                mScanner.requestFocus();
            }
        });
        focusView = mScanner;
        keepFocus = true;

        // A null record makes refreshScanStatistics load totals for the trans order code "NC".
        refreshScanStatistics(null);
    }

    private void handleScan(String code, boolean isHardwareScan) {
        // Every scan counts as user activity, even one rejected below.
        IdleWatcher.getInstance(getCurrentActivity()).updateLastActiveTime();
        mScanner.setError(null);

        // Codes that are not a transport type are rejected before anything is looked up or stored.
        OrderType orderType = WorkOrderHelper.identifyCodeType(code);
        if (!WorkOrderHelper.isTransportType(orderType)) {
            DialogUtils.showEditError(mScanner, "单号错误");
            activityHelper.playErrorSound();
            return;
        }
        String subOrderCode = WorkOrderHelper.extractSubOrderCode(code, orderType);
        // The field is overwritten with the extracted sub-order code, so the user sees that code
        // rather than the raw scan.
        mScanner.setText(subOrderCode);

        // 下一站和格口号
        Route route = routeLookup.findRouteBySiteCode(WorkOrderHelper.extractCodeSuffix(code, orderType));
        // The route is looked up before the duplicate check, so next site and sort number are
        // shown even for a code scanned before.
        mPreOrNextSiteNameTv.setText(route.getNextCenterName());
        SiteSortCode sortCode = getApiClient().findSiteSortCode(route.getNextCenterCode());
        // When no SiteSortCode exists for the next centre, the sort number shows "--".
        mSortNumberTv.setText(sortCode == null ? "--" : sortCode.sortCode);

        // Duplicates are judged per version: the same sub code with a different version is stored
        // as a new record.
        int version = WorkOrderHelper.getSubOrderVersion(code, orderType);
        WorkOrderScanRecord scanRecord = workOrderDao.findScanRecordBySubOrder(workOrder, subOrderCode, version);
        if (scanRecord != null) {
            DialogUtils.showEditError(mScanner, "该单号已扫过");
            activityHelper.playErrorSound();
            // A duplicate refreshes the totals for the earlier record's trans order and leaves
            // lastScanRecord unchanged.
            refreshScanStatistics(scanRecord);
            return;
        }
        scanRecord = WorkOrderHelper.buildScanRecord(workOrder, code, orderType, getScanOrigin(isHardwareScan));
        workOrderDao.addScanRecord(scanRecord);
        activityHelper.playSuccessSound();
        mLastScanCodeTv.setText(subOrderCode);
        refreshScanStatistics(scanRecord);
        lastScanRecord = scanRecord;
        // Only 14-character sub codes whose trans order is not in the local cache trigger a
        // request. A 12-character code, or a 14-character one whose order is cached, is counted
        // without one.
        if (subOrderCode.length() == 14 && transOrderCache.findByCode(scanRecord.getTransOrderCode()) == null) {
            transOrderRequester.requestTransOrderInfo(getCurrentActivity(), this, "getTransOrder", subOrderCode);
        }

        // The change-order check runs only when the centre has this function enabled. It only
        // warns, since the scan is already saved by then.
        if (HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_PILE_LINE_CHANGE_ORDER_ALTER)
                && !changeOrderDao.findByCargoId(subOrderCode).isEmpty()) {
            activityHelper.playErrorSound();
            DialogUtils.showOnMainThread(getCurrentActivity(), "子单" + subOrderCode + "有更改单，请拦截！", null);
        }
    }

    private AppCode getScanOrigin(boolean isHardwareScan) {
        // ASSEMBLY_LINE_NO_ORDER_UNLOAD picks the _N codes and any other value, null included,
        // picks the _W codes. isHardwareScan then picks SI over MI; for example, a hardware scan
        // in a no-order unload gives V6APP_AL_SI_N.
        if (WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD == businessOrigin) {
            return isHardwareScan ? AppCode.V6APP_AL_SI_N : AppCode.V6APP_AL_MI_N;
        }
        return isHardwareScan ? AppCode.V6APP_AL_SI_W : AppCode.V6APP_AL_MI_W;
    }

    private void refreshScanStatistics(WorkOrderScanRecord scanRecord) {
        String transOrderCode = scanRecord == null ? "NC" : scanRecord.getTransOrderCode();
        ScanStatistics statistics = workOrderDao.loadWorkOrderStatistics(workOrder.getLocalWorkOrderId(), transOrderCode);
        mScannedAmountTv.setText(String.valueOf(statistics.getWoScannedAmount()));
        // A weight of zero or less shows "--" instead of a number.
        mTsoWeightTv.setText(statistics.getTsoWeight() > 0 ? String.valueOf(statistics.getTsoWeight()) : "--");
    }

    @Override
    public void callStatusChanged(Boolean success, String tag, Object status, String method) {
        // Acts only on a successful reply whose method is "getTransOrder"; failures and other
        // methods are ignored. The response data is cast to TransOrderBrief.
        if (success && "getTransOrder".equals(method)) {
            transOrderRequester.clearOrderRecord(getCurrentActivity(), (TransOrderBrief) ((ApiResponse) status).getResponseData());
            refreshScanStatistics(lastScanRecord);
        }
    }

    public void onViewClicked(View view) {
        // Any id other than the three below is ignored.
        switch (view.getId()) {
            case R.id.llScanned:
                SeparateOrderDetailActivity.start(this, workOrder, false, 110);
                break;
            case R.id.problem_cargo_btn:
                WorkOrderHelper.submitWorkOrder(this, workOrder);
                break;
            case R.id.complete_btn:
                confirmComplete();
                break;
        }
    }

    private void confirmComplete() {
        // The count in the message comes from the on-screen text, so it is the last displayed
        // total, not a fresh database count.
        new AlertDialog.Builder(this)
                .setMessage("已扫描" + mScannedAmountTv.getText() + "件，确定报竣？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If local completion fails, nothing is uploaded and the user stays on
                        // this screen.
                        if (!workOrderDao.completeWorkOrder(workOrder)) {
                            showToast("报竣失败");
                            return;
                        }
                        // Upload starts only after local completion succeeds. The dialog's button
                        // then opens AssemblyLineMenuActivity with CLEAR_TOP and SINGLE_TOP, so an
                        // existing menu in the task is reused and the activities above it, this
                        // one included, are finished.
                        UploadService.start(getCurrentActivity());
                        DialogUtils.showOnMainThread(getCurrentActivity(), "已提交报竣，扫描记录将视网络情况自动上传",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AssemblyLineMenuActivity.startWithFlags(getCurrentActivity(),
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused while the activity is in the background, and onResume restarts it and
        // takes focus back.
        mScanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanner.resumeScan();
        mScanner.requestFocus();
    }
}
