/*
 * Keeps the local route tables in step with server data through ORMLite DAOs, each fetched from
 * the shared DatabaseHelper through the stored Context. Route sync and route reset each run inside
 * one transaction, so the Route rows and their version row in SyncDataInfo change together.
 * Alternate routes are replaced wholesale by refreshAlternateRoutes and read by several finders.
 * The refresh, the two single-route finders and findAllAlternateRoutes lock on
 * AlternateRoute.class, so those lookups do not run while the table is between its clear and
 * refill. SQLExceptions are caught and printed rather than thrown; finders then return null, an
 * empty list or a placeholder route.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.NewRoute;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.model2.RouteSyncData;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * <b>操作 备邮路由表的类</b>
 * 提供增删改查备邮路由表中的数据方法
 */
public class AlternateRouteManager {
    /**
     * Used only to obtain the ORMLite helper on each DAO lookup and transaction, and held for the
     * manager's lifetime.
     */
    private Context context;
    public AlternateRouteManager(Context context) {
        this.context = context;
    }

    /**
     * Applies one route sync result: it removes the routes the server cancelled, upserts the
     * changed ones, then records the new version. isNewRoute picks which SyncDataInfo row gets the
     * version: true updates the row whose dataTypeName is "NewRoute", false the row named "Route".
     */
    public void updateLocalRoutes(final RouteSyncData routeSyncData, final boolean isNewRoute) {
        try {
            final Dao<Route, ?> routeDao = getRouteDao();
            final Dao<SyncDataInfo, ?> routeVersionDao = getRouteVersionDao();
            // Every step below shares one transaction; if any step throws, ORMLite rolls back, so
            // deletions and upserts are not kept without the matching version update.
            TransactionManager.callInTransaction(OpenHelperManager.getHelper(context, DatabaseHelper.class).getConnectionSource(), new Callable<Void>() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public Void call() throws SQLException {
                    //先删除服务器已经取消的线路
                    List<Route> needCancelRouteList = routeSyncData.getNeedCancelRouteList();
                    // Dao.delete(T) matches on the entity's id field, so each cancelled route is
                    // removed by its id.
                    for (Route cancelRoute : needCancelRouteList) {
                        routeDao.delete(cancelRoute);
                    }

                    //更新线路数据
                    List<Route> needUpdateOrInsertRouteList = routeSyncData.getNeedUpdateOrInsertRouteList();
                    for (Route route : needUpdateOrInsertRouteList) {
                        // Every upserted route is stamped with the current time; createOrUpdate
                        // inserts when no row has its id and updates the row otherwise.
                        route.setCreatedTime(new Date());
                        routeDao.createOrUpdate(route);
                    }

                    if (isNewRoute) {
                        //更新线路的版本号
                        UpdateBuilder<SyncDataInfo, ?> updateBuilder = routeVersionDao.updateBuilder();
                        // The server sends the version as a string and the column holds a long, so
                        // it is parsed here, e.g. "1024" is stored as 1024; a non-numeric value
                        // throws and aborts the whole transaction.
                        updateBuilder.updateColumnValue("currentVersion", Long.parseLong(routeSyncData.getRouteVersion()));
                        updateBuilder.where().eq("dataTypeName", NewRoute.class.getSimpleName());
                        PreparedUpdate<SyncDataInfo> preparedUpdate = updateBuilder.prepare();
                        routeVersionDao.update(preparedUpdate);
                    } else {
                        UpdateBuilder<SyncDataInfo, ?> updateBuilder = routeVersionDao.updateBuilder();
                        updateBuilder.updateColumnValue("currentVersion", Long.parseLong(routeSyncData.getRouteVersion()));
                        updateBuilder.where().eq("dataTypeName", Route.class.getSimpleName());
                        PreparedUpdate<SyncDataInfo> preparedUpdate = updateBuilder.prepare();
                        routeVersionDao.update(preparedUpdate);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            // The failure is logged under the tag DB and swallowed, so the caller cannot tell
            // whether the sync was applied.
            Log.e("DB", "updateLocalRoute", e);
            e.printStackTrace();
        }
    }

    public Dao<AlternateRoute, ?> getAlternateRouteDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(AlternateRoute.class);
    }

    /**
     * 重置线路数据库
     */
    public void resetRouteData() {
        try {
            final Dao<Route, ?> routeDao = getRouteDao();
            final Dao<SyncDataInfo, ?> routeVersionDao = getRouteVersionDao();
            // The version reset and the delete share one transaction, so a failure in the delete
            // also undoes the version reset.
            TransactionManager.callInTransaction(OpenHelperManager.getHelper(context, DatabaseHelper.class).getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    //重置线路的版本号
                    UpdateBuilder<SyncDataInfo, ?> updateBuilder = routeVersionDao.updateBuilder();
                    // The Route version row goes back to 0, and the site code and name stored with
                    // it are taken from UserPrefs at reset time.
                    updateBuilder.updateColumnValue("currentVersion", 0L);
                    updateBuilder.updateColumnValue("userSiteCode", UserPrefs.getUserSiteCode());
                    updateBuilder.updateColumnValue("userSiteName", UserPrefs.getUserSiteName());
                    updateBuilder.where().eq("dataTypeName", Route.class.getSimpleName());
                    PreparedUpdate<SyncDataInfo> preparedUpdate = updateBuilder.prepare();
                    routeVersionDao.update(preparedUpdate);
                    //删除全部线路
                    DeleteBuilder<Route, ?> deleteBuilder = routeDao.deleteBuilder();
                    // No where clause is set on this builder, so this deletes every Route row.
                    deleteBuilder.delete();
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<Route, ?> getRouteDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(Route.class);
    }

    /**
     * 查询备用邮路线路
     * 扫描码为空时按车次任务号查询
     */

    public AlternateRoute findAlternateRoute(String scanCode, String jobId, String nextCenterCode, String alterNextCenterCode) {
        try {
            // Shares the lock taken by refreshAlternateRoutes, so this lookup waits while the
            // table is being cleared and refilled.
            synchronized (AlternateRoute.class) {
                Timber.d("start findAlternateRoute");
                Dao<AlternateRoute, ?> dao = getAlternateRouteDao();
                Where<AlternateRoute, ?> where = dao.queryBuilder().where();
                // A non-empty scan code takes priority; the truck job id is used only when
                // scanCode is null or "", e.g. scanCode "" with jobId "J7" filters on truck_job_id
                // = J7.
                if (!TextUtils.isEmpty(scanCode)) {
                    where = where.eq("scan_code", scanCode).and();
                } else
                    where = where.eq("truck_job_id", jobId).and();

                where.eq("next_center_code", nextCenterCode).and().eq("alter_next_center_code", alterNextCenterCode);
                // Returns the first matching row, or null when nothing matches; no ORDER BY is
                // set, so with several matches any one of them may come back.
                AlternateRoute altRout = dao.queryForFirst(where.prepare());
                Timber.d("end findAlternateRoute");
                return altRout;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a SQL error, which callers therefore see the same way as no match.
        return null;
    }
    public Dao<SyncDataInfo, ?> getRouteVersionDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(SyncDataInfo.class);
    }

    /**
     * Same lookup as findAlternateRoute with one more equality condition on the destination center
     * column, destCenterCode.
     */
    public AlternateRoute findAlternateRouteToDest(String scanCode, String jobId, String nextCenterCode, String alterNextCenterCode, String destCode) {
        try {
            synchronized (AlternateRoute.class) {
                Timber.d("start findAlternateRoute");
                Dao<AlternateRoute, ?> dao = getAlternateRouteDao();
                Where<AlternateRoute, ?> where = dao.queryBuilder().where();
                if (!TextUtils.isEmpty(scanCode)) {
                    where = where.eq("scan_code", scanCode).and();
                } else
                    where = where.eq("truck_job_id", jobId).and();

                where.eq("next_center_code", nextCenterCode).and().eq("alter_next_center_code", alterNextCenterCode).and().eq("destCenterCode", destCode);
                AlternateRoute altRout = dao.queryForFirst(where.prepare());
                Timber.d("end findAlternateRoute");
                return altRout;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 前转计划：该单号下一站的备用路由，按目的中心筛选时destCode非空
     */
    public List<AlternateRoute> findAlternateRoutes(String scanCode, String nextCenterCode, String destCode) {
        try {
            // Runs without the AlternateRoute.class lock that the other alternate-route finders
            // take.
            Where<AlternateRoute, ?> where = getAlternateRouteDao().queryBuilder().where();
            where.eq(AlternateRoute.FIELD_SCAN_CODE, scanCode).and().eq(AlternateRoute.FIELD_NEXT_CENTER_CODE, nextCenterCode);
            // Only null skips the destination filter; an empty string still filters for rows whose
            // destination equals "".
            if (destCode != null) {
                where.and().eq(AlternateRoute.FIELD_DEST_CENTER_CODE, destCode);
            }
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // An empty list comes back after an error as well as when nothing matches.
        return new ArrayList<>();
    }

    public void refreshAlternateRoutes(final List<AlternateRoute> routes) {
        // A null list leaves the table untouched, while an empty list still clears it and inserts
        // nothing.
        if (routes == null)
            return;
        try {

            synchronized (AlternateRoute.class) {
                Timber.d("start refreshAlternateRoute");
                final Dao<AlternateRoute, ?> dao = getAlternateRouteDao();
                TransactionManager.callInTransaction(OpenHelperManager.getHelper(context, DatabaseHelper.class).getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        // Rows with id 0 or above are deleted before the new set is inserted;
                        // because both happen in the transaction, a failed insert rolls back to
                        // the previous rows.
                        Where<AlternateRoute, ?> where = dao.deleteBuilder().where();
                        where.ge("id", 0);
                        PreparedDelete<AlternateRoute> pd = (PreparedDelete<AlternateRoute>) where.prepare();
                        dao.delete(pd);
                        for (AlternateRoute rout : routes) {
                            dao.create(rout);
                        }
                        return null;
                    }
                });
                Timber.d("end refreshAlternateRoute");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<AlternateRoute> findAllAlternateRoutes() {
        try {
            synchronized (AlternateRoute.class) {
                Timber.d("start findAllAlternateRoute");
                Dao<AlternateRoute, ?> dao = getAlternateRouteDao();
                // The id >= 0 condition selects the same rows that refreshAlternateRoutes clears.
                Where<AlternateRoute, ?> where = dao.queryBuilder().where();
                where.ge("id", 0);
                List<AlternateRoute> result = dao.query(where.prepare());
                Timber.d("end findAllAlternateRoute");
                return result;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public Route findRouteBySiteCode(String DispSiteCode) {
        Route route = null;
        try {
            Dao<Route, ?> dao = getRouteDao();
            Where<Route, ?> where = dao.queryBuilder().where();
            where.eq("dispSiteCode", DispSiteCode);
            route = dao.queryForFirst(where.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Callers get Route.newNoRoute() instead of null, both when no route has this dispatch
        // site code and after a SQL error.
        return route == null ? Route.newNoRoute() : route;
    }

}
