/*
 * Shows the signed-in user's work orders for the current site and lets the user open one in
 * MoveOrderDetailActivity, either by scanning a code or by tapping a row. loadOrders fills two
 * adapters: orders whose ids are in MoveOrderCache.selectedIds go to a folded list sorted by
 * latest start time, and the rest go to the main list. A swipe action moves an order from the main
 * list to the folded one and records its id so later reloads keep it there. A scan runs
 * submitCode, then queryWorkOrder, then checkTruckPort, then moveWorkOrder; a row tap enters at
 * checkTruckPort with a work order id and no code. scheduleRefresh runs a repeating background
 * check from the moment the view is built.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.CodeResolver;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.cache.MoveOrderCache;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.constant.SiteStatus;
import com.ixvoro.android.v6app.data.model.move.PalletDetail;
import com.ixvoro.android.v6app.data.model.move.WorkOrder;
import com.ixvoro.android.v6app.data.net.model.WrongDirectionOrder;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.databinding.ActivityMoveOrdersBinding;
import com.ixvoro.android.v6app.databinding.ItemMoveOrderBinding;
import com.ixvoro.android.v6app.ui.base.KeepFocusActivity;
import com.ixvoro.android.v6app.ui.dialog.ErrorDialog;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;
import app.util.DialogUtils;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 移动工单
 *
 */

public class MoveOrdersActivity extends KeepFocusActivity {

    /**
     * Created in onCreate before initView runs, which reads it at once, so no method may touch it
     * before that point.
     */
    private ActivityMoveOrdersBinding binding;

    /**
     * Holds the orders that are not folded; its list is changed in place by the swipe handler and
     * replaced as a whole by loadOrders.
     */
    private TimeoutOrderAdapter mainAdapter = new TimeoutOrderAdapter();
    /**
     * Holds the folded orders, always kept sorted by latest start time both after a swipe and
     * after a reload.
     */
    private TimeoutOrderAdapter foldedAdapter = new TimeoutOrderAdapter();
    /**
     * True while the folded list is hidden and its header reads "展开N个折叠工单"; the header click shows
     * the list and sets it false, and the next click hides the list again, so the swipe handler
     * and loadOrders read it to redraw the header the same way.
     */
    private boolean expanded = true;

