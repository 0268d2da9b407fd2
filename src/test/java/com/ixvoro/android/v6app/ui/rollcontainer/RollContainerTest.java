/*
 * Drives the roll-container screens end to end through the shared device and the fake server.
 * openTask logs in, stores a joined team member and goes from the main menu through the menu and
 * task screens to the scan screen; each test then scans sub codes and checks screen texts,
 * dialogs, field errors and the rows the server holds. The services run only when runServices is
 * called, so uploads happen at points the test picks. later moves the main looper's clock so that
 * delayed posts run. The helpers here fail with device.screen() as the message, so a failure shows
 * what was on screen.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.goto_.constant.MoveType;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The roll-container jobs as the user runs them: main menu 笼车, seal type, seal code, sub codes, 报竣. */
public class RollContainerTest extends DeviceTest {

    /**
     * Seal code of the main test; it is typed again in the completion dialog, where it must match
     * the task's seal.
     */
    private static final String SEAL = "FQ000000000000000001";

    /** Logs in, opens 笼车 → 装笼 and scans a new seal code (destination: the first other centre, 华东分拨中心). */
    private void openSealScan(String seal) {
        // 装笼 is the button with the id load_roll_container_btn; the unload test passes
        // unload_roll_container_btn to openTask instead.
        openTask("load_roll_container_btn", seal);
    }

    /**
     * Each wait makes sure the next click or scan lands on the screen it is meant for, and the
     * member is stored before 笼车 is clicked.
     */
    private void openTask(String sealTypeButton, String seal) {
        loggedIn("TEST01");
        // the team has a member, as after 组员加入: the roll-container menu checks the local member records
        Employee member = new Employee();
        member.setCode("2000000001");
        member.setWorkTeamMemberType(MoveType.NORMAL);
        member.setCreatedTime(new Date());
        member.setAction(Employee.JoinQuitAction.Join);
        member.setStatus("READY");
        member.setWorkTeamId(UserPrefs.getUserWorkTeamId());
        // The record goes straight into the local database through the repository, with no server
        // round trip.
        new WorkTeamRepository(device.activity()).insertRecords(List.of(member));
        waitForText("笼车", 10000);
        device.click("笼车");
        waitForScreen("RollContainerMenuActivity", 5000);
        device.click(sealTypeButton);
        waitForScreen("RollContainerTaskActivity", 5000);
        // Scanning the seal on the task screen is what opens the scan screen.
        device.scan(seal);
        waitForScreen("RollContainerScanActivity", 5000);
    }


    private void later(long ms) {
        // Runs posted and delayed main-looper tasks due within ms of looper time, then settles the
        // device; the wall clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        device.settle();
    }

    private String text(String id) {
        // A view that is not a TextView throws ClassCastException; EditText and Button pass
        // because they extend TextView.
        return ((TextView) device.view(id)).getText().toString();
    }

    /** Waits until the view shows the text (a scan is stored once the server's answer is in). */
    private void waitText(String id, String expected) {
        waitUntil(() -> expected.equals(text(id)), 5000);
        // The assert after the wait reports the screen and both texts if the wait ends without a
        // match.
        assertEquals(device.screen(), expected, text(id));
    }

    private List<String> serverRows(String table, String key) {
        List<String> values = new ArrayList<>();
        for (JsonObject row : server.state().table(table)) {
            // A row without the key adds a placeholder entry, so the list keeps one entry per row
            // and getAsString is never called on an absent member.
            values.add(row.has(key) ? row.get(key).getAsString() : "");
        }
        return values;
    }

