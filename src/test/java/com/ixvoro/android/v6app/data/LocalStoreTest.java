/*
 * Runs each local DAO and repository against a real SQLite database in a Robolectric application,
 * one storage rule per test. The rules cover which rows count as pending upload, how rows are
 * grouped per work order or inventory, when expired rows are deleted, how duplicates are refused
 * and how team membership is derived. Entities come from the static builders at the bottom, each
 * setting only a few fields; they are stored through the class under test, and the test asserts
 * the resulting counts and filters. tearDown drops the shared ORMLite helper so that the next test
 * opens its own database.
 */
package com.ixvoro.android.v6app.data;

import android.content.Context;

import com.ixvoro.android.v6app.data.dao.AssemblyLineDbSource;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.DataAccessImpl;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
import com.ixvoro.android.v6app.data.dao.ItemRepository;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.data.dao.TransferWorkOrderDao;
import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.EventRecord;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.entity.SortScanRecord;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.ixvoro.android.v6app.entity.TransferScanRecord;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.ModifyType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.PromptDialogType;
import com.ixvoro.android.v6app.goto_.constant.PublishState;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.ixvoro.android.v6app.goto_.database.Inventory;
import com.ixvoro.android.v6app.goto_.database.ScanItemDao;
import com.ixvoro.android.v6app.goto_.database.TaskScanItem;
import com.ixvoro.android.v6app.goto_.database.UploadBatch;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store's DAOs and repositories, with the rules the screens and the upload service rest on. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void workOrderScansArePendingUntilUploadedAndCompletionAddsTheCompleteRecord() {
        WorkOrderRepository repository = new WorkOrderRepository(context);
        WorkOrder order = new WorkOrder();
        order.setWorkOrderType(LoadType.LOAD);
        order.setWorkOrderStatus(DispatchStatus.PIN);
        order.setCreateTime(new Date());
        repository.addWorkOrder(order);
        // The local id is read only after addWorkOrder stores the order; the scans below are tied
        // to the order through it.
        long localId = order.getLocalWorkOrderId();

        // Three scans are added, two pending under T1 and one already uploaded under T2, so the
        // pending count is 2 both overall and for T1.
        repository.addScanRecord(scan(localId, "T1", "T1001", PublishState.PENDING_UPLOAD, new Date()));
        repository.addScanRecord(scan(localId, "T1", "T1002", PublishState.PENDING_UPLOAD, new Date()));
        repository.addScanRecord(scan(localId, "T2", "T2001", PublishState.UPLOADED, new Date()));

        assertEquals(2, repository.countPendingUploadScanRecords());
        assertEquals(Long.valueOf(2), repository.countPendingScanRecordsByTransOrder(localId, "T1"));
        assertEquals(2, repository.listPendingUploadScanRecords(localId, "T1").size());

        // Completing the order sets its status to DONE and, as the checks below show, adds one
        // complete record beside the two still-pending scans, so the order is listed among those
        // with pending scans.
        assertTrue(repository.completeWorkOrder(order));
        List<WorkOrder> pending = repository.listWorkOrdersWithPendingScans();
        assertEquals(1, pending.size());
        assertEquals(DispatchStatus.DONE, pending.get(0).getWorkOrderStatus());
        assertEquals(2, pending.get(0).getPendingUploadScanRecords().size());
        assertEquals(1, pending.get(0).getCompleteScanRecords().size());
    }

    @Test
    public void expiredRowsAreDeletedAndRecentOnesKept() {
        WorkOrderRepository repository = new WorkOrderRepository(context);
        // A record nine days old is past the scan-record retention and today's is not;
        // deleteExpiredRecords returns the number of rows removed, here 1.
        repository.addScanRecord(scan(1, "T1", "OLD", PublishState.UPLOADED, DateUtils.addDays(new Date(), -9)));
        repository.addScanRecord(scan(1, "T1", "NEW", PublishState.UPLOADED, new Date()));
        assertEquals(1, repository.deleteExpiredRecords());
        assertEquals(1, repository.listScanRecordsByTransOrder(1, "T1").size());

        AssemblyLineDbSource sort = new AssemblyLineDbSource(context);
        SortScanRecord old = sortScan("S-OLD", DateUtils.addDays(new Date(), -9));
        sort.save(old);
        sort.save(sortScan("S-NEW", new Date()));
        // Sorting scans follow the same rule: the nine-day-old code is gone and one scanned row
        // remains.
        assertEquals(1, sort.deleteExpired());
        assertNull(sort.findByCode("S-OLD"));
        assertEquals(1, sort.findScanned().size());

        EventRecordDbSource events = new EventRecordDbSource(context);
        EventRecord oldEvent = event("E", UploadStatus.UPLOADED);
        // Four days back is already enough for an uploaded event to be deleted, while the event
        // created now stays.
        oldEvent.setEventTime(DateUtils.addDays(new Date(), -4));
        events.insert(oldEvent);
        events.insert(event("E", UploadStatus.UPLOADED));
        assertEquals(1, events.deleteExpiredRecords());
    }

    @Test
    public void inventoryScansAreBatchedPerInventoryAndCheckedAfterUpload() throws Exception {
        ScanItemDao dao = new ScanItemDao(context);
        Inventory first = new Inventory();
        first.setCode("INV1");
        dao.getInventoryDao().create(first);
        Inventory second = new Inventory();
        second.setCode("INV2");
        dao.getInventoryDao().create(second);
        TaskScanItem a = item(first.getId(), "A1");
        TaskScanItem b = item(second.getId(), "B1");
        TaskScanItem c = item(first.getId(), "A2");
        TaskScanItem complete = item(first.getId(), "COMPLETE");
        // Four rows are created: A1, A2 and the COMPLETE row under INV1, and B1 under INV2.
        for (TaskScanItem i : Arrays.asList(a, b, c, complete)) {
            dao.getTaskScanItemDao().create(i);
        }

        // The count is 3 even though four rows exist; getUploadItems returns one batch per
        // inventory with INV1 first, and INV1's batch holds three items.
        assertEquals(3, dao.getCountOfNotUpload());
        List<UploadBatch> batches = dao.getUploadItems();
        assertEquals(2, batches.size());
        assertEquals("INV1", batches.get(0).getInventoryVO().getCode());
        assertEquals(3, batches.get(0).getUnSubmitScanItems().size());

        // Marking A1 uploaded puts its id on the unchecked list and lowers the not-uploaded count
        // from 3 to 2.
        dao.updateItemStatusById(a.getId(), ScanStatus.Uploaded);
        assertEquals(Collections.singletonList(a.getId()), dao.getUncheckedItems());
        assertEquals(2, dao.getCountOfNotUpload());
    }

    @Test
    public void changeOrdersAreSavedOnceAndLeavePendingWhenSubmitted() {
        ChangeOrderDbSource source = new ChangeOrderDbSource(context);
        // The second, identical C1 version 2 is not stored again, while version 3 is a new row, so
        // 2 are pending.
        source.saveIfAbsent(changeOrder("C1", 2));
        source.saveIfAbsent(changeOrder("C1", 2));
        source.saveIfAbsent(changeOrder("C1", 3));
        List<ScannedChangeOrder> pending = source.findPending();
        assertEquals(2, pending.size());

        // Submitted rows take the uploaded status and so drop out of findPending.
        source.updateStatusBatch(pending, ScannedChangeOrder.STATUS_UPLOADED);
        assertTrue(source.findPending().isEmpty());
    }

    @Test
    public void eventsPendingUploadIncludeFailuresAndNoRoutePromptsAreNotRepeated() throws Exception {
        EventRecordDbSource source = new EventRecordDbSource(context);
        // isDuplicate is false for this no-route prompt before the insert and true once the same
        // record is stored.
        EventRecord noRoute = event(PromptDialogType.LOAD_ERROR_PROMPT_NO_ROUTE.getName(), UploadStatus.NOT_UPLOAD);
        noRoute.setStr1("200000");
        noRoute.setStr2("JD001");
        noRoute.setStr6("13800000000");
        noRoute.setStr7("PDA01");
        assertFalse(source.isDuplicate(noRoute));
        source.insert(noRoute);
        assertTrue(source.isDuplicate(noRoute));
        source.insert(event("B", UploadStatus.UPLOAD_FAILURE));
        source.insert(event("C", UploadStatus.UPLOADED));

        // Pending upload covers both NOT_UPLOAD and UPLOAD_FAILURE, so 2 of the 3 events are
        // returned; markUploaded then empties the list.
        List<EventRecord> pending = source.findPendingUpload();
        assertEquals(2, pending.size());
        source.markUploaded(pending);
        assertTrue(source.findPendingUpload().isEmpty());
    }

    @Test
    public void palletsReadyToUploadExcludeVirtualOnesAndCargoIsPendingUntilUploaded() {
        CargoDbSource source = new CargoDbSource(context);
        Pallet virtual = pallet("V1", "READY_UPLOAD", true);
        source.saveOrUpdate(virtual);
        Pallet real = pallet("P1", "READY_UPLOAD", false);
        source.saveOrUpdate(real);
        source.saveOrUpdate(pallet("V2", "PIN", true));

        // V1 is ready but virtual and is skipped, so the real P1 is the first ready pallet, and
        // the pinned virtual lookup finds V2.
        assertEquals("P1", source.findFirstReadyUpload().getScanCode());
        assertEquals("V2", source.findPinnedVirtualBunch().getScanCode());

        // Of the two cargo rows on P1, X1 is flagged uploaded, so findByPallet returns 2 rows and
        // only 1 is not yet uploaded.
        PalletCargo sent = cargo(real.getId(), "X1");
        sent.setIsUploaded(true);
        source.insert(sent);
        source.insert(cargo(real.getId(), "X2"));
        assertEquals(2, source.findByPallet(real.getId()).size());
        assertEquals(1, source.findUnuploadedByPallet(real.getId()).size());
        // The cargo builder always sets work order 7, so X2 exists under 7 and not under 8.
        assertTrue(source.existsByWorkOrderAndCargo(7L, "X2"));
        assertFalse(source.existsByWorkOrderAndCargo(8L, "X2"));
    }

    @Test
    public void rollContainerScansAreGroupedForUploadAndCompletionIsSeen() {
        RollContainerDbSource source = new RollContainerDbSource(context);
        RollContainerWorkOrder container = new RollContainerWorkOrder();
        container.setSealCode("SEAL1");
        source.saveRollContainer(container);
        source.saveScanRecord(rcScan(container.getId(), "SUB1"));
        source.saveScanRecord(rcScan(container.getId(), "SUB2"));
        // Two ordinary sub-code scans do not complete a container.
        assertFalse(source.isCompleted(container.getId()));

        // Pending containers come back with their scan records attached: here one container
        // carrying two records.
        List<RollContainerWorkOrder> pending = source.getPendingUploadWorkOrders();
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).getScanRecordList().size());
        assertNotNull(source.findFirstValidBySubCode("SUB1", container.getId(), false));

        // A scan whose sub code is COMPLETE is what marks the container completed.
        source.saveScanRecord(rcScan(container.getId(), "COMPLETE"));
        assertTrue(source.isCompleted(container.getId()));
    }

    @Test
    public void aRollContainerWithoutWeighedScansWeighsNothing() {
        RollContainerDbSource source = new RollContainerDbSource(context);
        RollContainerWorkOrder container = new RollContainerWorkOrder();
        container.setSealCode("SEAL1");
        source.saveRollContainer(container);
        source.saveScanRecord(rcScan(container.getId(), "SUB1"));

        DataAccessImpl access = new DataAccessImpl(OpenHelperManager.getHelper(context, DatabaseHelper.class));
        // blockingFirst waits for the first value that totalWeight emits; the only scan sets no
        // weight, so the total is exactly 0.0, hence the zero delta.
        assertEquals(0.0, access.totalWeight(container.getId()).blockingFirst(), 0.0);
    }

    @Test
    public void scansWhoseWorkOrderIsGoneAreLeftOutOfTheUpload() throws Exception {
        RollContainerDbSource rollContainers = new RollContainerDbSource(context);
        // Id 404 matches no stored container, transfer order or inventory, so each of the three
        // upload queries returns nothing even though a scan exists.
        rollContainers.saveScanRecord(rcScan(404L, "SUB1"));
        assertTrue(rollContainers.getPendingUploadWorkOrders().isEmpty());

        TransferWorkOrderDao transfers = new TransferWorkOrderDao(context);
        transfers.saveScanItem(transferScan(404L, "TR1"));
        assertTrue(transfers.getPendingUploadWorkOrders().isEmpty());

        ScanItemDao inventories = new ScanItemDao(context);
        inventories.getTaskScanItemDao().create(item(404L, "A1"));
        assertTrue(inventories.getUploadItems().isEmpty());
    }

    @Test
    public void aSiteSettlesOnlyWithItsOwnTreeNodeAndDirectChildren() {
        ItemRepository sites = new ItemRepository(context);
        // 1|11 is node 1 followed by one child segment and matches; 1|11|21 adds a grandchild
        // segment and does not.
        assertTrue(sites.matchesSegment("1|11", "1"));
        assertFalse(sites.matchesSegment("1|11|21", "1"));
    }

    @Test
    public void teamMembersAreReplayedFromJoinAndQuitRecords() {
        WorkTeamRepository repository = new WorkTeamRepository(context);
        Date from = DateUtils.addDays(new Date(), -1);
        // E1 joins and then quits while E2 joins, all in team 9, so replaying the records leaves
        // only E2.
        repository.insertRecords(Arrays.asList(
                member("E1", Employee.JoinQuitAction.Join),
                member("E2", Employee.JoinQuitAction.Join),
                member("E1", Employee.JoinQuitAction.Quit)));

        // The window from yesterday to tomorrow contains the records' creation time, which is now.
        List<Employee> members = repository.listTeamMemberRecords(9L, from, DateUtils.addDays(new Date(), 1), MoveType.NORMAL);
        assertEquals(1, members.size());
        assertEquals("E2", members.get(0).getCode());
        // The count covers all three stored records, including the quit record.
        assertEquals(3, repository.countReadyRecords());
    }

    @Test
    public void transferScansGetTemporaryOrderIdsAndAreGroupedForUpload() {
        TransferWorkOrderDao dao = new TransferWorkOrderDao(context);
        Long firstId = dao.nextTempWorkOrderId();
        // Temporary order ids start at 40000 and count down: once an order with 40000 is saved,
        // the next id is 39999.
        assertEquals(Long.valueOf(40000L), firstId);
        TransferWorkOrder order = new TransferWorkOrder();
        order.setWorkOrderId(firstId);
        dao.saveWorkOrder(order);
        assertEquals(Long.valueOf(39999L), dao.nextTempWorkOrderId());

        dao.saveScanItem(transferScan(firstId, "TR1"));
        dao.saveScanItem(transferScan(firstId, "TR2"));
        // Both scans are stored under the temporary order, and the pending list groups them under
        // that order.
        assertEquals(2, dao.countScanItems(firstId));
        assertNotNull(dao.findScanItem("TR1", firstId));
        List<TransferWorkOrder> pending = dao.getPendingUploadWorkOrders();
        assertEquals(1, pending.size());
        assertEquals(2, pending.get(0).getTransferScanItemVOList().size());
        // Two plain scans leave the order incomplete.
        assertFalse(dao.isComplete(firstId));
    }

    /**
     * createTime is a parameter because the expiry test backdates it.
     */
    private static WorkOrderScanRecord scan(long localWorkOrderId, String transOrder, String subOrder, PublishState state, Date createTime) {
        WorkOrderScanRecord record = new WorkOrderScanRecord();
        record.setLocalWorkOrderId(localWorkOrderId);
        record.setTransOrderCode(transOrder);
        record.setSubOrderCode(subOrder);
        record.setScanRecordStatus(state);
        record.setCreateTime(createTime);
        return record;
    }

    private static SortScanRecord sortScan(String code, Date scanDate) {
        SortScanRecord record = new SortScanRecord();
        record.setCode(code);
        record.setScanDate(scanDate);
        return record;
    }

    /**
     * Every event gets user 1, site S01 and the current time; the expiry test overwrites the time
     * afterwards.
     */
    private static EventRecord event(String name, UploadStatus status) {
        EventRecord record = new EventRecord();
        record.setEventName(name);
        record.setStatus(status);
        record.setEventTime(new Date());
        record.setUserId(1L);
        record.setSiteCode("S01");
        return record;
    }

    /**
     * Items start in the scanned state, which is what the not-uploaded count and the upload
     * batches pick up.
     */
    private static TaskScanItem item(Long inventoryId, String code) {
        TaskScanItem item = new TaskScanItem();
        item.setInventoryId(inventoryId);
        item.setCode(code);
        item.setItemStatus(ScanStatus.Scaned);
        item.setCreatedTime(new Date());
        return item;
    }

    private static ScannedChangeOrder changeOrder(String cargoId, int version) {
        ScannedChangeOrder order = new ScannedChangeOrder();
        order.setCargoId(cargoId);
        order.setVersion(version);
        // Takes the first ModifyType constant; the tests do not depend on which type it is.
        order.setChangeOrderType(ModifyType.values()[0]);
        return order;
    }

    private static Pallet pallet(String scanCode, String status, boolean virtual) {
        Pallet pallet = new Pallet();
        pallet.setScanCode(scanCode);
        pallet.setBunchStatus(status);
        pallet.setIsVirtual(virtual);
        return pallet;
    }

    private static PalletCargo cargo(Long palletId, String cargoId) {
        PalletCargo cargo = new PalletCargo();
        cargo.setPalletId(palletId);
        cargo.setCargoId(cargoId);
        // Fixed work order 7, which the existence checks in the pallet test rely on.
        cargo.setWorkOrderId(7L);
        return cargo;
    }

    private static ScanRecord rcScan(Long containerId, String subCode) {
        ScanRecord record = new ScanRecord();
        record.setRollContainerWorkOrderId(containerId);
        record.setSubCode(subCode);
        record.setScanTime(new Date());
        record.setCancelFlag(false);
        return record;
    }

    private static Employee member(String code, Employee.JoinQuitAction action) {
        Employee employee = new Employee();
        employee.setCode(code);
        employee.setAction(action);
        // Team 9, READY and NORMAL match the team and move type that the replay test queries and
        // the status that it counts.
        employee.setWorkTeamId(9L);
        employee.setStatus("READY");
        employee.setWorkTeamMemberType(MoveType.NORMAL);
        employee.setCreatedTime(new Date());
        return employee;
    }

    private static TransferScanRecord transferScan(Long workOrderId, String code) {
        TransferScanRecord record = new TransferScanRecord();
        record.setInventoryId(workOrderId);
        record.setCode(code);
        record.setStatus(ScanStatus.Scaned);
        record.setScanDate(new Date());
        return record;
    }
}
