/*
 * Fills the local database with records waiting for upload, saving each through the same DAOs and
 * repositories the app uses. A test first empties the tables with clearLocalTables and sets the
 * logged-in state with loginAsTest01. It then chains builder methods on one instance; each saves
 * its records and returns this. Some builders keep the saved object in a field, so the test can
 * reload it after an upload and compare. Several records carry centre HUB01 or team 501, and
 * pallets reads the user's display name from UserPrefs, so the login step should come before the
 * builders.
 */
package com.ixvoro.android.v6app.service;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.AssemblyLineDbSource;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.data.dao.ChangeOrderDbSource;
import com.ixvoro.android.v6app.data.dao.EventRecordDbSource;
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
import com.ixvoro.android.v6app.goto_.constant.LoginType;
import com.ixvoro.android.v6app.goto_.constant.ModifyType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.PromptDialogType;
import com.ixvoro.android.v6app.goto_.constant.PublishState;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.ixvoro.android.v6app.goto_.database.Inventory;
import com.ixvoro.android.v6app.goto_.database.ScanItemDao;
import com.ixvoro.android.v6app.goto_.database.TaskScanItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;

/** One record of each kind the upload service sends, saved locally as the scan screens save them (test helper). */
final class PendingRecords {
    /**
     * The DAOs are built from this context; every call creates fresh DAO objects over it.
     */
    final Context context;
    /**
     * Each field stays null until the builder that fills it has run. changeOrder and teamMember
     * keep nothing, so their records can only be found through a query.
     */
    TaskScanItem inventoryScan;
    TaskScanItem inventoryComplete;
    WorkOrder workOrder;
    Pallet groupedPallet;
    Pallet movedPallet;
    TransferScanRecord transferScan;
    ScanRecord rollContainerScan;
    SortScanRecord sortScan;
    EventRecord event;

    PendingRecords(Context context) {
        this.context = context;
    }

    /** Empties the local tables: the ORMLite helper (and its database) outlives one test's application. */
    static void clearLocalTables(Context context) throws SQLException {
        // getHelper returns the helper ORMLite already holds for the process, if there is one.
        // clearTable deletes the rows of each listed table but keeps the table itself. A table
        // missing from TABLE_CLASSES keeps its rows.
        ConnectionSource source = OpenHelperManager.getHelper(context, DatabaseHelper.class).getConnectionSource();
        for (Class<?> table : DatabaseHelper.TABLE_CLASSES) {
            TableUtils.clearTable(source, table);
        }
    }

    /** The state LoginActivity leaves: TEST01 of centre HUB01 in team T001, online, URLs of the stand-in. */
    static void loginAsTest01() {
        // Sets the same URLs ApiLayerTest uses. The display name stored below is what pallets
        // later copies as the operator.
        HttpHelper.setBaseUrl("http://v6.carrier.example/ws/");
        HttpHelper.setCommitUrl("http://v6app.carrier.example/");
        HttpHelper.setScanUrl("http://bfrscan.carrier.example/");
        UserPrefs.setUserInfo(1001L, "TEST01", "测试员一", 1L, "华南分拨中心", "HUB01");
        // Team id 501 is the team teamMember puts its employee in.
        UserPrefs.setWorkTeam(501L, "装卸一组", "T001");
        UserPrefs.setLoginMode(LoginType.ONLINE_LOGIN);
    }

    /** A legacy inventory of a work order with one scan (sub code 1000000001 + the id) and its completion. */
    PendingRecords inventory(long workOrderId) throws Exception {
        ScanItemDao dao = new ScanItemDao(context);
        Inventory inventory = new Inventory();
        inventory.setCode("INV-" + workOrderId);
        inventory.setScanCode("P1234567");
        // The inventory points at the work order only through this id; no work order row is
        // created here.
        inventory.setWorkOrderId(workOrderId);
        inventory.setIsVirtual(false);
        // create runs before the items are built, because the items take the inventory's id, which
        // is read after the save.
        dao.getInventoryDao().create(inventory);
        // The id is zero-padded to at least four digits: 7 gives 10000000010007, while 12345 gives
        // 100000000112345, so ids above 9999 produce a longer code.
        inventoryScan = item(inventory.getId(), String.format("1000000001%04d", workOrderId));
        // A second item with the code COMPLETE is saved under the same inventory, with the same
        // Scaned status.
        inventoryComplete = item(inventory.getId(), "COMPLETE");
        dao.getTaskScanItemDao().create(inventoryScan);
        dao.getTaskScanItemDao().create(inventoryComplete);
        return this;
    }

