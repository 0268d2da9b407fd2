/*
 * Drives the assembly-line and DWS screens through the device helper as a user would: opening
 * menus, scanning codes and tapping buttons, then checking texts, toasts, field errors, local
 * tables and the server's tables. Most tests log in as TEST01 and either go through the main menu
 * via tapMainMenu or start a screen directly; because screens load asynchronously, each step waits
 * for its screen, text or dialog before going on. CODE_22 is used by the unload, sorting and bunch
 * tests, so one sub order shows the same site and sort code in each. One test edits a server
 * employee row and restores it in a finally block, so later tests see the team unchanged.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.AppCode;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The assembly-line and DWS jobs as the user runs them: main menu 流水线 and DWS, the unload scan, sorting, bunching and the DWS preset. */
public class AssemblyLineTest extends AppTest {

    /** A 22-digit code of sub order 10000000010001 for 1010001 (南山网点, sort code A1). */
    private static final String CODE_22 = "1000000001000111010001";

    /**
     * Starting point of the tests that begin on AssemblyLineMenuActivity: logs in as TEST01 and
     * opens 流水线 from the main menu.
     */
    private void openMenu() {
        loggedIn("TEST01");
        tapMainMenu("流水线");
        waitForScreen("AssemblyLineMenuActivity", 5000);
    }

    /** Main menu DWS: the scan screen once it has loaded the site's DWS address. */
    private void openDwsScan() {
        tapMainMenu("DWS");
        waitForScreen("DwsScanActivity", 10000);
        // The screen's loading dialog has to close first; while it is open, scans and clicks would
        // reach the dialog.
        waitUntil(() -> device.dialog() == null, 10000);
    }

