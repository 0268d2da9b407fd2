/*
 * Lists the scan records of one roll container work order, which is passed in as a Serializable
 * extra. onCreate reads the order's ID and loads records from RollContainerDbSource with
 * findValidScanRecords. It shows their count and hands them to RecordAdapter, which displays each
 * record's sub code and scan time.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 笼车已扫描的子单，按扫描时间排列
 */
public class RollContainerScannedActivity extends TopBarActivity {

    /**
     * onCreate reads the order back under the same key, so the order must be Serializable to
     * travel in the intent.
     */
    public static void launch(Activity activity, RollContainerWorkOrder workOrder) {
        Intent intent = new Intent(activity, RollContainerScannedActivity.class);
        intent.putExtra("mRcWorkOrder", workOrder);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_roll_container_scanned);
        setTitle("已扫描");

        RollContainerWorkOrder workOrder = (RollContainerWorkOrder) getIntent().getSerializableExtra("mRcWorkOrder");
        // The query runs synchronously in onCreate. A missing extra leaves workOrder null, so
        // getId throws.
        List<ScanRecord> records = new RollContainerDbSource(this).findValidScanRecords(workOrder.getId(), false);
        ((TextView) findViewById(R.id.scanned_amount_tv)).setText("已扫描：" + records.size());
        ((ListView) findViewById(R.id.list_view)).setAdapter(new RecordAdapter(records));
    }

    static class RecordAdapter extends BaseListAdapter<ScanRecord> {

        RecordAdapter(List<ScanRecord> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list provides one and inflates a new row only when
            // convertView is null.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_order_scan, parent, false);
            ScanRecord record = getItem(position);
            ((TextView) view.findViewById(R.id.sub_order_code_tv)).setText(record.getSubCode());
            ((TextView) view.findViewById(R.id.scan_status_tv)).setText(new SimpleDateFormat("HH:mm:ss").format(record.getScanTime()));
            return view;
        }
    }
}
