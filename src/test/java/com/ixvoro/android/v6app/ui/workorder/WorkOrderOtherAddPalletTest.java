package com.ixvoro.android.v6app.ui.workorder;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: adding cargo to a pallet (托盘加货), reached with the start command. Sub codes are 22 digits:
 *  the 14-digit cargo id, a version digit and the 7-digit dispatch site. */
public class WorkOrderOtherAddPalletTest extends WorkOrderOtherSteps {

    private void openWithDirectionAlert() {
        JsonObject alert = new JsonObject();
        alert.addProperty("id", 99);
        alert.addProperty("centerCode", "HUB01");
        alert.addProperty("configType", "CENTER_FUNC_CONFIG");
        alert.addProperty("propertyName", "FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT");
        alert.addProperty("status", "ENABLE");
        alert.addProperty("propertyValue", "1");
        // The row goes into the server state before loggedIn and open, so it already exists when
        // the screen starts.
        server.state().insert("configEntries", alert);
        loggedIn("TEST01");
        open(AddPalletActivity.class, "WORK_ORDER", workOrder(9001));
    }

    private List<String> palletCargo(String palletId) {
        List<String> ids = new ArrayList<>();
        // orderKey is compared as a string, so a pallet id is passed as text such as "7001".
        for (JsonObject cargo : server.state().find("palletCargos", x -> x.get("orderKey").getAsString().equals(palletId))) {
            ids.add(cargo.get("cargoId").getAsString());
        }
        return ids;
    }

    @Test
    public void thePalletIsFoundThenCargoIsCheckedAddedAndSubmitted() {
        openWithDirectionAlert();
        // The first scan finds the pallet; the list row then shows the scanned code's first 14
        // digits, 10000000010001.
        device.scan("1000000001000102010001").waitFor(500);
        String screen = waitForText("请扫描新增子单：", 5000);
        assertTrue(screen, screen.contains("#0 10000000010001 | D1"));

        device.scan("1000000001000202010001").waitFor(500);
        assertTrue(device.screen(), device.screen().contains("#0 10000000010002 | D1 | 3"));

        // This cargo raises a next-stop prompt instead of being added; tapping 强装 adds it anyway
        // as a D2 row.
        device.scan("1000000005400103010001").waitFor(300);
        assertTrue(device.screen(), device.screen().contains("当前货物下一站：华北分拨中心"));
        device.click("强装").waitFor(500);
        assertTrue(device.screen(), device.screen().contains("#0 10000000054001 | D2"));

        device.scan("1000000099000102010001").waitFor(500);
        // An order-less code raises 无单拦截. After btnConfirm the list still has three rows, so this
        // cargo is not added.
        assertTrue(device.screen(), device.screen().contains("无单拦截") && device.screen().contains("10000000990"));
        device.click("btnConfirm");
        assertTrue(device.screen(), device.screen().contains("recyclerView [list, 3 rows]"));

        device.click("btnSubmit").waitFor(500);
        assertEquals("托盘加货完成！", device.lastToast());
        waitForScreen("MainActivity", 5000);
        // The pallet ends with exactly the three accepted cargo ids, in this order.
        assertEquals(List.of("10000000010001", "10000000010002", "10000000054001"), palletCargo("7001"));
    }

    @Test
    public void aPalletThatIsMissingOrMovedBlocksTheScreen() {
        openWithDirectionAlert();
        device.scan("1000000004300102010001").waitFor(500);
        assertTrue(device.screen(), device.screen().contains("无托盘，不允许加货"));
        device.click("返回扫描");
        waitForScreen("MainActivity", 5000);

        // The refusal closed the screen, so it is opened again for the second case.
        open(AddPalletActivity.class, "WORK_ORDER", workOrder(9001));
        device.scan("1000000002100102010001").waitFor(500);
        assertTrue(device.screen(), device.screen().contains("该货物所属托盘已被移动过，不允许加货"));
        device.click("返回扫描");
        waitForScreen("MainActivity", 5000);
        // Pallet 7002 still lists only cargo 10000000021001, the cargo whose pallet was reported
        // as moved.
        assertEquals(List.of("10000000021001"), palletCargo("7002"));
    }
}
