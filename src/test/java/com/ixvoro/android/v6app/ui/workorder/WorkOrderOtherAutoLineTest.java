package com.ixvoro.android.v6app.ui.workorder;

import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the auto-line parking-lot calling (网点叫号), reached with the start command. */
public class WorkOrderOtherAutoLineTest extends WorkOrderOtherSteps {

    private JsonObject lot(String code) {
        return server.state().first("parkingLots", p -> p.get("parkingLotCode").getAsString().equals(code));
    }

    private void scrollTo(int row) {
        ((ListView) device.view("work_team_list_view")).setSelection(row);
        // settle follows setSelection so the newly selected rows are drawn before the screen is
        // read.
        device.settle();
    }

    @Test
    public void lotsAreListedStartedStoppedAndTheWorkListOpens() {
        loggedIn("TEST01");
        device.start("AutoLineCallActivity");
        String screen = waitForText("A02", 5000);
        assertTrue(screen, screen.contains("华南分拨中心") && screen.contains("班组：装卸一组") && screen.contains("作业计划卡位：A01,A02"));
        assertTrue(screen, screen.contains("A01 | 已停止作业 | 开始作业"));
        assertTrue(screen, screen.contains("A02 | 正在作业 | 停止作业 | 班组叫号排队中"));
        scrollTo(2);
        assertTrue(device.screen(), device.screen().contains("A03 | 正在作业 | 粤B12345  华东分拨中心 | 叫号中......剩余5分钟"));
        scrollTo(3);
        assertTrue(device.screen(), device.screen().contains("A04 | 正在作业 | 京A54321  华北分拨中心 | 已卸12分钟"));
        // The list goes back to row 0 so the next 开始作业 tap finds A01's button.
        scrollTo(0);

        device.click("开始作业");
        assertTrue(device.screen(), device.screen().contains("是否确定开始作业？"));
        // The confirm button carries the same label, so the second click starts the work.
        device.click("开始作业");
        screen = waitForText("A01 | 正在作业 | 停止作业 | 班组叫号排队中", 5000);
        // After starting, the server keeps A01 as IDLE and assigns team 501, while only the screen
        // shows 正在作业.
        assertEquals("IDLE", lot("A01").get("parkingLotStatus").getAsString());
        assertEquals(501, lot("A01").get("workTeamId").getAsLong());

        // 再想想 cancels and leaves the status unchanged; the next pair of clicks confirms the stop.
        device.click("停止作业").click("再想想");
        assertEquals("IDLE", lot("A01").get("parkingLotStatus").getAsString());
        device.click("停止作业").click("停止作业");
        waitForText("A01 | 已停止作业 | 开始作业", 5000);
        assertEquals("FINISHED", lot("A01").get("parkingLotStatus").getAsString());

        device.click("btnWorkList");
        waitForScreen("WorkOrdersActivity", 5000);
    }

    @Test
    public void aLotStoppedElsewhereIsRefusedByTheServer() {
        loggedIn("TEST01");
        device.start("AutoLineCallActivity");
        waitForText("A02 | 正在作业 | 停止作业", 5000);
        // The row is changed in the server state after the list has loaded, so the screen still
        // offers 停止作业 and the refusal comes from the server.
        lot("A02").addProperty("parkingLotStatus", "FINISHED");
        device.click("停止作业").click("停止作业").waitFor(500);
        assertEquals("该卡位已停止作业", device.lastToast());
    }
}
