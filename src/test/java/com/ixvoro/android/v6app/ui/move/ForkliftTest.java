/*
 * Covers forklift assist orders from both sides: the driver's list, where a waiting order is taken
 * and finished, and the requester's detail screen, where an order is published and then cancelled.
 * assist looks up an order by code in the server's forkliftAssists table. Each step checks the
 * screen against the status recorded there, moving through ASSISTING and FINISHED for FA0001 and
 * through WAIT_ASSIST and CANCELED for FA0002. The requester test starts the detail activity
 * directly, with FA0002 and a minimal work order as extras.
 */
package com.ixvoro.android.v6app.ui.move;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.data.model.forklift.ForkliftAssist;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6, forklift assist orders: the driver's list (main menu 移库 → 协助单列表) and the requester's view. */
public class ForkliftTest extends AppTest {

    /**
     * Returns the first order with the given code, or throws an AssertionError naming the code, so
     * a missing order fails with a clear message.
     */
    private JsonObject assist(String code) {
        for (JsonObject a : server.state().table("forkliftAssists")) {
            if (code.equals(a.get("code").getAsString())) return a;
        }
        throw new AssertionError("no assist order " + code);
    }

    @Test
    public void driverTakesAWaitingOrderAndFinishesIt() {
        loggedIn("TEST01");
        waitForText("移库", 10000);
        device.click("移库");
        waitForScreen("MoveMenuActivity", 5000);
        device.click("move_menu_forklift");
        waitForScreen("ForkliftOrderListActivity", 5000);
        // The driver's list shows only orders waiting for assistance: P01 appears as 待协助, while
        // P02, whose order is not waiting, is absent.
        String screen = waitForText("P01 | 测试员二 | 待协助", 10000);
        assertTrue(screen, !screen.contains("P02"));

        // Tapping the row asks whether to take the order. Confirming opens the detail, and the
        // server then records ASSISTING and the driver's name.
        device.item("recyclerView", 0);
        waitForText("是否接单？", 5000);
        device.click("确定");
        waitForScreen("ForkliftOrderDetailActivity", 10000);
        waitForText("状态：协助中", 10000);
        assertEquals("ASSISTING", assist("FA0001").get("status").getAsString());
        assertEquals("测试员一", assist("FA0001").get("forkliftLoginUserName").getAsString());

        device.click("btnFinish");
        waitForText("是否完成协助？", 5000);
        device.click("确定");
        waitForScreen("ForkliftOrderListActivity", 10000);
        assertEquals("协助完成", device.lastToast());
        assertEquals("FINISHED", assist("FA0001").get("status").getAsString());
        device.waitFor(1000);
        // After finishing, the list reloads empty, because FA0001 is no longer waiting and no
        // other order is.
        assertTrue(device.screen(), device.screen().contains("recyclerView [list, 0 rows]"));

        // a scanned order that is not waiting for a forklift cannot be taken
        device.scan("FA0002");
        device.click("确定");
        waitForText("协助单FA0002不能接单", 10000);
    }

    @Test
    public void requesterPublishesTheOrderShownAsABarcodeThenCancelsIt() {
        loggedIn("TEST01");
        // The work order carries only workOrderId 9002.
        JsonObject workOrder = new JsonObject();
        workOrder.addProperty("workOrderId", 9002);
        // Each extra is passed as key, class name and JSON text, so the screen opens on FA0002's
        // current server row.
        device.start("NeedForkliftDetailActivity", "forkliftAssist:" + ForkliftAssist.class.getName() + "=" + assist("FA0002"),
                "workOrder:" + WorkOrder.class.getName() + "=" + workOrder);
        assertTrue(device.screen(), device.screen().contains("待发布") && device.screen().contains("未确认件数:1"));
        // The order code is drawn as a bitmap barcode in ivBarcode.
        assertTrue(((ImageView) device.view("ivBarcode")).getDrawable() instanceof BitmapDrawable);

        device.click("btnPublish");
        waitForText("待协助", 10000);
        assertEquals("WAIT_ASSIST", assist("FA0002").get("status").getAsString());

        device.click("btnCancel");
        waitForText("确定取消吗？", 5000);
        device.click("确定");
        // A fixed wait lets the cancel request finish before the toast and status are read.
        device.waitFor(1000);
        assertEquals("取消成功", device.lastToast());
        assertEquals("CANCELED", assist("FA0002").get("status").getAsString());
    }
}
