/*
 * Stores and queries work orders and their scan records in the local ORMLite database. Lookups for
 * virtual work orders filter by team and a half-open creation-time window. Scan-record methods
 * filter by local work order id, transfer order code and upload state. The pending-upload listing
 * groups scans under freshly loaded work orders. Completion and expiry cleanup run inside
 * transactions, so a failure rolls back every write in that call. Nearly every method catches
 * SQLException, logs it, and returns null, an empty list, zero or false instead of throwing.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.PublishState;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.model2.ScanStatistics;
import com.blankj.utilcode.util.StringUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.util.DateUtils;
import timber.log.Timber;

public class WorkOrderRepository {

    private Context context;

    public WorkOrderRepository(Context context) {
        this.context = context;
    }

    /**
     * Each call fetches the database helper through OpenHelperManager and asks it for the DAO, so
     * no DAO is cached in this class.
     */
    private Dao<WorkOrder, Long> getWorkOrderDao() {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return helper.getDao(WorkOrder.class);
    }

    private Dao<WorkOrderScanRecord, Long> getScanRecordDao() {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return helper.getDao(WorkOrderScanRecord.class);
    }

    /**
     * Inserts a new row. A failure is only logged, so the caller cannot tell whether the row was
     * written.
     */
    public void addWorkOrder(WorkOrder workOrder) {
        try {
            getWorkOrderDao().create(workOrder);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }

    /**
     * Writes the entity's current fields to the row with the same id. A failure is only logged.
     */
    public void updateWorkOrder(WorkOrder workOrder) {
        try {
            getWorkOrderDao().update(workOrder);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }

    /**
     * Returns null without querying when both routineCarAttendanceCode and externalSiteCode are
     * empty, and also returns null on a SQL error or when nothing matches. When both codes are
     * given, the car attendance code wins and the external code is ignored. The external code is
     * matched against the loadOrderCode column, not a site column. The window includes start and
     * excludes end, and only virtual work orders are matched.
     */
    public WorkOrder findWorkOrderByCriteria(LoadType workOrderType, boolean isAssemblyLineWorkOrder, String routineCarAttendanceCode, String externalSiteCode, String preOrNexteSiteCode, long operateUserWorkTeamId, Date start, Date end) {
        boolean notEmptyCarAttendanceCode = !StringUtils.isEmpty(routineCarAttendanceCode);
        boolean notEmptyExternalSiteCode = !StringUtils.isEmpty(externalSiteCode);
        if (notEmptyCarAttendanceCode || notEmptyExternalSiteCode) {
            try {
                QueryBuilder<WorkOrder, Long> queryBuilder = getWorkOrderDao().queryBuilder();
                Where<WorkOrder, Long> where = queryBuilder.where();

                if (notEmptyCarAttendanceCode) {
                    where.eq("routineCarAttendanceCode", routineCarAttendanceCode);
                } else {
                    where.eq("loadOrderCode", externalSiteCode);
                }

                where.and();

                where.and(
                        where.eq("workOrderType", workOrderType),
                        where.eq("assemblyLineWorkOrder", isAssemblyLineWorkOrder),
                        where.eq("preOrNextSiteCode", preOrNexteSiteCode),
                        where.eq("operateUserWorkTeamId", operateUserWorkTeamId),
                        where.eq("virtualWorkOrder", true),
                        where.ge("createTime", start),
                        where.lt("createTime", end)
                );
                // queryForFirst returns only one row even if several rows match, and it returns
                // null when none match.
                return queryBuilder.queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * Collects virtual LOAD or UNLOAD work orders that are not assembly-line orders for one team,
     * created in [start, end). Returns an empty list rather than null on failure.
     */
    public List<WorkOrder> listVirtualLoadUnloadWorkOrders(long operateUserWorkTeamId, Date start, Date end) {
        List<WorkOrder> result = new ArrayList<>();
        try {
            QueryBuilder<WorkOrder, Long> queryBuilder = getWorkOrderDao().queryBuilder();
            Where<WorkOrder, Long> where = queryBuilder.where();
            where.and(
                    where.or(
                            where.eq("workOrderType", LoadType.LOAD),
                            where.eq("workOrderType", LoadType.UNLOAD)
                    ),
                    where.eq("assemblyLineWorkOrder", false),
                    where.eq("operateUserWorkTeamId", operateUserWorkTeamId),
                    where.eq("virtualWorkOrder", true),
                    where.ge("createTime", start),
                    where.lt("createTime", end)
            );
            result.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return result;
    }

    /**
     * Returns the first virtual DELAY work order for the team in [start, end). Returns null if
     * there is none or on error.
     */
    public WorkOrder findVirtualDelayWorkOrder(long operateUserWorkTeamId, Date start, Date end) {
        try {
            QueryBuilder<WorkOrder, Long> queryBuilder = getWorkOrderDao().queryBuilder();
            Where<WorkOrder, Long> where = queryBuilder.where();
            where.and(
                    where.eq("workOrderType", LoadType.DELAY),
                    where.eq("operateUserWorkTeamId", operateUserWorkTeamId),
                    where.eq("virtualWorkOrder", true),
                    where.ge("createTime", start),
                    where.lt("createTime", end)
            );
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return null;
    }

    /**
     * Inserts a single scan record outside any transaction. Failures are only logged.
     */
    public void addScanRecord(WorkOrderScanRecord scanRecord) {
        try {
            getScanRecordDao().create(scanRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }

    public void updateScanRecord(WorkOrderScanRecord scanRecord) {
        try {
            getScanRecordDao().update(scanRecord);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
    }


    /**
     * Returns scans of one work order and transfer order that are still PENDING_UPLOAD, complete
     * records included. Unlike listScanRecordsByTransOrder, it returns null rather than an empty
     * list on a SQL error.
     */
    public List<WorkOrderScanRecord> listPendingUploadScanRecords(long localWorkOrderId, String transferOrderCode) {
        try {
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            Where<WorkOrderScanRecord, Long> where = queryBuilder.where();
            where.and(
                    where.eq("localWorkOrderId", localWorkOrderId),
                    where.eq("transOrderCode", transferOrderCode),
                    where.eq("scanRecordStatus", PublishState.PENDING_UPLOAD)
            );
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return null;
    }

    /**
     * Returns every scan of the work order for this transfer order, whatever its upload state.
     * Returns an empty list on error.
     */
    public List<WorkOrderScanRecord> listScanRecordsByTransOrder(long localWorkOrderId, String transferOrderCode) {
        List<WorkOrderScanRecord> result = new ArrayList<>();
        try {
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            Where<WorkOrderScanRecord, Long> where = queryBuilder.where();
            where.and(
                    where.eq("localWorkOrderId", localWorkOrderId),
                    where.eq("transOrderCode", transferOrderCode)
            );
            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return result;
    }

    /**
     * Builds the upload batch. Pending scans are loaded ordered by local work order id and then
     * creation time. Each scan is attached to a work order entity loaded once per id and reused
     * from the map. Complete scans go into the entity's complete list, and all others go into its
     * pending list. Work orders appear in the result in order of their first scan, which is
     * ascending id.
     */
    public List<WorkOrder> listWorkOrdersWithPendingScans() {
        List<WorkOrder> result = new ArrayList<>();
        try {
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            queryBuilder.orderBy("localWorkOrderId", true);
            queryBuilder.orderBy("createTime", true);
            queryBuilder.where().eq("scanRecordStatus", PublishState.PENDING_UPLOAD);

            List<WorkOrderScanRecord> allPendingScanRecords = queryBuilder.query();
            Map<Long, WorkOrder> groupByWorkOrder = new HashMap<>();

            // count starts at 1 and is incremented after each attached scan. After the 100th
            // attached scan it reaches 101, which exceeds maxSize, so at most 100 scans are
            // attached per call. The rest wait for a later call.
            int count = 1;
            int maxSize = 100;

            for (WorkOrderScanRecord scanRecord : allPendingScanRecords) {
                WorkOrder workOrder = groupByWorkOrder.get(scanRecord.getLocalWorkOrderId());
                if (workOrder == null) {
                    workOrder = findWorkOrderByLocalId(scanRecord.getLocalWorkOrderId());
                    // A scan whose work order row no longer exists is skipped. It does not count
                    // toward the 100-scan limit.
                    if (workOrder == null) {
                        continue;
                    }
                    groupByWorkOrder.put(scanRecord.getLocalWorkOrderId(), workOrder);
                    result.add(workOrder);
                }

                if (scanRecord.isCompleteScanRecord()) {
                    workOrder.getCompleteScanRecords().add(scanRecord);
                } else {
                    workOrder.getPendingUploadScanRecords().add(scanRecord);
                }

                if (++count > maxSize) {
                    break;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return result;
    }

    /**
     * Looks up by the localWorkOrderId column rather than by the DAO's id. Returns null when no
     * row matches or on error.
     */
    private WorkOrder findWorkOrderByLocalId(long localWorkOrderId) {
        try {
            QueryBuilder<WorkOrder, Long> queryBuilder = getWorkOrderDao().queryBuilder();
            Where<WorkOrder, Long> where = queryBuilder.where();
            where.eq("localWorkOrderId", localWorkOrderId);
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return null;
    }

    /**
     * Finds the scan of a given sub-order version within the work order. The version is stored as
     * text, so an int version of 3 is compared as the string "3".
     */
    public WorkOrderScanRecord findScanRecordBySubOrder(WorkOrder workOrder, String subOrderCode, int subOrderVersion) {
        try {
            Dao<WorkOrderScanRecord, Long> dao = getScanRecordDao();
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = dao.queryBuilder();
            Where<WorkOrderScanRecord, Long> where = queryBuilder.where();

            long localWorkOrderId = workOrder.getLocalWorkOrderId();
            String loadOrderCode = workOrder.getLoadOrderCode();

            // For a LOAD work order with a non-empty loadOrderCode, the match is also narrowed to
            // that load order code. Every other work order matches on sub-order code, work order
            // id and version only.
            if (workOrder.getWorkOrderType() == LoadType.LOAD && !TextUtils.isEmpty(loadOrderCode)) {
                where.and(
                        where.eq("subOrderCode", subOrderCode),
                        where.eq("loadOrderCode", loadOrderCode),
                        where.eq("localWorkOrderId", localWorkOrderId),
                        where.eq("subOrderVersionCode", String.valueOf(subOrderVersion))
                );
            } else {
                where.and(
                        where.eq("subOrderCode", subOrderCode),
                        where.eq("localWorkOrderId", localWorkOrderId),
                        where.eq("subOrderVersionCode", String.valueOf(subOrderVersion))
                );
            }

            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return null;
    }

    /**
     * Inserts the completion scan record built by WorkOrderHelper, then marks the work order DONE
     * with the current time, both in one transaction. Returns true only when both writes commit.
     * On failure the database is rolled back and false is returned, but the passed-in object keeps
     * the DONE status and completion time already set on it.
     */
    public boolean completeWorkOrder(final WorkOrder workOrder) {
        try {
            ConnectionSource connectionSource = OpenHelperManager.getHelper(
                    context, DatabaseHelper.class).getConnectionSource();
            return TransactionManager.callInTransaction(connectionSource, new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    WorkOrderScanRecord completeScanRecord = WorkOrderHelper.buildCompleteScanRecord(workOrder);
                    getScanRecordDao().create(completeScanRecord);

                    workOrder.setCompleteTime(new Date());
                    workOrder.setWorkOrderStatus(DispatchStatus.DONE);
                    getWorkOrderDao().update(workOrder);

                    return true;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }

        return false;
    }

    /**
     * Returns scan record objects that carry only transOrderCode, one per distinct non-null code
     * of the work order. All other fields of these objects are left unset.
     */
    public List<WorkOrderScanRecord> listDistinctTransOrderCodes(long localWorkOrderId) {
        List<WorkOrderScanRecord> result = new ArrayList<>();
        try {
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            queryBuilder.distinct();
            queryBuilder.selectColumns("transOrderCode");
            Where<WorkOrderScanRecord, Long> where = queryBuilder.where();
            where.and(
                    where.eq("localWorkOrderId", localWorkOrderId),
                    where.isNotNull("transOrderCode")
            );

            return queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return result;
    }

    /**
     * Runs a single raw query whose five sub-selects fill ScanStatistics. Work-order totals count
     * distinct sub-orders, excluding complete records, and the uploaded total counts only UPLOADED
     * ones. The transfer-order values are its scanned distinct sub-orders plus the amount and
     * weight from t_TransOrderBriefInfo. The id and status are formatted into the SQL text. On any
     * exception the object is returned with only the fields set before the failure.
     */
    public ScanStatistics loadWorkOrderStatistics(Long localWorkOrderId, String transOrderCode) {
        ScanStatistics statistics = new ScanStatistics();
        Cursor cursor = null;
        try {
            // 运单号通过绑定参数传入，不直接拼接进SQL
            String sql = String.format(
                    "select \n(select count(DISTINCT subOrderCode) from work_order_scan_record where localWorkOrderId=%1$s and completeScanRecord=0) as woScannedAmount,\n" +
                            "(select count(DISTINCT subOrderCode) from work_order_scan_record where localWorkOrderId=%1$s and scanRecordStatus='%2$s' and completeScanRecord=0) as woUploadedAmount,\n" +
                            "(select count(DISTINCT subOrderCode) from work_order_scan_record where localWorkOrderId=%1$s and transOrderCode=?) as tsoScannedAmount,\n" +
                            "(select amount from t_TransOrderBriefInfo where code=?) as tsoSuborderAmount,\n" +
                            "(select weight from t_TransOrderBriefInfo where code=?) as tsoWeight\n",
                    localWorkOrderId,
                    PublishState.UPLOADED
            );
            // String.valueOf turns a null code into the text "null". That text is bound to all
            // three placeholders, so a null code matches no row.
            String transOrderCodeArg = String.valueOf(transOrderCode);

            Timber.d("sql=" + sql);

            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            cursor = helper.getReadableDatabase().rawQuery(
                    sql,
                    new String[]{transOrderCodeArg, transOrderCodeArg, transOrderCodeArg}
            );
            // The statement always yields exactly one row, because every column is a scalar
            // sub-select. A sub-select with no match gives NULL, which getInt and getDouble read
            // as 0.
            cursor.moveToNext();
            Timber.d("Cursor=" + cursor);
            statistics.setWoScannedAmount(cursor.getInt(0));
            statistics.setWoUploadedAmount(cursor.getInt(1));
            statistics.setTsoScannedAmount(cursor.getInt(2));
            statistics.setTsoSuborderAmount(cursor.getInt(3));
            statistics.setTsoWeight(cursor.getDouble(4));
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e);
        } finally {
            // The cursor is closed in finally so it is released even when reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return statistics;
    }

    /**
     * Counts every PENDING_UPLOAD scan across all work orders, excluding completion records.
     * Returns 0 on error.
     */
    public long countPendingUploadScanRecords() {
        try {
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            queryBuilder.setCountOf(true);
            Where<WorkOrderScanRecord, Long> where = queryBuilder.where();
            where.and(
                    where.eq("scanRecordStatus", PublishState.PENDING_UPLOAD),
                    where.eq("completeScanRecord", false)
            );
            return queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
            return 0;
        }
    }

    /**
     * Counts pending scans for one work order and transfer order. Unlike
     * countPendingUploadScanRecords, completion records are included. Returns 0 on error.
     */
    public Long countPendingScanRecordsByTransOrder(long localWorkOrderId, String transOrderCode) {
        try {
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = getScanRecordDao().queryBuilder();
            queryBuilder.setCountOf(true);
            Where<WorkOrderScanRecord, Long> where = queryBuilder.where();
            where.and(
                    where.eq("localWorkOrderId", localWorkOrderId),
                    where.eq("transOrderCode", transOrderCode),
                    where.eq("scanRecordStatus", PublishState.PENDING_UPLOAD)
            );
            return queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return 0l;
    }

    /**
     * 删除8天前已上传的扫描记录，以及8天前且没有扫描记录关联的工单
     */
    public int deleteExpiredRecords() {
        try {
            ConnectionSource connectionSource = OpenHelperManager.getHelper(context, DatabaseHelper.class).getConnectionSource();
            // Both deletions run in one transaction, so either both are applied or, on error,
            // neither is and 0 is returned.
            return TransactionManager.callInTransaction(connectionSource, new Callable<Integer>() {
                @Override
                public Integer call() throws SQLException {
                    int rowCount = 0;
                    // The cutoff is the current time minus 8 days. le makes it inclusive, so a row
                    // created exactly at the cutoff is also removed.
                    Date createdTimeAfterNDays = DateUtils.addDays(new Date(), -8);
                    Dao<WorkOrderScanRecord, Long> scanRecordDao = getScanRecordDao();
                    // 删除创建时间早于8天前且已上传的扫描记录
                    DeleteBuilder<WorkOrderScanRecord, Long> deleteBuilder = scanRecordDao.deleteBuilder();
                    Where<WorkOrderScanRecord, Long> deleteWhere = deleteBuilder.where();
                    deleteWhere
                            .le("createTime", createdTimeAfterNDays)
                            .and()
                            .eq("scanRecordStatus", PublishState.UPLOADED);
                    PreparedDelete<WorkOrderScanRecord> preparedDelete = deleteBuilder.prepare();
                    rowCount = rowCount + scanRecordDao.delete(preparedDelete);


                    // 查询还有哪些扫描记录
                    List<WorkOrderScanRecord> scanRecords = scanRecordDao.queryBuilder().query();
                    Set<Long> workOrderIds = new HashSet<>();
                    for (WorkOrderScanRecord scanRecord : scanRecords) {
                        workOrderIds.add(scanRecord.getLocalWorkOrderId());
                    }

                    // 删除所有创建时间早于8天前的,且没有扫描记录关联的工单
                    Dao<WorkOrder, Long> workOrderDao = getWorkOrderDao();
                    DeleteBuilder<WorkOrder, Long> workOrderDeleteBuilder = workOrderDao.deleteBuilder();
                    Where<WorkOrder, Long> workOrderDeleteWhere = workOrderDeleteBuilder.where();
                    // 删除创建时间早于8天前的工单
                    workOrderDeleteWhere.le("createTime", createdTimeAfterNDays).and();
                    // 排除仍有扫描记录关联的工单
                    workOrderDeleteWhere.notIn("localWorkOrderId", workOrderIds);

                    PreparedDelete<WorkOrder> workOrderPreparedDelete = workOrderDeleteBuilder.prepare();
                    rowCount += workOrderDao.delete(workOrderPreparedDelete);
                    // The return value is the sum of deleted scan records and deleted work orders.
                    return rowCount;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
        }
        return 0;
    }
}
