/*
 * Queries work order scan records through an ORMLite helper obtained on each call. It returns the
 * non-completion records of one local work order, oldest first.
 */
package com.ixvoro.android.v6app.data.db;

import android.content.Context;

import com.ixvoro.android.v6app.data.dao.WorkOrderRepository;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 成组用的工单扫描记录
 */
public class BunchService extends WorkOrderRepository {

    /**
     * Kept because OpenHelperManager.getHelper needs a context on every query.
     */
    private final Context context;

    public BunchService(Context context) {
        super(context);
        this.context = context;
    }

    /** 工单的扫描记录(不含报竣记录)，按扫描时间 */
    public List<WorkOrderScanRecord> getScanRecords(long localWorkOrderId) {
        // The manager reference-counts the helper, so each getHelper must be paired with the
        // releaseHelper in finally.
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<WorkOrderScanRecord, Long> dao = helper.getDao(WorkOrderScanRecord.class);
            QueryBuilder<WorkOrderScanRecord, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy("createTime", true);
            // completeScanRecord false drops completion records, and ascending createTime puts the
            // oldest scan first.
            queryBuilder.where().eq("localWorkOrderId", localWorkOrderId).and().eq("completeScanRecord", false);
            return queryBuilder.query();
        } catch (SQLException e) {
            // Errors are logged and give an empty list.
            Timber.e(e);
            return new ArrayList<>();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
