/*
 * Lists the transfer work orders of the user's work team, with a total count and the number still
 * processing. Every resume queries the server again through TransferWorkOrderClient. The reply,
 * matched by key in callStatusChanged, updates the summary labels and the adapter. Tapping a row
 * opens TransferWorkOrderDetailActivity for that order. onCreate sets up the adapter before the
 * first onResume loads data.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.data.remote.http.StatusCallback;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.const_.sync.TransferWorkOrderClient;
import com.ixvoro.android.v6app.model2.TransferTask;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.LoadingDialog;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TransferWorkOrdersActivity extends TopBarActivity implements StatusCallback{

    @BindView(R.id.group)
    TextView mGroupView;

    @BindView(R.id.sum)
    TextView mSumView;

    @BindView(R.id.processing_amount)
    TextView mProcessingAmountView;

    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * workOrders is only the initial empty list given to the adapter. Later results go through
     * adapter.updateItems, and this field is never reassigned.
     */
    List<TransferTask> workOrders;
    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_work_orders);
        ButterKnife.bind(this);

        setupViews();
    }

    /**
     * Reloading on each resume refreshes the list after returning from the detail screen, which
     * closes itself once its scan completes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadWorkOrders();
    }

    private void loadWorkOrders(){
        LoadingDialog.show(this, "加载倒货工单列表...");
        new TransferWorkOrderClient().getTransferWorkOrders(this, this, "getTransferWorkOrders");
    }

    /**
     * Counts only orders whose status is DispatchStatus.PIN as processing. For example, four
     * orders with one in PIN show a sum of 4 and processing 1.
     */
    private void showWorkOrders(List<TransferTask> workOrders){
        mSumView.setText(getString(R.string.sum, workOrders.size()));

        int processingAmount = 0;
        for(TransferTask workOrder : workOrders){
            if(workOrder.getStatus() == DispatchStatus.PIN){
                processingAmount += 1;
            }
        }
        mProcessingAmountView.setText(getString(R.string.processing, processingAmount));
        adapter.updateItems(workOrders);
    }

    private void setupViews(){
        setTitle(R.string.work_orders);

        mGroupView.setText(UserPrefs.getUserWorkTeamName());
        workOrders = new ArrayList<>();
        adapter = new ListAdapter(workOrders);
        mListView.setAdapter(adapter);
        // Any RuntimeException from reading the item or starting the detail screen is swallowed,
        // so that tap simply does nothing.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TransferTask workOrder = adapter.getItem(position);
                    TransferWorkOrderDetailActivity.start(TransferWorkOrdersActivity.this, workOrder);
                } catch (RuntimeException ex) {}
            }
        });
    }


    /**
     * Each reply closes the loading dialog and shows any message. Only a successful list reply is
     * displayed. A null data list leaves the previously shown orders and counts unchanged.
     */
    @Override
    public void callStatusChanged(final Boolean isSuccess, String msg, Object data, String key) {
        if (!isAlive()) {return;}
        LoadingDialog.dismiss();

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }

        if (!isSuccess) {return;}

        if (key == "getTransferWorkOrders") {
            ApiResponse<TransferTask> response = (ApiResponse<TransferTask>)data;
            List<TransferTask> workOrders = response.getResponseDataList();
            if (workOrders == null) {return;}

            showWorkOrders(workOrders);
        }
    }

    /**
     * Renders one row per order, reusing recycled rows through a ViewHolder stored in the view's
     * tag.
     */
    static class ListAdapter extends BaseListAdapter<TransferTask> {
        public ListAdapter(List<TransferTask> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Context context = parent.getContext();
            ViewHolder holder;

            // A new row is inflated and its holder bound only once. A recycled row takes its
            // holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_transfer_work_order, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }

            TransferTask workOrder = getItem(position);
            // A null item returns the row unchanged, so a recycled row keeps the texts of its
            // previous order.
            if (workOrder == null) {
                return view;
            }

            holder.mPlateNumberView.setText(context.getString(R.string.plate_number, workOrder.getLicensePlate()));
            // The operate date is shown as year-month-day only, using a new formatter for each
            // row.
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
            holder.mCreateTimeView.setText(formater.format(workOrder.getOperateDate()));
            holder.mCodeView.setText(context.getString(R.string.code, workOrder.getCode()));

            holder.mPlateNumberView.setText(context.getString(R.string.plate_number, workOrder.getLicensePlate()));
            // Only TRANSFER_LOAD orders show the next station and the load icon. Every other order
            // type shows the previous station and the unload icon.
            if(workOrder.getOrderType() == LoadType.TRANSFER_LOAD){
                holder.mNextOrPrevStationView.setText(context.getString(R.string.next_station, workOrder.getPerOrNextStorehouseName()));
                holder.mWorkOrderTypeIcon.setImageResource(R.drawable.ic_load_32);
            }else{
                holder.mNextOrPrevStationView.setText(context.getString(R.string.prev_station, workOrder.getPerOrNextStorehouseName()));
                holder.mWorkOrderTypeIcon.setImageResource(R.drawable.ic_unload_32);
            }

            return view;
        }

        static class ViewHolder {
            @BindView(R.id.plate_number)
            TextView mPlateNumberView;

            @BindView(R.id.create_time)
            TextView mCreateTimeView;

            @BindView(R.id.code)
            TextView mCodeView;

            @BindView(R.id.next_or_prev_station)
            TextView mNextOrPrevStationView;

            @BindView(R.id.work_order_type_icon)
            ImageView mWorkOrderTypeIcon;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
