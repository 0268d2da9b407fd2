/*
 * Checks that locally kept events, logged errors and daily-count queries reach the server state,
 * and that an event the server refuses stays pending. Each test starts from empty local tables,
 * logged in as TEST01, and reaches the upload paths through the ModelContract of the app
 * component. The first test runs four steps in turn: a no-route prompt stored as an event and
 * uploaded, an error sent through ErrorLogger, a work-order upload followed by the team's daily
 * count, and a pallet finish followed by the move daily count. Callback answers are caught in
 * AtomicReferences and waited for by await, which runs the main looper.
 */
package com.ixvoro.android.v6app.service;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.error.ErrorLogger;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
import com.ixvoro.android.v6app.data.remote.http.ApiResponse;
import com.ixvoro.android.v6app.entity.EventRecord;
import com.ixvoro.android.v6app.goto_.const_.sync.PalletUploader;
import com.ixvoro.android.v6app.goto_.const_.sync.PromptHelper;
import com.ixvoro.android.v6app.goto_.constant.PromptDialogType;
import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.ixvoro.android.v6app.goto_.database.DailyCountReporter;
import com.ixvoro.android.v6app.host.AppTest;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model2.MoveOperation;
import com.ixvoro.android.v6app.model2.SiteUserInfo;
import com.ixvoro.android.v6app.model2.WorkOrderSummary;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Event records, failure reports and the team's daily counts, as they reach the server. */
public class ReportsTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ModelContract api;

    @Before
    public void setUp() throws Exception {
        PendingRecords.clearLocalTables(context);
        PendingRecords.loginAsTest01();
        // The same ModelContract instance the app injects, so uploads go through the app's own
        // wiring.
        api = ((BestApp) context).getAppComponent().getModelContract();
    }

    @Test
    public void promptEventsErrorReportsAndTheDailyCountsReachTheServer() throws Exception {
        // A scan screen's prompt is kept as an event and goes up with the next upload run.
        new PromptHelper().showNoRoutePrompt(context, "518000", "3", "10000000010", "深圳市南山区", "13800000000", "PDA01");
        // The server row is read right after with no await, so this upload must be done by the
        // time the call returns.
        api.uploadPendingEventRecords();
        // Picks the event by the no-route prompt's name; str1 then holds the first value passed to
        // showNoRoutePrompt.
        JsonObject event = server.state().first("eventRecords", e -> PromptDialogType.LOAD_ERROR_PROMPT_NO_ROUTE.getName().equals(e.get("eventName").getAsString()));
        assertEquals("518000", event.get("str1").getAsString());
        assertEquals("TEST01", event.get("userName").getAsString());
        // Once accepted, the event no longer counts as pending locally.
        assertTrue(new EventRecordDbSource(context).findPendingUpload().isEmpty());

        // An error the app logs is reported.
        ErrorLogger.log("v6app_error", "upload_inventory", new IllegalStateException("测试异常"), context);
        // The report is sent in the background; await keeps looking while the lookup yields null,
        // for up to 10 s.
        JsonObject failure = await(() -> server.state().first("failInfos", f -> "upload_inventory".equals(f.get("tag").getAsString())));
        assertTrue(failure.get("failMessage").getAsString().contains("测试异常"));

        // The daily count of team T001 counts today's uploaded scan of its load work order WO0001.
        new PendingRecords(context).workOrder(9001);
        api.uploadPendingWorkOrders();
        SiteUserInfo team = new SiteUserInfo();
        team.setCode("T001");
        AtomicReference<Object> answer = new AtomicReference<>();
        // The callback keeps only the data argument and ignores ok, message and tag, so a failed
        // answer shows up as a timeout in await or a cast error below.
        new DailyCountReporter().dailyCount(context, (ok, message, data, tag) -> answer.set(data), "dailyCount", team);
        @SuppressWarnings("unchecked")
        List<WorkOrderSummary> counts = ((ApiResponse<WorkOrderSummary>) await(answer::get)).getResponseDataList();
        // findFirst().get() throws NoSuchElementException if the answer holds no LOAD row.
        WorkOrderSummary load = counts.stream().filter(c -> "LOAD".equals(c.getWorkOrderType())).findFirst().get();
        // The totals come back as strings, hence "1" rather than 1.
        assertEquals("1", load.getTotalSubTransOrderNum());
        assertEquals("1", load.getTotalTransOrderNum());

        // The move daily count of TEST01 at HUB01 counts today's moved pallet, once its upload is done.
        new PendingRecords(context).pallets();
        // finishPallet with false and null; the move count below must already include the pallet
        // stored just before.
        new PalletUploader().finishPallet(context, false, null);
        AtomicReference<Object> moves = new AtomicReference<>();
        new PalletUploader().queryDailyCount(context, (ok, message, data, tag) -> moves.set(data), "moveDailyCount");
        @SuppressWarnings("unchecked")
        MoveOperation moved = ((ApiResponse<MoveOperation>) await(moves::get)).getResponseData();
        assertEquals(Integer.valueOf(1), moved.getMoveNum());
        assertEquals(Integer.valueOf(1), moved.getCargoNum());
    }

    @Test
    public void eventsTheServerDoesNotAcceptAreMarkedFailedAndStayPending() throws Exception {
        EventRecordDbSource events = new EventRecordDbSource(context);
        // A named event is one the server accepts; the null name in the next line is one it
        // refuses.
        EventRecord accepted = event(PromptDialogType.LOAD_ERROR_PROMPT_DIALOG.getName());
        EventRecord refused = event(null);
        events.insert(accepted);
        events.insert(refused);

        // One upload run sends both records together.
        api.uploadPendingEventRecords();

        List<EventRecord> pending = events.findPendingUpload();
        // Only the refused record is still pending, and it is marked UPLOAD_FAILURE rather than
        // left as NOT_UPLOAD.
        assertEquals(1, pending.size());
        assertEquals(refused.getId(), pending.get(0).getId());
        assertEquals(UploadStatus.UPLOAD_FAILURE, pending.get(0).getStatus());
        assertNotNull(server.state().first("eventRecords", e -> accepted.getEventName().equals(e.get("eventName").getAsString())));
    }

    /**
     * Builds an event for user 1001 at site HUB01 stamped with the current time, marked NOT_UPLOAD
     * so findPendingUpload picks it up.
     */
    private static EventRecord event(String name) {
        EventRecord record = new EventRecord();
        record.setAppName("v6app");
        record.setEventName(name);
        record.setStatus(UploadStatus.NOT_UPLOAD);
        record.setEventTime(new Date());
        record.setUserId(1001L);
        record.setSiteCode("HUB01");
        return record;
    }

    /** Runs the main looper until the value is there (answers of callback requests arrive on it). */
    private static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Sleeps 50 ms between passes so background work has time to post to the looper; the
        // deadline is 10 s.
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A value still null at the deadline fails here; the supplier is asked once more for the
        // returned value.
        assertNotNull(value.get());
        return value.get();
    }
}
