/*
 * Covers the 倒货 screens, opened directly by activity name after login. One test goes from the
 * work-order list through the detail screen to scanning; the other starts at the no-task detail
 * screen. Both finish through scanAndComplete, which reads the work-order id from the scan
 * screen's intent, scans one code, reports completion and runs the services until the server's
 * scan table holds COMPLETE for that id.
 */
package com.ixvoro.android.v6app.ui.transfer;

import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.ui.rollcontainer.DeviceTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The transfer (倒货) jobs, reached with the start command: the work-order list and the no-task detail. */
public class TransferTest extends DeviceTest {


    private JsonObject transferOrder() {
        // The first row of transferWorkOrders is the single order the list shows (总数：1, TW0001).
        return server.state().table("transferWorkOrders").get(0);
    }

    /** The codes the server holds for one transfer work order. */
    private List<String> uploadedCodes(long workOrderId) {
        List<String> codes = new ArrayList<>();
        for (JsonObject scan : server.state().table("transferWorkOrderScans")) {
            // Compared as strings, so an orderKey held as a number or as text both match.
            if (scan.get("orderKey").getAsString().equals(String.valueOf(workOrderId))) {
                codes.add(scan.get("code").getAsString());
            }
        }
        return codes;
    }

    /** Scans one code and 报竣, confirms, then lets the upload service send it until the server holds COMPLETE. */
    private long scanAndComplete(String code) {
        waitForScreen("TransferScanActivity", 5000);
        // The id comes from the extra the scan screen was opened with, so this also works for the
        // no-task order, whose id is not known beforehand.
        long id = ((TransferWorkOrder) device.activity().getIntent().getSerializableExtra("EXTRA_TRANSFER_WORK_ORDER")).getWorkOrderId();
        device.scan(code);
        assertEquals("1", ((TextView) device.view("vehicle_scanned_amount")).getText().toString());
        device.click("complete_btn");
        waitForText("已提交报竣", 5000);
        device.click("确定");
        runServices();
        // The services run once; the wait then polls for up to 20 s for COMPLETE.
        waitUntil(() -> uploadedCodes(id).contains("COMPLETE"), 20000);
        assertTrue(uploadedCodes(id).toString(), uploadedCodes(id).containsAll(List.of(code, "COMPLETE")));
        return id;
    }

    @Test
    public void transferOrderIsListedOperatedScannedAndFinished() {
        loggedIn("TEST01");
        device.start("TransferWorkOrdersActivity");
        waitForText("单号：TW0001", 5000);
        assertTrue(device.screen().contains("总数：1"));
        device.item("list_view", 0);
        waitForScreen("TransferWorkOrderDetailActivity", 5000);
        // 12A is refused because it starts with a digit, and the order stays DISPATCHED; a12 is
        // accepted, stored as A12, and moves the order to PIN.
        device.type("parking_lot_edit_text", "12A").click("execute");
        assertEquals("车位格式错误，应为字母开头加数字", device.lastToast());
        assertEquals("DISPATCHED", transferOrder().get("status").getAsString());
        device.type("parking_lot_edit_text", "a12").click("execute");
        waitForScreen("TransferScanActivity", 5000);
        assertEquals("PIN", transferOrder().get("status").getAsString());
        assertEquals("A12", transferOrder().get("parkingLotCode").getAsString());

        scanAndComplete("10000000010001");
        // After the upload the server order is DONE and the app returns to the list.
        assertEquals("DONE", transferOrder().get("status").getAsString());
        waitForScreen("TransferWorkOrdersActivity", 5000);
    }

    @Test
    public void noTaskOrderNeedsTwoStorehousesThenScansWithoutATask() {
        loggedIn("TEST01");
        device.start("NoTaskTransferWorkOrderDetailActivity");
        // With the spinner left as it is, the current storehouse and the previous or next station
        // are the same, so the toast refuses the start.
        device.type("vehicle_code", "3").type("parking_lot_edit_text", "B7").click("shipment_dispatch_scan");
        assertEquals("当前库和上/下一站不能相同", device.lastToast());

        ((Spinner) device.view("prev_or_next_station_spinner")).setSelection(1);
        device.click("shipment_dispatch_scan");
        long id = scanAndComplete("10000000021001");
        // The upload row for this order carries a task code starting with LGCT01 and WH02 as the
        // chosen storehouse.
        JsonObject upload = server.state().first("transferUploads", u -> u.get("workOrderId").getAsLong() == id);
        assertTrue(upload.get("transferTaskCode").getAsString().startsWith("LGCT01"));
        assertEquals("WH02", upload.get("perOrNextStorehouseCode").getAsString());
    }
}