    /** The seal-code field of the completion dialog, once it shows. */
    private EditText sealField() {
        // Polls for up to five seconds of wall time; each round runs 100 ms of looper time so the
        // dialog can be posted, then calls device.waitFor(100).
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // A dialog is taken only once it holds seal_code_scanner, so any other dialog that
            // shows first is waited past.
            if (device.dialog() != null && device.dialog().findViewById(R.id.seal_code_scanner) != null) {
                return device.dialog().findViewById(R.id.seal_code_scanner);
            }
            later(100);
            device.waitFor(100);
        }
        // Reached after five seconds without the field.
        throw new AssertionError(device.screen());
    }

    /** The seal code typed into the completion dialog, then 确定. */
    private void confirmSeal(String seal) {
        sealField().setText(seal);
        // With a code unlike the task's seal, the dialog stays open with an error on the field, as
        // the wrong-destination test checks.
        device.click("confirm_btn");
    }

    private String error(String id) {
        // getError is null when no error is set, so an accepted scan makes this throw
        // NullPointerException and fail the test.
        return ((EditText) device.view(id)).getError().toString().trim();
    }

    @Test
    public void sealScansWeighsAndFinishesOnTheServer() {
        openSealScan(SEAL);
        assertEquals(SEAL, text("seal_code_tv"));
        assertEquals("华东分拨中心", text("dst_distribution_tv"));

        // The first scan alone fills in the order totals: 3 sub codes in the order, 1 scanned, and
        // 30.00KG.
        device.scan("10000000010001");
        waitForText("30.00KG", 5000);
        assertEquals("3", text("tso_suborder_amount_tv"));
        assertEquals("1", text("tso_scanned_amount_tv"));
        device.scan("10000000010002");
        waitText("last_scan_sub_order_code_tv", "10000000010002");
        // With automatic services off, nothing started runs until this call, and 20KG is waited
        // for after it.
        runServices();
        waitForText("20KG", 5000);

        // The statistics panel opens a detail list: 2 of the 3 sub codes are scanned, and the
        // third is marked 未扫描.
        device.click("transorder_scan_statics_layout");
        waitForScreen("TransorderScanDetailActivity", 5000);
        waitForText("已扫描：2/3", 5000);
        assertTrue(device.screen().contains("10000000010003 | 未扫描"));
        device.back().waitFor(1000);
        device.click("scanned_btn");
        waitForScreen("RollContainerScannedActivity", 5000);
        assertEquals("已扫描：2", text("scanned_amount_tv"));
        device.back().waitFor(1000);

        // 报竣 asks for the seal code again; typing the task's own seal returns the app to the task
        // screen.
        device.click("complete_btn");
        confirmSeal(SEAL);
        waitForScreen("RollContainerTaskActivity", 5000);
        runServices();
        // Polls for up to 20 s of wall time for a COMPLETE row; each round moves the looper 10 s
        // so that delayed upload work can run, then waits 200 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !serverRows("rollContainerScans", "subCode").contains("COMPLETE")) {
            later(10000);
            device.waitFor(200);
        }
        List<String> uploaded = serverRows("rollContainerScans", "subCode");
        // Both scanned codes and the COMPLETE marker must be on the server, and the container row
        // must carry the seal.
        assertTrue(uploaded.toString(), uploaded.containsAll(List.of("10000000010001", "10000000010002", "COMPLETE")));
        assertTrue(serverRows("rollContainers", "sealCode").contains(SEAL));
    }

    @Test
    public void wrongDestinationAsksAndTheServerCheckListsItBeforeCompleting() {
        openSealScan("FQ000000000000000002");
        // This sub code's destination is not the container's, so the app asks with 二者不符; 确定 stores
        // the scan anyway.
        device.scan("10000000032001");
        waitForText("二者不符", 5000);
        device.click("确定");
        waitText("last_scan_sub_order_code_tv", "10000000032001");

        // Completing with a mismatched scan opens LoadErrorPromptActivity, which lists the code
        // with 南山网点; cancel returns to scanning, and no dialog is left after 600 ms of looper
        // time.
        device.click("complete_btn");
        waitForScreen("LoadErrorPromptActivity", 5000);
        assertTrue(device.screen().contains("10000000032001 | 南山网点"));
        device.click("cancel_btn");
        waitForScreen("RollContainerScanActivity", 5000);
        later(600);
        assertEquals(null, device.dialog());

        // On the second attempt the prompt's own complete_btn goes on to the seal dialog; seal …09
        // differs from the task's …02, so the field gets 封签编号和任务封签编号不同.
        device.waitFor(1000);
        device.click("complete_btn");
        waitForScreen("LoadErrorPromptActivity", 5000);
        device.click("complete_btn");
        waitForScreen("RollContainerScanActivity", 5000);
        confirmSeal("FQ000000000000000009");
        assertEquals("封签编号和任务封签编号不同", sealField().getError().toString());
    }

    @Test
    public void overweightContainerWarnsWithItsWeight() {
        openSealScan("FQ000000000000000003");
        // This single sub code puts the container over weight; the warning names 1200KG, which
        // load_weight_tv also shows after 确定.
        device.scan("10000000065001");
        waitText("last_scan_sub_order_code_tv", "10000000065001");
        runServices();
        waitForText("笼车已超重，当前重量1200KG", 5000);
        device.click("确定");
        assertEquals("1200KG", text("load_weight_tv"));
    }

    @Test
    public void repeatedCodeIsRefusedUntilUndone() {
        openSealScan("FQ000000000000000004");
        device.scan("10000000021001");
        waitText("last_scan_sub_order_code_tv", "10000000021001");
        // The repeat is refused with an error on the scanner field, checked right after the scan
        // with no wait.
        device.scan("10000000021001");
        assertEquals("该子单已扫描", error("scanner"));

        // The undo screen refuses a code never scanned in this container (该子单未扫描) and undoes one
        // that was, showing it as the last scan.
        device.click("bunch_or_undo_btn");
        waitForScreen("RollContainerUndoScanActivity", 5000);
        device.scan("10000000043001");
        assertEquals("该子单未扫描", error("scanner"));
        device.scan("10000000021001");
        assertEquals("10000000021001", text("last_scan_sub_order_code_tv"));
        // Back on the scan screen the last-scan text is reset to its placeholder 扫描后显示, and the
        // undone code is accepted again.
        device.back();
        waitForScreen("RollContainerScanActivity", 5000);
        assertEquals("扫描后显示", text("last_scan_sub_order_code_tv"));
        device.scan("10000000021001");
        waitText("last_scan_sub_order_code_tv", "10000000021001");
    }

    @Test
    public void unsealAsksToGroupThePalletThenTheSealIsDone() {
        // The unload path goes through the same openTask with the unload button; its scan screen
        // is titled 卸笼扫描.
        openTask("unload_roll_container_btn", "FQ000000000000000005");
        assertEquals("卸笼扫描", text("common_top_bar_title"));
        device.scan("10000000032001");
        assertEquals("1", text("common_top_bar_btn_r1"));

        // Two confirmations come in order: forcing the report although pallets are not grouped,
        // then confirming that unloading is done.
        device.click("complete_btn");
        assertTrue(device.screen().contains("尚有托盘未成组，是否强制报站？"));
        device.click("确定");
        assertTrue(device.screen().contains("确定卸笼完成？"));
        device.click("确定");
        waitForScreen("RollContainerTaskActivity", 5000);
        // After completion, findFirstNewVirtualByScanCode finds nothing for the seal, and scanning
        // the seal again is refused with 该封签已报竣.
        assertEquals(null, new CargoDbSource(device.activity()).findFirstNewVirtualByScanCode("FQ000000000000000005"));
        device.scan("FQ000000000000000005");
        assertEquals("该封签已报竣", error("seal_code_scanner"));
    }
}
