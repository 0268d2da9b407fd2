/*
 * Exercises PollService under Robolectric: each test builds and starts the service, waits on the
 * main looper until the alternate routes are stored locally, then advances the looper clock five
 * minutes so the next poll runs without real waiting. The first test matches notifications against
 * the server's workOrders rows that gained a "reminded" key, and follows the first notification's
 * content intent into WorkOrdersActivity. The second switches the login mode to logout before the
 * next poll. The await helpers share one loop: idle the main looper, check, sleep 50 ms, until a
 * deadline, so results posted back to the main looper get delivered.
 */
package com.ixvoro.android.v6app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.host.AppTest;
import com.ixvoro.android.v6app.ui.workorder.WorkOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PollService: online, every five minutes, the team's new work orders become notifications; alternate routes are refreshed. */
public class PollServiceTest extends AppTest {

    /**
     * The Robolectric application; every DAO, intent and system service in these tests is built on
     * it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned in the first test once the service exists; awaitNotification reads it, so it must
     * be set before that helper is called.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Emptying local tables first makes awaitAlternateRoutes wait for rows the service stores
        // in this test, not rows left by an earlier one.
        PendingRecords.clearLocalTables(context);
        PendingRecords.loginAsTest01();
    }

    @Test
    public void everyFiveMinutesTheTeamsNewWorkOrdersAreNotifiedAndOpenTheWorkOrderList() throws Exception {
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would; get() returns
        // the instance so its NotificationManager can be shadowed.
        PollService service = Robolectric.buildService(PollService.class, new Intent(context, PollService.class)).create().startCommand(0, 1).get();
        notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        awaitAlternateRoutes();
        // Takes the first posted notification whose text contains the prefix; the poll posts
        // several, and which one matches first is not fixed.
        Notification first = awaitNotification("工单：WO");
        assertEquals("V6App提醒您", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = first.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Exactly one reminded row's workOrderCode must appear in the text, so each notification
        // names a single order; the text doubles as the failure message.
        assertEquals(text, 1, server.state().find("workOrders", w -> w.has("reminded") && text.contains(w.get("workOrderCode").getAsString())).size());
        // Each work order of the poll has a notification of its own.
        assertEquals(server.state().find("workOrders", w -> w.has("reminded")).size(), notifications.getAllNotifications().size());
        // getSavedIntent reads the Intent held in the PendingIntent, so its target and extras are
        // checked without firing it.
        Intent opens = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(WorkOrdersActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(WorkType.WORK_ORDER_OPERATION, opens.getSerializableExtra("businessOrigin"));

        // A work order dispatched to the team since is notified at the next poll, five minutes later.
        server.state().insert("workOrders", newWorkOrder("WO0901"));
        // idleFor moves the looper clock five minutes ahead and runs every task scheduled up to
        // then, which includes the next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("V6App提醒您", awaitNotification("WO0901").extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Over the list opened for assembly-line unloading (single top), the notification's list shows loading orders.
        ActivityController<WorkOrdersActivity> list = Robolectric.buildActivity(WorkOrdersActivity.class, new Intent(context,
                WorkOrdersActivity.class).putExtra("businessOrigin", WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD)).setup();
        // The list was opened with another businessOrigin, so the new loading order must not be
        // listed; this check runs out its full 5 seconds.
        assertFalse(awaitListed(list.get(), "WO0901"));
        // pause, newIntent, resume is the order in which a running single-top activity receives a
        // new intent; the rows must then follow the new intent's businessOrigin.
        list.pause().newIntent(opens).resume();
        assertTrue(awaitListed(list.get(), "WO0901"));
    }

    @Test
    public void afterLogoutTheNextPollStopsTheServiceWithoutAsking() throws Exception {
        // The instance is kept so the test can later ask whether it stopped itself.
        PollService service = Robolectric.buildService(PollService.class, new Intent(context, PollService.class)).create().startCommand(0, 1).get();
        awaitAlternateRoutes();
        // Set after the first poll has run, so only the next poll sees the logout.
        UserPrefs.setLoginMode(LoginType.LOGOUT);
        // insert returns the stored row, so a "reminded" key added to it later would show on this
        // object.
        JsonObject later = server.state().insert("workOrders", newWorkOrder("WO0902"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        // isStoppedBySelf is true only when the service itself called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Without a "reminded" key, the order inserted after logout was never notified.
        assertFalse(later.has("reminded"));
    }

    /**
     * Waits up to 10 s for the first stored route, then requires the local count to equal the
     * number of server routes whose centerCode is HUB01.
     */
    private void awaitAlternateRoutes() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (new AlternateRouteManager(context).getAlternateRouteDao().countOf() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Routes of other centers on the server must not be stored, or the counts differ.
        long routes = server.state().find("alternateRoutes", a -> "HUB01".equals(a.get("centerCode").getAsString())).size();
        assertEquals(routes, new AlternateRouteManager(context).getAlternateRouteDao().countOf());
    }

    /** Runs the main looper until the work-order list has loaded a row for `code` (true) or for 5 seconds (false). */
    private boolean awaitListed(WorkOrdersActivity list, String code) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter is looked up again on each pass, since the list may get new rows between
            // passes.
            ListAdapter rows = ((ListView) list.findViewById(R.id.work_order_list_view)).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (code.equals(((WorkOrder) rows.getItem(i)).getServerWorkOrderCode())) return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper until a notification whose text contains `text` is posted. */
    private Notification awaitNotification(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : notifications.getAllNotifications()) {
                if (n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(text)) return n;
            }
            Thread.sleep(50);
        }
        // Reaching the 10 s deadline fails the test and names the text that was looked for.
        throw new AssertionError("no notification of " + text);
    }

    private static JsonObject newWorkOrder(String code) {
        // workOrderId is 9000 plus the digits after the two-letter prefix: "WO0901" gives
        // substring "0901", 9000 + 901 = 9901; a code without digits there throws
        // NumberFormatException. The row is a dispatched LOAD order of team 501 scanned at HUB01,
        // with no "reminded" key yet.
        return JsonParser.parseString("{\"workOrderId\": " + (9000 + Integer.parseInt(code.substring(2))) + ", \"workOrderCode\": \"" + code
                + "\", \"v6WorkOrderType\": \"LOAD\", \"v6WorkOrderStatus\": \"DISPATCHED\", \"siteCode\": \"HUB02\", \"siteName\": \"华东分拨中心\","
                + " \"licensePlate\": \"粤B54321\", \"scanSiteCode\": \"HUB01\", \"workTeamId\": 501}").getAsJsonObject();
    }
}
