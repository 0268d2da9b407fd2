/*
 * Shows the work orders of the user's team for the distribution work window kept in the user
 * prefs, with counters for all, in-progress and finished orders. onCreate builds the views and the
 * repository, and initViews then binds the adapter and loads once, so the list is read once per
 * creation. The shared workOrders field is replaced on each load, and the adapter reads it on
 * every call, so it sees the new list after notifyDataSetChanged. Tapping a row that is not
 * finished opens the scan screen for that order and closes this one.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.view.ToastUtil;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.model2.WorkTimeRange;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkTeamMemberHelper;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoOrderTodayOperationActivity extends TopBarActivity {

    TextView teamNameTv;
    TextView totalCountTv;
    TextView sealedCountTv;
    TextView processingCountTv;
    ListView workOrderListView;

    Context context;

    WorkOrderRepository workOrderRepository;

    /**
     * Starts empty, so the adapter reports zero rows until loadWorkOrders replaces it; it stays
     * empty if the work window is missing.
     */
    List<WorkOrder> workOrders = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private WorkOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_no_order_today_operation);
        context = this;
        layoutInflater = LayoutInflater.from(this);
        workOrderRepository = new WorkOrderRepository(context);
        initViews();
    }

    /**
     * Orders in PIN status count as in progress and those in DONE as finished, while any other
     * status counts only toward the total. For example, five orders with two PIN, one DONE and two
     * others show a total of 5, 2 in progress and 1 finished.
     */
    private void updateCounts() {
        int size = workOrders.size();
        int processingCnt = 0;
        int done = 0;
        for (WorkOrder workOrder : workOrders) {
            if (DispatchStatus.PIN == workOrder.getWorkOrderStatus()) {
                processingCnt++;
            } else if (DispatchStatus.DONE == workOrder.getWorkOrderStatus()) {
                done++;
            }
        }
        totalCountTv.setText(String.format("总数:%d", size));
        processingCountTv.setText(String.format("操作中:%d", processingCnt));
        sealedCountTv.setText(String.format("已报竣:%d", done));
    }

    private void initViews() {
        setTitle(R.string.title_activity_no_task_history);
        teamNameTv = findViewById(R.id.user_work_team_name_tv);
        totalCountTv = findViewById(R.id.work_order_total_amount_tv);
        sealedCountTv = findViewById(R.id.performing_work_order_amount_tv);
        processingCountTv = findViewById(R.id.activity_task_list_complish_cnt);
        workOrderListView = findViewById(R.id.work_order_list_view);
        // The click listener is a field initializer, so it already exists by the time onCreate
        // runs.
        workOrderListView.setOnItemClickListener(onItemClickListener);
        teamNameTv.setText(UserPrefs.getUserWorkTeamName());
        adapter = new WorkOrderAdapter();
        workOrderListView.setAdapter(adapter);
        // The adapter must be set before loading, because loadWorkOrders calls
        // notifyDataSetChanged on it.
        loadWorkOrders();
    }

    /**
     * Queries the repository with the team id and the from/to times of the stored work window. If
     * no window is stored, it shows a toast and returns before the counters are written, so they
     * keep their layout text.
     */
    private void loadWorkOrders() {
        WorkTimeRange todayWorkTime = UserPrefs.getDistributionWorkTime();
        if (todayWorkTime == null) {
            ToastUtil.show("分拨作业时间有误", context);
            return;
        }
        workOrders = workOrderRepository
                .listVirtualLoadUnloadWorkOrders
                        (UserPrefs.getUserWorkTeamId(),
                                todayWorkTime.getFromTime(),
                                todayWorkTime.getToTime());
        // The adapter holds no copy and reads the field directly, so this notification is all it
        // takes for the list to show the new rows.
        adapter.notifyDataSetChanged();
        updateCounts();
    }



    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The team-member check runs before anything else; when it fails, the tap does
            // nothing.
            if (!new WorkTeamMemberHelper().hasNormalMembers(context)) {
                return;
            }
            WorkOrder clickedWorkOrder = workOrders.get(position);

            if (DispatchStatus.DONE == clickedWorkOrder.getWorkOrderStatus()) {
                ToastUtil.show("该任务已经结束", context);
                return;
            }

            // finish() runs right after starting the scan screen, so going back from there does
            // not return to this list.
            NoOrderScanActivity.start(getCurrentActivity(), clickedWorkOrder);
            finish();
        }
    };

    class WorkOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            synchronized (workOrders) {
                return workOrders.size();
            }
        }

        @Override
        public Object getItem(int position) {
            synchronized (workOrders) {
                return workOrders.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            synchronized (workOrders) {
                // The position doubles as the row id, so ids are stable only while the list is not
                // replaced.
                return position;
            }
        }

        /**
         * Reuses convertView when one is given, but looks the child views up again on every call,
         * because no holder is kept in a tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            synchronized (workOrders) {
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_work_order, null);
                }
                WorkOrder workOrder = workOrders.get(position);
                ImageView workOrderStatusIcon = (ImageView) convertView.findViewById(R.id.work_order_status_icon);
                TextView carInfoTv = (TextView) convertView.findViewById(R.id.car_info_tv);
                TextView preOrNextSiteNameTv = (TextView) convertView.findViewById(R.id.pre_or_next_site_name_tv);
                TextView estimateCompleteTimeTv = (TextView) convertView.findViewById(R.id.estimate_complete_time_tv);
                ImageView workOrderTypeIcon = (ImageView) convertView.findViewById(R.id.work_order_type_icon);
                TextView operateDateTv = (TextView) convertView.findViewById(R.id.operate_date_tv);
                // The estimated completion time is never filled from the order and always reads
                // "-".
                estimateCompleteTimeTv.setText("-");
                if (DispatchStatus.PIN == workOrder.getWorkOrderStatus()) {
                    workOrderStatusIcon.setImageResource(R.drawable.ic_execute_color_32);
                } else if (DispatchStatus.DONE == workOrder.getWorkOrderStatus()) {
                    workOrderStatusIcon.setImageResource(R.drawable.ic_done32);
                } else {
                    // Other statuses clear the icon, so a recycled row does not keep the icon of
                    // the order it showed before.
                    workOrderStatusIcon.setImageDrawable(null);
                }
                // Shows the load order code, or the routine car attendance code when the load
                // order code is empty.
                carInfoTv.setText(
                        StringUtils.isEmpty
                                (workOrder.getLoadOrderCode())
                                ? workOrder.getRoutineCarAttendanceCode()
                                : workOrder.getLoadOrderCode()
                );
                preOrNextSiteNameTv.setText(workOrder.getPreOrNextSiteName());
                // The creation time is shown only as a year-month-day date, using a new formatter
                // for each row.
                operateDateTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(workOrder.getCreateTime()));
                if (LoadType.LOAD == workOrder.getWorkOrderType()) {
                    workOrderTypeIcon.setImageResource(R.drawable.ic_load_32);
                } else if (LoadType.UNLOAD == workOrder.getWorkOrderType()) {
                    workOrderTypeIcon.setImageResource(R.drawable.ic_unload_32);
                } else if (LoadType.DELAY == workOrder.getWorkOrderType()) {
                    workOrderTypeIcon.setImageResource(R.drawable.ic_stop_32);
                }
                return convertView;
            }
        }
    }
}
