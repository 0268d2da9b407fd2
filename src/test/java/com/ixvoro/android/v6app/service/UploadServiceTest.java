/*
 * Covers UploadService end to end: pending records of many kinds are made through PendingRecords,
 * a run is triggered, and both local stores and the server's tables are checked. setUp installs a
 * static uploadListener that counts down a one-shot latch when a run finishes, and awaitRun waits
 * on that latch; tearDown resets the listener and sets http.proxyPort back to the server's port,
 * which one test redirects. Tests either start the service as the system does and wait on the
 * latch, or call runOnce, which drives one run synchronously on the test thread. The refusal,
 * unreachable-server and no-network tests check that records stay pending, each with the state its
 * path leaves.
 */
package com.ixvoro.android.v6app.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.data.dao.AssemblyLineDbSource;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.entity.SortScanRecord;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UploadService: each run sends every kind of pending record; only what the server accepts stops being pending. */
public class UploadServiceTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A CountDownLatch cannot be reset, so a new one is assigned before each awaited run; the
     * listener lambda reads this field on every call, so it always counts down the current latch.
     */
    private CountDownLatch runs;

    @Before
    public void setUp() throws Exception {
        PendingRecords.clearLocalTables(context);
        PendingRecords.loginAsTest01();
        runs = new CountDownLatch(1);
        // The listener is static and outlives the test, which is why tearDown resets it.
        UploadService.uploadListener = () -> runs.countDown();
    }

    @After
    public void tearDown() {
        UploadService.resetUploadListener();
        // The unreachable-server test points the proxy at a closed port; this puts it back so
        // later tests reach the server again.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Test
    public void mainScreensTopBarCountsPendingRecordsAndItsButtonStartsTheUpload() {
        // Work order 9002 with a pending scan makes the top bar count greater than zero.
        PendingRecords r = new PendingRecords(context).workOrder(9002);
        // Services are not run on their own here, so the click below can be checked as a start
        // request before any upload happens.
        device.autoServices(false).start("MainActivity");
        TextView count = device.activity().findViewById(R.id.common_top_bar_btn_r1);
        assertEquals(String.valueOf(r.mainScreenCount()), count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());

        // Clearing the started services first leaves only the start from the click for
        // peekNextStartedService to see.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        device.click("common_top_bar_btn_r1");
        assertEquals(UploadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        // From now on the requested upload runs; the count hides once nothing is pending.
        device.autoServices(true);
        waitUntil(() -> count.getVisibility() != View.VISIBLE, 15000);
        // Hidden as INVISIBLE, not GONE, so the bar keeps its layout.
        assertEquals(View.INVISIBLE, count.getVisibility());
        assertEquals(0, r.mainScreenCount());
    }

    @Test
    public void startedServiceUploadsEveryPendingKindAndRunsAgainEveryTenSeconds() throws Exception {
        // One record of every pending kind, so a single run has to send them all.
        PendingRecords r = new PendingRecords(context).inventory(9001).workOrder(9002).pallets().changeOrder()
                .transferScan().rollContainerScan().sortScan().teamMember().event();
        assertTrue(r.mainScreenCount() > 0);

        // Started as the system starts it; the run ends on another thread and is caught through
        // the latch.
        Robolectric.buildService(UploadService.class, new Intent(context, UploadService.class)).create().startCommand(0, 1);
        awaitRun();

        assertEquals(0, r.mainScreenCount());
        // Accepted inventory items move to Checked; the grouped pallet becomes DONE and the moved
        // pallet UPLOADED.
        assertEquals(ScanStatus.Checked, r.reload(r.inventoryScan).getItemStatus());
        assertEquals(ScanStatus.Checked, r.reload(r.inventoryComplete).getItemStatus());
        assertEquals("DONE", r.reload(r.groupedPallet).getBunchStatus());
        assertEquals("UPLOADED", r.reload(r.movedPallet).getBunchStatus());
        assertTrue(new ChangeOrderDbSource(context).findPending().isEmpty());
        assertTrue(new TransferWorkOrderDao(context).getPendingUploadWorkOrders().isEmpty());
        assertTrue(new RollContainerDbSource(context).getPendingUploadWorkOrders().isEmpty());
        assertTrue(new AssemblyLineDbSource(context).findScanned().isEmpty());
        assertTrue(new EventRecordDbSource(context).findPendingUpload().isEmpty());

        // The server side of the same run: each kind arrived in its own table.
        assertTrue(row("inventories", "code", "INV-9001").get("finished").getAsBoolean());
        assertNotNull(row("taskScanItems", "code", "10000000019001"));
        assertEquals("DONE", row("workOrders", "workOrderId", "9002").get("v6WorkOrderStatus").getAsString());
        assertNotNull(row("workOrderScans", "subCode", "10000000010002"));
        assertNotNull(row("pallets", "scanCode", "VP-1"));
        assertTrue(row("pallets", "scanCode", "TP-1").get("finished").getAsBoolean());
        assertNotNull(row("palletCargos", "cargoId", "10000000032001"));
        assertNotNull(row("scannedChangeOrders", "cargoId", "10000000043001"));
        assertNotNull(row("transferWorkOrderScans", "code", "10000000080001"));
        assertNotNull(row("rollContainerScans", "subCode", "10000000010003"));
        assertNotNull(row("pileLineScans", "code", "10000000021002"));
        assertNotNull(row("eventRecords", "eventName", r.event.getEventName()));
        // Exactly one offline login record, so it was sent once in this run.
        assertEquals(1, server.state().table("offlineLoginRecords").size());

        // Ten seconds later the next run takes what was scanned since.
        runs = new CountDownLatch(1);
        SortScanRecord later = new SortScanRecord();
        later.setCode("10000000021003");
        later.setScanDate(new Date());
        new AssemblyLineDbSource(context).save(later);
        // Moving the clock ten seconds ahead fires the service's next run, which has to pick up
        // the scan saved after the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitRun();
        assertNotNull(row("pileLineScans", "code", "10000000021003"));
    }

    @Test
    public void whatTheServerRefusesStaysPendingWithItsMessage() throws Exception {
        // Inventory 999 and work order 998 are ids the server refuses.
        PendingRecords r = new PendingRecords(context).inventory(999).workOrder(998);
        long before = r.mainScreenCount();

        // A refused run leaves the pending count exactly as it was.
        runOnce();

        assertEquals(before, r.mainScreenCount());
        // A refused scan stays Scaned, with error type "rejected" and the server's message stored
        // on it.
        assertEquals(ScanStatus.Scaned, r.reload(r.inventoryScan).getItemStatus());
        assertEquals("rejected", r.reload(r.inventoryScan).getErrorType());
        assertEquals("工单不存在", r.reload(r.inventoryScan).getErrorMsg());
        assertEquals(ScanStatus.Scaned, r.reload(r.inventoryComplete).getItemStatus());
        // The refused work order still has pending scans.
        assertEquals(1, new WorkOrderRepository(context).listWorkOrdersWithPendingScans().size());
        // Nothing refused reaches the server tables.
        assertNull(row("inventories", "code", "INV-999"));
        assertNull(row("taskScanItems", "code", "10000000010999"));
    }

    @Test
    public void whenTheServerCannotBeReachedEveryKindStaysPending() throws Exception {
        PendingRecords r = new PendingRecords(context).inventory(9001).workOrder(9001).pallets().changeOrder()
                .transferScan().rollContainerScan().sortScan().teamMember().event();
        long before = r.mainScreenCount();
        // Nothing listens there; other host names, so that no pooled connection to the stand-in is reused.
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
        // Hosts under example names, distinct from the ones used before, so no pooled connection
        // can carry a request.
        HttpHelper.setBaseUrl("http://v6.down.example/ws/");
        HttpHelper.setCommitUrl("http://v6app.down.example/");
        HttpHelper.setScanUrl("http://bfrscan.down.example/");

        runOnce();

        assertEquals(before, r.mainScreenCount());
        // A connection failure gives error type "inner", unlike "rejected" when the server
        // refuses.
        assertEquals("inner", r.reload(r.inventoryScan).getErrorType());
        // The pallets keep the states they had before the run: PIN and READY_UPLOAD.
        assertEquals("PIN", r.reload(r.groupedPallet).getBunchStatus());
        assertEquals("READY_UPLOAD", r.reload(r.movedPallet).getBunchStatus());
        assertEquals(1, new ChangeOrderDbSource(context).findPending().size());
        assertEquals(1, new TransferWorkOrderDao(context).getPendingUploadWorkOrders().size());
        assertEquals(1, new RollContainerDbSource(context).getPendingUploadWorkOrders().size());
        assertEquals(1, new AssemblyLineDbSource(context).findScanned().size());
        assertEquals(1, new EventRecordDbSource(context).findPendingUpload().size());
    }

    @Test
    public void withoutNetworkARunSendsNothing() throws Exception {
        PendingRecords r = new PendingRecords(context).sortScan().event();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        runOnce();

        assertEquals(1, new AssemblyLineDbSource(context).findScanned().size());
        assertEquals(1, new EventRecordDbSource(context).findPendingUpload().size());
        // Nothing arrived at the server, not even the sort scan.
        assertNull(row("pileLineScans", "code", "10000000021002"));
    }

    /** One run of the service's per-run task, as its 10 s timer starts it. */
    private void runOnce() {
        // The service is only created; onHandleIntent and the task's doInBackground are called
        // directly on the test thread, so the run is over when runOnce returns and no latch is
        // needed.
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        service.onHandleIntent(new Intent(context, UploadService.class));
        service.new UploadTask().doInBackground();
    }

    private void awaitRun() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // await gives the run 50 ms at a time and the looper is idled between tries, until the
        // latch opens or 20 s pass.
        while (!runs.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A latch still above zero means no run finished before the deadline.
        assertEquals("the upload run did not finish", 0, runs.getCount());
    }

    private static JsonObject row(String table, String key, String value) {
        // Matches only rows holding the key with a non-null value equal as a string; of several
        // matches the last, the newest row, is returned, and null when none match.
        List<JsonObject> rows = server.state().find(table, o -> o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString()));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static int closedPort() throws Exception {
        // Port 0 asks the system for a free port; the socket closes at the end of the try, so
        // nothing listens there afterwards.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
