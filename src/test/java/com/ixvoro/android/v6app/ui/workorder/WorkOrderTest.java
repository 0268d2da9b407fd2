/*
 * Runs the work-order jobs through the app's screens as a user would and checks both what the
 * screens show and what rows the server's state holds. Each test opens the list, then claims,
 * opens or performs an order and scans cargo codes on it. Tests then complete the order or report
 * problem cargo. Every screen change is awaited with a timeout before the next action, because the
 * app moves between activities and talks to the server in the background. runServices comes before
 * the checks on rows the app uploads after the screen flow, such as scans, completion and
 * change-order scans.
 */
package com.ixvoro.android.v6app.ui.workorder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.ReturnOrderDao;
import com.ixvoro.android.v6app.entity.WorkOrder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The work-order jobs, from the main menu's 工单 as the user runs them. */
public class WorkOrderTest extends WorkOrderFlow {

    @Test
    public void listShowsTheTeamsOrdersAndFiltersByScannedCode() {
        openList();
        String screen = device.screen();
        // The header counts the team's four orders, none of them in progress yet.
        assertTrue(screen, screen.contains("工单总数：4") && screen.contains("执行中：0"));
        // 沪C24680 belongs to an order the team has not claimed; the claim test below shows it only
        // after scanning P2345678.
        assertTrue(screen, screen.contains("粤B12345") && screen.contains("京A54321") && !screen.contains("沪C24680"));
        openRow("粤B13579");
        // 粤B13579's order is in a status that refuses opening, so the row only raises a toast.
        assertEquals("该状态工单不可操作", device.lastToast());
        device.scan("10000000032001");
        // A cargo code scanned on the list looks for an unload order at the cargo's site; ST301
        // has none, so a message is shown instead of a detail.
        waitForText("没有匹配录单网点 ST301 的网点卸车工单！", 5000);
        // An order code scanned on the list opens that order's detail directly, here the one for
        // 京A54321.
        device.scan("P7654321");
        waitForScreen("WorkOrderDetailActivity", 5000);
        assertEquals("京A54321", text("car_info_tv"));
    }

    @Test
    public void claimedWorkOrderShowsInTheList() {
        openList();
        device.click("itemGetWorkOrder");
        waitForScreen("WorkOrderGetActivity", 5000);
        device.scan("P2345678");
        waitForText("沪C24680", 5000);
        device.item("recyclerView", 0);
        waitForScreen("WorkOrderDetailActivity", 5000);
        device.click("perform_btn");
        // Performing from the claim screen goes back to the list. The longer timeout leaves room
        // for the server call.
        waitForScreen("WorkOrdersActivity", 10000);
        String screen = waitForText("沪C24680", 5000);
        // The claimed order raises the count from 4 to 5, and on the server WO0004 now carries
        // team 501.
        assertTrue(screen, screen.contains("工单总数：5"));
        assertEquals("501", row("workOrders", "workOrderCode", "WO0004").get("workTeamId").getAsString());
    }

    @Test
    public void performRefusesBadCarportThenSyncsAndStartsTheOrder() {
        openList();
        openRow("京A54321");
        waitForScreen("WorkOrderDetailActivity", 5000);
        device.click("perform_btn");
        // With no carport the perform is refused. waitFor(200) gives the toast time to be posted
        // before it is read.
        assertEquals("车位不能为空", device.waitFor(200).lastToast());
        device.type("carport_et", "12A").click("perform_btn");
        // "12A" fails the rule of a leading letter followed by digits, while "A12" passes.
        assertEquals("车位格式错误，应为字母开头加数字", device.waitFor(200).lastToast());
        device.type("carport_et", "A12").click("perform_btn");
        // Performing syncs with the server before the scan screen opens, hence the 20-second wait.
        waitForScreen("WorkOrderScanActivity", 20000);

        JsonObject onServer = row("workOrders", "workOrderCode", "WO0002");
        // The order for 京A54321 is WO0002; performing it sets its status to PIN and its parking
        // lot to the carport typed.
        assertEquals("PIN", onServer.get("v6WorkOrderStatus").getAsString());
        assertEquals("A12", onServer.get("parkingLotCode").getAsString());
        WorkOrder local = (WorkOrder) device.activity().getIntent().getSerializableExtra("workOrder");
        // The order handed to the scan screen has been stored locally, which the positive local id
        // shows.
        assertTrue(local.getLocalWorkOrderId() > 0);
        // Performing also fills the local change-order table for cargo 10000000032002 and the
        // alternate route for site ST201.
        assertFalse(new ChangeOrderDbSource(device.activity()).findByCargoId("10000000032002").isEmpty());
        assertEquals("HUB02", new AlternateRouteManager(device.activity()).findRouteBySiteCode("ST201").getNextCenterCode());
    }

