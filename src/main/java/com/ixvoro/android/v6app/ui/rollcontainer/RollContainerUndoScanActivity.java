/*
 * Undoes one sub-order scan inside a given roll-container work order. A scanned code must identify
 * a transport-type order; its sub-order code is then extracted. The first still-valid scan record
 * for that sub-order in this work order is marked invalid and saved. A cancel record built by
 * RollContainerScanActivity is saved after it, and an RcUndoScanEvent is posted so subscribers can
 * refresh.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.model.RcUndoScanEvent;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import org.greenrobot.eventbus.EventBus;

import app.util.DialogUtils;

/**
 * 撤销扫描：扫描笼车中要撤销的子单，原扫描记录作废，另记一条撤销记录随扫描数据上传
 */
public class RollContainerUndoScanActivity extends TopBarActivity {

    private RollContainerWorkOrder workOrder;
    private RollContainerDbSource scanRecordStore;
    private EditTextScanner scanner;
    private TextView lastUndoCodeView;

    public static void start(Activity activity, RollContainerWorkOrder workOrder) {
        Intent intent = new Intent(activity, RollContainerUndoScanActivity.class);
        // The key "mRcWorkOrder" must match the one read back in onCreate.
        intent.putExtra("mRcWorkOrder", workOrder);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_roll_container_undo_scan);
        setTitle(R.string.undo_scan);
        workOrder = (RollContainerWorkOrder) getIntent().getSerializableExtra("mRcWorkOrder");
        scanRecordStore = new RollContainerDbSource(this);

        lastUndoCodeView = (TextView) findViewById(R.id.last_scan_sub_order_code_tv);
        scanner = (EditTextScanner) findViewById(R.id.scanner);
        scanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner editText, String code, boolean isScanner) {
                // Only non-alphanumeric characters are stripped; unlike the seal-code scan, this
                // code is not upper-cased.
                undoScan(DialogUtils.stripNonAlnum(code));
            }
        });
        focusView = scanner;
        keepFocus = true;
    }

    private void undoScan(String code) {
        scanner.setError(null);
        OrderType codeType = WorkOrderHelper.identifyCodeType(code);
        if (!WorkOrderHelper.isTransportType(codeType)) {
            DialogUtils.showEditError(scanner, "单号错误");
            return;
        }
        // Only reached for transport-type codes, so the extraction always gets a type it accepts.
        String subCode = WorkOrderHelper.extractSubOrderCode(code, codeType);
        ScanRecord scanRecord = scanRecordStore.findFirstValidBySubCode(subCode, workOrder.getId(), false);
        if (scanRecord == null) {
            DialogUtils.showEditError(scanner, "该子单未扫描");
            return;
        }
        // Once this record is invalid, scanning the same sub-order again finds the next valid
        // record or reports that it was not scanned, so one scan cannot be undone twice.
        scanRecord.setValid(false);
        scanRecordStore.saveScanRecord(scanRecord);
        scanRecordStore.saveScanRecord(RollContainerScanActivity.buildScanRecordWithCancel(this, subCode, workOrder, true));
        // Tells every RcUndoScanEvent subscriber that the scan records of this work order changed.
        EventBus.getDefault().post(new RcUndoScanEvent());

        // Shows the sub-order just undone and empties the input for the next code.
        lastUndoCodeView.setText(subCode);
        scanner.setText(null);
        showToast("撤销成功");
    }
}
