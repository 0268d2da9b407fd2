/*
 * Prunes old TempRecord rows by creation time, reaching its DAO through a helper borrowed from
 * OpenHelperManager.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.TempRecord;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

import app.util.DateUtils;

public class TempRecordDbSource {
    Context context;

    /**
     * 构造器
     */
    public TempRecordDbSource(Context context) {
        this.context = context;
    }

    /**
     * 删除过期记录（创建时间不晚于截止时间）
     *
     * @return 被删除的记录数，若发生数据库错误则返回 0
     */
    public int deleteExpired() {
        try {
            Dao<TempRecord, Long> dao = getDao();
            // 计算截止时间：以当前时间偏移 -1
            Date endDate = DateUtils.addDays(new Date(), -1);
            DeleteBuilder<TempRecord, Long> deleteBuilderTempRecord = dao.deleteBuilder();
            Where<TempRecord, Long> where = deleteBuilderTempRecord.where();
            where.le("createdTime", endDate);
            return dao.delete((PreparedDelete<TempRecord>) where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // This runs after both the return and the catch, so the helper obtained in getDao is
            // released once per call, even on error.
            OpenHelperManager.releaseHelper();
        }
        return 0;
    }

    /**
     * 获取 TempRecord 的 DAO 实例
     *
     * @return DAO 对象
     */
    public Dao<TempRecord, Long> getDao() throws SQLException {
        // Each call raises OpenHelperManager's usage count, so every caller must pair it with
        // releaseHelper, as deleteExpired does.
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return dbHelper.getDao(TempRecord.class);
    }
}
