/*
 * Exercises two move jobs: DK code scanning with grouping, manual correction and upload, and the
 * wrong-direction orders with confirm, close and team filtering. openMenu walks the main menu to a
 * named button and waits for its screen. error reads a field's inline error, and firstEditText
 * finds the input inside the difference dialog. wrongDirection fetches a server row by id, so each
 * status assertion reads the fake server's state after the action. The last test inserts an order
 * of another team before login; it stays hidden under the default filter and appears only under
 * 全部.
 */
package com.ixvoro.android.v6app.ui.move;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the DK move and the wrong-direction orders, from the main menu 移库 (TEST02, who has no 移库 menu, by the start command). */
public class DkMoveAndWrongDirectionTest extends AppTest {

    private void openMenu(String user, String button, String screen) {
        loggedIn(user);
        waitForText("移库", 10000);
        device.click("移库");
        waitForScreen("MoveMenuActivity", 5000);
        device.click(button);
        waitForScreen(screen, 5000);
    }

    /**
     * Returns the field's inline error text trimmed, or null when no error is set, so a cleared
     * error and a missing one compare the same.
     */
    private String error(String id) {
        CharSequence error = ((TextView) device.view(id)).getError();
        return error == null ? null : error.toString().trim();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText in child order, or null
     * if the subtree has none. This lets the test reach the dialog's input through its decor view
     * without knowing the input's id.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Linear scan of the wrongDirections table. A missing id throws an AssertionError that names
     * the id, so a failing test reports which order is absent instead of hitting a
     * NullPointerException.
     */
    private JsonObject wrongDirection(long id) {
        for (JsonObject w : server.state().table("wrongDirections")) {
            if (w.get("id").getAsLong() == id) return w;
        }
        throw new AssertionError("no wrong-direction order " + id);
    }

    @Test
    public void dkCodesAreGroupedCorrectedAndUploaded() {
        openMenu("TEST01", "move_menu_dk", "DKMoveActivity");
        // Scans are chainable. Codes with the same DK prefix share one row: DK0001-1 and DK0001-2
        // give "DK0001 | 2", and DK0002-1 gives "DK0002 | 1".
        device.scan("DK0001-1").scan("DK0001-2").scan("DK0002-1");
        // Rescanning an exact code already taken is refused inline, and the counts stay unchanged.
        device.scan("DK0001-1");
        assertEquals("该单号已扫过", error("etScan"));
        // A short numeric code fails the DK code pattern and is refused inline.
        device.scan("12345");
        assertEquals("单号规则错误!", error("etScan"));
        assertTrue(device.screen(), device.screen().contains("#0 DK0001 | 2") && device.screen().contains("#1 DK0002 | 1"));

        // a difference too long for a count is refused with a toast; the row keeps its count
        device.item("rvList", 0);
        // Tapping row 0 opens the difference dialog. An eleven-digit value is too large for a
        // count, so it is refused with a toast and DK0001 still shows 2.
        firstEditText(device.dialog().getWindow().getDecorView()).setText("99999999999");
        device.click("确定");
        assertEquals("差异件数过大", device.lastToast());
        assertTrue(device.screen(), device.screen().contains("#0 DK0001 | 2"));

        // a row takes the manual difference
        device.item("rvList", 0);
        // A manual difference of 1 is added to the two scanned pieces, giving 3, which is also the
        // actualNum uploaded for DK0001.
        firstEditText(device.dialog().getWindow().getDecorView()).setText("1");
        device.click("确定");
        assertTrue(device.screen(), device.screen().contains("#0 DK0001 | 3"));

        device.click("btnSubmit");
        waitForText("是否确定完成当前移动作业？", 5000);
        device.click("确定");
        // Submitting is asynchronous, so a fixed wait precedes the toast and server checks.
        device.waitFor(2000);
        assertEquals("操作完成", device.lastToast());
        // Collects actualNum by dkCode from the uploaded rows and requires every row to carry the
        // login centre HUB01.
        Map<String, Integer> actual = new HashMap<>();
        for (JsonObject d : server.state().table("dkMoves")) {
            actual.put(d.get("dkCode").getAsString(), d.get("actualNum").getAsInt());
            assertEquals("HUB01", d.get("centerCode").getAsString());
        }
        assertEquals(Integer.valueOf(3), actual.get("DK0001"));
        assertEquals(Integer.valueOf(1), actual.get("DK0002"));

        // Back on this screen asks for confirmation, because leaving clears the scan records.
        device.back();
        waitForText("退出后扫描记录将会清空?", 5000);
    }

    @Test
    public void wrongDirectionOrdersAreConfirmedAndClosedAfterAsking() {
        loggedIn("TEST02");
        device.start("MoveWrongDirectionActivity");
        String screen = waitForText("10000000021002", 10000);
        // The count label must equal the number of OPEN rows on the server, counted here rather
        // than hard-coded.
        int open = 0;
        for (JsonObject w : server.state().table("wrongDirections")) {
            if ("OPEN".equals(w.get("status").getAsString())) open++;
        }
        assertEquals(String.valueOf(open), ((TextView) device.view("countText")).getText().toString());
        assertTrue(screen, screen.contains("10000000043001"));

        // Row 0 is the order for cargo 10000000021002. Confirming it records CONFIRMED with TEST02
        // as operator and returns to the list.
        device.item("recyclerView", 0);
        waitForScreen("MoveWrongDirectionDetailActivity", 5000);
        assertEquals("10000000021002", ((TextView) device.view("cargoIdText")).getText().toString());
        device.click("confirmButton");
        waitForScreen("MoveWrongDirectionActivity", 10000);
        assertEquals("确认成功", device.lastToast());
        assertEquals("CONFIRMED", wrongDirection(6001).get("status").getAsString());
        assertEquals("TEST02", wrongDirection(6001).get("operator").getAsString());

        // After the confirm, the list reloads and the next open order, 10000000043001, moves to
        // row 0.
        waitForText("#0 10000000043001", 10000);
        device.item("recyclerView", 0);
        waitForScreen("MoveWrongDirectionDetailActivity", 5000);
        assertEquals("-", ((TextView) device.view("cargoAreaCodeText")).getText().toString());
        device.click("closeButton");
        waitForText("是否确定关闭该错分工单？", 5000);
        // Closing waits on the question: the order stays OPEN until 确定 is tapped.
        assertEquals("OPEN", wrongDirection(6002).get("status").getAsString());
        device.click("确定");
        waitForScreen("MoveWrongDirectionActivity", 10000);
        assertEquals("关闭成功", device.lastToast());
        assertEquals("CLOSED", wrongDirection(6002).get("status").getAsString());
    }

    @Test
    public void otherTeamsOrdersShowOnlyUnderAll() {
        // deepCopy keeps row 6002 untouched. The new id, cargo, OPEN status and team 503 make a
        // separate open order belonging to another team.
        JsonObject other = wrongDirection(6002).deepCopy();
        other.addProperty("id", 6099);
        other.addProperty("cargoId", "10000000065001");
        other.addProperty("status", "OPEN");
        other.addProperty("moveTeamId", 503);
        server.state().insert("wrongDirections", other);
        openMenu("TEST01", "move_menu_wrong_direction", "MoveWrongDirectionActivity");
        device.waitFor(2000);
        // Under the default filter TEST01's list is empty even though an open order exists,
        // because the inserted one belongs to team 503.
        assertTrue(device.screen(), device.screen().contains("recyclerView [list, 0 rows]"));
        device.click("rb_all");
        assertTrue(device.screen(), device.screen().contains("10000000065001"));
    }
}
