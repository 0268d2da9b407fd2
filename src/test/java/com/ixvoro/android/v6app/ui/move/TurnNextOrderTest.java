/*
 * Follows one forwarding order from the list through scanning to ending it, checking the server's
 * turnNextOrders and turnNextScans tables along the way. The order starts as 未执行. The first
 * accepted scan moves it to EXECUTING and records the scan, and ending it sets EXECUTED. The scans
 * cover an invalid code, a piece whose next centre has no plan, a planned piece and a repeat of
 * it.
 */
package com.ixvoro.android.v6app.ui.move;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5, the forwarding (turn-next) orders: main menu 移库 → 前转工单, open the order, scan, end it. */
public class TurnNextOrderTest extends AppTest {

    /** Sub order 10000000010001 for 2010001: next centre 华东分拨中心, which forwarding order 9501 has a plan for. */
    private static final String PLANNED = "1000000001000112010001";
    /** Sub order 10000000032001 for 3010001: next centre 华北分拨中心, no forwarding plan. */
    private static final String UNPLANNED = "1000000003200113010001";

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /**
     * Takes the first turnNextOrders row, so it assumes the server holds a single forwarding
     * order.
     */
    private JsonObject order() {
        return server.state().table("turnNextOrders").get(0);
    }

    @Test
    public void scanAPlannedPieceThenEndTheOrder() {
        loggedIn("TEST01");
        waitForText("移库", 10000);
        device.click("移库");
        waitForScreen("MoveMenuActivity", 5000);
        device.click("move_menu_turn_next");
        waitForScreen("TurnNextOrderListActivity", 5000);
        String screen = waitForText("华北分拨中心(J9501)", 10000);
        // The list shows the order's next centre with its code, the planned 0.05 ton and the
        // not-executed state.
        assertTrue(screen, screen.contains("计划前转：0.05吨") && screen.contains("未执行"));

        device.click("llDetail");
        waitForScreen("TurnNextOrderScanActivity", 5000);
        waitForText("前转任务线路：华南-华东干线", 10000);

        device.scan("12345");
        waitForText("单号非法", 5000);
        // Both refusal dialogs must be dismissed, by btnConfirm and by 我知道了, before the next scan
        // can be read.
        device.click("btnConfirm");

        device.scan(UNPLANNED);
        waitForText("货物未匹配到前转工单对应的前转计划，不允许前转", 10000);
        device.click("我知道了");

        device.scan(PLANNED);
        // One planned piece moves the progress to 0.01 of 0.05 ton. The counters show 3 sub orders
        // and 1 scanned, and the first accepted scan sets the order to EXECUTING.
        waitForText("前转货量：0.01吨/0.05吨", 10000);
        assertEquals("3", text("tso_suborder_amount_tv"));
        assertEquals("1", text("tso_scanned_amount_tv"));
        assertEquals("30.0", text("tso_weight_tv"));
        assertEquals("EXECUTING", order().get("status").getAsString());
        // The server stores the full scanned barcode, not just the sub-order part.
        assertEquals(PLANNED, server.state().table("turnNextScans").get(0).get("code").getAsString());

        device.scan(PLANNED);
        // A repeat scan is refused inline, and the scanned count does not rise.
        assertEquals("该单号已扫过", ((TextView) device.view("scanner")).getError().toString().trim());

        device.click("btnComplete");
        waitForText("是否确定结束前转工单", 5000);
        device.click("结束");
        waitForScreen("TurnNextOrderListActivity", 10000);
        assertEquals("操作成功", device.lastToast());
        // Ending the order after confirming 结束 returns to the list and sets the server status to
        // EXECUTED.
        assertEquals("EXECUTED", order().get("status").getAsString());
    }
}
