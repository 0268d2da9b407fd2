/*
 * Stores change-order scans locally and looks up change orders with ORMLite. ScannedChangeOrder
 * rows hold what was scanned and an integer status. They are inserted once per cargoId, version
 * and type, updated in bulk, listed while their status is 0, and purged after a date cutoff.
 * ChangeOrder rows are only read, by cargoId or scan code. Errors are logged or printed and turned
 * into fallbacks (nothing, 0 or an empty list), so no exception reaches the caller.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;
import android.util.Log;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ChangeOrderDbSource {

    private Context context;

    public ChangeOrderDbSource(Context context) {
        this.context = context;
    }

    /**
     * Inserts the record only when no row shares its cargoId, version and changeOrderType. The
     * existence check and the insert run as two separate statements.
     */
    public void saveIfAbsent(ScannedChangeOrder scannedChangeOrder) {
        try {
            Dao<ScannedChangeOrder, String> dao = getChangeOrderDao();
            boolean exists = dao.queryBuilder().where()
                    .eq("cargoId", scannedChangeOrder.getCargoId()).and()
                    .eq("version", scannedChangeOrder.getVersion()).and()
                    .eq("changeOrderType", scannedChangeOrder.getChangeOrderType())
                    .queryForFirst() != null;
            if (exists) {
                Log.e("ChangeOrderDbSource", "specific ScannedChangeOrder record existed");
            } else {
                // create returns the number of rows inserted, so 1 means the insert succeeded.
                int number = dao.create(scannedChangeOrder);
                if (number == 1) {
                    Log.e("ChangeOrderDbSource", "create ScannedChangeOrder Success");
                } else {
                    Log.e("ChangeOrderDbSource", "create ScannedChangeOrder Fail");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the given status on every row matching each item's cargoId and version, across all
     * change-order types. All updates run in one transaction, so an SQLException on any item rolls
     * back the updates already made for earlier items.
     */
    public void updateStatusBatch(final List<ScannedChangeOrder> list, final int status) {
        try {
            final Dao<ScannedChangeOrder, String> dao = getChangeOrderDao();
            TransactionManager.callInTransaction(OpenHelperManager.getHelper(context, DatabaseHelper.class).getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws SQLException {
                            for (int index = 0; index < list.size(); index++) {
                                ScannedChangeOrder scannedChangeOrder = list.get(index);
                                // A fresh UpdateBuilder is built for each item so that where
                                // clauses from earlier items do not carry over.
                                PreparedUpdate<ScannedChangeOrder> preparedUpdate =
                                        (PreparedUpdate<ScannedChangeOrder>) dao.updateBuilder().updateColumnValue("status", status).where()
                                                .eq("cargoId", scannedChangeOrder.getCargoId()).and()
                                                .eq("version", scannedChangeOrder.getVersion())
                                                .prepare();
                                int number = dao.update(preparedUpdate);
                                // A zero count does not throw, so an unmatched item is only logged
                                // and the loop moves on to the next item.
                                if (number > 0) {
                                    Log.e("ChangeOrderDbSource",
                                            "update item successful, number ="+number);
                                } else {
                                    Log.e("ChangeOrderDbSource", "update item fail");
                                }
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            Log.e("ChangeOrderDbSource", "updateScannedChangeOrdersStatus fail", e);
            e.printStackTrace();
        } catch (RuntimeException e) {
            Log.e("ChangeOrderDbSource", "updateScannedChangeOrdersStatus fail", e);
            e.printStackTrace();
        }
    }


    /**
     * Deletes scanned records whose createdTime is at or before a point three calendar days
     * earlier at the current time of day. Returns the count deleted, or 0 on error.
     */
    public int deleteExpired() {
        try {
            Dao<ScannedChangeOrder, String> dao = getChangeOrderDao();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // The lenient Calendar resolves day values below 1 into the previous month. For
            // example, March 2 gives day -1, which becomes February 27 in a non-leap year.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 3);
            Date date = calendar.getTime();
            DeleteBuilder<ScannedChangeOrder, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().le("createdTime", date);
            int number = deleteBuilder.delete();
            Log.e("ChangeOrderDbSource",
                    "deleteExpiredScannedChangeOrders, delete number = "+number);
            return number;
        } catch (SQLException e) {
            Log.e("ChangeOrderDbSource", "deleteExpiredScannedChangeOrders fail", e);
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 通过cargoId查询
     */
    public List<ChangeOrder> findByCargoId(String cargoId) {
        // Stays empty when the query fails, so callers never receive null.
        List<ChangeOrder> list = new ArrayList<>();
        try {
            QueryBuilder<ChangeOrder, Long> queryBuilder = getScanDao().queryBuilder();
            Where<ChangeOrder, Long> where = queryBuilder.where().eq("cargoId", cargoId);
            list.addAll(where.query());
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 通过运单号查询
     */
    public List<ChangeOrder> findByScanCode(String transOrderCode) {
        List<ChangeOrder> list = new ArrayList<>();
        try {
            // Only SQLException is caught here, so a RuntimeException still propagates, unlike in
            // findByCargoId.
            list.addAll(getScanDao().queryBuilder().where().eq("scanCode", transOrderCode).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns all scanned records with status 0, or an empty list on any caught exception.
     */
    public List<ScannedChangeOrder> findPending() {
        try {
            QueryBuilder<ScannedChangeOrder, String> queryBuilder = getChangeOrderDao().queryBuilder();
            Where<ScannedChangeOrder, String> where = queryBuilder.where();
            where.eq("status", 0);
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }


    /**
     * ScannedChangeOrder DAO, keyed by String, fetched from the helper on each call.
     */
    public Dao<ScannedChangeOrder, String> getChangeOrderDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(ScannedChangeOrder.class);
    }

    public Dao<ChangeOrder, Long> getScanDao() {
        return OpenHelperManager.getHelper(context, DatabaseHelper.class).getDao(ChangeOrder.class);
    }
}
