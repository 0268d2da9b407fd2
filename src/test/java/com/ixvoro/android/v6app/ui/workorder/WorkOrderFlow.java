package com.ixvoro.android.v6app.ui.workorder;

import android.app.Service;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.host.AppTest;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the work-order tests share: the way from the main menu to the list, 执行 of one order, the server's rows. */
abstract class WorkOrderFlow extends AppTest {

    /** ORMLite keeps one open helper per process: each test gets the database of its own app. */
    @BeforeClass
    @AfterClass
    public static void forgetDatabase() {
        OpenHelperManager.setHelper(null);
    }

    @After
    public void closeDatabase() {
        OpenHelperManager.setHelper(null);
    }

    /** Each test starts from the seeded server state: the jobs change the work orders. */
    @Before
    public void freshServer() throws IOException {
        // these flows run the started services themselves and move the device's clock only as they run the looper
        device.autoServices(false).clockFollowsRealTime(false);
        server.stop();
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Main menu 602 (工单) → 工单作业 → the team's list. */
    protected void openList() {
        loggedIn("TEST01");
        waitForText("工单", 10000);
        device.click("工单");
        waitForScreen("WorkOrderMenuActivity", 5000);
        device.click("work_order_menu_operation");
        waitForScreen("WorkOrdersActivity", 5000);
        waitForText("京A54321", 10000);
    }

    /** Taps the list row of the work order with that plate. */
    protected void openRow(String plate) {
        ListView list = (ListView) device.view("work_order_list_view");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (plate.equals(((WorkOrder) list.getAdapter().getItem(i)).getLicencePlate())) {
                device.item("work_order_list_view", i);
                return;
            }
        }
        throw new AssertionError("no row " + plate + "\n" + device.screen());
    }

    /** Opens the row showing the plate, types a carport and performs (执行) it; waits for the scan screen. */
    protected void perform(String plate) {
        openRow(plate);
        waitForScreen("WorkOrderDetailActivity", 5000);
        device.type("carport_et", "A12").click("perform_btn");
        waitForScreen("WorkOrderScanActivity", 20000);
        device.waitFor(500);
    }

    protected String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    /** Waits while background work runs until the view shows the text (the scans look the trans order up first). */
    protected String waitForView(String id, String expected) {
        waitUntil(() -> expected.equals(text(id)), 5000);
        return text(id);
    }

    /** The row of a server table whose field has the value. */
    protected JsonObject row(String table, String field, String value) {
        for (JsonObject o : server.state().table(table)) {
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** Runs the services the app started, as the system does. */
    protected void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the server's row has the field value, letting the upload service work meanwhile. */
    protected JsonObject waitForRow(String table, String field, String value, String key, String expected, long ms) {
        waitUntil(() -> {
            JsonObject found = row(table, field, value);
            return found != null && found.has(key) && expected.equals(found.get(key).getAsString());
        }, ms);
        return row(table, field, value);
    }
}
