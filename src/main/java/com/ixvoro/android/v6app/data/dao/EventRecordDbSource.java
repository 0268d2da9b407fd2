/*
 * Persists EventRecord rows for an upload queue. insert adds events, findPendingUpload pulls up to
 * 50 that are not yet uploaded or whose upload failed, markUploaded flips a batch to UPLOADED, and
 * deleteExpiredRecords prunes rows by eventTime. isDuplicate lets callers check for an identical
 * no-route prompt event before inserting. Each getDao call obtains a DatabaseHelper from
 * OpenHelperManager. Read, insert and delete failures become empty lists, false or zero, while
 * markUploaded lets SQLException propagate.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.goto_.constant.PromptDialogType;
import com.ixvoro.android.v6app.goto_.constant.UploadStatus;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.EventRecord;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class EventRecordDbSource {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 构造器
     */
    public EventRecordDbSource(Context context) {
        this.context = context;
    }

    /**
     * 标记记录为已上传状态（批量）
     *
     * @param records 要标记的 EventRecord 列表
     * @return true 表示操作已发起（事务管理内部执行）
     * @throws SQLException 可能抛出数据库异常
     */
    public boolean markUploaded(final List<EventRecord> records) throws SQLException {
        // The DAO is fetched before the transaction so the Callable can use it; a failure here
        // throws before any record is touched.
        final Dao<EventRecord, Long> dao = getDao();
        OrmLiteSqliteOpenHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        TransactionManager.callInTransaction(helper.getConnectionSource(),
                new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        Iterator<EventRecord> it = records.iterator();
                        while (it.hasNext()) {
                            EventRecord record = it.next();
                            // Status is set on the caller's objects in memory before each update.
                            // If a later update throws and the transaction rolls back, the earlier
                            // objects still read UPLOADED while their rows do not.
                            record.setStatus(UploadStatus.UPLOADED);
                            dao.update(record);
                        }
                        return null;
                    }
                });
        // Reaching this line means the transaction committed; any failure has already thrown, so
        // false is never returned.
        return true;
    }

    /**
     * 删除3天前的事件记录（根据 eventTime 字段）
     *
     * @return 删除的记录数，异常时返回 0
     */
    public int deleteExpiredRecords() {
        int size = 0;
        try {
            Dao<EventRecord, Long> dao = getDao();
            // 当前时间
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // 3天前的同一时分
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 3);
            // 3天前时间
            Date threeDaysAgo = cal.getTime();
            // 通过deleteBuilder去删除所有的3天前的数据
            DeleteBuilder<EventRecord, Long> deleteBuilder = dao.deleteBuilder();
            Where<EventRecord, Long> where = deleteBuilder.where();
            where.le("eventTime", threeDaysAgo);
            // Executes the built delete directly; size stays 0 if this throws.
            size = deleteBuilder.delete();
            Log.e("EventRecordDbSource", "deleteExpiredEventRecords, delete number = " + size);
        } catch (SQLException e) {
            Log.e("EventRecordDbSource", "deleteExpiredEventRecords fail", e);
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 查询待上传的事件记录（状态为未上传或上传失败）
     *
     * @return 符合条件的记录列表（最多50条）
     */
    public List<EventRecord> findPendingUpload() {
        List<EventRecord> records = new ArrayList<EventRecord>();
        try {
            Dao<EventRecord, Long> dao = getDao();
            QueryBuilder<EventRecord, Long> qb = dao.queryBuilder().limit(50L);
            // 过滤条件：未上传或上传失败
            Where<EventRecord, Long> where = qb.where();
            where.in("status", UploadStatus.NOT_UPLOAD, UploadStatus.UPLOAD_FAILURE);
            PreparedQuery<EventRecord> query = where.prepare();
            qb.orderBy("id", true);
            List<EventRecord> list = dao.query(query);
            // A null query result keeps the empty list, so callers always receive a non-null list.
            if (null != list) {
                records = list;
            }
        } catch (Exception e) {
            Log.e("EventRecordDbSource", "getPendingUploadEventRecords fail", e);
        }
        return records;
    }

    /**
     * 获取 EventRecord 的 DAO 实例
     *
     * @return Dao 对象
     */
    public Dao<EventRecord, Long> getDao() throws SQLException {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return dbHelper.getDao(EventRecord.class);
    }

    /**
     * 判断是否已存在相同的无路由提示事件记录
     */
    public boolean isDuplicate(EventRecord record) {
        if (null == record) {
            return false;
        } else {
            try {
                Dao<EventRecord, Long> dao = getDao();
                QueryBuilder<EventRecord, Long> qb = dao.queryBuilder();
                Where<EventRecord, Long> where = qb.where();
                where.eq("eventName", PromptDialogType.LOAD_ERROR_PROMPT_NO_ROUTE.getName());
                where.and().eq("userId", record.getUserId());
                where.and().eq("siteCode", record.getSiteCode());
                where.and().eq("str1", record.getStr1());
                where.and().eq("str2", record.getStr2());
                where.and().eq("str6", record.getStr6());
                where.and().eq("str7", record.getStr7());
                PreparedQuery<EventRecord> query = qb.prepare();
                if (null != dao.queryForFirst(query)) {
                    return true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }
    }

    /**
     * 新增事件
     */
    public boolean insert(EventRecord record) {
        // A null record is rejected without a database call; false also signals a failed create.
        if (null == record) {
            return false;
        } else {
            try {
                Dao<EventRecord, Long> dao = getDao();
                dao.create(record);
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }
}
