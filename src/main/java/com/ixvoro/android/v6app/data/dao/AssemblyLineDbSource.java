/*
 * Stores and reads SortScanRecord rows through one DatabaseHelper that the constructor takes from
 * OpenHelperManager and keeps for the object's lifetime. save writes a record by primary key,
 * findByCode and findScanned read records back, and deleteExpired prunes rows by scanDate. Only
 * save lets a database failure reach the caller; the other methods log it and return null, zero or
 * an empty list.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.SortScanRecord;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;

import app.util.DateUtils;
import java.util.List;

public class AssemblyLineDbSource {
    private Context context;
    private DatabaseHelper dbHelper;

    public AssemblyLineDbSource(Context context) {
        this.context = context;
        // The helper is fetched once here, so every later getDao call reuses it instead of asking
        // OpenHelperManager again.
        this.dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    private Dao<SortScanRecord, Long> getDao() throws SQLException {
        return dbHelper.getDao(SortScanRecord.class);
    }

    /**
     * 保存一条记录到数据库（可插入或更新记录）
     *
     * @param scanRecord 需要保存的 SortScanRecord 对象
     */
    public void save(SortScanRecord scanRecord) {
        try {
            // 该方法用于创建新记录或更新已有记录（基于模型主键的判断）
            this.getDao().createOrUpdate(scanRecord);
        } catch (SQLException e) {
            // 记录异常信息，帮助开发调试
            Log.e("AssemblyLineDb", "error happens", e);
            // Unlike the read and delete methods, a failed save is rethrown unchecked, so callers
            // see the error rather than a silent no-op.
            throw new RuntimeException(e);
        }
    }

    /**
     * 根据编码查询第一条匹配的 SortScanRecord 记录
     *
     * @param code 编码
     * @return 返回匹配的 SortScanRecord 实例，查询失败或无记录返回 null
     */
    public SortScanRecord findByCode(String code) {
        try {
            // 获取操作 SortScanRecord 表的 DAO 对象
            Dao<SortScanRecord, Long> dao = this.getDao();
            // 构建查询：SELECT ... WHERE code = ...
            // 使用 prepare() 自动生成预编译语句并传入查询条件
            return dao.queryForFirst(dao.queryBuilder().where().eq("code", code).prepare());
        } catch (SQLException e) {
            // 打印堆栈，便于排查数据库相关的错误
            e.printStackTrace();
        }
        // 发生异常或未找到记录时返回 null
        return null;
    }

    /**
     * 删除过期的扫描记录（scanDate 不晚于截止时间）
     *
     * @return 被删除的记录数，发生数据库错误时返回 0
     */
    public int deleteExpired() {
        // 删除结果计数
        int count = 0;
        try {
            // 计算截止时间：以当前时间偏移 -8
            Date lastEdgeTime = DateUtils.addDays(new Date(), -8);

            // 获取 DAO
            Dao<SortScanRecord, Long> dao = this.getDao();

            // 构建删除条件：扫描日期（scanDate）<= lastEdgeTime
            Where<SortScanRecord, Long> where = dao.deleteBuilder().where();
            where.le("scanDate", lastEdgeTime);
            // 执行删除并把执行数累加到 count
            count += dao.delete((PreparedDelete<SortScanRecord>) where.prepare());
        } catch (SQLException e) {
            // 数据库异常时打印信息并结束
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * 查询已扫描（status = Scaned）的待上传记录列表（最多 100 条）
     *
     * @return 返回符合条件的 List<SortScanRecord>，若异常则返回空列表
     */
    public List<SortScanRecord> findScanned() {
        try {
            Dao<SortScanRecord, Long> dao = this.getDao();
            // 构建查询：限制返回 100 条，按 scanDate 升序，且 status 等于 Scaned
            return dao.queryBuilder().limit(100L).orderBy("scanDate", true).where().eq("status", ScanStatus.Scaned).query();
        } catch (SQLException e) {
            // 记录查询异常，避免异常上抛影响上层流程
            Log.e("AssemblyLineDb", "getPendingUploadSortScanRecords", e);
            // 返回空列表以保证调用方不抛出 NPE
            return Collections.emptyList();
        }
    }
}