    /** Taps the main menu's entry, scrolled into view as the user does (the list shows five rows). */
    private void tapMainMenu(String name) {
        ListView list = (ListView) device.view("my_activity_menu_list");
        // Waits until the menu has rows and no dialog covers it, for up to 10 s.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && device.dialog() == null, 10000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row only to read the button's
            // label; the tap itself goes through device.item by position.
            Button button = list.getAdapter().getView(i, null, list).findViewById(R.id.listview_menu_button);
            if (name.contentEquals(button.getText())) {
                device.item("my_activity_menu_list", i);
                return;
            }
        }
        // No entry with that name: the failure message is the dump of the current screen.
        throw new AssertionError(device.screen());
    }

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    private String error(String id) {
        // Throws if the field has no error set, so call it only where an error is expected.
        return ((TextView) device.view(id)).getError().toString().trim();
    }

    private List<String> serverValues(String table, String key) {
        List<String> values = new ArrayList<>();
        for (JsonObject row : server.state().table(table)) {
            // Rows missing the key give "", so the list keeps one entry per server row.
            values.add(row.has(key) ? row.get(key).getAsString() : "");
        }
        return values;
    }

    @Test
    public void menuOpensTeamMenuWorkOrdersNoOrderUnloadAndDws() {
        openMenu();
        device.click("move_work_team_btn");
        waitForScreen("MoveWorkTeamMenuActivity", 5000);
        assertEquals("装卸一组", text("current_work_team_tv"));
        device.click("join_move_work_team_member_btn");
        waitForScreen("TeamMemberJoinActivity", 5000);
        // Two backs leave the join screen and the team menu to return to the assembly-line menu.
        device.back().back();
        waitForScreen("AssemblyLineMenuActivity", 5000);

        // team T001 has a mobile member on the server, so both go straight on
        // back once each screen has loaded: while its loading dialog is open, back closes the dialog instead
        device.click("has_order_unload");
        // This waits for the loading dialog to close before going back.
        waitForScreen("WorkOrdersActivity", 10000);
        waitUntil(() -> device.dialog() == null, 10000);
        device.back();
        device.click("btnPrepareDws");
        waitForScreen("DwsScanActivity", 10000);
        waitUntil(() -> device.dialog() == null, 10000);
        device.back();

        // no-order unload reads the members joined on this device: none yet
        device.click("no_order_unload");
        // With no member joined on this device, the menu stays put and only shows a toast.
        assertEquals("当前班组没有组员，请先加入组员", device.lastToast());
        assertEquals("AssemblyLineMenuActivity", device.activity().getClass().getSimpleName());

        // a normal member joins; no mobile member on this device, so it asks first
        device.back();
        tapMainMenu("工作班组");
        waitForScreen("WorkTeamMenuActivity", 5000);
        device.click("activity_group_menu_join");
        waitForScreen("TeamMemberJoinActivity", 5000);
        // Scans the member's code into the join screen and submits it.
        device.scan("2000000004").click("activity_team_join_submit");
        waitForScreen("WorkTeamMenuActivity", 10000);
        device.back();
        tapMainMenu("流水线");
        waitForScreen("AssemblyLineMenuActivity", 5000);
        device.click("no_order_unload");
        // The member who joined is not a mobile member, so a confirmation comes first; 确定 goes on.
        waitForText("移动组员为空，是否继续？", 5000);
        device.click("确定");
        waitForScreen("NoOrderInfoInputActivity", 5000);
        // The screen must open in no-order unload mode, carried as the businessOrigin extra.
        assertEquals(WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD, device.activity().getIntent().getSerializableExtra("businessOrigin"));
    }

    @Test
    public void unloadScanStoresCountsAndCompletesTheWorkOrder() {
        openMenu();
        device.click("has_order_unload");
        waitForScreen("WorkOrdersActivity", 10000);
        // Waiting for a known plate shows the list has loaded before its first row is picked.
        waitForText("京A54321", 10000);
        device.item("work_order_list_view", 0);
        waitForScreen("WorkOrderDetailActivity", 5000);
        // A carport value is entered before perform opens the unload scan.
        device.type("carport_et", "A01").click("perform_btn");
        waitForScreen("AssemblyLineUnloadScanActivity", 15000);
        WorkOrder workOrder = (WorkOrder) device.activity().getIntent().getSerializableExtra("workOrder");
        // The plan amount shown comes from the work order passed in the intent.
        assertEquals(String.valueOf(workOrder.getPlanAmount()), text("unload_plan_amount_tv"));

        // 1 of the 2 pieces of 10000000032 (20.0): its trans order is looked up and shown
        device.scan("10000000032001");
        // waitForText matches the screen dump, in which each view appears as its id, type in
        // brackets, then its text.
        waitForText("tso_weight_tv [TextView] 20.0", 5000);
        device.scan("10000000043001").scan(CODE_22);
        // Three different codes scanned give a count of 3.
        waitForText("scanned_amount_tv [TextView] 3", 5000);
        assertEquals("3", text("scanned_amount_tv"));
        assertEquals("10000000010001", text("last_scan_sub_order_code_tv"));
        assertEquals("南山网点", text("pre_or_next_site_name_tv"));
        assertEquals("A1", text("sort_number_tv"));
        waitForText("tso_weight_tv [TextView] 30.0", 5000);
        device.click("llScanned");
        waitForScreen("SeparateOrderDetailActivity", 5000);
        // The detail list shows one row per trans order; the scanned 10000000043001 must have no
        // row there.
        String rows = waitForText("10000000032 | 2 | 1 | 1 | 南山网点", 5000);
        assertTrue(rows, rows.contains("10000000010 | 3 | 1 | 2 | 浦东网点") && !rows.contains("10000000043 |"));
        device.click("cancel_btn");
        waitForScreen("AssemblyLineUnloadScanActivity", 5000);
        waitUntil(() -> device.dialog() == null, 10000);

        // Scanning the same sub order again sets a field error and leaves the count at 3.
        device.scan("10000000032001");
        assertEquals("该单号已扫过", error("scanner"));
        assertEquals("3", text("scanned_amount_tv"));

        // Completing asks for confirmation first, then reports the submission in a dialog that
        // also needs 确定.
        device.click("complete_btn").click("确定");
        waitForText("已提交报竣", 5000);
        device.click("确定");
        waitForScreen("AssemblyLineMenuActivity", 5000);

        // the upload service sends the scans and the completion: the server's work order is done
        waitUntil(() -> "DONE".equals(server.state().first("workOrders",
                w -> "WO0002".equals(w.get("workOrderCode").getAsString())).get("v6WorkOrderStatus").getAsString()), 20000);
        assertEquals("DONE", server.state().first("workOrders", w -> "WO0002".equals(w.get("workOrderCode").getAsString()))
                .get("v6WorkOrderStatus").getAsString());
        List<String> scanned = new ArrayList<>();
        // Collects sub codes of every server scan of work order 9002 that has one.
        for (JsonObject scan : server.state().find("workOrderScans", x -> x.has("workOrderId") && "9002".equals(x.get("workOrderId").getAsString()))) {
            if (scan.has("subCode")) scanned.add(scan.get("subCode").getAsString());
        }
        // All three scans must have reached the server; extra scans do not fail this.
        assertTrue(scanned.toString(), scanned.containsAll(List.of("10000000032001", "10000000043001", "10000000010001")));
    }

    @Test
    public void sortingStoresScansAndTheUploadServiceSendsThemToPileline() {
        loggedIn("TEST01");
        device.start("AssemblyLineSortingOperationActivity");
        waitForScreen("AssemblyLineSortingOperationActivity", 5000);

        // The 22-digit code counts as one scan of its sub order, showing its next site.
        device.scan(CODE_22);
        assertEquals("1", text("scanned_amount_tv"));
        assertEquals("南山网点", text("next_site_tv"));
        assertEquals("10000000010001", text("last_scan_sub_order_code_tv"));
        // The same sub order scanned by its 14-digit code is refused as a duplicate.
        device.scan("10000000010001");
        assertEquals("该子单已扫描", error("scanner"));
        device.scan("12345");
        // A malformed code is refused too, and neither refusal changes the count.
        assertEquals("单号错误", error("scanner"));
        assertEquals("1", text("scanned_amount_tv"));

        device.click("bunch_btn");
        assertEquals("成组成功！", device.lastToast());

        // Sorting scans reach the server's pileLineScans table by way of the upload service.
        waitUntil(() -> serverValues("pileLineScans", "code").contains("10000000010001"), 15000);
        assertTrue(serverValues("pileLineScans", "code").toString(), serverValues("pileLineScans", "code").contains("10000000010001"));
    }

    @Test
    public void dwsBunchLoadsTheBunchFromTheServerAndSavesItAsAPallet() throws Exception {
        loggedIn("TEST01");
        device.start("DwsBunchActivity");
        waitForScreen("DwsBunchActivity", 5000);
        device.click("btnBunch");
        // Bunching before any scan only shows a toast.
        assertEquals("请先扫描子单号！", device.lastToast());

        device.scan("10000000010002");
        // Scanning one sub order loads the whole bunch from the server, including cargo the device
        // never scanned.
        String screen = waitForText("10000000032001", 10000);
        assertTrue(screen, screen.contains("10000000010001 | B1") && screen.contains("10000000032001 | A1"));
        device.click("btnBunch");
        assertEquals("成组成功！", device.lastToast());

        CargoDbSource cargo = new CargoDbSource(device.activity());
        // The pallet is stored under workOrderId 8000000000 with scan code D01 and all three cargo
        // rows.
        List<Pallet> pallets = cargo.getBunchDao().queryForEq("workOrderId", 8000000000L);
        assertEquals(1, pallets.size());
        assertEquals("PIN", pallets.get(0).getBunchStatus());
        assertEquals("D01", pallets.get(0).getScanCode());
        assertEquals(3, cargo.findByPallet(pallets.get(0).getId()).size());
    }

    @Test
    public void assemblyLineBunchGroupsTheUnbunchedScansByCargoArea() {
        loggedIn("TEST01");
        WorkOrderRepository workOrders = new WorkOrderRepository(device.activity());
        WorkOrder workOrder = new WorkOrder();
        workOrder.setWorkOrderType(LoadType.UNLOAD);
        // A local unload work order with no server id holds the scans for this test.
        workOrders.addWorkOrder(workOrder);
        for (String code : new String[]{CODE_22, "1000000002100111020001", "10000000032001", "10000000043001"}) {
            // Each code's type is worked out by identifyCodeType, as a scan screen would record
            // it.
            workOrders.addScanRecord(WorkOrderHelper.buildScanRecord(workOrder, code, WorkOrderHelper.identifyCodeType(code), AppCode.V6APP_AL_SI_W));
        }
        PalletCargo bunched = new PalletCargo();
        bunched.setWorkOrderId(workOrder.getLocalWorkOrderId());
        bunched.setCargoId("10000000043001");
        // This cargo is already on a pallet, so it must not count among the unbunched scans.
        new CargoDbSource(device.activity()).insert(bunched);

        // The work order goes in as a JSON extra, written with the app's own Gson.
        device.start("AssemblyLineBunchActivity", "WORK_ORDER:" + WorkOrder.class.getName() + "=" + HttpHelper.getGson().toJson(workOrder));
        String screen = waitForText("A1,A2", 10000);
        // The unbunched scans are grouped by cargo area: two under "A1,A2" and one without an
        // area, shown as "--".
        assertTrue(screen, screen.contains("A1,A2 | 2") && screen.contains("-- | 1"));

        // the scanned code's group opens with its items: site, sub code, cargo area
        device.scan("10000000010001");
        // A code in a group is accepted without a field error and opens that group's items.
        assertEquals(null, ((TextView) device.view("etScan")).getError());
        screen = waitForText("-- dialog", 5000);
        assertTrue(screen, screen.contains("南山网点 | 10000000010001 | A1") && screen.contains("福田网点 | 10000000021001 | A2")
                && !screen.contains("10000000032001 |"));
        device.click("btnClose");
        assertEquals(null, device.dialog());
        // A well-formed code with no scan gives a no-data error; a malformed one gives a format
        // error.
        device.scan("10000000054001");
        assertEquals("无数据，请重新确认!", error("etScan"));
        device.scan("123");
        assertEquals("单号规则错误，请重新确认!", error("etScan"));
    }

    @Test
    public void dwsPresetIsReadFromTheDeviceSetAndShownOnTheNextScan() {
        loggedIn("TEST01");
        openDwsScan();
        // Scanning an IP address looks up that DWS; without a preset yet, the edit screen opens.
        device.scan("10.8.0.21");
        waitForScreen("DwsEditPresetInfoActivity", 10000);
        assertEquals("TEST01", text("operate_user_name_tv"));
        device.click("submit_btn");
        waitForScreen("MainActivity", 10000);
        assertEquals("设置成功", device.lastToast());
        // The stored preset holds the user id of TEST01.
        JsonObject preset = server.state().first("dwsPresets", p -> "10.8.0.21".equals(p.get("dwsIp").getAsString()));
        assertEquals("1001", preset.get("userId").getAsString());

        openDwsScan();
        // With a preset stored, the same scan opens the read-only view, and modify leads back to
        // editing.
        device.scan("10.8.0.21");
        waitForScreen("DwsPresetInfoActivity", 10000);
        assertEquals("TEST01", text("operate_user_name_tv"));
        device.click("modify_btn");
        waitForScreen("DwsEditPresetInfoActivity", 5000);
    }

    @Test
    public void dwsScanRefusesCodesThatAreNoIpAddress() {
        loggedIn("TEST01");
        openDwsScan();
        // 300 is outside 0 to 255 for an address part, so the scan is refused and the screen
        // stays.
        device.scan("10.8.0.300");
        // Gives the toast 300 ms to appear before it is read.
        device.waitFor(300);
        assertEquals("请扫描正确的DWS码", device.lastToast());
        assertEquals("DwsScanActivity", device.activity().getClass().getSimpleName());
    }

    @Test
    public void withoutMobileMembersTheMenuAsksBeforeGoingOn() {
        // The mobile member of team 501 on the server; setting its type to NORMAL leaves the team
        // without one.
        JsonObject mobile = server.state().first("employees", e -> e.has("appWorkTeamType")
                && "PILE_LINE_MOVE".equals(e.get("appWorkTeamType").getAsString()) && "501".equals(e.get("workTeamId").getAsString()));
        mobile.addProperty("appWorkTeamType", "NORMAL");
        try {
            openMenu();
            device.click("btnPrepareDws");
            waitForText("移动组员为空，是否继续？", 10000);
            // 取消 keeps the user on the assembly-line menu; a second try with 确定 goes on to the DWS
            // scan.
            device.click("取消");
            assertEquals("AssemblyLineMenuActivity", device.activity().getClass().getSimpleName());
            device.click("btnPrepareDws");
            waitForText("移动组员为空，是否继续？", 10000);
            device.click("确定");
            waitForScreen("DwsScanActivity", 10000);
        } finally {
            // Restored even when the test fails, so later tests see the mobile member again.
            mobile.addProperty("appWorkTeamType", "PILE_LINE_MOVE");
        }
    }
}