    /** A server work order with one pending scan, completed (so its completion record is pending too). */
    PendingRecords workOrder(long serverWorkOrderId) {
        WorkOrderRepository repository = new WorkOrderRepository(context);
        workOrder = new WorkOrder();
        workOrder.setServerWorkOrderId(serverWorkOrderId);
        workOrder.setWorkOrderType(LoadType.LOAD);
        workOrder.setWorkOrderStatus(DispatchStatus.PIN);
        workOrder.setCreateTime(new Date());
        // The order is saved first so that getLocalWorkOrderId is set before the scan record
        // copies it.
        repository.addWorkOrder(workOrder);
        WorkOrderScanRecord record = new WorkOrderScanRecord();
        record.setLocalWorkOrderId(workOrder.getLocalWorkOrderId());
        record.setTransOrderCode("10000000010");
        record.setSubOrderCode("10000000010002");
        // Marked as pending upload so this scan is among those waiting to be sent.
        record.setScanRecordStatus(PublishState.PENDING_UPLOAD);
        record.setCreateTime(new Date());
        repository.addScanRecord(record);
        // The order is completed last, after its pending scan has been stored.
        repository.completeWorkOrder(workOrder);
        return this;
    }

    /** A grouped virtual pallet (pallet/create) and a moved pallet ready to upload (pallet/finish), one cargo each. */
    PendingRecords pallets() {
        CargoDbSource source = new CargoDbSource(context);
        // Each pallet is saved before its cargo because the cargo takes the pallet's id. The
        // status string and the virtual flag are what separate the grouped pallet from the moved
        // one.
        groupedPallet = pallet("VP-1", "PIN", true);
        source.saveOrUpdate(groupedPallet);
        source.insert(cargo(groupedPallet.getId(), "10000000021001"));
        movedPallet = pallet("TP-1", "READY_UPLOAD", false);
        source.saveOrUpdate(movedPallet);
        source.insert(cargo(movedPallet.getId(), "10000000032001"));
        return this;
    }

    PendingRecords changeOrder() {
        ScannedChangeOrder order = new ScannedChangeOrder();
        order.setCargoId("10000000043001");
        order.setVersion(1);
        // Takes whichever ModifyType constant is declared first, so reordering that enum changes
        // the record saved here.
        order.setChangeOrderType(ModifyType.values()[0]);
        order.setOwnerSiteCode("HUB01");
        new ChangeOrderDbSource(context).saveIfAbsent(order);
        return this;
    }

    PendingRecords transferScan() {
        TransferWorkOrderDao dao = new TransferWorkOrderDao(context);
        TransferWorkOrder order = new TransferWorkOrder();
        // The scan is linked to the order by the literal 9101, set both here and on the scan
        // below, not by a generated id.
        order.setWorkOrderId(9101L);
        order.setCenterCode("HUB01");
        dao.saveWorkOrder(order);
        transferScan = new TransferScanRecord();
        transferScan.setInventoryId(9101L);
        transferScan.setCode("10000000080001");
        transferScan.setStatus(ScanStatus.Scaned);
        transferScan.setScanDate(new Date());
        dao.saveScanItem(transferScan);
        return this;
    }

    PendingRecords rollContainerScan() {
        RollContainerDbSource source = new RollContainerDbSource(context);
        RollContainerWorkOrder container = new RollContainerWorkOrder();
        container.setSealCode("SEAL0001");
        container.setCenterCode("HUB01");
        // The container is saved before the scan is built, because the scan copies the container's
        // id.
        source.saveRollContainer(container);
        rollContainerScan = new ScanRecord();
        rollContainerScan.setRollContainerWorkOrderId(container.getId());
        rollContainerScan.setSubCode("10000000010003");
        rollContainerScan.setScanTime(new Date());
        rollContainerScan.setCancelFlag(false);
        source.saveScanRecord(rollContainerScan);
        return this;
    }

