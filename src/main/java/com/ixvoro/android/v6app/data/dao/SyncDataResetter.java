/*
 * Keeps each synced entity table in step with its SyncDataInfo row, which stores the current sync
 * version under a data type name, normally the entity class's simple name. applyChangesForType
 * replays incoming changes and advances the version in one transaction. resetSyncState zeroes the
 * version and empties the table, and getOrCreateSyncInfo reads or seeds that row. resetSyncState
 * builds and closes its own DatabaseHelper, while the other methods borrow one from
 * OpenHelperManager and release it.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.OperationType;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.BaseBean;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class SyncDataResetter {

    /**
     * 重置同步版本号，并清空该类型的本地数据
     */
    public <T extends BaseBean> void resetSyncState(Class<T> clz, Context context) {
        // A new helper instance is built here rather than taken from OpenHelperManager, which is
        // why the finally block closes it instead of releasing it.
        OrmLiteSqliteOpenHelper dbHelper = new DatabaseHelper(context);
        try {
            Dao<SyncDataInfo, Integer> syncDataInfoDao = dbHelper.getDao(SyncDataInfo.class);
            Dao<T, Long> dao = dbHelper.getDao(clz);
            UpdateBuilder<SyncDataInfo, Integer> syncBuilder = syncDataInfoDao.updateBuilder();
            syncBuilder.updateColumnValue("currentVersion", 0L);
            syncBuilder.updateColumnValue("userSiteCode", UserPrefs.getUserSiteCode());
            syncBuilder.updateColumnValue("userSiteName", UserPrefs.getUserSiteName());
            // Only the SyncDataInfo row whose dataTypeName equals the class simple name is reset,
            // and that row also gets the current site code and name from UserPrefs.
            syncBuilder.where().eq("dataTypeName", clz.getSimpleName());
            PreparedUpdate<SyncDataInfo> preparedUpdate = syncBuilder.prepare();
            syncDataInfoDao.update(preparedUpdate);
            DeleteBuilder<T, Long> db = dao.deleteBuilder();
            // A DeleteBuilder with no where clause deletes every row of the entity table, so the
            // next sync starts from version 0 with an empty table.
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    public <T extends BaseBean> boolean applyChanges(final Class<T> clz, Context context, List<T> records, final Long latestVersion) throws SQLException {
        // Passing a null data type name makes the version update target the class simple name.
        return applyChangesForType(clz, null, context, records, latestVersion);
    }

    /**
     * 查询syncDataInfo对象，不存在时创建
     */
    public <T> SyncDataInfo getOrCreateSyncInfo(Class<T> tClass,Context context) {
        final String typeName = tClass.getSimpleName();
        SyncDataInfo syncDataInfo = new SyncDataInfo();
        DatabaseHelper helper = null;
        try {
            helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<SyncDataInfo, Integer> syncDataInfoDao = helper.getDao(SyncDataInfo.class);
            syncDataInfo = syncDataInfoDao.queryBuilder().where().eq("dataTypeName", typeName).queryForFirst();
            if (syncDataInfo == null) {
                // When no row exists for the type, a default with version 0 is created and stored,
                // so the first sync starts from scratch.
                syncDataInfo = SyncDataInfo.newDefaultSyncDataInfo(context, typeName, 0L);
                syncDataInfoDao.create(syncDataInfo);
            }
        } catch (SQLException e) {
            // If the query throws, the empty SyncDataInfo built above is returned; if create
            // throws, the unsaved default is returned.
            e.printStackTrace();
        } finally {
            if (helper != null) {
                OpenHelperManager.releaseHelper();
            }
        }
        return syncDataInfo;
    }

    /**
     * 应用数据同步内容
     *
     * @param dataTypeName 数据类型名，为空时使用类的简单名
     */
    public <T extends BaseBean> boolean applyChangesForType(final Class<T> clz, final String dataTypeName, Context context, List<T> list,
                                                            final Long latestVersion) throws SQLException {
        final List<T> records;
        if (list == null) {
            // A null list returns false without opening the database or changing the version; an
            // empty list still advances the version.
            return false;
        } else {
            records = list;
        }
        // Unboxing here means a null latestVersion throws NullPointerException before any database
        // work.
        final long version = latestVersion;

        OrmLiteSqliteOpenHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            final Dao<SyncDataInfo, Long> syncInfoDao = helper.getDao(SyncDataInfo.class);
            final Dao<T, Long> dao = helper.getDao(clz);
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws SQLException {
                            for (T r : records) {
                                OperationType type = r.getOperateType();
                                if (type == OperationType.INSERT || type == OperationType.UPDATE) {
                                    // INSERT and UPDATE are both applied as delete then create, so
                                    // the stored row is replaced wholesale by the incoming object,
                                    // whether or not it existed.
                                    dao.delete(r);
                                    dao.create(r);
                                } else if (type == OperationType.DELETE) {
                                    // Records with any other operation type, including null, are
                                    // skipped silently.
                                    dao.delete(r);
                                }
                            }
                            // update version.
                            UpdateBuilder<SyncDataInfo, Long> syncInfoUpdateBuilder = syncInfoDao
                                    .updateBuilder();
                            syncInfoUpdateBuilder.updateColumnValue("currentVersion",
                                    version);
                            syncInfoUpdateBuilder
                                    .where()
                                    .eq("dataTypeName",
                                            null != dataTypeName ? dataTypeName
                                                    : clz.getSimpleName());
                            PreparedUpdate<SyncDataInfo> preparedUpdate = syncInfoUpdateBuilder
                                    .prepare();
                            // Because the version update shares the transaction with the row
                            // changes, a failed record leaves both the data and the version
                            // unchanged, and the SQLException reaches the caller.
                            syncInfoDao.update(preparedUpdate);
                            return null;
                        }
                    });
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return true;
    }
}
