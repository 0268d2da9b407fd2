/*
 * Implements DataAccess over SQLite through ORMLite DAOs, each obtained from the DatabaseHelper
 * given to the constructor. Many methods wrap their work in Observable.fromCallable, so the query
 * runs only when the Observable is subscribed and a SQLException or BusinessException reaches the
 * subscriber as an error. Both bulk replacements clear a table and insert the new rows in one
 * transaction. User names are upper-cased both on save and on lookup, which lets loginUser match
 * names regardless of case. Scan-record queries for a roll container keep only non-cancelled,
 * valid rows.
 */
package com.ixvoro.android.v6app.data.dao;

import android.text.TextUtils;

import com.ixvoro.android.v6app.app.error.BusinessException;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.DistributionWorkTime;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.UserMenu;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.ixvoro.android.v6app.model2.WorkTeamDetail;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import lombok.SneakyThrows;
import security.digest.PasswordEncoder;
import timber.log.Timber;

public class DataAccessImpl implements DataAccess {

    /**
     * Supplies every DAO and the connection source for transactions; it is set once by the
     * constructor.
     */
    private DatabaseHelper databaseHelper;

    public DataAccessImpl(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    private Dao<DistributionWorkTime, String> getSiteDao() {
        return databaseHelper.getDao(DistributionWorkTime.class);
    }

    private Dao<ScanRecord, Long> getRollItemDao() {
        return databaseHelper.getDao(ScanRecord.class);
    }

    private Dao<WorkTeam, Long> getWorkTeamDao() {
        return databaseHelper.getDao(WorkTeam.class);
    }

    private Dao<User, Long> getUserDao() {
        return databaseHelper.getDao(User.class);
    }

    private Dao<UserMenu, Long> getMenuDao() {
        return databaseHelper.getDao(UserMenu.class);
    }

    private Dao<WorkOrder, Long> getWorkOrderDao() {
        return databaseHelper.getDao(WorkOrder.class);
    }

    private Dao<Employee, Long> getWorkerDao() {
        return databaseHelper.getDao(Employee.class);
    }

    @Override
    public Observable<User> loginUser(final String userName, final String password) {
        return Observable.fromCallable(new Callable<User>() {

            @Override
            public User call() throws Exception {
                // Login is checked against the local table only, so a user with no local row is
                // rejected with a message that this is a first login and the network is needed.
                User user = findUserByName(userName);
                if (user == null) {
                    throw new BusinessException("此账号首次登录，请连接网络后重试");
                }

                // Passwords are compared in encoded form: the typed password goes through
                // PasswordEncoder and must equal the stored user.getPassword() exactly.
                String encodedPassword = PasswordEncoder.encode(password);
                if (!user.getPassword().equals(encodedPassword)) {
                    throw new BusinessException("密码不正确");
                }
                return user;
            }
        });
    }

    @Override
    public Observable<List<UserMenuItem>> getMenus(final Long userId) {
        return Observable.fromCallable(new Callable<List<UserMenuItem>>() {
            @Override
            public List<UserMenuItem> call() throws SQLException {
                // Copies each of the user's UserMenu rows into a UserMenuItem; the query sets no
                // order, so sortIndex is carried along for the caller to sort on.
                Dao<UserMenu, Long> dao = getMenuDao();
                Where<UserMenu, Long> where = dao.queryBuilder().where();
                where.eq("userId", userId);
                List<UserMenu> userMenus = dao.query(where.prepare());
                List<UserMenuItem> dataList = new ArrayList<>();
                for (UserMenu menu : userMenus) {
                    UserMenuItem menuItem = new UserMenuItem();
                    menuItem.setId(menu.getMenuId());
                    menuItem.setClassName(menu.getClassName());
                    menuItem.setName(menu.getName());
                    menuItem.setMenuCmd(menu.getMenuCmd());
                    menuItem.setSortIndex(menu.getSortIndex());
                    dataList.add(menuItem);
                }
                return dataList;
            }
        });
    }

    public Dao<SiteSortCode, String> getSiteSortCodeDao() {
        return databaseHelper.getDao(SiteSortCode.class);
    }

    @Override
    public Observable<List<ScanRecord>> findByRollContainerId(final Long rollContainerWorkOrderId) {
        return Observable.fromCallable(new Callable<List<ScanRecord>>() {
            @Override
            public List<ScanRecord> call() throws SQLException {
                List<ScanRecord> result = new ArrayList<>();
                Dao<ScanRecord, Long> dao = getRollItemDao();
                // Only rows whose weight is exactly 0 are returned, which within a container are
                // the rows totalWeight leaves out.
                List<ScanRecord> rollItems = dao.queryBuilder().where().eq("roll_container_work_order_id", rollContainerWorkOrderId).and()
                        .eq("cancel_flag", false).and().eq("valid", true).and().eq("weight", 0).query();
                if (rollItems != null) {
                    result.addAll(rollItems);
                }
                return result;
            }
        });
    }

    @Override
    public Observable<List<String>> findSealCodes(final Long rollContainerWorkOrderId, final String subCodePrefix) {
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws SQLException {
                Dao<ScanRecord, Long> dao = getRollItemDao();
                // The LIKE pattern with a trailing % matches sub codes that start with the prefix,
                // e.g. "AB" matches "AB01" but not "XAB01"; a % or _ inside the prefix also acts
                // as a wildcard.
                PreparedQuery<ScanRecord> query = dao.queryBuilder().where().eq("roll_container_work_order_id", rollContainerWorkOrderId).and()
                        .eq("cancel_flag", false).and()
                        .eq("valid", true).and().like("sub_code", subCodePrefix + "%").prepare();
                List<ScanRecord> rollItems = new ArrayList<>();
                rollItems.addAll(dao.query(query));
                List<String> result = new ArrayList<>();
                for (ScanRecord rollItem : rollItems) {
                    result.add(rollItem.getSubCode());
                }
                return result;
            }
        });
    }

    @Override
    public void saveSite(DistributionWorkTime workTime) throws SQLException {
        getSiteDao().createOrUpdate(workTime);
    }

    @Override
    public SiteSortCode findSiteSortCode(String id) {
        try {
            // Null both when no row has this id and after a SQL error.
            return getSiteSortCodeDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
            return null;
        }
    }

    @SneakyThrows
    @Override
    public WorkOrder findByIds(Long serverWorkOrderId, Long inventoryId, Long workTeamId) {
        // Returns the first order that matches all three ids, or null when none does.
        return getWorkOrderDao().queryBuilder().where().eq("serverWorkOrderId", serverWorkOrderId).and()
                .eq("inventoryId", inventoryId).and().eq("operateUserWorkTeamId", workTeamId).queryForFirst();
    }

    public WorkTeam findWorkTeamById(Long workTeamId) throws SQLException {
        return getWorkTeamDao().queryForId(workTeamId);
    }

    public Dao<ChangeOrder, Long> getChangeOrderDao() {
        return databaseHelper.getDao(ChangeOrder.class);
    }

    @Override
    public Observable<Boolean> replaceAllChangeOrders(final List<ChangeOrder> records) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws SQLException {
                return TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        // The clear and the inserts share the transaction, so if any insert fails,
                        // the old change orders are restored instead of the table being left
                        // empty.
                        TableUtils.clearTable(databaseHelper.getConnectionSource(), ChangeOrder.class);
                        Dao<ChangeOrder, Long> dao = getChangeOrderDao();
                        for (int i = 0; i < records.size(); i++) {
                            dao.create(records.get(i));
                        }
                        return true;
                    }
                });
            }
        });
    }

    @SneakyThrows
    public User findUserByName(String userName) {
        // The name is upper-cased to match saveUser, so "abc" finds a user stored as "ABC"; null
        // or empty names are searched as given.
        if (!TextUtils.isEmpty(userName)) {
            userName = userName.toUpperCase();
        }

        Dao<User, Long> dao = getUserDao();
        Where<User, Long> where = dao.queryBuilder().where();
        where.eq("userName", userName);
        return dao.queryForFirst(where.prepare());
    }

    @Override
    public Observable<Boolean> updateScanRecords(final List<ScanRecord> scanRecords) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws SQLException {
                return TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws SQLException {
                        // Each record is updated by its id, and all updates commit together or not
                        // at all.
                        Dao<ScanRecord, Long> rollItemDao = getRollItemDao();
                        for (ScanRecord c : scanRecords) {
                            rollItemDao.update(c);
                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public Observable<Double> totalWeight(final Long rollContainerWorkOrderId) {
        return Observable.fromCallable(new Callable<Double>() {
            @Override
            public Double call() throws SQLException {
                Dao<ScanRecord, Long> dao = getRollItemDao();
                QueryBuilder<ScanRecord, Long> qb = dao.queryBuilder();
                // SUM(weight) is selected as a raw column so the database adds up the weights
                // instead of this code loading each row.
                String info = String.format("SUM(%s)", "weight");
                qb.selectRaw(info);
                // Zero-weight rows are excluded: they add nothing to the sum and are the rows that
                // findByRollContainerId lists.
                qb.where().eq("roll_container_work_order_id", rollContainerWorkOrderId).and()
                        .eq("cancel_flag", false).and().eq("valid", true).and().ne("weight", 0);
                GenericRawResults<String[]> rawResults;
                rawResults = dao.queryRaw(qb.prepareStatementString());

                // The sum arrives as text in the first column of the single result row, and SUM
                // over no matching rows gives SQL NULL, mapped to 0.0; e.g. weights 1.5 and 2.0
                // give "3.5" and so 3.5.
                String sum = rawResults.getFirstResult()[0];
                return sum == null ? 0.0 : Double.valueOf(sum);
            }
        });
    }

    @Override
    public void saveUser(User user) throws SQLException {
        // Upper-casing here lets findUserByName match whatever case is typed at login.
        if (user != null && !TextUtils.isEmpty(user.getUserName())) {
            user.setUserName(user.getUserName().toUpperCase());
        }

        getUserDao().createOrUpdate(user);
    }

    @Override
    public int countByOrderAndCargo(Long rollContainerWorkOrderId, String subCodePrefix) {
        try {
            Dao<ScanRecord, Long> dao = getRollItemDao();
            // setCountOf turns the query into a row count that uses the same filters as
            // findSealCodes.
            QueryBuilder<ScanRecord, Long> qb = dao.queryBuilder().setCountOf(true);
            qb.where().eq("roll_container_work_order_id", rollContainerWorkOrderId).and()
                    .eq("cancel_flag", false).and().eq("valid", true).and()
                    .like("sub_code", subCodePrefix + "%");
            return (int) dao.countOf(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e);
            // -1 marks a failed query, so it can be told apart from a real count of 0.
            return -1;
        }
    }

    @SneakyThrows
    @Override
    public void save(WorkOrder operationRecord) {
        // Inserts only; unlike saveSite and saveUser, it does not use createOrUpdate.
        getWorkOrderDao().create(operationRecord);
    }

    @Override
    public void replaceAllSiteSortCodes(final List<SiteSortCode> records) throws SQLException {
        // Does the same clear-and-insert in one transaction as replaceAllChangeOrders, but runs at
        // once and throws errors to the caller.
        TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                TableUtils.clearTable(databaseHelper.getConnectionSource(), SiteSortCode.class);
                Dao<SiteSortCode, String> dao = getSiteSortCodeDao();
                for (SiteSortCode siteSortCode : records) {
                    dao.create(siteSortCode);
                }
                return null;
            }
        });
    }

    @SneakyThrows
    @Override
    public DistributionWorkTime findSiteByCode(String siteCode) {
        Dao<DistributionWorkTime, String> dao = getSiteDao();
        Where<DistributionWorkTime, String> where = dao.queryBuilder().where();
        where.eq("siteCode", siteCode);
        // Returns the first site with this code, or null when none has it.
        return dao.queryForFirst(where.prepare());
    }

    @Override
    public Observable<List<WorkTeamDetail>> getPendingOfflineTeamChanges() {
        return Observable.fromCallable(new Callable<List<WorkTeamDetail>>() {
            @Override
            public List<WorkTeamDetail> call() throws SQLException {
                List<WorkTeamDetail> result = new ArrayList<>();
                Dao<Employee, Long> dao = getWorkerDao();
                // The 200-row cap applies to employees before grouping, oldest createdTime first,
                // so with more than 200 READY employees the newest are left out and a team may
                // appear with only part of its workers.
                QueryBuilder<Employee, Long> qb = dao.queryBuilder().limit(200L);
                qb.orderBy("createdTime", true);
                Where<Employee, Long> where = qb.where();
                where.eq("status", "READY");
                List<Employee> records = dao.query(where.prepare());
                // The map finds a team's detail, while result keeps teams in the order their first
                // employee appears, e.g. A (team 1), B (team 2), C (team 1) gives [team 1: A, C]
                // and [team 2: B].
                Map<Long, WorkTeamDetail> workTeamLongMap = new HashMap<>();
                for (Employee employee : records) {
                    Long key = employee.getWorkTeamId();
                    WorkTeamDetail detail = workTeamLongMap.get(key);
                    if (detail == null) {
                        detail = new WorkTeamDetail();
                        // Each team is read once, on its first employee; queryForId gives null
                        // when no WorkTeam has that id, which leaves the detail's team null.
                        detail.setWorkTeamVO(findWorkTeamById(employee.getWorkTeamId()));
                        detail.setWorkers(new ArrayList<Employee>());
                        workTeamLongMap.put(key, detail);
                        result.add(detail);
                    }

                    detail.getWorkers().add(employee);
                }
                return result;
            }
        });
    }
}
