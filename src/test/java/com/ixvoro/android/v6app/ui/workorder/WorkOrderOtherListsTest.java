package com.ixvoro.android.v6app.ui.workorder;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: the forwarding plans (前转计划方案) and pallet grouping records (工单成组记录), reached with the start command. */
public class WorkOrderOtherListsTest extends WorkOrderOtherSteps {

    @Test
    public void forwardingPlansShowTheServersTotalsAndRows() {
        loggedIn("TEST01");
        open(TurnNextDetailActivity.class, "workOrder", workOrder(9001));
        String screen = waitForText("已前转货量:3.2吨", 5000);
        assertTrue(screen, screen.contains("已错分货量:0.5吨"));
        assertTrue(screen, screen.contains("申请时间:2024-06-01 10:00:00 | 申请货量:3.5吨 | 计划下一站:华东分拨中心 | 目的站:华东分拨中心"
                + " | 调整下一站:华北分拨中心 | 考勤码:P1234567 | 已转货量:2.0吨"));
        ((ListView) device.view("list")).setSelection(1);
        // settle lets the list draw the selected row before the screen text is read.
        screen = device.settle().screen();
        assertTrue(screen, screen.contains("申请时间:2024-06-01 11:00:00 | 申请货量:1.2吨 | 计划下一站:华东分拨中心 | 目的站:华北分拨中心"));
    }

    @Test
    public void palletRecordsAreListedAndRefreshedFromTheServer() {
        loggedIn("TEST01");
        open(WorkOrderPalletRecordActivity.class, "WORK_ORDER", workOrder(9001));
        String screen = waitForText("7001 | 2024-06-01 09:30:00 | 测试员一", 5000);
        assertTrue(screen, screen.contains("listView [list, 2 rows]"));
        ((ExpandableListView) device.view("listView")).expandGroup(0);
        // Groups start collapsed; expanding the first one reveals cargo 10000000010001.
        assertTrue(device.settle().screen(), device.screen().contains("10000000010001"));

        JsonObject pallet = new JsonObject();
        pallet.addProperty("id", 7003);
        pallet.addProperty("workOrderId", 9001);
        pallet.addProperty("bindPerson", "测试员二");
        pallet.addProperty("bindTime", "2024-06-01 12:00:00");
        server.state().insert("pallets", pallet);
        // The handler is called with a fake menu item carrying the refresh id, without tapping the
        // toolbar.
        device.activity().onOptionsItemSelected(new RoboMenuItem(R.id.id_menu_refresh));
        screen = waitForText("7003 | 2024-06-01 12:00:00 | 测试员二", 5000);
        // The refreshed list has the two seeded pallets plus 7003.
        assertEquals(3, ((ExpandableListView) device.view("listView")).getExpandableListAdapter().getGroupCount());
    }
}
