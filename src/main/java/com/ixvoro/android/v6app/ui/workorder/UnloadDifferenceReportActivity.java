/*
 * Shows a work order's unload difference report: transport orders as groups, each expandable into
 * its unscanned sub codes with a cargo state per code. onCreate reads the work order and
 * completeProcedure from the intent and binds views. loadReport then fetches the
 * TransOrderScanInfo list on the io scheduler and fills transOrders on the UI scheduler. Rendering
 * a child with no cached state calls loadCargoStatePage, which requests states for the next slice
 * of up to 20 codes. callStatusChanged stores the returned states in the owning order's map and
 * refreshes the list, while loadedFlags keeps at most one page pending per order code. The cancel
 * and complete buttons end the screen with RESULT_CANCELED or RESULT_OK.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.CodeMatcher;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.PositionType;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.model2.ScanStatus;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkOrderService;
import com.ixvoro.android.v6app.model2.TransOrderScanInfo;
import com.ixvoro.android.v6app.model2.WorkOrderSite;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * 实时差异报告页面
 */

public class UnloadDifferenceReportActivity extends TopBarActivity implements StatusCallback {

    @BindView(R.id.expandable_list_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.complete_btn)
    Button mCompleteBtn;
    private TansOrderExpandableListAdapter adapter;

    /**
     * Set from the completeProcedure extra, which defaults to false when absent. It decides
     * whether the complete button is shown.
     */
    Boolean completeProcedure;
    // 加载货物状态
    private WorkOrderService cargoStateLoader;
    /**
     * Supplies the ids and site codes sent with the report query.
     */
    WorkOrder workOrder;
    // 加载货物状态的按运单加锁标记
    private HashMap<String, Boolean> loadedFlags;
    // 运单列表
    private List<TransOrderScanInfo> transOrders = new ArrayList<>();

    /**
     * Empties every order's cached cargo states and rewinds its paging offset to 0, so child rows
     * request states again from the first code. An order whose map is null keeps its offset.
     */
    private void resetCargoStates() {
        if (transOrders == null) return;
        for (TransOrderScanInfo transOrderScanInfo : transOrders) {
            if (transOrderScanInfo.getCargoStateMap() != null) {
                transOrderScanInfo.getCargoStateMap().clear();
                transOrderScanInfo.setOffset(0);
            }
        }
    }

    /**
     * Groups are the entries of transOrders, and children are each entry's unscanned sub codes.
     * The adapter reads the activity's list directly, so changes show only after
     * notifyDataSetChanged.
     */
    public class TansOrderExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public String getChild(int groupPosition, int childPosition) {
            TransOrderScanInfo trans = getGroup(groupPosition);
            List<String> subCodes = trans.getUnScannedSubCodes();
            return subCodes.get(childPosition);
        }

        /**
         * A child's id is just its index within the group's unscanned code list.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Shows the last three characters of the sub code and its cached cargo state; for example,
         * a 14-character code shows characters 12 to 14. With no cached state it leaves the state
         * blank and asks for the order's next state page.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_order_expandable_listview, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Reset to white first because a recycled row may still carry the red background from
            // an earlier code.
            convertView.setBackgroundColor(Color.rgb(255, 255, 255));
            String subCode = getChild(groupPosition, childPosition);
            holder.mSubOrderCodeTv.setText(subCode.substring(subCode.length() - 3));
            // Cleared for the same reason, so a recycled row doesn't show the previous code's
            // state while this one has none.
            holder.mCargoStateTv.setText("");

            TransOrderScanInfo trans = getGroup(groupPosition);
            HashMap<String, ScanStatus> stateMap = trans.getCargoStateMap();
            if (stateMap.size() > 0) {
                ScanStatus cargoState = stateMap.get(subCode);
                if (cargoState != null) {
                    // A null detail becomes an empty string so the text does not end in "null".
                    String detail = cargoState.getDetail() != null ? cargoState.getDetail() : "";
                    String description = cargoState.getCurrentState().getDescription() + " " + detail ;
                    holder.mCargoStateTv.setText(description);

                    PositionType type = cargoState.getCurrentState();
                    // Codes still unloaded or waiting to unload are highlighted in light red.
                    if (PositionType.UNLOADED.equals(type) || PositionType.WAIT_UNLOAD.equals(type)) {
                        convertView.setBackgroundColor(Color.rgb(240, 128, 128));
                    }
                    // Returning here skips the page request, so requests are made only while this
                    // code has no cached state.
                    return convertView;
                }
            }

            // Runs on every render of an uncached row. loadCargoStatePage drops the call while a
            // page for this order is still pending.
            loadCargoStatePage(groupPosition, trans.getTransOrderCode());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            TransOrderScanInfo trans = getGroup(groupPosition);
            List<String> subCodes = trans.getUnScannedSubCodes();
            // A null code list counts as zero children.
            if (subCodes == null) return 0;
            return subCodes.size();
        }

        @Override
        public TransOrderScanInfo getGroup(int groupPosition) {
            return transOrders.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return transOrders == null ? 0 : transOrders.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The id comes from the order code's hash rather than the position, so it follows the
            // order when a refreshed report lists orders in another sequence.
            return String.valueOf(getGroup(groupPosition).getTransOrderCode()).hashCode();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            GroupViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.expandable_listview_trans_order_item, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            TransOrderScanInfo transOrder = getGroup(groupPosition);

            holder.mTransOrderCodeTv.setText(transOrder.getTransOrderCode());
            holder.mPlanScanAmountTv.setText(String.valueOf(transOrder.getPlanAmount()));
            holder.mScannedAmountTv.setText(String.valueOf(transOrder.getScannedAmount()));
            // The pending figure is the size of the unscanned code list, not a separate count
            // field.
            holder.mPendingScanAmountTv.setText(String.valueOf(transOrder.getUnScannedSubCodes().size()));
            holder.mDstSiteNameTv.setText(transOrder.getDstSiteName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are display-only and cannot be selected.
            return false;
        }

        /**
         * Holds one group row's text views. Each is bound once per inflated view and reused
         * through the view tag.
         */
        class GroupViewHolder {
            @BindView(R.id.trans_order_code_tv)
            TextView mTransOrderCodeTv;
            @BindView(R.id.plan_scan_amount_tv)
            TextView mPlanScanAmountTv;
            @BindView(R.id.scanned_amount_tv)
            TextView mScannedAmountTv;
            @BindView(R.id.pending_scan_amount_tv)
            TextView mPendingScanAmountTv;
            @BindView(R.id.dst_site_name_tv)
            TextView mDstSiteNameTv;

            GroupViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds one child row's text views, reused through the view tag like GroupViewHolder.
         */
        class ChildViewHolder {
            @BindView(R.id.sub_order_code_tv)
            TextView mSubOrderCodeTv;
            @BindView(R.id.cargo_state_tv)
            TextView mCargoStateTv;

            ChildViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Starts the report for a result. onViewClicked later returns RESULT_OK or RESULT_CANCELED
     * under requestCode, and readIntent reads workOrder back with getSerializableExtra.
     */
    public static void start(Activity activity, WorkOrder workOrder, boolean completeProcedure, int requestCode) {
        Intent intent = new Intent(activity, UnloadDifferenceReportActivity.class);
        intent.putExtra("workOrder", workOrder);
        intent.putExtra("completeProcedure", completeProcedure);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_unload_difference_report);
        // readIntent must precede initViews and loadReport, which read completeProcedure and
        // workOrder.
        readIntent();
        getLifecycleHelper().inject(this);
        // Binding comes before initViews, which uses the bound list view and complete button.
        setUnbinder(ButterKnife.bind(this));
        // Created before any child row can render, since only loadCargoStatePage uses it.
        cargoStateLoader = new WorkOrderService();

        initViews();
        loadReport();
    }

    private void initViews() {
        setTitle("实时差异报告");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("刷新");
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Refresh drops the pending flags and all cached states and offsets, then reloads the
        // report from the server.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadedFlags.clear();
                resetCargoStates();
                loadReport();
            }
        });

        adapter = new TansOrderExpandableListAdapter();
        mExpandableListView.setAdapter(adapter);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (!completeProcedure) { // 完成按钮隐藏
            mCompleteBtn.setVisibility(View.INVISIBLE);
        }

        // Created here after onCreate has bound views. The refresh listener and loadCargoStatePage
        // read it, and neither can run before a click or loaded data.
        loadedFlags = new HashMap<>();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            workOrder = (WorkOrder) intent.getSerializableExtra("workOrder");
            completeProcedure = intent.getBooleanExtra("completeProcedure", false);
        }
    }

    /**
     * Builds a WorkOrderSite from the work order's ids and site codes and queries the difference
     * list. The subscription joins getDisposable(), so it ends with the activity's other requests.
     */
    private void loadReport() {
        showProgress("加载差异报告中");
        WorkOrderSite workOrderSite = new WorkOrderSite();
        workOrderSite.setWorkOrderId(workOrder.getServerWorkOrderId());
        workOrderSite.setRoutineCarAttendanceCode(workOrder.getRoutineCarAttendanceCode());
        workOrderSite.setOperateUserSiteCode(workOrder.getOperateUserSiteCode());
        workOrderSite.setPreSiteCode(workOrder.getPreOrNextSiteCode());
        getDisposable().add(getApiClient().queryUnloadDifference(workOrderSite, workOrder.getLocalWorkOrderId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<TransOrderScanInfo>>() {
                    @Override
                    public void accept(List<TransOrderScanInfo> result) {
                        // A result arriving after the activity is gone is dropped before any view
                        // is touched.
                        if (!isAlive()) return;
                        // The old report is replaced wholesale, so cached states and offsets are
                        // whatever the new result objects carry.
                        transOrders.clear();
                        transOrders.addAll(result);
                        adapter.notifyDataSetChanged();
                        dismissProgress();
                        Timber.d("GetUnloadDifferenceReport, success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isAlive()) return;
                        dismissProgress();
                        Timber.d("GetUnloadDifferenceReport, fail");
                        showError(throwable, "获取差异报告失败");
                    }
                }));
    }

    // 加载货物状态 每次加载一页
    private void loadCargoStatePage(int groupIndex, String transOrderCode) {
        // A null flag (never requested, or cleared) or true (last reply stored) lets a page go
        // out; false means one is still pending.
        Boolean flag = loadedFlags.get(transOrderCode);
        if (flag != null && !flag) {
            return; // 加载完成未结束 不能重复加载
        }

        TransOrderScanInfo dispatchUnloadInfo = transOrders.get(groupIndex);
        List<String> subLabelNos = dispatchUnloadInfo.getUnScannedSubCodes();
        int totalNum = subLabelNos.size();
        int offset = dispatchUnloadInfo.getOffset();

        List<String> query = null;
        // Example with 45 codes: offset 0 asks for 0..19 and sets 20, then 20..39 and sets 40,
        // then 40..44 and sets 45. After that, subList(45,45) is empty and nothing is sent.
        if (offset + 20 < totalNum) {
            query = subLabelNos.subList(offset, offset + 20);
            // The offset moves forward before the reply arrives, so the next call asks for the
            // following slice. callStatusChanged rewinds it if the request fails.
            dispatchUnloadInfo.setOffset(offset + 20);
        } else {
            query = subLabelNos.subList(offset, totalNum);
            dispatchUnloadInfo.setOffset(totalNum);
        }

        if (query.size() > 0) {
            String siteCode = UserPrefs.getUserSiteCode();
            // This activity is the callback, and the reply arrives in callStatusChanged under task
            // name CARGO_STATE.
            cargoStateLoader.requestCargoState(getCurrentActivity(), this, "CARGO_STATE", query, siteCode);
        }
        // The order is marked pending even when nothing was sent. An order whose codes are all
        // paged stays blocked until a refresh or a failed reply clears the flags.
        loadedFlags.put(transOrderCode, false);
    }

    @Override
    public void callStatusChanged(Boolean success, String message, Object responseModel, String taskName) {
        if (!isAlive()) return;

        // Any non-blank message is toasted, whether the call succeeded or not.
        if (!CodeMatcher.isBlank(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

        if (!success) {
            // Failures under other task names fall through to the check below, which ignores names
            // other than CARGO_STATE.
            if ("CARGO_STATE".equals(taskName)) {
                for (TransOrderScanInfo order : transOrders) {
                    if (Boolean.FALSE.equals(loadedFlags.get(order.getTransOrderCode()))) {
                        List<String> codes = order.getUnScannedSubCodes();
                        // Example: offset 40 with codes 0..19 cached but code 20 not gives offset
                        // 20, so the failed slice is requested again.
                        int i = 0;
                        while (i < order.getOffset() && order.getCargoStateMap().containsKey(codes.get(i))) i++;
                        order.setOffset(i);
                    }
                }
                loadedFlags.clear(); // 货物状态加载失败以后 重新加载
                return;
            }
        }

        if ("CARGO_STATE".equals(taskName)) {
            // For this task, responseModel is expected to be an ApiResponse of ScanStatus; the
            // cast is unchecked.
            ApiResponse<ScanStatus> response = (ApiResponse<ScanStatus>) responseModel;
            List<ScanStatus> stateList = response.getResponseDataList();
            if (stateList != null && stateList.size() > 0) {
                // The owning order is found from the first state's sub code only. For a
                // 14-character code, its first 11 characters are taken as the order code, and
                // every state in the list is stored under that order.
                String subLabelNo = stateList.get(0).getSubCode();
                if (14 == subLabelNo.length()) {
                    String orderCode = subLabelNo.substring(0, 11);
                    for (TransOrderScanInfo order : transOrders) {
                        if (orderCode.equals(order.getTransOrderCode())) {
                            Map<String, ScanStatus> stateMap = order.getCargoStateMap();
                            for (ScanStatus state : stateList) {
                                stateMap.put(state.getSubCode(), state);
                            }
                        }
                    }
                    // Marks the order's page as done so its next uncached child can request the
                    // following slice. When the code is not 14 characters, the flag stays false.
                    loadedFlags.put(orderCode, true);
                }
                // Re-rendering shows the new states, and rows still uncached may trigger the next
                // page.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Wired to both buttons by the view binding. An unexpected id returns without setting a result
     * or finishing.
     */
    @OnClick({R.id.cancel_btn, R.id.complete_btn})
    public void onViewClicked(View view) {
        int resultCode = 0;
        switch (view.getId()) {
            case R.id.cancel_btn:
                resultCode = RESULT_CANCELED;
                break;
            case R.id.complete_btn:
                resultCode = RESULT_OK;
                break;
            default:
                return;
        }
        setResult(resultCode);
        finish();
    }
}
