/*
 * Shows the logged-in work team's work orders, lets the user narrow them by scanning or typing a
 * code, and sends a tapped or uniquely matched order to its next screen. Each onResume reloads the
 * list from the API, drops orders the current workflow cannot handle or that are done, stores the
 * rest in workOrders and re-applies whatever text is in the scanner. Codes recognised as
 * sub-orders go to WorkOrderService, whose reply arrives in callStatusChanged and filters by
 * sending site. Other codes are filtered locally in filterByCode. isNewIntent is set by
 * onNewIntent and cleared by each scan, and while it is set a single match is not opened
 * automatically.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.constant.ScheduleType;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.ui.assemblyline.AssemblyLineMenuActivity;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

public class WorkOrdersActivity extends TopBarActivity implements AdapterView.OnItemClickListener, StatusCallback {

    /**
     * Builds the launch intent with the workflow origin and an optional prefilled code. A flags
     * value of -1 leaves the intent's flags untouched, and that is what the two-argument start
     * passes.
     */
    public static void startWithFlags(final Activity activity, final WorkType businessOrigin, String routineCarAttendanceCode, final int flags) {
        Intent intent = new Intent(activity, WorkOrdersActivity.class);
        intent.putExtra("businessOrigin", businessOrigin);
        intent.putExtra("routineCarAttendanceCode", routineCarAttendanceCode);

        if (flags != -1) {
            intent.setFlags(flags);
        }

        activity.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.routine_car_attendance_code_ets)//用户输入码
            EditTextScanner mScanner;
    @BindView(R.id.user_work_team_name_tv)//工作组织名称
            TextView mUserWorkTeamNameTv;
    @BindView(R.id.work_order_total_amount_tv)//总工单数
            TextView mWorkOrderTotalAmountTv;
    @BindView(R.id.performing_work_order_amount_tv)//执行中的工单数
            TextView mPerformingWorkOrderAmountTv;
    @BindView(R.id.work_order_list_view)//工单列表
            ListView mWorkOrderListView;
    @BindView(R.id.list_empty_tv)
    TextView mListEmptyTv;

    private WorkOrderAdapter adapter;
    private WorkOrderService workOrderService;

    /**
     * Workflow that opened this screen; it decides which orders survive loading and where the back
     * key and up arrow lead.
     */
    WorkType                 businessOrigin;
    /**
     * workOrders holds the last loaded list after unusable orders are removed. filteredOrders is a
     * scratch list that each filter call clears, refills and hands to the adapter.
     */
    private List<WorkOrder> workOrders = new ArrayList<>();
    private List<WorkOrder> filteredOrders = new ArrayList<>();

    /**
     * True after onNewIntent until the next scan. While it is true, a filter that leaves exactly
     * one order lists that order without opening it.
     */
    boolean isNewIntent = false;
    /**
     * Code supplied by the launcher. It is null after parseIntent when the extra is absent, as
     * with the start overloads, which pass null.
     */
    String  routineCarAttendanceCode = "";

    public static void start(final Activity activity, final WorkType businessOrigin) {
        start(activity, businessOrigin, -1);
    }

    public static void start(final Activity activity, final WorkType businessOrigin, final int flags) {
        startWithFlags(activity, businessOrigin, null, flags);
    }

    // Intent --------------------------------------------------------------------------------------

    private void parseIntent() {
        // Reads both extras each time it runs. onNewIntent calls it after setIntent, so getIntent
        // returns the newest intent.
        Intent intent = getIntent();
        if (intent != null) {
            businessOrigin = (WorkType) intent.getSerializableExtra("businessOrigin");
            routineCarAttendanceCode = intent.getStringExtra("routineCarAttendanceCode");
        }

    }

    // Lifecycle -----------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_orders);

        parseIntent();

        // A logged-out or offline session, or an incomplete profile, sends the user to login
        // without binding views or creating the service.
        if ((UserPrefs.getLoginMode() == LoginType.LOGOUT || UserPrefs.getLoginMode() == LoginType.OFFLINE_LOGIN) || !UserPrefs.isProfileComplete()) {
            redirectToLogin();
        } else {
            getLifecycleHelper().inject(this);
            setUnbinder(ButterKnife.bind(this));

            // Prefilling the scanner makes the load in the following onResume treat this code as
            // the current input and filter by it.
            if (!StringUtils.isEmpty(routineCarAttendanceCode)) {
                mScanner.setText(routineCarAttendanceCode);
            }

            workOrderService = new WorkOrderService();
            initViews();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before parseIntent, otherwise getIntent would still return the
        // original launch intent.
        setIntent(intent);
        parseIntent();
        isNewIntent = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning from another screen shows freshly
        // fetched and filtered orders.
        loadWorkOrders();

        mScanner.resumeScan();
        mScanner.clearFocus();
        mScanner.requestFocus();

        // A second focus request runs 1000 ms after resume on the looper of the thread running
        // onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // skip when the activity is finishing
                if (isFinishing()) {
                    return;
                }
                mScanner.clearFocus();
                mScanner.requestFocus();
            }
        }, 1000);

        focusView = mScanner;
        keepFocus = true;//监听系统的焦点，防止焦点掉失
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused while the screen is hidden and resumed in onResume, so the two calls
        // stay paired.
        mScanner.pauseScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_get_work_order, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {

        showOperationMenu();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK key returns to the operation menu.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the default finish never runs. For
                // origins other than the two handled in showOperationMenu, the key then does
                // nothing.
                showOperationMenu();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.itemGetWorkOrder) {
            WorkOrderGetActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Event handler -------------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkOrder workOrder = adapter.getItem(position);
        // Only orders in DISPATCHED or PIN status can be opened. Any other status is still listed,
        // but tapping it only shows a toast.
        if (DispatchStatus.DISPATCHED == workOrder.getWorkOrderStatus() || DispatchStatus.PIN == workOrder.getWorkOrderStatus()) {
            openDetail(workOrder);
        } else {
            showToast("该状态工单不可操作");
        }
    }

    // Data loading --------------------------------------------------------------------------------

    private void loadWorkOrders() {
        showProgress("加载工单列表中");

        final String siteCode;
        // An empty site code is logged with the user's identity, team and login mode, but the
        // query below still runs with that empty value.
        if (StringUtils.isEmpty(UserPrefs.getUserSiteCode())) {
            // record some info to identify the error.
            String info1 = String.format("UserId = %s, UserName = %s, UserSiteId = %s, UserSiteCode = %s", UserPrefs.getUserId(), UserPrefs.getUserName(), UserPrefs.getSiteId(), UserPrefs.getUserSiteCode());
            String info2 = String.format("UserWorkTeamId = %s, UserWorkTeamName = %s", UserPrefs.getUserWorkTeamId(), UserPrefs.getUserWorkTeamName());
            String info3 = String.format("LoginMode = %s", UserPrefs.getLoginMode());
            ErrorLogger.log("v6app_error", "loadWorkOrdersError", new RuntimeException(info1 + info2 + info3), getCurrentActivity());
        }
        siteCode = UserPrefs.getUserSiteCode();

        // The query runs on the io scheduler and delivers to the ui scheduler. The map step sits
        // upstream of subscribeOn, so its per-order lookups also run on the io scheduler.
        getApiClient()
                .queryWorkOrderList(siteCode, UserPrefs.getUserWorkTeamId())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        // The raw Function receives the list as Object, so it is cast back and
                        // then filtered in place.
                        List<WorkOrder> result = (List<WorkOrder>) o;
                        removeUnwanted(result);
                        return result;
                    }

                    /**
                     * Removes the work orders unable to perform
                     *
                     * @param workOrders
                     *         the work orders to process
                     *
                     * @return the un-removed work orders after the process
                     */
                    public List<WorkOrder> removeUnwanted(final List<WorkOrder> workOrders) {

                        // Filter the work orders.
                        for (Iterator<WorkOrder> it = workOrders.iterator(); it.hasNext(); ) {
                            WorkOrder wo = it.next();
                            // it.remove() drops orders while iterating without a
                            // ConcurrentModificationException. An order goes when the screen was
                            // opened for assembly-line unloading and the order is not UNLOAD, or
                            // when findByIds for its server id, inventory id and team returns a
                            // record that WorkOrderHelper reports as done. The done lookup runs
                            // only for orders that pass the first test.
                            if (// The current workflow cannot handle the current work order.
                                    (WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD == businessOrigin && LoadType.UNLOAD != wo.getWorkOrderType())
                                            // The current work order is done.
                                            || WorkOrderHelper.isWorkOrderDone(getApiClient().findByIds(wo.getServerWorkOrderId(), wo.getInventoryId(), UserPrefs.getUserWorkTeamId()))
                                    ) {
                                it.remove();
                            }
                        }
                        return workOrders;
                    }
                })
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<WorkOrder>>() {
                               @Override
                               public void accept(List<WorkOrder> result) {
                                   // Results that arrive after the activity is gone are dropped
                                   // before touching any view.
                                   if (!isAlive()) {
                                       return;
                                   }

                                   dismissProgress();
                                   Timber.i("getWorkOrders, success");
                                   // workOrders is replaced in place, so the counts always use the
                                   // full loaded list, even when the adapter shows a filtered one.
                                   workOrders.clear();
                                   workOrders.addAll(result);
                                   refreshCounts();
                                   if (workOrders.isEmpty()) {
                                       mListEmptyTv.setText("暂无可操作工单，可以联系管理人员为你分配工单！");
                                       adapter.updateItems(workOrders);
                                   } else {
                                       //需要依据当前输入做进一步过滤
                                       String inputStr = WorkOrderHelper.getTextValue(mScanner);
                                       // Non-blank scanner text is re-applied to the fresh list,
                                       // so a code entered before a reload keeps filtering after
                                       // it. Blank text shows the whole list.
                                       if (!CodeMatcher.isBlank(inputStr)) {

                                           OrderType orderType = WorkOrderHelper.identifyCodeType(inputStr);
                                           // Sub-order codes are not matched locally. The
                                           // extracted code is sent to WorkOrderService, and
                                           // filtering continues in callStatusChanged under the
                                           // tag getTransOrder.
                                           if (OrderType.SUB_ORDER_14 == orderType || OrderType.SUB_ORDER_22 == orderType) {
                                               //搜索方式变为根据子单查询
                                               showProgress("加载子单信息中...");
                                               String transOrderCode = WorkOrderHelper.extractSubOrderCode(inputStr, orderType);
                                               workOrderService.requestTransOrderInfo(getCurrentActivity(),
                                                       WorkOrdersActivity.this, "getTransOrder", transOrderCode);
                                           } else {
                                               String code = inputStr;
                                               // Site or distribution codes are converted by
                                               // normalizeCarAttendanceCode before matching; any
                                               // other code is matched as typed.
                                               if (WorkOrderHelper.isSiteOrDistributionType(orderType)) {
                                                   code = WorkOrderHelper.normalizeCarAttendanceCode(inputStr, orderType);
                                               }
                                               filterByCode(code);
                                           }
                                       } else {
                                           adapter.updateItems(workOrders);
                                       }
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable result) {
                                   if (!isAlive()) {
                                       return;
                                   }
                                   dismissProgress();
                                   Timber.i("getWorkOrders, fail");
                                   showError(result, "获取工单列表失败");
                               }
                           }

                );
    }


    /**
     * Runs only on the bound path of onCreate, so every view field used here is already set.
     */
    private void initViews() {
        setupToolbar(mToolbar);
        setTitle("工单列表");

        mUserWorkTeamNameTv.setText(UserPrefs.getUserWorkTeamName());

        mScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner view, String content, boolean isScan) {
                // isNewIntent is cleared before the blank check. Any scan, even an empty one,
                // therefore re-enables auto-opening of a single match.
                String inputStr = content.trim();
                // 每次扫描时,把最后跳转的标识恢复
                isNewIntent = false;
                if (StringUtils.isEmpty(inputStr)) {
                    return;
                }
                String code = inputStr;
                //需要依据当前输入做进一步过滤
                OrderType orderType = WorkOrderHelper.identifyCodeType(inputStr);
                //子单,使用接口查询
                if (OrderType.SUB_ORDER_14 == orderType || OrderType.SUB_ORDER_22 == orderType) {
                    //搜索方式变为根据子单查询
                    showProgress("加载子单信息中...");
                    String transOrderCode = WorkOrderHelper.extractSubOrderCode(inputStr, orderType);
                    workOrderService.requestTransOrderInfo(getCurrentActivity(),
                            WorkOrdersActivity.this, "getTransOrder", transOrderCode);
                } else {
                    // The normalised code is written back into the scanner, so the reload in the
                    // next onResume filters by the same value.
                    if (WorkOrderHelper.isSiteOrDistributionType(orderType)) {
                        code = WorkOrderHelper.normalizeCarAttendanceCode(code, orderType);
                        mScanner.setText(code);
                    }

                    filterByCode(code);
                }

            }
        });

        // The adapter starts empty and loadWorkOrders fills it. The empty view shows mListEmptyTv
        // whenever the adapter has no items, with text set by whichever path emptied the list.
        adapter = new WorkOrderAdapter(new ArrayList<WorkOrder>(0));
        mWorkOrderListView.setAdapter(adapter);
        mWorkOrderListView.setOnItemClickListener(this);
        // 列表为空时显示提示
        mWorkOrderListView.setEmptyView(mListEmptyTv);
        // workOrders is still empty here, so both counts show zero until the first load finishes.
        refreshCounts();
    }

    void openDetail(WorkOrder workOrder) {
        // A trunk load order whose getNoLoadOrder() is false and that has no load order code yet
        // goes to BindCarCodeActivity. Every other order, including such an order once it has a
        // code, opens WorkOrderDetailActivity.
        if (!workOrder.getNoLoadOrder() && LoadType.LOAD == workOrder.getWorkOrderType()
                && ScheduleType.SCH_TRUNK == workOrder.getScheduleType()) {
            //主干装车工单尚无装车单号时,先绑定车码
            if (StringUtils.isEmpty(workOrder.getLoadOrderCode())) {
                BindCarCodeActivity.start(getCurrentActivity(), businessOrigin, workOrder);
                return;
            }
        }
        WorkOrderDetailActivity.start(getCurrentActivity(), businessOrigin, workOrder);
    }


    void showOperationMenu() {
        // CLEAR_TOP with SINGLE_TOP returns to a menu instance already on the back stack instead
        // of stacking a new one. Origins other than these two start nothing.
        if (WorkType.WORK_ORDER_OPERATION == businessOrigin) {
            WorkOrderMenuActivity.startWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD == businessOrigin) {
            AssemblyLineMenuActivity.startWithFlags(this, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    /**
     * Keeps orders whose routine car attendance code, truck card or short code matches the input
     * according to CodeMatcher.matches. Example: of three loaded orders, if only one short code
     * matches, the list shows that order and, with isNewIntent false, its next screen opens at
     * once.
     */
    private void filterByCode(String inputStr) {
        filteredOrders.clear();
        for (WorkOrder wo : workOrders) {
            if (CodeMatcher.matches(wo.getRoutineCarAttendanceCode(), inputStr) || CodeMatcher.matches(wo.getTruckCard(), inputStr) || CodeMatcher.matches(wo.getShortCode(), inputStr)) {
                filteredOrders.add(wo);
            }
        }
        if (filteredOrders.isEmpty()) {
            mListEmptyTv.setText(String.format("没有匹配班车考勤码/短码 %s 的工单！", inputStr));
        }
        adapter.updateItems(filteredOrders);

        //如果这次不是新跳转过来的,才可以跳转到worderDetail
        if (filteredOrders.size() == 1 && !isNewIntent) {
            openDetail(filteredOrders.get(0));
        }
    }


    private void filterBySiteCode(String siteCode) {
        filteredOrders.clear();
        for (WorkOrder wo : workOrders) {

            // Only unload orders whose previous-or-next site code equals the sub-order's sending
            // site are kept. The comparison calls equals on the order's site code.
            if (LoadType.UNLOAD == wo.getWorkOrderType() && wo.getPreOrNextSiteCode().equals(siteCode)) {
                filteredOrders.add(wo);
            }
        }
        if (filteredOrders.isEmpty()) {
            mListEmptyTv.setText(String.format("没有匹配录单网点 %s 的网点卸车工单！", siteCode));
        }

        adapter.updateItems(filteredOrders);
        //如果这次不是新跳转过来的,才可以跳转到worderDetail
        if (filteredOrders.size() == 1 && !isNewIntent) {
            openDetail(filteredOrders.get(0));
        }
    }

    /**
     * Row adapter for the work-order list; the activity swaps its contents through updateItems
     * after each load or filter.
     */
    static class WorkOrderAdapter extends BaseListAdapter<WorkOrder> {
        public WorkOrderAdapter(List<WorkOrder> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            Context context = parent.getContext();

            // A recycled row reuses the holder stored in its tag, so the view lookups happen once
            // per inflated row rather than on every bind.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_work_order, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            WorkOrder item = getItem(position);
            // A null item returns the row unchanged, so a recycled row keeps whatever it showed
            // before.
            if (item == null) {
                return view;
            }

            holder.mLicencePlateTv.setText(item.getLicencePlate());
            holder.mPreOrNextSiteNameTv.setText(item.getPreOrNextSiteName());
            holder.mOperateDateTv.setText(item.getOperateDate());
            // A null estimate shows as empty text; otherwise it is formatted with the pattern
            // yyyy-MM-dd HH:mm.
            holder.mEstimateCompleteTime.setText(item.getEstimateCompleteTime() == null ? "" : TimeUtils.date2String(item.getEstimateCompleteTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));

            int iconId;
            // DISPATCHED and PIN, the two statuses onItemClick accepts, each get their own icon;
            // every other status gets the unavailable icon.
            if (DispatchStatus.DISPATCHED == item.getWorkOrderStatus()) {
                iconId = R.drawable.ic_ready_32;
            } else if (DispatchStatus.PIN == item.getWorkOrderStatus()) {
                iconId = R.drawable.ic_execute_color_32;
            } else {
                iconId = R.drawable.ic_unavailable_32;
            }
            holder.mWorkOrderStatusIcon.setImageResource(iconId);

            int iconResId;
            // Any type other than LOAD, UNLOAD included, gets the unload icon.
            if (LoadType.LOAD == item.getWorkOrderType()) {
                iconResId = R.drawable.ic_load_32;
            } else {
                iconResId = R.drawable.ic_unload_32;
            }
            holder.mWorkOrderTypeIcon.setImageResource(iconResId);

            return view;
        }

        /**
         * Its fields are filled by the generated binding class when the constructor calls
         * ButterKnife.bind. Binding fails if the row layout lacks any of the six ids.
         */
        static class ViewHolder {
            @BindView(R.id.car_info_tv)
            TextView mLicencePlateTv;
            @BindView(R.id.operate_date_tv)
            TextView mOperateDateTv;
            @BindView(R.id.work_order_status_icon)
            ImageView mWorkOrderStatusIcon;
            @BindView(R.id.pre_or_next_site_name_tv)
            TextView mPreOrNextSiteNameTv;
            @BindView(R.id.estimate_complete_time_tv)
            TextView mEstimateCompleteTime;
            @BindView(R.id.work_order_type_icon)
            ImageView mWorkOrderTypeIcon;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    // 刷新已接收,和执行中的工单数
    private void refreshCounts() {
        // The total uses workOrders, not the filtered list. Example: five loaded orders with two
        // in PIN status show a total of 5 and a performing count of 2.
        mWorkOrderTotalAmountTv.setText(getString(R.string.work_order_total_amount, workOrders.size()));

        int amount = 0;
        for (WorkOrder order : workOrders) {
            if (order.getWorkOrderStatus() == DispatchStatus.PIN) {
                amount++;
            }
        }
        mPerformingWorkOrderAmountTv.setText(getString(R.string.performing_work_order_amount, amount));
    }

    @Override
    public void callStatusChanged(Boolean isSuccess, String result, Object response, String tag) {
        dismissProgress();
        if (!isSuccess) {
            return;
        }
        // Only replies tagged getTransOrder are handled, and their response data is read as a
        // TransOrderBrief.
        if (tag == "getTransOrder") {
            TransOrderBrief data = (TransOrderBrief) ((ApiResponse) response).getResponseData();
            // Missing data or a blank sending site code leaves the list as it was and shows a
            // toast. Otherwise the list is narrowed to unload orders from that site.
            if (data == null || CodeMatcher.isBlank(data.getSendSiteCode())) {
                ToastUtils.showShort("获取子单录单网点失败");
            } else {
                filterBySiteCode(data.getSendSiteCode());
            }
        }
    }
}