    // 防止快速连续点击
    private long lastClickTime;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoveOrdersActivity.class));
    }

    /**
     * The layout must be inflated and set before initView, which wires listeners onto binding's
     * views and starts scheduleRefresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoveOrdersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        initView();
    }

    /**
     * Passes the pause on to the scanner view so it can match the activity's lifecycle; onResume
     * passes the matching resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        binding.scanInput.pauseScan();
    }

    /**
     * Every return to the screen reloads the list and sets needRefresh, so orders moved in the
     * detail screen disappear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.scanInput.resumeScan();
        binding.scanInput.clearFocus();
        binding.scanInput.requestFocus();
        // Focus is asked for again one second later, and the isFinishing check keeps this delayed
        // task from touching views of an activity that is closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MoveOrdersActivity.this.isFinishing()) {
                    return;
                }
                if (binding.scanInput != null) {
                    binding.scanInput.clearFocus();
                    binding.scanInput.requestFocus();
                }
            }
        }, 1000);
        focusView = binding.scanInput;
        keepFocus = true;
        loadOrders();
    }

    /**
     * Drops a call that comes within 1000 ms of the last accepted one; for example, with an
     * accepted call at 5000 ms, one at 5800 is dropped and one at 6001 is accepted, and since
     * lastClickTime changes only on accepted calls, dropped calls never stretch the window.
     */
    public void submitCode(String code) {
        // 防止快速连续点击
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime > 1000) {
            lastClickTime = curClickTime;
            queryWorkOrder(code);
        }
    }

    /**
     * First asks queryCurrent whether there is a wrong-direction order; only when the response
     * carries no data does the scan go on to checkTruckPort, otherwise the ErrorDialog is shown
     * and the scan stops there.
     */
    private void queryWorkOrder(String code) {
        showProgress();
        getDisposable().add(getApiClient().queryCurrent()
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<ApiResponse<WrongDirectionOrder>>() {
                    @Override
                    public void accept(ApiResponse<WrongDirectionOrder> response) {
                        dismissProgress();
                        if (response.getResponseData() == null) {
                            checkTruckPort(code, null);
                        } else {
                            showErrorDialog(response.getResponseData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        binding.swipeRefresh.setRefreshing(false);
                        dismissProgress();
                        throwable.printStackTrace();
                        showError(throwable);
                    }
                }));
    }

    /**
     * 检验是否是所需卡位
     *
     * @param code      托盘号或者单号
     * @param workOrder 工单ID
     */
    private void checkTruckPort(final String code, Long workOrder) {
        String params = WorkOrderHelper.extractSubOrderCode(code, WorkOrderHelper.identifyCodeType(code));
        showProgress();
        getDisposable().add(getApiClient().checkPort(UserPrefs.getUserSiteCode(), params,
                        workOrder, UserPrefs.getUserId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<ApiResponse<PalletDetail>>() {
                    @Override
                    public void accept(ApiResponse<PalletDetail> response) {
                        dismissProgress();
                        PalletDetail palletDetail = response.getResponseData();
                        // No pallet detail means the detail screen opens with only the scanned
                        // code.
                        if (palletDetail == null) {
                            MoveOrderDetailActivity.start(MoveOrdersActivity.this, null, code,
                                    code != null ? "scan" : "normal");
                        } else {
                            List<String> planTruckPortCodes = palletDetail.getPlanTruckPortCodes();
                            String truckPortCode = palletDetail.getTruckPortCode();
                            // Asks before moving only when the feature flag is on, the pallet's
                            // port is not empty and the planned port list is empty or lacks it;
                            // for example, port "A12" with plans ["B03"] asks, while port "A12"
                            // with plans ["A12"], or an empty port, moves at once.
                            if (HttpHelper.checkCenterFuncConfig(MoveOrdersActivity.this.getCurrentActivity(), FunctionType.MOVE_ORDER_ALTER)
                                    && (CollectionUtils.isEmpty(planTruckPortCodes)
                                    || !planTruckPortCodes.contains(truckPortCode)) && !TextUtils.isEmpty(truckPortCode)) {
                                String message = "该工单位于" + truckPortCode;
                                String result = message + " 卡位，不在作业计划内。\n是否继续移动？";
                                SpannableStringBuilder spannableString = new SpannableStringBuilder(result);
                                ForegroundColorSpan resultForegroundColorSpan = new ForegroundColorSpan(Color.RED);
                                // "该工单位于" is five characters, so the span from 5 to
                                // message.length() colours exactly the port code red; with "A12"
                                // the message is 8 characters long and characters 5 to 8 turn red.
                                spannableString.setSpan(resultForegroundColorSpan, 5,
                                        message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                new AlertDialog.Builder(MoveOrdersActivity.this)
                                        .setMessage(spannableString)
                                        .setIcon(android.R.drawable.ic_menu_help)
                                        .setPositiveButton("移动", (dialog, which) -> {
                                            moveWorkOrder(palletDetail, code);
                                            dialog.cancel();
                                        })
                                        .setNegativeButton("取消", (dialog, which) -> {
                                            dialog.cancel();
                                        })
                                        .show();
                            } else {
                                moveWorkOrder(palletDetail, code);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable);
                    }
                }));
    }

    /**
     * Asks for timer ticks with afterSeconds as the first argument and a five-minute period, and
     * each tick calls checkPending on the io side; the Boolean it returns is ignored and each
     * success only calls checkRefreshDue.
     */
    private void scheduleRefresh(int afterSeconds) {
        Disposable request = Observable.interval(afterSeconds, 5 * 60, TimeUnit.SECONDS)
                .flatMapSingle(new Function<Long, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> apply(Long aLong) {
                        return getApiClient().checkPending();
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean pending) {
                        isAlive();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // On failure a new chain is started with a five-minute first wait, but
                        // only when checkRefreshDue returns true.
                        if (!isAlive()) {
                            return;
                        }
                        scheduleRefresh(5 * 60);
                    }
                });
        getDisposable().add(request);
    }

    /**
     * Clears any old error on the input, then waits for CodeResolver to hand back the resolved
     * text before checking it.
     */
    private void onScanCode(final String data) {
        binding.scanInput.setError(null);
        CodeResolver.resolve(data, this).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                OrderType type = WorkOrderHelper.identifyCodeType(result);
                // Only codes that parse as SUB_ORDER_22 go on; anything else shows a toast and
                // leaves the input text as it was.
                if (!OrderType.SUB_ORDER_22.equals(type)) {
                    DialogUtils.showEditError(binding.scanInput, "单号不存在，请重新确认!");
                    return;
                }
                String code = WorkOrderHelper.extractSubOrderCode(result, type);
                // The input shows the formatted code, but submitCode gets the raw resolved text;
                // checkTruckPort formats it again itself.
                binding.scanInput.setText(code);
                submitCode(result);
            }
        });
    }

    /**
     * 移动
     *
     * @param palletDetail 工单信息
     * @param code         面单号
     */
    private void moveWorkOrder(PalletDetail palletDetail, String code) {
        // A pallet already in DONE status needs a confirm before it is moved again; cancelling
        // also clears the scan input so the next scan starts fresh.
        if ("DONE".equals(palletDetail.getStatus())) {
            new AlertDialog.Builder(MoveOrdersActivity.this)
                    .setMessage("该货物所属托盘已被移动过，是否再次移动？")
                    .setIcon(android.R.drawable.ic_menu_help)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Here the detail screen gets the pallet and no code, unlike the no-pallet
                        // case in checkTruckPort.
                        MoveOrderDetailActivity.start(MoveOrdersActivity.this,
                                palletDetail, null, code != null ? "scan" : "normal");
                        dialog.cancel();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        binding.scanInput.setText("");
                        dialog.cancel();
                    }).show();
        } else {
            MoveOrderDetailActivity.start(MoveOrdersActivity.this,
                    palletDetail, null, code != null ? "scan" : "normal");
        }
    }

    private void showErrorDialog(WrongDirectionOrder wrongDirectionOrder) {
        final ErrorDialog errorDialog = new ErrorDialog(this);
        errorDialog.setErrorInfo(wrongDirectionOrder);
        errorDialog.show();
    }

    private void initView() {
        setSupportActionBar(binding.toolbar);
        //actionbar返回键
        // 显示返回键设置
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 显示home键
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //修改标题
        getSupportActionBar().setTitle("移动工单");
        // Falls back to the full site name when the short name is empty.
        binding.tvSiteName.setText(StringUtils.isEmpty(UserPrefs.getUserSiteName()) ?
                UserPrefs.getUserSiteCode() : UserPrefs.getUserSiteName());
        /**
         * menu活动
         */
        binding.mainList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                SwipeMenuItem menuItem = new SwipeMenuItem(MoveOrdersActivity.this);

                menuItem.setBackgroundColor(ContextCompat.getColor(MoveOrdersActivity.this, R.color.blue_shou));
                menuItem.setText("收起");
                menuItem.setTextColor(Color.WHITE);
                menuItem.setWidth(width);
                menuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(menuItem);
            }
        });
        binding.mainList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();
                // Only direction -1 is acted on; since only the right menu has an item, any other
                // direction does nothing.
                if (direction == -1) {
                    List<WorkOrder> mainOrders = mainAdapter.getDataList();
                    List<WorkOrder> foldedOrders = foldedAdapter.getDataList();
                    WorkOrder order = mainOrders.get(position);
                    // Recording the id is what keeps the order folded when loadOrders runs again,
                    // since loadOrders splits the list by this set.
                    MoveOrderCache.selectedIds.add(order.getWorkOrderId());
                    // The order is taken out of the main adapter's list, added to the folded one
                    // and the folded list re-sorted, and only then are the adapters told, so
                    // notifyItemRemoved reports the right position.
                    mainOrders.remove(position);
                    foldedOrders.add(order);
                    Collections.sort(foldedOrders, (o1, o2) ->
                            o1.getLatestStartTime().compareTo(o2.getLatestStartTime()));
                    mainAdapter.notifyItemRemoved(position);
                    foldedAdapter.notifyDataSetChanged();
                    // The header always shows after a fold because the folded list now has at
                    // least one order; the expanded branch redraws it with the new count.
                    binding.foldHeader.setVisibility(View.VISIBLE);
                    if (expanded) {
                        binding.foldedList.setVisibility(View.GONE);
                        binding.tvFoldToggle.setText("展开" + foldedOrders.size() + "个折叠工单");
                        binding.ivFoldArrow.setImageResource(R.drawable.ic_arrow_up_blue);
                    } else {
                        binding.ivFoldArrow.setImageResource(R.drawable.ic_arrow_down_blue);
                        binding.tvFoldToggle.setText("折叠工单");
                        binding.foldedList.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.mainList.setLayoutManager(llm);
        // Both lists use the main list's orientation for their dividers.
        DividerItemDecoration did = new DividerItemDecoration(getCurrentActivity(), llm.getOrientation());
        binding.mainList.addItemDecoration(did);
        binding.mainList.setAdapter(mainAdapter);

        binding.foldedList.setLayoutManager(new LinearLayoutManager(this));
        binding.foldedList.addItemDecoration(new DividerItemDecoration(getCurrentActivity(), llm.getOrientation()));
        binding.foldedList.setAdapter(foldedAdapter);

        // Flips between showing and hiding the folded list; the count shown when hiding is read
        // from foldedAdapter at click time.
        binding.foldHeader.setOnClickListener(v -> {
            if (expanded) {
                binding.foldedList.setVisibility(View.VISIBLE);
                binding.ivFoldArrow.setImageResource(R.drawable.ic_arrow_down_blue);
                binding.tvFoldToggle.setText("折叠工单");
            } else {
                binding.tvFoldToggle.setText("展开" + foldedAdapter.getDataList().size() + "个折叠工单");
                binding.ivFoldArrow.setImageResource(R.drawable.ic_arrow_up_blue);
                binding.foldedList.setVisibility(View.GONE);
            }
            expanded = !expanded;
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });

        binding.scanInput.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editTextScanner, String data, boolean decodeSuccess) {
                onScanCode(DialogUtils.trimLineBreaks(data));
            }
        });

        // Starts the repeating check with no first delay, once per activity creation.
        scheduleRefresh(0);
    }

    /**
     * Fetches orders for the current user and site; both the success and failure paths stop the
     * spinner and reset the counts, so the screen never shows stale totals after a reload.
     */
    private void loadOrders() {
        showProgress();
        getDisposable().add(getApiClient().listWorkOrders(UserPrefs.getUserId(),
                        UserPrefs.getUserSiteCode())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<WorkOrder>>() {
                    @Override
                    public void accept(List<WorkOrder> orders) {
                        dismissProgress();
                        binding.swipeRefresh.setRefreshing(false);
                        List<WorkOrder> foldedOrders = new ArrayList<>();
                        List<WorkOrder> mainOrders = new ArrayList<>();
                        int timeoutCount = 0;
                        for (WorkOrder order : orders) {
                            // An order counts as timed out when diffMinutes from its latest start
                            // time to now is 5 or less; for example 3, 5 or -2 counts, 6 does not,
                            // the same test the adapter uses to colour rows red.
                            if (DateUtils.minutesBetween(order.getLatestStartTime(), new Date()) <= 5) {
                                timeoutCount++;
                            }
                            // 已收起的工单放入折叠列表
                            if (MoveOrderCache.selectedIds.contains(order.getWorkOrderId())) {
                                foldedOrders.add(order);
                                continue;
                            }
                            mainOrders.add(order);
                        }
                        Collections.sort(foldedOrders, (o1, o2) ->
                                o1.getLatestStartTime().compareTo(o2.getLatestStartTime()));
                        mainAdapter.setData(mainOrders);
                        foldedAdapter.setData(foldedOrders);
                        // The header hides only when nothing is folded; otherwise it is redrawn to
                        // match expanded, as in the swipe handler.
                        if (foldedOrders.isEmpty()) {
                            binding.foldHeader.setVisibility(View.GONE);
                        } else {
                            binding.foldHeader.setVisibility(View.VISIBLE);
                            if (expanded) {
                                binding.foldedList.setVisibility(View.GONE);
                                binding.tvFoldToggle.setText("展开" + foldedOrders.size() + "个折叠工单");
                                binding.ivFoldArrow.setImageResource(R.drawable.ic_arrow_up_blue);
                            } else {
                                binding.ivFoldArrow.setImageResource(R.drawable.ic_arrow_down_blue);
                                binding.tvFoldToggle.setText("折叠工单");
                                binding.foldedList.setVisibility(View.VISIBLE);
                            }
                        }
                        // The total is the size of the whole response, folded orders included.
                        binding.tvTotalCount.setText(getString(R.string.work_order_total_amount,
                                orders.size()));
                        binding.tvTimeoutCount.setText(getString(R.string.time_out_work_order_amount,
                                timeoutCount));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                        showError(throwable);
                        // On failure both lists are emptied and both counts set to zero, and the
                        // header is hidden.
                        mainAdapter.setData(null);
                        foldedAdapter.setData(null);
                        binding.foldHeader.setVisibility(View.GONE);
                        binding.swipeRefresh.setRefreshing(false);
                        binding.tvTotalCount.setText(getString(R.string.work_order_total_amount, 0));
                        binding.tvTimeoutCount.setText(getString(R.string.time_out_work_order_amount, 0));
                    }
                }));
    }

    /**
     * Used for both the main and the folded lists, so both rows look alike and both open the same
     * flow when tapped.
     */
    private class TimeoutOrderAdapter extends BaseBindingAdapter<ItemMoveOrderBinding, WorkOrder> {
        @Override
        protected ItemMoveOrderBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemMoveOrderBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemMoveOrderBinding binding, int position) {
            WorkOrder order = getItem(position);
            long minutes = DateUtils.minutesBetween(order.getLatestStartTime(), new Date());
            View itemView = binding.getRoot();
            // Same five-minute rule as the timeout count in loadOrders; the background is cleared
            // in the other branch because views are reused and could keep a red background from an
            // earlier order.
            if (minutes <= 5) {
                int red = ContextCompat.getColor(getCurrentActivity(), R.color.timeout_red);
                itemView.setBackgroundColor(red);
            } else {
                itemView.setBackground(null);
            }

            binding.tvTimeout.setText(String.format("%d分钟", minutes));
            binding.tvCount.setText(String.format("%d件", order.getCount()));
            if (!TextUtils.isEmpty(order.getPalletRegion())) {
                // Shows "port-region" when a region is present, for example "A12-3", and the bare
                // port code otherwise.
                binding.tvTruckPort.setText(order.getTruckPortCode() + "-" + order.getPalletRegion());
            } else {
                binding.tvTruckPort.setText(order.getTruckPortCode());
            }
            binding.tvCargoArea.setText(order.getCargoAreaCode());
            binding.ivUrgent.setVisibility(order.getNextSiteStatus() == SiteStatus.ABNORMAL ? View.VISIBLE : View.GONE);
            binding.tvTime.setText(DateUtils.formatDate(order.getLatestStartTime(), "MM-dd HH:mm"));
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // they have a VIP order.
            binding.ivVip.setVisibility(order.isHasVip() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * A tap goes straight to checkTruckPort with the order's id and a null code, so it skips
         * the queryCurrent check and the 1000 ms guard that scans pass through, and the detail
         * screen receives "normal".
         */
        @Override
        public void onItemClick(ItemMoveOrderBinding binding, int position) {
            WorkOrder order = getItem(position);
            checkTruckPort(null, order.getWorkOrderId());
        }
    }
}
