/*
 * Looks up claimable work orders from one scanned code, lists them, and opens the chosen one in
 * WorkOrderDetailActivity. queryWorkOrders decides which of three query fields the code fills. It
 * calls the server on the io scheduler and puts the results into the RecyclerView adapter on the
 * UI scheduler. The detail page is started for a result: on RESULT_OK this page finishes too, and
 * otherwise the list stays for another pick.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.binding.ItemWorkOrderBinding;
import com.ixvoro.android.v6app.binding.WorkOrderGetBinding;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import java.text.SimpleDateFormat;

/**
 * 工单领取：扫描车码/班车码/短码查询可领取的工单，点击进入详情领取
 */
public class WorkOrderGetActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; it only needs to be distinct within this activity.
     */
    private static final int REQUEST_GET_WORK_ORDER = 120;

    private WorkOrderGetBinding binding;

    /**
     * The anonymous adapter is an inner class, so startActivityForResult and getCurrentActivity in
     * its click handler belong to this activity.
     */
    private final BaseBindingAdapter<ItemWorkOrderBinding, WorkOrder> adapter = new BaseBindingAdapter<ItemWorkOrderBinding, WorkOrder>() {
        @Override
        protected ItemWorkOrderBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemWorkOrderBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemWorkOrderBinding item, int position) {
            WorkOrder workOrder = getItem(position);
            item.carInfoTv.setText(workOrder.getLicencePlate());
            item.preOrNextSiteNameTv.setText(workOrder.getPreOrNextSiteName());
            item.operateDateTv.setText(workOrder.getOperateDate());
            // A missing completion time shows blank. Otherwise it is formatted to the minute with
            // the pattern yyyy-MM-dd HH:mm, using a new formatter on each bind.
            item.estimateCompleteTimeTv.setText(workOrder.getEstimateCompleteTime() == null ? ""
                    : TimeUtils.date2String(workOrder.getEstimateCompleteTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            // PIN status gets the executing icon and any other status the ready icon. Likewise
            // LOAD gets the load icon and any other type the unload icon.
            item.workOrderStatusIcon.setImageResource(DispatchStatus.PIN == workOrder.getWorkOrderStatus()
                    ? R.drawable.ic_execute_color_32 : R.drawable.ic_ready_32);
            item.workOrderTypeIcon.setImageResource(LoadType.LOAD == workOrder.getWorkOrderType()
                    ? R.drawable.ic_load_32 : R.drawable.ic_unload_32);
        }

        @Override
        public void onItemClick(ItemWorkOrderBinding item, int position) {
            Intent intent = new Intent(getCurrentActivity(), WorkOrderDetailActivity.class);
            // The extras use the same keys as BindCarCodeActivity.start, with WORK_ORDER_GET as
            // the origin.
            intent.putExtra("workOrder", getItem(position));
            intent.putExtra("businessOrigin", WorkType.WORK_ORDER_GET);
            startActivityForResult(intent, REQUEST_GET_WORK_ORDER);
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WorkOrderGetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WorkOrderGetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        setupToolbar(binding.toolbar);
        setTitle("工单领取");

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.scanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner view, String content, boolean isScan) {
                // The scanned text is trimmed before queryWorkOrders checks it.
                queryWorkOrders(content.trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pauseScan in onPause; focus returns to the scanner on each resume.
        binding.scanner.resumeScan();
        binding.scanner.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.scanner.pauseScan();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 班车码按考勤码查询，10位字母开头的按车编码查询，其他按短码查询
     */
    private void queryWorkOrders(String code) {
        // Empty input sends no request and leaves the current list as it is.
        if (StringUtils.isEmpty(code)) {
            return;
        }
        // Exactly one of the three fields gets the code and the other two stay null. For example,
        // a ten-character code that is not a site or distribution code is sent only as truckCard.
        String truckCard = null;
        String scanCode = null;
        String shortCode = null;
        OrderType orderType = WorkOrderHelper.identifyCodeType(code);
        // The site or distribution code check wins over the ten-character check, which wins over
        // the short-code fallback.
        if (WorkOrderHelper.isSiteOrDistributionType(orderType)) {
            scanCode = WorkOrderHelper.normalizeCarAttendanceCode(code, orderType);
        } else if (InputValidator.isTenCharCode(code)) {
            truckCard = code;
        } else {
            shortCode = code;
        }
        showProgress("查询可领取工单...");
        getDisposable().add(getApiClient().queryWorkOrders(truckCard, scanCode, shortCode)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(workOrders -> {
                    dismissProgress();
                    // The list is replaced even when empty, so results from an earlier scan are
                    // cleared before the toast appears.
                    adapter.setData(workOrders);
                    if (workOrders.isEmpty()) {
                        showToast("没有可领取的工单");
                    }
                }, e -> {
                    dismissProgress();
                    showError(e, "查询可领取工单失败");
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this page; leaving the detail page by back returns RESULT_CANCELED
        // and keeps the list.
        if (requestCode == REQUEST_GET_WORK_ORDER && resultCode == RESULT_OK) {
            finish();
        }
    }
}
