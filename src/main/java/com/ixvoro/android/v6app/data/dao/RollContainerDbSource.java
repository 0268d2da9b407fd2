/*
 * Persists roll-container work orders and their scan records and answers queries over them with
 * ORMLite. The DatabaseHelper is fetched once in the constructor and reused by both private DAO
 * getters. Lookups filter on status, operate type, seal code, sub_code, cancel_flag and valid.
 * getPendingUploadWorkOrders gathers scanned records into their parent work orders so they can be
 * handled together. Failures are logged or printed and become null, false or empty lists.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.goto_.constant.SealType;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RollContainerDbSource {

    private Context context;
    /**
     * Fetched once when the object is built, unlike the per-call lookups in the other sources.
     */
    private DatabaseHelper dbHelper;

    public RollContainerDbSource(Context context) {
        this.context = context;
        this.dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    /**
     * createOrUpdate inserts or updates by id; an SQLException is only logged at debug level.
     */
    public void saveScanRecord(ScanRecord scanRecord) {
        try {
            Dao<ScanRecord, Long> dao = getScanRecordDao();
            dao.createOrUpdate(scanRecord);
        } catch (SQLException e) {
            Log.d("ROLL_CONTAINER_SEAL", "error happens", e);
        }
    }

    public void saveRollContainer(RollContainerWorkOrder rWorkOrder) {
        try {
            Dao<RollContainerWorkOrder, Long> dao = getRollContainerDao();
            dao.createOrUpdate(rWorkOrder);
        } catch (SQLException e) {
            Log.e("ROLL_CONTAINER_SEAL", "saveRollContainer error", e);
        }
    }

    /**
     * Returns work orders whose task_status is InProgress and whose operate_type matches the
     * argument. The result is never null and is empty on error.
     */
    public List<RollContainerWorkOrder> findInProgressByOperateType(SealType operateType) {
        List<RollContainerWorkOrder> results = new ArrayList<>();
        try {
            Dao<RollContainerWorkOrder, Long> dao = getRollContainerDao();
            QueryBuilder<RollContainerWorkOrder, Long> queryBuilder = dao.queryBuilder();
            Where<RollContainerWorkOrder, Long> where = queryBuilder.where();
            where.eq("task_status", DownloadState.InProgress).and()
                    .eq("operate_type", operateType);
            List<RollContainerWorkOrder> queried = queryBuilder.query();
            // Guards against a null query result, so the returned list is always non-null.
            if (queried != null) {
                results.addAll(queried);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public RollContainerWorkOrder findById(Long rollContainerId) {
        try {
            Dao<RollContainerWorkOrder, Long> rollContainerDao = getRollContainerDao();
            return rollContainerDao.queryForId(rollContainerId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the valid records of one work order with the given cancel_flag, in ascending
     * scan_time order.
     */
    public List<ScanRecord> findValidScanRecords(Long rollContainerWorkOrderId, boolean cancelFlag) {
        // 按照扫描时间正序排序取数据库数据
        List<ScanRecord> scanRecords = new ArrayList<>();
        try {
            Dao<ScanRecord, Long> dao = getScanRecordDao();
            QueryBuilder<ScanRecord, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy("scan_time", true);
            Where<ScanRecord, Long> where = queryBuilder.where();
            where.eq("roll_container_work_order_id", rollContainerWorkOrderId).and()
                    .eq("cancel_flag", cancelFlag).and()
                    .eq("valid", true);
            List<ScanRecord> received = queryBuilder.query();
            if (received != null) {
                scanRecords.addAll(received);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return scanRecords;
    }

    /**
     * Loads up to 200 records with status Scaned and attaches each one to its work order's scan
     * list. For example, records for work orders 5, 5 and 7 produce two work orders, with two
     * records under 5 and one under 7. Because of the limit, the records of one work order can be
     * split across calls.
     */
    public List<RollContainerWorkOrder> getPendingUploadWorkOrders() {
        try {
            QueryBuilder<ScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            queryBuilder.limit(200L);
            // Sorting by work order and then scan_time puts each work order's attached records in
            // scan order.
            queryBuilder.orderBy("roll_container_work_order_id", true);
            queryBuilder.orderBy("scan_time", true);
            List<ScanRecord> query = queryBuilder.where().eq("status", ScanStatus.Scaned).query();

            Map<Long, RollContainerWorkOrder> map = new HashMap<>();
            for (ScanRecord scan : query) {
                RollContainerWorkOrder workOrder = map.get(scan.getRollContainerWorkOrderId());
                if (workOrder == null) {
                    // findById also returns null on SQLException, so such records are skipped
                    // together with records whose work order row is missing.
                    workOrder = findById(scan.getRollContainerWorkOrderId());
                    if (workOrder == null) {
                        continue;
                    }
                    map.put(scan.getRollContainerWorkOrderId(), workOrder);
                }
                workOrder.getScanRecordList().add(scan);
            }

            // HashMap iteration order is unspecified, so the returned work orders are not sorted
            // by id.
            return new ArrayList<>(map.values());
        } catch (SQLException e) {
            Log.e("", "getPendingUploadRollContainerWorkOrders-SQLException", e);
        }
        return Collections.emptyList();
    }

    /**
     * True when any record of the container has sub_code COMPLETE, regardless of valid or
     * cancel_flag. Returns false on error.
     */
    public boolean isCompleted(Long rollContainerId) {
        try {
            ScanRecord scanRecord = getScanRecordDao().queryBuilder().where()
                    .eq("roll_container_work_order_id", rollContainerId).and()
                    .eq("sub_code", "COMPLETE").queryForFirst();
            return scanRecord != null;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Returns the first valid record matching the sub code, the work order and the cancel flag, or
     * null.
     */
    public ScanRecord findFirstValidBySubCode(String subCode, Long rollContainerWorkOrderId, boolean cancel) {
        try {
            Dao<ScanRecord, Long> dao = getScanRecordDao();
            QueryBuilder<ScanRecord, Long> queryBuilder = dao.queryBuilder();
            Where<ScanRecord, Long> where = queryBuilder.where();
            where.eq("sub_code", subCode).and()
                    .eq("roll_container_work_order_id", rollContainerWorkOrderId).and()
                    .eq("cancel_flag", cancel).and()
                    .eq("valid", true);
            return dao.queryForFirst(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first work order with this seal code and operate type, or null if none or on
     * error.
     */
    public RollContainerWorkOrder findBySealCodeAndOperateType(String sealCode, SealType operateType) {
        try {
            Dao<RollContainerWorkOrder, Long> rollContainerDao = getRollContainerDao();
            QueryBuilder<RollContainerWorkOrder, Long> qb = rollContainerDao.queryBuilder();
            Where<RollContainerWorkOrder, Long> where = qb.where();
            where.eq("seal_code", sealCode).and()
                    .eq("operate_type", operateType);
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both DAO getters reuse the helper stored at construction.
     */
    private Dao<ScanRecord, Long> getScanRecordDao() {
        return dbHelper.getDao(ScanRecord.class);
    }

    private Dao<RollContainerWorkOrder, Long> getRollContainerDao() {
        return dbHelper.getDao(RollContainerWorkOrder.class);
    }
}