    @Test
    public void scansAreStoredAndCountedOnUnloadAndLoadOrders() {
        openList();
        perform("京A54321");
        device.scan("10000000032001");
        // The first scan of a valid code raises the scanned count to 1.
        assertEquals("1", waitForView("wo_scanned_amount_tv", "1"));
        device.scan("10000000032001");
        assertTrue(device.screen(), device.screen().contains("!该单号已扫过"));
        device.scan("12345");
        // A five-digit code fails the number rule and is refused on screen.
        assertTrue(device.screen(), device.screen().contains("!单号规则错误!"));
        // routed to 南山网点 (ST101), whose sort code is A1
        device.scan("1000000001000111010001");
        // The sub-order shown is the scan's first 14 digits: 1000000001000111010001 gives
        // 10000000010001, whose first 11 digits, 10000000010, are the waybill.
        waitForText("last_scan_sub_order_code_tv [TextView] 10000000010001", 10000);
        device.click("common_top_bar_btn_r1");
        waitForScreen("BunchDetailActivity", 5000);
        waitForText("10000000010 | A1 |", 5000);
        device.back();
        waitForScreen("WorkOrderScanActivity", 5000);
        device.click("bunch_btn");
        // Grouping the scanned pallet succeeds once the bunch detail has listed it.
        assertEquals("成组成功！", device.waitFor(200).lastToast());

        device.click("common_top_bar_btn_back");
        waitForScreen("WorkOrdersActivity", 5000);
        // 粤B12345 is a load order, performed from the list like the unload one.
        perform("粤B12345");
        device.scan("1000000001000102010001");
        waitForText("10000000010001", 5000);
        assertEquals("1", waitForView("wo_scanned_amount_tv", "1"));
        // The return order for the waybill reaches the local table asynchronously, so the test
        // polls for it instead of checking once.
        waitUntil(() -> new ReturnOrderDao(device.activity()).findByCode("10000000010") != null, 5000);
        device.click("wo_scanned_amount_panel");
        waitForScreen("SeparateOrderDetailActivity", 5000);
        // The columns read total, scanned and left: 3 pieces, 1 scanned, 2 left, so left is total
        // minus scanned.
        waitForText("10000000010 | 3 | 1 | 2 | 浦东网点", 5000);
        device.click("cancel_btn");
        waitForScreen("WorkOrderScanActivity", 5000);
        device.click("mo_order_panel");
        waitForScreen("MustGoOrderActivity", 5000);
        waitForText("80000000010", 5000);

        // once the scan is uploaded and another device has scanned the same order, the detail takes the server's counts
        device.back();
        waitForScreen("WorkOrderScanActivity", 5000);
        runServices();
        // The load order's server id is 9001; the scan row appears once the services have uploaded
        // it.
        assertNotNull(waitForRow("workOrderScans", "subCode", "10000000010001", "workOrderId", "9001", 20000));
        // A scan of another piece of the same waybill, from a second device, is put straight into
        // the server's state.
        server.state().insert("workOrderScans", JsonParser.parseString(
                "{\"workOrderId\": 9001, \"subCode\": \"10000000010002\", \"deviceID\": \"PDA-2\"}").getAsJsonObject());
        device.click("wo_scanned_amount_panel");
        waitForScreen("SeparateOrderDetailActivity", 5000);
        // The detail now counts 2 scanned and 1 left for 10000000010, which shows it merges the
        // server's scans with the local one.
        String screen = waitForText("10000000010 | 3 | 2 | 1", 10000);
        assertTrue(screen, screen.contains("10000000021 | 2 | 0 | 2") && screen.contains("80000000010 | 1 | 0 | 1"));
    }

