/*
 * Keeps team-member join/quit records and the work-team list in the local ORMLite database. It
 * rebuilds a team's current members by replaying join and quit records in creation order. Work
 * teams are replaced wholesale in one transaction. Old member records are purged after three days.
 * Most methods print SQLException and return false, zero, null or the partial result instead of
 * throwing.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.WorkTeam;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.util.DateUtils;

public class WorkTeamRepository {

    private Context context;

    public WorkTeamRepository(Context context) {
        this.context = context;
    }

    /**
     * Creates the records one by one without a transaction. If one insert fails, the rows inserted
     * before it stay in the table and false is returned.
     */
    public boolean insertRecords(List<Employee> records) {
        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<Employee, Long> dao = helper.getDao(Employee.class);
            for (Employee record : records) {
                dao.create(record);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取指定班组在指定时间段内的人员记录
     */
    public List<Employee> listTeamMemberRecords(Long workTeamId, Date start, Date end, MoveType moveType) {
        List<Employee> result = new ArrayList<>();
        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<Employee, Long> dao = helper.getDao(Employee.class);
            QueryBuilder<Employee, Long> builder = dao.queryBuilder();
            builder.orderBy("createdTime", true);
            Where<Employee, Long> where = builder.where();

            where.eq("workTeamId", workTeamId);
            where.and().ge("createdTime", start);
            where.and().lt("createdTime", end);
            where.and().eq("workTeamMemberType", moveType);
            List<Employee> records = dao.query(where.prepare());
            // countMap tracks how many join records per code are still listed. It is only used for
            // this bookkeeping and is not returned.
            Map<String, Integer> countMap = new HashMap<>();
            for (Employee record : records) {
                String code = record.getCode();
                if (record.getAction() == Employee.JoinQuitAction.Join) {
                    if (!countMap.keySet().contains(code)) {
                        result.add(record);
                        countMap.put(code, 1);
                    } else {
                        result.add(record);
                        countMap.put(code, countMap.get(code) + 1);
                    }
                } else {
                    Employee emp = findByCode(result, code);
                    if (emp == null) {
                        continue;
                    }
                    result.remove(emp);

                    Integer value = countMap.get(code);
                    // The code must be in the map here because a matching record was found, so
                    // value is not null. A count of 1 drops the key.
                    if (value <= 1) {
                        countMap.remove(code);
                    } else {
                        countMap.put(code, value - 1);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Linear search that returns the first record with this code, meaning the earliest join still
     * listed, or null.
     */
    private Employee findByCode(List<Employee> records, String code) {
        for (Employee record : records) {
            if (record.getCode().equals(code)) {
                return record;
            }
        }
        return null;
    }

    /**
     * 获取还有多少记录待同步
     */
    public long countReadyRecords() {
        // Counts employee records whose status column equals READY, using a raw condition. Returns
        // 0 on error.
        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<Employee, Long> dao = helper.getDao(Employee.class);

            QueryBuilder<Employee, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.setCountOf(true);
            Where<Employee, Long> where = queryBuilder.where();
            where.raw(String.format("status='%s'", "READY"));

            return dao.countOf(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 更新记录
     */
    public int updateRecord(Employee record) {
        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<Employee, Long> dao = helper.getDao(Employee.class);
            return dao.update(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 新增工作班组
     */
    public int insertWorkTeam(WorkTeam workTeam) throws SQLException {
        Dao<WorkTeam, Long> dao = getWorkTeamDao();
        return dao.create(workTeam);
    }

    /**
     * Deletes all work teams and inserts the new list in one transaction. The single-element array
     * lets the anonymous Callable add to the counter. The result counts inserted rows only, not
     * deleted ones. On failure everything is rolled back and 0 is returned.
     */
    public int replaceWorkTeams(final List<WorkTeam> workTeams) {
        final int[] rowCount = {0};
        try {
            ConnectionSource connectionSource = getWorkTeamDao().getConnectionSource();
            TransactionManager.callInTransaction(
                    connectionSource,
                    new Callable<Void>() {
                        public Void call() throws SQLException {
                            deleteAllWorkTeams();
                            for (WorkTeam workTeam : workTeams) {
                                int rows = insertWorkTeam(workTeam);
                                rowCount[0] += rows;
                            }
                            return null;
                        }

                    });

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
            rowCount[0] = 0;
        }
        return rowCount[0];
    }

    /**
     * Fetches the helper on each call and returns its WorkTeam DAO.
     */
    private Dao<WorkTeam, Long> getWorkTeamDao() {
        DatabaseHelper helper = OpenHelperManager.getHelper(
                context, DatabaseHelper.class);
        return helper.getDao(WorkTeam.class);
    }

    /**
     * Returns the first work team whose loginUserId equals the given id. Returns null when none
     * matches or on error.
     */
    public WorkTeam findWorkTeamOfUser(Long userId) {
        try {
            Dao<WorkTeam, Long> dao = getWorkTeamDao();
            QueryBuilder<WorkTeam, Long> queryBuilder = dao.queryBuilder();
            Where<WorkTeam, Long> where = queryBuilder.where();
            where.eq("loginUserId", userId);
            return dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 删除所有工作班组信息
     */
    public int deleteAllWorkTeams() throws SQLException {
        Dao<WorkTeam, Long> dao = getWorkTeamDao();
        DeleteBuilder<WorkTeam, Long> deleteBuilder = dao.deleteBuilder();
        Where<WorkTeam, Long> deleteWhere = deleteBuilder.where();

        deleteWhere.ge("id", 0);
        PreparedDelete<WorkTeam> preparedDelete = deleteBuilder.prepare();

        return dao.delete(preparedDelete);
    }


    /**
     * 删除3天前的作业记录
     */
    public int deleteExpiredRecords() {
        // Removes member records created at or before the current time minus 3 days, whatever
        // their status. Returns the number of deleted rows, or 0 on error.
        int rowCount = 0;
        try {
            DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            Dao<Employee, Long> dao = helper.getDao(Employee.class);

            // 删除创建时间早于3天前的作业记录
            DeleteBuilder<Employee, Long> deleteBuilder = dao.deleteBuilder();
            Where<Employee, Long> deleteWhere = deleteBuilder.where();
            Date createdTimeAfterNDays = DateUtils.addDays(new Date(), -3);

            deleteWhere.le("createdTime", createdTimeAfterNDays);

            PreparedDelete<Employee> preparedDelete = deleteBuilder.prepare();
            rowCount = rowCount + dao.delete(preparedDelete);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowCount;
    }
}
