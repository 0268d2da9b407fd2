/*
 * Covers the no-order (无单) scan jobs, run through the UI from login. openMenu logs in as TEST01
 * and joins a member to the work team, because the no-order menu asks for one, then opens 无单扫描.
 * setUpJob fills the set-up form and starts scanning. job reads the WorkOrder extra of the current
 * screen, todaysJobs reads team 501's jobs from the local store, and row finds a server row. The
 * tests cover the set-up validation, a load job by plate that asks the server, scan counting and
 * refusals, finishing with upload, the today list, and the assembly-line path.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The no-order jobs (无单扫描), run from the main menu as the user does. */
public class NoOrderTest extends AppTest {

    /** Logs in, joins a member to the team on this device today (the menu asks for one), and opens 无单扫描. */
    private void openMenu() {
        // Each click waits for its screen first, so the next action targets the right activity.
        loggedIn("TEST01");
        waitForText("工作班组", 5000);
        device.click("工作班组");
        waitForScreen("WorkTeamMenuActivity", 5000);
        device.click("activity_group_menu_join");
        waitForScreen("TeamMemberJoinActivity", 5000);
        // scan returns the device, so the member code is scanned and submitted in one chain.
        device.scan("2000000004").click("activity_team_join_submit");
        waitForScreen("WorkTeamMenuActivity", 5000);
        // The top bar's back button leaves the team menu for MainActivity, where 无单扫描 appears once
        // a member has joined.
        device.click("common_top_bar_btn_back");
        waitForScreen("MainActivity", 5000);
        waitForText("无单扫描", 5000);
        device.click("无单扫描");
        waitForScreen("NoOrderMenuActivity", 5000);
    }

    /** Fills the set-up screen opened by the menu button and starts scanning. */
    private void setUpJob(String button, String site, String code, String number, String carport) {
        // The code field takes either an attendance code or a plate. A null number skips the
        // routine car number field, which is how the plate-based load jobs are set up.
        device.click(button);
        waitForScreen("NoOrderInfoInputActivity", 5000);
        device.type("prev_or_next_site_actv", site).type("top_input_tv", code);
        if (number != null) {
            device.type("routine_car_number_tv", number);
        }
        device.type("act_noworder_parkinglot_et", carport).click("do_scan_btn");
    }

    private WorkOrder job() {
        // Reads the serializable "workOrder" extra from the current activity's intent, so it
        // returns the job only while a screen started with that extra is showing.
        return (WorkOrder) device.activity().getIntent().getSerializableExtra("workOrder");
    }