    PendingRecords sortScan() {
        // The record holds only a code and a scan date; no user or centre is set on it here.
        sortScan = new SortScanRecord();
        sortScan.setCode("10000000021002");
        sortScan.setScanDate(new Date());
        new AssemblyLineDbSource(context).save(sortScan);
        return this;
    }

    /** A member who joined team T001 while offline. */
    PendingRecords teamMember() {
        Employee employee = new Employee();
        employee.setCode("2000000001");
        // Saves a Join action with READY status, dated now, in team 501, the team loginAsTest01
        // sets.
        employee.setAction(Employee.JoinQuitAction.Join);
        employee.setWorkTeamId(501L);
        employee.setStatus("READY");
        employee.setWorkTeamMemberType(MoveType.NORMAL);
        employee.setCreatedTime(new Date());
        // insertRecords takes a list, so the one employee is wrapped in a single-element immutable
        // list.
        new WorkTeamRepository(context).insertRecords(Collections.singletonList(employee));
        return this;
    }

    PendingRecords event() {
        event = new EventRecord();
        event.setAppName("v6app");
        // The event name comes from the prompt-dialog enum's getName, and the NOT_UPLOAD status
        // leaves the event waiting.
        event.setEventName(PromptDialogType.LOAD_ERROR_PROMPT_DIALOG.getName());
        event.setStatus(UploadStatus.NOT_UPLOAD);
        event.setEventTime(new Date());
        event.setUserId(1001L);
        event.setSiteCode("HUB01");
        new EventRecordDbSource(context).insert(event);
        return this;
    }

    /** What MainActivity's top-bar count adds up. */
    long mainScreenCount() {
        // Adds the three counts as longs, using fresh DAO objects on each call, so the sum
        // reflects the rows as they are stored now, including after an upload.
        return new ScanItemDao(context).getCountOfNotUpload()
                + new WorkOrderRepository(context).countPendingUploadScanRecords()
                + new WorkTeamRepository(context).countReadyRecords();
    }

    TaskScanItem reload(TaskScanItem item) throws Exception {
        // Reads the item again by id, so a test sees any fields an upload changed; ORMLite's
        // queryForId returns null if the row is gone.
        return new ScanItemDao(context).getTaskScanItemDao().queryForId(item.getId());
    }

    Pallet reload(Pallet pallet) throws Exception {
        // Reloads the pallet by id through the bunch DAO, so a test sees its stored status after
        // an upload; it returns null if the row is gone.
        return new CargoDbSource(context).getBunchDao().queryForId(pallet.getId());
    }

    /**
     * Used for both inventory items: Scaned status, created now, linked to the given inventory id.
     */
    private static TaskScanItem item(Long inventoryId, String code) {
        TaskScanItem item = new TaskScanItem();
        item.setInventoryId(inventoryId);
        item.setCode(code);
        item.setItemStatus(ScanStatus.Scaned);
        item.setCreatedTime(new Date());
        return item;
    }

    private static Pallet pallet(String scanCode, String status, boolean virtual) {
        Pallet pallet = new Pallet();
        pallet.setScanCode(scanCode);
        pallet.setBunchStatus(status);
        pallet.setIsVirtual(virtual);
        pallet.setCenterCode("HUB01");
        // The operator is read from UserPrefs when the pallet is built, so it holds whatever
        // display name was stored last.
        pallet.setOperatePerson(UserPrefs.getUserNameCn());
        return pallet;
    }

    private static PalletCargo cargo(Long palletId, String cargoId) {
        PalletCargo cargo = new PalletCargo();
        cargo.setPalletId(palletId);
        cargo.setCargoId(cargoId);
        // Every cargo gets work order 9001, whichever pallet it belongs to.
        cargo.setWorkOrderId(9001L);
        return cargo;
    }
}
