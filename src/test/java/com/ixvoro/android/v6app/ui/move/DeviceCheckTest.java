/*
 * Drives the device check for move work orders through the UI and reads back what the fake server
 * stored. openScanDevice logs in as TEST01 and walks the main menu to the asset-code scanner,
 * waiting for each screen before the next click. The first test scans an unchecked asset, checks
 * the form's required-field and integer rules, submits a valid check, and then shows that a second
 * scan of the same asset skips the form. The second test shows that an unknown asset code leaves
 * the user on the scanner. The deviceChecks table must stay empty until a valid submit.
 */
package com.ixvoro.android.v6app.ui.move;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2, the device check: main menu 移库 → 移动工单 asks for the device's asset code first (ScanDeviceActivity). */
public class DeviceCheckTest extends AppTest {

    private void openScanDevice() {
        loggedIn("TEST01");
        waitForText("移库", 10000);
        device.click("移库");
        waitForScreen("MoveMenuActivity", 5000);
        device.click("move_menu_orders");
        waitForScreen("ScanDeviceActivity", 5000);
    }

    /**
     * Check-result fields take a one-based suffix on their id, so row 0 types into etCheckResult#1
     * and row 1 into etCheckResult#2.
     */
    private void fillItem(int row, String result) {
        device.type("etCheckResult#" + (row + 1), result);
    }

    @Test
    public void uncheckedDeviceIsCheckedThenTheMoveOrdersOpen() {
        openScanDevice();
        device.scan("ZC0001");
        waitForScreen("DeviceCheckActivity", 10000);
        assertEquals("设备未点检，请先进行设备点检", device.lastToast());
        assertTrue(device.screen(), device.screen().contains("刹车") && device.screen().contains("电量(%)"));

        device.click("btnSubmit");
        assertEquals("刹车必填", device.lastToast());
        fillItem(0, "正常");
        // Eleven nines exceed Integer.MAX_VALUE (2147483647), so the 电量 row is refused as not an
        // integer even though every character is a digit.
        fillItem(1, "99999999999");
        device.click("btnSubmit");
        assertEquals("电量(%)须为整数", device.lastToast());
        assertEquals("DeviceCheckActivity", device.activity().getClass().getSimpleName());
        // A refused submit sends nothing: the form stays open and the server holds no check yet.
        assertTrue(server.state().table("deviceChecks").isEmpty());
        // A leading zero is accepted; the value reaches the server normalised, so "080" is stored
        // as "80".
        fillItem(1, "080");
        device.click("btnSubmit");
        waitForScreen("MoveOrdersActivity", 10000);

        JsonObject check = server.state().table("deviceChecks").get(0);
        assertEquals("ZC0001", check.get("assetCode").getAsString());
        assertEquals("1001", check.get("loginUserId").getAsString());
        assertEquals("HUB01", check.get("hubCode").getAsString());
        assertEquals("80", check.getAsJsonArray("checkItemList").get(1).getAsJsonObject().get("checkResult").getAsString());

        // checked today by this user: straight on to the orders
        waitForText("工单总数：2", 10000);
        // Going back and scanning the same asset again proves the check is remembered for this
        // user today, so the scanner jumps straight to the orders with a toast.
        device.back();
        waitForScreen("MoveMenuActivity", 5000);
        device.click("move_menu_orders");
        waitForScreen("ScanDeviceActivity", 5000);
        device.scan("ZC0001");
        waitForScreen("MoveOrdersActivity", 10000);
        assertEquals("此设备今日您已点检完成，可继续操作", device.lastToast());
    }

    @Test
    public void unknownAssetStaysOnTheScanner() {
        openScanDevice();
        device.scan("ZC9999");
        device.waitFor(1000);
        assertEquals("资产编码不存在", device.lastToast());
        assertEquals("ScanDeviceActivity", device.activity().getClass().getSimpleName());
    }
}
