/*
 * Edits the actual counts on the DK detail screen for work order 9001. It checks that the total
 * follows each edit, that an empty count stops the save, and what the server stores per line.
 * dkLine reads line n of the first dkOrders row.
 */
package com.ixvoro.android.v6app.ui.workorder;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the DK counts of a loading list (配载单DK详情), reached with the start command. */
public class WorkOrderOtherDkTest extends WorkOrderOtherSteps {

    private JsonObject dkLine(int n) {
        return server.state().table("dkOrders").get(0).getAsJsonArray("dkScanNumList").get(n).getAsJsonObject();
    }

    @Test
    public void countsAreEditedTheTotalFollowsAndAnEmptyCountBlocksTheSave() {
        loggedIn("TEST01");
        open(DKOrderDetailActivity.class, "work_order", workOrder(9001));
        String screen = waitForText("配载单：粤B12345", 5000);
        assertTrue(screen, screen.contains("DK0001") && screen.contains("总计：13/15"));

        device.type("etActualNum", "");
        // Clearing the first count drops the total from 13/15 to 5/15, so that field held 8 and
        // the second holds 5.
        assertTrue(device.screen(), device.screen().contains("总计：5/15"));
        device.click("btnSave");
        assertEquals("实际件数不能为空", device.lastToast());
        assertTrue(device.activity() instanceof DKOrderDetailActivity);
        // The empty count is caught on the device: the screen stays open and no dkSubmits row is
        // written.
        assertEquals(0, server.state().table("dkSubmits").size());

        device.type("etActualNum", "10").type("etActualNum#2", "4");
        // Typing 10 and 4 gives 10 + 4 = 14 of the planned 15.
        assertTrue(device.screen(), device.screen().contains("总计：14/15"));
        device.click("btnSave").waitFor(500);
        assertEquals("信息上传成功", device.lastToast());
        assertEquals(10, dkLine(0).get("actualNum").getAsInt());
        assertEquals(4, dkLine(1).get("actualNum").getAsInt());
        assertEquals("P1234567", server.state().table("dkSubmits").get(0).get("scanCode").getAsString());
        waitForScreen("MainActivity", 5000);
    }
}
