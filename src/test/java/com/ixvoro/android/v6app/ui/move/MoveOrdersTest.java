package com.ixvoro.android.v6app.ui.move;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.data.cache.MoveOrderCache;
import com.ixvoro.android.v6app.host.AppTest;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3, the move work orders (MoveOrdersActivity → MoveOrderDetailActivity), run from the start command. */
public class MoveOrdersTest extends AppTest {

    /** Sub order 10000000032001 for 1010001: it lies on pallet 7101 of move work order 8101. */
    private static final String ON_PALLET_7101 = "1000000003200111010001";
    /** Sub order 10000000010001 for 2010001 (华东分拨中心). */
    private static final String CARGO_TO_HUB02 = "1000000001000112010001";
    /** Sub order 10000000043001 for 1020001: no pallet holds it. */
    private static final String LOOSE = "1000000004300111020001";

    @Before
    public void noFoldedOrders() {
        MoveOrderCache.selectedIds.clear();
    }

    private void openOrders(String user) {
        loggedIn(user);
        device.start("MoveOrdersActivity");
        waitForText("工单总数：", 10000);
    }

    private String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** Taps the order row that shows the truck port (SwipeRecyclerView wraps each row: left menu, the row, right menu). */
    private void tapOrder(String truckPort) {
        ViewGroup list = (ViewGroup) device.view("mainList");
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(1);
            if (truckPort.equals(((TextView) row.findViewById(R.id.tvTruckPort)).getText().toString())) {
                device.item("mainList", i);
                return;
            }
        }
        throw new AssertionError("no order at " + truckPort + "\n" + device.screen());
    }

    private JsonObject row(String table, String key, String value) {
        for (JsonObject r : server.state().table(table)) {
            if (r.has(key) && value.equals(r.get(key).getAsString())) return r;
        }
        return null;
    }

    private List<String> cargoIds(String palletId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : server.state().table("palletCargos")) {
            if (palletId.equals(c.get("orderKey").getAsString())) ids.add(c.get("cargoId").getAsString());
        }
        return ids;
    }

    @Test
    public void foldAnOrderThenScanItsPalletAddCargoAndSubmitTheMove() {
        openOrders("TEST01");
        assertEquals("工单总数：2", text("tvTotalCount"));
        assertEquals("即将超时：1", text("tvTimeoutCount"));
        assertTrue(device.screen(), device.screen().contains("A12-3 | B1 | 2件"));

        // swipe a row and fold it (收起): it moves to the folded list
        ((SwipeRecyclerView) device.view("mainList")).smoothOpenRightMenu(0);
        device.click("收起");
        assertEquals("展开1个折叠工单", text("tvFoldToggle"));
        assertTrue(MoveOrderCache.selectedIds.contains(8101L));

        device.scan(ON_PALLET_7101);
        waitForScreen("MoveOrderDetailActivity", 10000);
        waitForText("2件", 10000);
        assertEquals("A12", text("tvTruckPort"));
        assertEquals("B1", text("tvCargoArea"));

        device.scan(CARGO_TO_HUB02);
        waitForText("3件", 10000);
        device.click("btnSubmit");
        waitForScreen("MoveOrdersActivity", 10000);
        assertEquals("操作完成", device.lastToast());

        assertEquals("DONE", row("pallets", "id", "7101").get("status").getAsString());
        assertEquals("DONE", row("moveWorkOrders", "workOrderId", "8101").get("status").getAsString());
        assertTrue(cargoIds("7101").toString(), cargoIds("7101").contains("10000000010001"));
        JsonObject move = row("palletMoves", "palletId", "7101");
        assertEquals("1", move.get("scannedCount").getAsString());
        assertEquals("501", move.get("workTeamId").getAsString());
        waitForText("工单总数：1", 10000);
    }

    @Test
    public void looseCargoBecomesANewPallet() {
        openOrders("TEST01");
        device.scan(LOOSE);
        waitForScreen("MoveOrderDetailActivity", 10000);
        waitForText("1件", 10000);
        assertTrue(device.screen(), device.screen().contains("未找到托盘信息"));
        // 10000000043 is on the centre's re-check list: the question stays open under the loading dialog
        waitForText("该托盘包含1票待查重货物", 10000);
        device.click("btnConfirm");

        // submitted with the server out of reach: the failure is told and no request's error goes unhandled (on the
        // device that ends the app; the JVM only prints it, so the test collects it)
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        server.setDown(true);
        try {
            device.click("btnSubmit");
            waitForText("操作失败", 10000);
            device.waitFor(1000);
        } finally {
            server.setDown(false);
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(unhandled.toString(), unhandled.isEmpty());
        device.click("确定");

        device.click("btnSubmit");
        waitForScreen("MoveOrdersActivity", 10000);
        JsonObject cargo = row("palletCargos", "cargoId", "10000000043001");
        JsonObject pallet = row("pallets", "id", cargo.get("orderKey").getAsString());
        assertEquals("DONE", pallet.get("status").getAsString());
        assertEquals("MOVE", pallet.get("palletType").getAsString());
    }

    @Test
    public void openWrongDirectionOrderBlocksTheScanAndAMovedPalletAsksFirst() {
        openOrders("TEST02");
        device.scan("12345");
        assertEquals("单号不存在，请重新确认!", ((TextView) device.view("scanInput")).getError().toString().trim());

        device.scan(ON_PALLET_7101);
        waitForText("存在未处理的错分工单", 10000);
        assertTrue(device.screen(), device.screen().contains("10000000021002"));
        device.click("确定");

        // a row tap opens the order's pallet without the scanner; pallet 7102 was moved already
        tapOrder("A15");
        waitForText("该货物所属托盘已被移动过，是否再次移动？", 10000);
        device.click("确定");
        waitForScreen("MoveOrderDetailActivity", 10000);
        assertEquals("合托", text("tvCargoArea"));
        assertTrue(device.screen(), !device.screen().contains("etScan"));
    }
}