    @Test
    public void completingUploadsTheScansAndTheServerShowsItDone() {
        openList();
        perform("京A54321");
        device.scan("10000000032001");
        device.click("complete_btn");
        // Completing first opens the unload difference report, which lists the unscanned waybill
        // 10000000043.
        waitForScreen("UnloadDifferenceReportActivity", 5000);
        waitForText("10000000043", 5000);
        device.click("complete_btn");
        // Three dialogs follow in order: the forced completion with pallets not yet grouped, the
        // completion confirmation, then the notice that scans upload depending on the network.
        waitForText("尚有托盘未成组，是否强制报竣？", 5000);
        device.click("确定");
        waitForText("报骏确认", 5000);
        device.click("确定");
        waitForText("已提交报竣，扫描记录将视网络情况自动上传", 5000);
        device.click("确定");
        waitForScreen("WorkOrderMenuActivity", 5000);
        runServices();
        // After the services run, the server marks WO0002 DONE and holds the scan that was taken.
        JsonObject done = waitForRow("workOrders", "workOrderCode", "WO0002", "v6WorkOrderStatus", "DONE", 25000);
        assertEquals("DONE", done.get("v6WorkOrderStatus").getAsString());
        assertNotNull(row("workOrderScans", "subCode", "10000000032001"));
    }

    @Test
    public void problemCargoIsSubmittedAndRelabelledSubOrdersConfirmed() {
        openList();
        perform("京A54321");
        device.click("problem_cargo_btn");
        waitForScreen("SubmitExceptionActivity", 5000);
        // The exception screen opens with the order's truck scan code, LO0002, filled in.
        assertEquals("LO0002", text("activity_submit_exception_text_view_truck_scan_code"));
        device.back();
        waitForScreen("WorkOrderScanActivity", 5000);
        device.scan("1000000004300101010001");
        // This piece's waybill had its weight changed, so scanning it prompts a change-order
        // problem report; confirming submits one.
        String screen = waitForText("该运单重量已更改，请提报改单问题件！", 5000);
        device.click("确定");
        waitForScreen("WorkOrderScanActivity", 10000);
        assertEquals(screen, "上传成功", device.lastToast());
        JsonObject problem = row("problemCargos", "cargoId", "10000000043001");
        assertEquals("OTHERS", problem.get("problemCargoType").getAsString());
        // Reported from that prompt, the problem is of type OTHERS with changeOrderFlag 1.
        assertEquals(1, problem.get("changeOrderFlag").getAsInt());

        device.click("menu_shotcut_tasks");
        waitForScreen("WorkOrderMenuActivity", 5000);
        device.click("work_order_menu_change_order_scan");
        waitForScreen("ChangeOrderScanActivity", 5000);
        device.scan("1000000003200221010001");
        // 1000000003200221010001 is cargo 10000000032002 by its first 14 digits; the second scan
        // of it is refused as a duplicate.
        assertEquals("1", text("activity_change_order_scan_text_view_scanned_count"));
        device.scan("1000000003200221010001");
        assertEquals("该单号已扫过！", device.lastToast());
        runServices();
        // Once uploaded, the server's change-order scan for that cargo is marked newest.
        assertNotNull(waitForRow("scannedChangeOrders", "cargoId", "10000000032002", "newest", "1", 20000));
    }

    @Test
    public void problemCargoSwitchedFromChangeOrderToOthersIsNoChangeOrder() {
        openList();
        perform("京A54321");
        device.click("problem_cargo_btn");
        waitForScreen("SubmitExceptionActivity", 5000);
        device.click("改单").click("其他").scan("10000000043001");
        // The answer is set up before 提交 is clicked, because the 是否提交？ dialog appears during that
        // click.
        answerBlockingDialogs("是否提交？", "确定");
        device.click("提交");
        waitForScreen("WorkOrderScanActivity", 10000);
        JsonObject problem = row("problemCargos", "cargoId", "10000000043001");
        assertEquals("OTHERS", problem.get("problemCargoType").getAsString());
        // Switching from 改单 to 其他 before submitting leaves changeOrderFlag at 0, unlike the
        // prompted report above, which sets 1.
        assertEquals(0, problem.get("changeOrderFlag").getAsInt());
    }
}
