/*
 * Lists the pallet records of one work order as an expandable list. Each record is a group row
 * with its pallet id, bind time and bind person, and its cargo codes are the child rows. start()
 * passes the WorkOrder in the intent; initView sets up the toolbar, reads the order back and
 * finishes when it is absent, otherwise attaching the adapter and calling loadData. Fetched
 * records replace the contents of palletRecords, which the inner adapter reads directly, and the
 * refresh menu item reloads them.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.remote.response.PalletRecord;
import com.ixvoro.android.v6app.databinding.WorkOrderPalletRecordBinding;
import com.ixvoro.android.v6app.ui.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WorkOrderPalletRecordActivity extends BaseActivity2 {
    /**
     * Key written by start() and read in initView; it is a different string from the one
     * TurnNextDetailActivity uses, so each activity pairs only with its own start().
     */
    private static final String WORK_ORDER = "WORK_ORDER";

    private WorkOrderPalletRecordBinding binding;
    private WorkOrder workOrder;

    private PalletExpandableListAdapter adapter;

    /**
     * Created once and never reassigned, so the adapter and loadData always share the same list
     * object; only its contents change.
     */
    private List<PalletRecord> palletRecords = new ArrayList<>();

    /**
     * Runs the request on the io scheduler and observes on the main thread, where the list is
     * changed and the adapter notified. A failure hides the loading indicator and shows a message;
     * the current records stay shown.
     */
    private void loadData() {
        showProgress(R.string.text_loading);
        getDisposable().add(getApiClient().getPalletRecords(workOrder.getServerWorkOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PalletRecord>>() {
                    @Override
                    public void accept(List<PalletRecord> result) {
                        dismissProgress();
                        // Clearing before adding replaces the old records entirely, so pressing
                        // refresh twice does not duplicate groups.
                        palletRecords.clear();
                        palletRecords.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) {
                        dismissProgress();
                        showError(result, "获取成组记录出错，请重试");
                    }
                })
        );
    }

    public static void start(Activity from, WorkOrder workOrder) {
        Intent i = new Intent(from, WorkOrderPalletRecordActivity.class);
        i.putExtra(WORK_ORDER, workOrder);
        from.startActivity(i);
    }

    private void initView() {
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("工单成组记录");
        // workOrder must be set before loadData reads its server id; with no extra the activity
        // finishes and the rest of initView does not run.
        workOrder = (WorkOrder) getIntent().getSerializableExtra(WORK_ORDER);
        if (workOrder == null) {
            finish();
            return;
        }
        adapter = new PalletExpandableListAdapter();
        binding.listView.setAdapter(adapter);
        loadData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before initView because initView reads binding.toolbar and
        // binding.listView.
        binding = WorkOrderPalletRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pallet_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; every item still goes on to the superclass, whose
        // return value is passed back.
        switch (item.getItemId()) {
            case R.id.id_menu_refresh:
                loadData();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A non-static inner class, so it reads the activity's palletRecords directly; groups map one
     * to one to records and children to that record's cargo codes.
     */
    public class PalletExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return palletRecords == null ? 0 : palletRecords.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A record whose cargo code list is null counts as having no children, so its group
            // still shows but expands to nothing.
            PalletRecord palletRecord = getGroup(groupPosition);
            List<String> cargoCodes = palletRecord.getCargoCodes();
            return cargoCodes == null ? 0 : cargoCodes.size();
        }

        @Override
        public PalletRecord getGroup(int groupPosition) {
            return palletRecords.get(groupPosition);
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return getGroup(groupPosition).getCargoCodes().get(childPosition);
        }

        /**
         * Group ids come from the pallet ids, so an expanded group stays with its pallet when a
         * refresh reorders the records; a child's id is its position.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return String.valueOf(getGroup(groupPosition).getPalletId()).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.expandable_listview_pallet_record_item, null);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }

            // Bind time and bind person pass through String.valueOf, so whatever type the record
            // returns is shown as its string form.
            PalletRecord palletRecord = getGroup(groupPosition);
            viewHolder.tvCode.setText(palletRecord.getPalletId());
            viewHolder.tvTime.setText(String.valueOf(palletRecord.getBindTime()));
            viewHolder.tvPerson.setText(String.valueOf(palletRecord.getBindPerson()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pallet_record_child, null);
                viewHolder = new ChildViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            // The white background is set on every bind, new or recycled, so a child row always
            // ends up white.
            convertView.setBackgroundColor(Color.rgb(255, 255, 255));

            String subOrder = getChild(groupPosition, childPosition);
            viewHolder.mSubOrderCodeTv.setText(subOrder);
            return convertView;
        }

        /**
         * Returning false makes no child row selectable, so taps on cargo code rows are not
         * handled as child clicks.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class GroupViewHolder {
            @BindView(R.id.tvCode)
            TextView tvCode;
            @BindView(R.id.tvTime)
            TextView tvTime;
            @BindView(R.id.tvPerson)
            TextView tvPerson;

            GroupViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class ChildViewHolder {
            @BindView(R.id.sub_order_code_tv)
            TextView mSubOrderCodeTv;

            ChildViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
