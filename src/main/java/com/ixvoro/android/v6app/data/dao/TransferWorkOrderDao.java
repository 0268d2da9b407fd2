/*
 * Persists transfer work orders, their scan records, and the storehouse and vehicle reference
 * lists in the local ORMLite database. The helper is fetched once in the constructor, and every
 * DAO is taken from it on demand. Work orders created on the device get ids counting down from
 * 40000, and scan records point to a work order by its id. getPendingUploadWorkOrders regroups
 * scanned records under their work orders. Expired orders and records are purged by age, and both
 * reference tables are replaced as a whole inside one transaction.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Storehouse;
import com.ixvoro.android.v6app.entity.TransferScanRecord;
import com.ixvoro.android.v6app.entity.TransferVehicle;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.model2.TruckStorehouseInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.util.DateUtils;

public class TransferWorkOrderDao {
    private DatabaseHelper helper;
    private Context context;

    public TransferWorkOrderDao(Context context) {
        this.context = context;
        this.helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    private Dao<TransferScanRecord, Long> scanItemDao() {
        return helper.getDao(TransferScanRecord.class);
    }

    private Dao<TransferVehicle, Long> centerTruckDao() {
        return helper.getDao(TransferVehicle.class);
    }

    private Dao<TransferWorkOrder, Long> workOrderDao() {
        return helper.getDao(TransferWorkOrder.class);
    }

    private Dao<Storehouse, Long> storehouseDao() {
        return helper.getDao(Storehouse.class);
    }

    /**
     * 生成临时作业单id，从40000开始递减
     */
    public synchronized Long nextTempWorkOrderId() {
        long id;
        try {
            // The next id is the smallest existing id at or below 40000, minus one; a minimum of
            // 39998 gives 39997. The id is not written here, so a second call before the order is
            // saved returns the same value. synchronized only stops calls on this instance from
            // overlapping.
            id = workOrderDao().queryRawValue(String.format("SELECT MIN(%s) FROM %s WHERE %s<=40000",
                    "work_order_id", "transfer_work_order", "work_order_id"));
            // A zero result starts the sequence at 40000, and a failed query falls back to 40000
            // too.
            if (id == 0) {
                id = 40000L;
            } else {
                id--;
            }
        } catch (SQLException e) {
            id = 40000L;
        }
        return id;
    }

    /**
     * 删除过期的作业单和已扫描条目
     */
    public int deleteExpiredRecords() {
        try {
            int result = 0;

            Dao<TransferWorkOrder, Long> workOrderDao = workOrderDao();
            DeleteBuilder<TransferWorkOrder, Long> builder = workOrderDao.deleteBuilder();
            // One cut-off, eight days before now, applies to both tables: work orders by
            // execute_time and scan records by scan_time, at or before it.
            Date edge = DateUtils.addDays(new Date(), -8);
            Where<TransferWorkOrder, Long> where = builder.where();
            where.le("execute_time", edge);
            // The returned value sums the rows deleted from both tables; any SQLException yields
            // 0.
            result += workOrderDao.delete(builder.prepare());

            Dao<TransferScanRecord, Long> itemDao = scanItemDao();
            DeleteBuilder<TransferScanRecord, Long> scanRecordDeleteBuilder = itemDao.deleteBuilder();
            Where<TransferScanRecord, Long> scanRecordWhere = scanRecordDeleteBuilder.where();
            scanRecordWhere.le("scan_time", edge);
            result += itemDao.delete(scanRecordDeleteBuilder.prepare());

            return result;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long countScanItems(Long workOrderId) {
        try {
            Dao<TransferScanRecord, Long> dao = scanItemDao();
            QueryBuilder<TransferScanRecord, Long> builder = dao.queryBuilder();
            // setCountOf turns the query into a COUNT of this work order's scan records; failures
            // return 0.
            builder.setCountOf(true);
            Where<TransferScanRecord, Long> where = builder.where();
            where.eq("transfer_work_order_id", workOrderId);

            return dao.countOf(builder.prepare());
        } catch (SQLException e) {
            return 0;
        }
    }

    public TransferScanRecord findScanItem(String barcode, Long workOrderId) {
        try {
            Dao<TransferScanRecord, Long> dao = scanItemDao();
            QueryBuilder<TransferScanRecord, Long> builder = dao.queryBuilder();
            // Matches a record by sub-order code within one work order, so the same barcode under
            // another order is not found here. Returns null when absent or on error.
            Where<TransferScanRecord, Long> where = builder.where()
                    .eq("sub_order_code", barcode)
                    .and().eq("transfer_work_order_id", workOrderId);

            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveScanItem(TransferScanRecord item) {
        try {
            Dao<TransferScanRecord, Long> dao = scanItemDao();
            // createOrUpdate inserts or updates by id. Errors are only logged under the TRANSFER
            // tag, so the caller cannot tell that nothing was saved.
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            Log.e("TRANSFER", "error happens", e);
        }
    }

    public void saveWorkOrder(TransferWorkOrder item) {
        try {
            Dao<TransferWorkOrder, Long> dao = workOrderDao();
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            Log.e("TRANSFER", "error happens", e);
        }
    }

    public void saveStorehouseTransfer(final TruckStorehouseInfo data) throws SQLException {
        // Both tables are emptied and refilled inside one transaction, so an exception rolls back
        // to the previous contents and is rethrown to the caller.
        TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                TableUtils.clearTable(helper.getConnectionSource(), Storehouse.class);
                TableUtils.clearTable(helper.getConnectionSource(), TransferVehicle.class);

                Dao<Storehouse, Long> sDao = storehouseDao();
                Dao<TransferVehicle, Long> vDao = centerTruckDao();
                for (Storehouse item : data.getStorehouseVOList()) {
                    sDao.create(item);
                }
                for (TransferVehicle item : data.getCenterTruckVOList()) {
                    vDao.create(item);
                }
                return null;
            }
        });
    }

    public List<TransferVehicle> findAllCenterTrucks() {
        try {
            Dao<TransferVehicle, Long> dao = centerTruckDao();
            // null, not an empty list, signals a query error.
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Storehouse> findAllStorehouses() {
        try {
            Dao<Storehouse, Long> dao = storehouseDao();
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TransferWorkOrder> getPendingUploadWorkOrders() {
        try {
            Dao<TransferScanRecord, Long> dao = scanItemDao();
            QueryBuilder<TransferScanRecord, Long> builder = dao.queryBuilder();
            // Takes at most 100 records with status Scaned, ordered by work order id and then scan
            // time, so each order's items are appended in scan order.
            builder.limit(100L);
            builder.orderBy("transfer_work_order_id", true);
            builder.orderBy("scan_time", true);
            Where<TransferScanRecord, Long> where = builder.where();
            where.eq("status", ScanStatus.Scaned);
            List<TransferScanRecord> pendingItems = builder.query();

            Map<Long, TransferWorkOrder> tickets = new HashMap<>();
            for (TransferScanRecord item : pendingItems) {
                // Records are grouped by getInventoryId, and each distinct value is looked up once
                // and cached. Records whose work order is missing are skipped. For example,
                // records for orders 5, 5 and 7 yield two orders, with two records added to order
                // 5.
                TransferWorkOrder ticket = tickets.get(item.getInventoryId());
                if (ticket == null) {
                    ticket = findWorkOrderById(item.getInventoryId());
                    if (ticket == null) {
                        continue;
                    }
                    tickets.put(item.getInventoryId(), ticket);
                }
                ticket.getTransferScanItemVOList().add(item);
            }

            // Because of HashMap order, the returned orders are not sorted by id. On SQLException
            // an empty list is returned.
            return new ArrayList<>(tickets.values());
        } catch (SQLException e) {
            Log.e("", "getPendingUploadTransferWorkOrders-SQLException", e);
            return Collections.emptyList();
        }
    }

    public TransferWorkOrder findWorkOrderById(Long id) {
        try {
            Dao<TransferWorkOrder, Long> workOrderDao = workOrderDao();
            // null when no row has this id or the query fails.
            return workOrderDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isComplete(Long workOrderId) {
        try {
            Dao<TransferScanRecord, Long> dao = scanItemDao();

            QueryBuilder<TransferScanRecord, Long> builder = dao.queryBuilder();
            // A scan record with sub_order_code "COMPLETE" serves as the completion marker for the
            // work order. The method returns false when that record is absent or on error.
            builder.where().eq("transfer_work_order_id", workOrderId)
                    .and().eq("sub_order_code", "COMPLETE");
            TransferScanRecord completeItem = builder.queryForFirst();
            return completeItem != null;
        } catch (SQLException e) {
            return false;
        }
    }
}
