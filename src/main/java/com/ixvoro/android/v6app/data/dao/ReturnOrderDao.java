/*
 * Stores and reads TransOrderBrief rows: save inserts or updates one, findByCode fetches the first
 * with a given code, and deleteExpired purges old ones. Each call gets its DAO through getDao,
 * which asks OpenHelperManager for the helper every time. SQL errors are printed and turned into a
 * no-op, 0 or null.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;

import app.util.DateUtils;

public class ReturnOrderDao {

    Context context;

    public ReturnOrderDao(Context context) {
        this.context = context;
    }

    /**
     * createOrUpdate updates the row whose id already exists and inserts it otherwise.
     */
    public void save(final TransOrderBrief transOrderBrief) {
        try {
            getDao().createOrUpdate(transOrderBrief);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<TransOrderBrief, Long> getDao() {
        DatabaseHelper helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return helper.getDao(TransOrderBrief.class);
    }

    public int deleteExpired() {
        try {
            Dao<TransOrderBrief, Long> dao = getDao();
            DeleteBuilder<TransOrderBrief, Long> deleteBuilder = dao.deleteBuilder();
            Where<TransOrderBrief, Long> where = deleteBuilder.where();
            // Rows created at or before this moment three days ago are deleted. For example, a
            // call at noon on day 10 removes everything up to noon on day 7. Returns the number of
            // rows removed.
            Date date = DateUtils.addDays(new Date(), -3);
            where.le("createdTime", date);
            PreparedDelete<TransOrderBrief> prepare = deleteBuilder.prepare();
            return dao.delete(prepare);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public TransOrderBrief findByCode(String barcode) {
        try {
            Dao<TransOrderBrief, Long> dao = getDao();
            QueryBuilder<TransOrderBrief, Long> queryBuilder = dao.queryBuilder();
            Where<TransOrderBrief, Long> where = queryBuilder.where();
            // Only the first row with this code is returned, null if there is none.
            PreparedQuery<TransOrderBrief> preparedQuery = where.eq("code", barcode)
                    .prepare();
            return dao.queryForFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
