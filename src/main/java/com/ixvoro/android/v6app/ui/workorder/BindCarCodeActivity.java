/*
 * For a work order that has no load order yet, the user scans or types a truck card code or a
 * licence plate. The server first checks whether a load order may be created, then creates it.
 * checkLoadOrder builds one TruckWorkOrder from the input, the work order and the user's site and
 * team. createLoadOrder sends that same object, so both calls carry identical data. On success the
 * returned load order code is stored on the work order, WorkOrderDetailActivity opens with the
 * original businessOrigin, and this page finishes.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.model2.TruckWorkOrder;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import app.util.DialogUtils;

/**
 * 绑定车码：主干装车工单尚无装车单时，扫描车编码或输入车牌号创建装车单，再进入工单详情
 */
public class BindCarCodeActivity extends TopBarActivity {

    private WorkOrder workOrder;
    private WorkType businessOrigin;
    private EditTextScanner scanner;

    public static void start(Activity activity, WorkType businessOrigin, WorkOrder workOrder) {
        Intent intent = new Intent(activity, BindCarCodeActivity.class);
        // These keys are read back in onCreate.
        intent.putExtra("businessOrigin", businessOrigin);
        intent.putExtra("workOrder", workOrder);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_car_code);
        getLifecycleHelper().inject(this);
        workOrder = (WorkOrder) getIntent().getSerializableExtra("workOrder");
        businessOrigin = (WorkType) getIntent().getSerializableExtra("businessOrigin");
        setTitle("绑定车码");

        ((TextView) findViewById(R.id.bind_car_code_site_tv)).setText(workOrder.getPreOrNextSiteName());
        scanner = (EditTextScanner) findViewById(R.id.bind_car_code_scanner);
        scanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner view, String content, boolean isScan) {
                // A scan has line breaks and surrounding spaces removed; the button reads the
                // field text through getTextValue instead.
                checkLoadOrder(DialogUtils.trimLineBreaks(content).trim());
            }
        });
        findViewById(R.id.bind_car_code_btn).setOnClickListener(v -> checkLoadOrder(WorkOrderHelper.getTextValue(scanner)));
        focusView = scanner;
        keepFocus = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseScan in onPause. Focus is requested again so input goes to the scanner
        // when the page returns.
        scanner.resumeScan();
        scanner.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.pauseScan();
    }

    private void checkLoadOrder(String code) {
        final TruckWorkOrder truckWorkOrder = new TruckWorkOrder();
        // The ten-character check runs first, so a value that passes both checks is sent as a
        // truck card, not a licence plate.
        if (InputValidator.isTenCharCode(code)) {
            truckWorkOrder.truckCard = code;
        } else if (InputValidator.isPlateNumber(code)) {
            truckWorkOrder.licensePlate = code;
        } else {
            DialogUtils.showEditError(scanner, "请输入正确的车编码或车牌号");
            return;
        }
        // The server-side work order id and inventory id tie the load order to this work order,
        // and the site fields come from its previous or next site.
        truckWorkOrder.workOrderId = workOrder.getServerWorkOrderId();
        truckWorkOrder.inventoryId = workOrder.getInventoryId();
        truckWorkOrder.centerCode = UserPrefs.getUserSiteCode();
        truckWorkOrder.centerName = UserPrefs.getUserSiteName();
        truckWorkOrder.siteCode = workOrder.getPreOrNextSiteCode();
        truckWorkOrder.siteName = workOrder.getPreOrNextSiteName();
        truckWorkOrder.workTeamId = UserPrefs.getUserWorkTeamId();
        truckWorkOrder.workTeamName = UserPrefs.getUserWorkTeamName();
        showProgress("检查装载单创建...");
        getDisposable().add(getApiClient().checkLoadOrder(truckWorkOrder)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(result -> {
                    dismissProgress();
                    // "00" creates the load order at once. "01" means the vehicle already has
                    // another loading work order, so the user must confirm first. Any other code,
                    // including null, shows that this work order is already bound.
                    if ("00".equals(result.getResultCode())) {
                        createLoadOrder(truckWorkOrder);
                    } else if ("01".equals(result.getResultCode())) {
                        new AlertDialog.Builder(this)
                                .setMessage("该车辆已有其他装车工单，是否继续绑定？")
                                .setPositiveButton("确定", (dialog, which) -> createLoadOrder(truckWorkOrder))
                                .setNegativeButton("取消", null)
                                .show();
                    } else {
                        // No load order is created here; the user is told to go back and refresh
                        // the work order list.
                        DialogUtils.showOnMainThread(this, "此工单已绑定车牌，请返回刷新工单列表", null);
                    }
                }, e -> {
                    dismissProgress();
                    showError(e, "检查装载单失败");
                }));
    }

    private void createLoadOrder(TruckWorkOrder truckWorkOrder) {
        showProgress("创建装载单...");
        getDisposable().add(getApiClient().createLoadOrder(truckWorkOrder)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(result -> {
                    dismissProgress();
                    // The new load order code is stored on the local copy so the detail page gets
                    // the updated work order.
                    workOrder.setLoadOrderCode(result.getLoadOrderCode());
                    WorkOrderDetailActivity.start(getCurrentActivity(), businessOrigin, workOrder);
                    // Finishing means back from the detail page skips this bind page.
                    finish();
                }, e -> {
                    dismissProgress();
                    showError(e, "创建装载单失败");
                }));
    }
}
