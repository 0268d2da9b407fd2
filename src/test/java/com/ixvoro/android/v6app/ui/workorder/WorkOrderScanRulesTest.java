/*
 * Drives the scan screen of seeded work orders reached from the list, and checks the dialogs each
 * scan raises and the counters they leave. confirmAndCount waits for a dialog title, confirms it,
 * then waits for the scanned-amount view to reach a count, because the lookups run in the
 * background. The tests cover unload intercepts, a load scan going the wrong way, binding a car
 * code before a trunk order opens, and the current car code scanned twice in lower case.
 */
package com.ixvoro.android.v6app.ui.workorder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The branches the scan and list jobs rest on: each intercept the code decides, and binding a car code. */
public class WorkOrderScanRulesTest extends WorkOrderFlow {

    /** Confirms the open intercept dialog and checks the scan was then stored. */
    private void confirmAndCount(String title, String count) {
        String screen = waitForText(title, 5000);
        device.click("确定");
        assertEquals(screen, count, waitForView("wo_scanned_amount_tv", count));
    }

    @Test
    public void unloadScansInterceptPickupFailedChangedAndNoOrderParcelsAndMustGoes() {
        openList();
        perform("京A54321");
        device.scan("1000000005400101010001");
        // Confirming the pickup-failed intercept stores the scan, so the count becomes 1.
        confirmAndCount("揽收失败拦截", "1");
        device.scan("1000000003200211010001");
        String screen = waitForText("改单拦截", 5000);
        assertTrue(screen, screen.contains("该运单已更改目的地，请拦截并贴新子单！") && screen.contains("本运单不再提醒"));
        // The count is not checked here, but the next confirmed intercept raises it to 3, so this
        // scan was stored as well.
        device.click("确定");
        device.scan("1000000009100101010001");
        confirmAndCount("无单拦截", "3");
        // A bare 14-digit code shows the must-go notice without a dialog and raises the count to
        // 4.
        device.scan("10000000080001");
        screen = device.waitFor(300).screen();
        assertTrue(screen, screen.contains("!必走件 优先中转！"));
        assertEquals("4", waitForView("wo_scanned_amount_tv", "4"));
        assertEquals("2", text("tv_out_of_order"));
    }

    @Test
    public void loadScanOfTheWrongDirectionAsksBeforeLoading() {
        openList();
        perform("粤B12345");
        device.scan("1000000002100101010001");
        String screen = waitForText("二者不符，是否继续？", 5000);
        assertTrue(screen, screen.contains("当前车辆下一站：华东分拨中心"));
        device.click("取消");
        // Cancel leaves the count at 0; the same code scanned again and confirmed is stored.
        assertEquals("0", waitForView("wo_scanned_amount_tv", "0"));
        device.scan("1000000002100101010001");
        device.click("确定");
        assertEquals("1", waitForView("wo_scanned_amount_tv", "1"));
    }

    @Test
    public void trunkLoadOrderWithoutLoadOrderBindsACarCodeFirst() {
        openList();
        openRow("粤B67890");
        waitForScreen("BindCarCodeActivity", 5000);
        device.scan("B67890");
        // Without the leading province character the code is refused; the full plate 粤B67890 binds
        // and opens the detail screen.
        assertTrue(device.screen(), device.screen().contains("!请输入正确的车编码或车牌号"));
        device.scan("粤B67890");
        waitForScreen("WorkOrderDetailActivity", 10000);
        // Order WO0005 on the server now has a non-empty loadOrderCode, the same one the detail
        // screen shows.
        String code = row("workOrders", "workOrderCode", "WO0005").get("loadOrderCode").getAsString();
        assertFalse(code.isEmpty());
        assertEquals(code, text("routine_car_attendance_code_tv"));
    }

    @Test
    public void currentOrdersCarCodeScannedTwiceInLowerCaseAsksToComplete() {
        openList();
        perform("粤B12345");
        answerBlockingDialogs("您扫的是班车码，是否要切换工单？", "取消");
        // Both scans are lower case; the completion confirmation 报骏确认 must appear without the
        // switch-order question.
        device.scan("p1234567").scan("p1234567");
        String screen = waitForText("报骏确认", 5000);
        assertFalse(screen, screen.contains("是否要切换工单"));
    }
}