    /** Today's no-order load and unload jobs of the team in the local store, in the order the list shows them. */
    private List<WorkOrder> todaysJobs() {
        // The range runs from the epoch to Long.MAX_VALUE milliseconds, so every stored virtual
        // load or unload job of team 501 is returned, whatever its date.
        return new WorkOrderRepository(device.activity()).listVirtualLoadUnloadWorkOrders(501, new Date(0), new Date(Long.MAX_VALUE));
    }

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** The row of a table in the server's state whose field has the value. */
    private JsonObject row(String table, String field, String value) {
        // Returns the first row whose field exists and whose string value is equal, or null; the
        // callers poll on that null.
        for (JsonObject o : server.state().table(table)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    @Test
    public void unloadJobRefusesMissingFieldsThenOpensScan() {
        openMenu();
        device.click("no_order_unload_btn");
        waitForScreen("NoOrderInfoInputActivity", 5000);
        assertEquals("到件扫描", device.activity().getTitle().toString());

        // The rules are checked in a fixed order: the site first, then the routine car number
        // shown inline, then the carport by toast. Each step fills only the field that the
        // previous error named.
        device.click("do_scan_btn");
        assertTrue(device.screen(), device.screen().contains("!请选择站点"));
        device.type("prev_or_next_site_actv", "南山网点").type("top_input_tv", "1234567").click("do_scan_btn");
        assertTrue(device.screen(), device.screen().contains("!请填写班车序号！"));
        device.type("routine_car_number_tv", "5").click("do_scan_btn");
        assertEquals("车位不能为空", device.lastToast());
        device.type("act_noworder_parkinglot_et", "a12").click("do_scan_btn");

        waitForScreen("NoOrderScanActivity", 5000);
        WorkOrder wo = job();
        // The attendance code is "WX", today's date as yyMMdd, the entered code and the car number
        // joined by dashes. With 1234567 and 5 this gives WX<yyMMdd>-1234567-5.
        assertEquals("WX" + new SimpleDateFormat("yyMMdd").format(new Date()) + "-1234567-5", wo.getRoutineCarAttendanceCode());
        assertEquals(LoadType.UNLOAD, wo.getWorkOrderType());
        assertEquals("ST101", wo.getPreOrNextSiteCode());
        // The carport typed as a12 is stored uppercased as A12, and the site name 南山网点 is resolved
        // to its code ST101.
        assertEquals("A12", wo.getCarport());
        assertTrue(wo.isVirtualWorkOrder());
        assertEquals("南山网点", device.activity().getTitle().toString());
        assertEquals(wo.getRoutineCarAttendanceCode(), text("routine_car_attendance_code_tv"));
    }

    @Test
    public void setUpRulesRefuseWrongInput() {
        openMenu();
        device.click("no_order_unload_btn");
        waitForScreen("NoOrderInfoInputActivity", 5000);
        // A site equal to the scanning centre itself is refused before any other field is checked.
        device.type("prev_or_next_site_actv", "华南分拨中心").click("do_scan_btn");
        assertTrue(device.screen(), device.screen().contains("!往来站点不能是扫描站点"));
        // ABC123 fails the attendance code rule and is reported by toast, not inline.
        device.type("prev_or_next_site_actv", "南山网点").type("top_input_tv", "ABC123").click("do_scan_btn");
        assertEquals("班车考勤码不符合规则，请确认！", device.lastToast());
        // The routine car number must lie in 1 to 30, so 31 is refused.
        device.type("top_input_tv", "1234567").type("routine_car_number_tv", "31").click("do_scan_btn");
        assertTrue(device.screen(), device.screen().contains("!请填写1~30之间的数字！"));
        // A carport must start with a letter, so "12" is refused. After all these errors the form
        // is still open.
        device.type("routine_car_number_tv", "3").type("act_noworder_parkinglot_et", "12").click("do_scan_btn");
        assertEquals("车位格式错误，应为字母开头加数字", device.lastToast());
        assertEquals("NoOrderInfoInputActivity", device.activity().getClass().getSimpleName());
    }

    @Test
    public void loadJobByPlateAsksServerAndCreatesLoadOrder() {
        openMenu();
        setUpJob("no_order_load_btn", "福田网点", "粤B12345", null, "B7");
        // the plate already carries an open load work order of this centre: the server lists it and the user may cancel
        String screen = waitForText("WO0001", 5000);
        assertTrue(screen, screen.contains("装卸一组"));
        device.click("取消");
        assertEquals("NoOrderInfoInputActivity", device.activity().getClass().getSimpleName());

        // A plate with no open order creates one on the server for ST102. Its loadOrderCode
        // becomes the job's code and is shown in the code field.
        device.type("top_input_tv", "粤B99999").click("do_scan_btn");
        waitForScreen("NoOrderScanActivity", 10000);
        JsonObject created = row("workOrders", "licensePlate", "粤B99999");
        assertNotNull(created);
        assertEquals("ST102", created.get("siteCode").getAsString());
        assertEquals(created.get("loadOrderCode").getAsString(), job().getLoadOrderCode());
        assertEquals(LoadType.LOAD, job().getWorkOrderType());
        assertEquals(job().getLoadOrderCode(), text("routine_car_attendance_code_tv"));
    }

    @Test
    public void scansAreStoredAndCountedRepeatsAndBadCodesRefused() {
        openMenu();
        setUpJob("no_order_unload_btn", "南山网点", "P1111111", null, "A12");
        waitForScreen("NoOrderScanActivity", 5000);

        // Each accepted scan raises the count and shows the last sub-order code.
        device.scan("10000000010001");
        assertEquals("1", text("wo_scanned_amount_tv"));
        assertEquals("10000000010001", text("last_scan_sub_order_code_tv"));
        device.scan("10000000010001");
        assertTrue(device.screen(), device.screen().contains("!该单号已扫过"));
        device.scan("12345");
        assertTrue(device.screen(), device.screen().contains("!单号错误"));
        device.scan("10000000021001");
        assertEquals("2", text("wo_scanned_amount_tv"));

        WorkOrderRepository repository = new WorkOrderRepository(device.activity());
        // Scan records are queried by the first eleven digits of the sub-order code, and each of
        // the two codes yields exactly one record.
        assertEquals(1, repository.listScanRecordsByTransOrder(job().getLocalWorkOrderId(), "10000000010").size());
        assertEquals(1, repository.listScanRecordsByTransOrder(job().getLocalWorkOrderId(), "10000000021").size());
        // a stray character read off the label is dropped and the code taken
        device.scan("10000000043001*");
        assertEquals("3", text("wo_scanned_amount_tv"));
        assertEquals("10000000043001", text("last_scan_sub_order_code_tv"));

        // a distribution routine car on unload: the scanned amount opens the unload-difference report
        device.click("wo_scanned_amount_panel");
        waitForScreen("UnloadDifferenceReportActivity", 5000);
    }

    @Test
    public void loadJobOpensIncompleteCargoReport() {
        openMenu();
        setUpJob("no_order_load_btn", "福田网点", "12345678", "2", "B7");
        waitForScreen("NoOrderScanActivity", 5000);
        device.scan("10000000043001");
        device.click("complete_btn");
        waitForScreen("SeparateOrderDetailActivity", 5000);
    }

    @Test
    public void finishingCompletesJobAndUploadSendsIt() {
        openMenu();
        setUpJob("no_order_unload_btn", "南山网点", "P7654321", null, "A12");
        waitForScreen("NoOrderScanActivity", 5000);
        // The local id is kept before leaving, because job() changes with the screen.
        long localId = job().getLocalWorkOrderId();
        device.scan("10000000032001").scan("10000000032002");

        // Completing an unload job opens the difference report first, and its own complete button
        // returns to the scan screen.
        device.click("complete_btn");
        waitForScreen("UnloadDifferenceReportActivity", 5000);
        device.click("complete_btn");
        waitForScreen("NoOrderScanActivity", 5000);
        // the scan screen asks 200 ms after the report returns: the app's clock moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForText("尚有托盘未成组，是否强制报竣？", 3000);
        // The blocking 确定报竣？ question is answered in advance, before the click that raises it.
        answerBlockingDialogs("确定报竣？", "确定");
        device.click("确定");
        waitForText("已提交报竣，扫描记录将视网络情况自动上传", 5000);
        device.click("确定");
        waitForScreen("NoOrderMenuActivity", 5000);

        // The local job is marked DONE as soon as it is finished, before any upload.
        assertEquals(DispatchStatus.DONE, todaysJobs().stream().filter(w -> w.getLocalWorkOrderId() == localId).findFirst().get().getWorkOrderStatus());

        // The upload runs in the background, so the test polls the server for up to 25 s until the
        // job's row reports DONE.
        waitUntil(() -> {
            JsonObject row = row("virtualWorkOrders", "localWorkOrderId", String.valueOf(localId));
            return row != null && "DONE".equals(row.get("v6WorkOrderStatus").getAsString());
        }, 25000);
        JsonObject sent = row("virtualWorkOrders", "localWorkOrderId", String.valueOf(localId));
        assertNotNull(sent);
        assertEquals("DONE", sent.get("v6WorkOrderStatus").getAsString());
        assertNotNull(row("workOrderScans", "subCode", "10000000032002"));

        // today's operations show it as done and do not reopen it
        device.click("no_order_today_operation_btn");
        waitForScreen("NoOrderTodayOperationActivity", 5000);
        List<WorkOrder> today = todaysJobs();
        // Rows in the list follow todaysJobs order, so the job's index there is the row to tap. A
        // finished job is refused with a toast and the list stays open.
        int row = 0;
        while (today.get(row).getLocalWorkOrderId() != localId) row++;
        device.item("work_order_list_view", row);
        assertEquals("该任务已经结束", device.lastToast());
        assertEquals("NoOrderTodayOperationActivity", device.activity().getClass().getSimpleName());
    }

    @Test
    public void todayOperationsListTodaysJobs() {
        openMenu();
        setUpJob("no_order_unload_btn", "南山网点", "P2222222", null, "A12");
        waitForScreen("NoOrderScanActivity", 5000);
        device.click("common_top_bar_btn_back");
        waitForScreen("NoOrderMenuActivity", 5000);

        device.click("no_order_today_operation_btn");
        waitForScreen("NoOrderTodayOperationActivity", 5000);
        List<WorkOrder> today = todaysJobs();
        // Jobs still pinned count as 操作中, and all the others count as 已报竣.
        long pinned = today.stream().filter(w -> w.getWorkOrderStatus() == DispatchStatus.PIN).count();
        String screen = device.screen();
        assertTrue(screen, screen.contains("装卸一组") && screen.contains("总数:" + today.size()) && screen.contains("操作中:" + pinned)
                && screen.contains("已报竣:" + (today.size() - pinned)));
        ListView list = (ListView) device.view("work_order_list_view");
        int row = 0;
        while (!"P2222222".equals(((WorkOrder) list.getAdapter().getItem(row)).getRoutineCarAttendanceCode())) row++;
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("P2222222", ((TextView) shown.findViewById(R.id.car_info_tv)).getText().toString());
        assertEquals("南山网点", ((TextView) shown.findViewById(R.id.pre_or_next_site_name_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) shown.findViewById(R.id.operate_date_tv)).getText().toString());

        // the top bar's scans shortcut leads back to the menu
        device.click("menu_shotcut_scans");
        waitForScreen("NoOrderMenuActivity", 5000);
        device.click("no_order_today_operation_btn");
        waitForScreen("NoOrderTodayOperationActivity", 5000);
        // Tapping a pinned job reopens its scan screen with the same attendance code.
        device.item("work_order_list_view", row);
        waitForScreen("NoOrderScanActivity", 5000);
        assertEquals("P2222222", job().getRoutineCarAttendanceCode());
    }

    @Test
    public void assemblyLineNoOrderUnloadOpensAssemblyLineScan() {
        openMenu();
        // The assembly-line menu is started directly, after openMenu has done the team join.
        device.start("AssemblyLineMenuActivity");
        device.click("no_order_unload");
        // The first 确定 accepts the warning that no movable member has joined.
        device.click("确定"); // no movable member has joined: go on
        waitForScreen("NoOrderInfoInputActivity", 5000);
        device.type("prev_or_next_site_actv", "南山网点").type("top_input_tv", "P3333333")
                .type("act_noworder_parkinglot_et", "A12").click("do_scan_btn");
        waitForScreen("AssemblyLineUnloadScanActivity", 5000);
        assertTrue(job().isAssemblyLineWorkOrder());
        assertEquals(LoadType.UNLOAD, job().getWorkOrderType());
        // assembly-line jobs are not listed among today's no-order operations
        assertFalse(todaysJobs().stream().anyMatch(WorkOrder::isAssemblyLineWorkOrder));
    }
}
