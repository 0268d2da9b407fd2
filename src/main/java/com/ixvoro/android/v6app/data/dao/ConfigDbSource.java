/*
 * Reads and rewrites ConfigEntry rows, which are looked up by a ConfigType and FunctionType pair.
 * Each getDao call fetches a DatabaseHelper from OpenHelperManager afresh. replaceAll runs
 * deleteAll and then create inside one transaction, so the table is swapped as a unit.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.goto_.constant.ConfigType;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.ConfigEntry;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ConfigDbSource {
    private Context context;

    public ConfigDbSource(Context context) {
        this.context = context;
    }

    public int deleteAll() throws SQLException {
        Dao<ConfigEntry, ?> dao = getDao();
        DeleteBuilder<ConfigEntry, ?> eqBuilder = dao.deleteBuilder();
        Where<ConfigEntry, ?> where = eqBuilder.where();
        where.ge("id", 0);
        return dao.delete((PreparedDelete<ConfigEntry>) where.prepare());
    }

    public Dao<ConfigEntry, ?> getDao() throws SQLException {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return dbHelper.getDao(ConfigEntry.class);
    }

    public ConfigEntry findByTypeAndName(ConfigType configType, FunctionType propertyName) {
        // If either argument is null, null is returned without touching the database, the same
        // result as no match or an SQLException.
        if (configType != null && propertyName != null) {
            try {
                Dao configDao = this.getDao();
                QueryBuilder qb = configDao.queryBuilder();
                Where where = qb.where();
                where.eq("configType", configType);
                where.and().eq("propertyName", propertyName);
                PreparedQuery query = where.prepare();
                return (ConfigEntry) configDao.queryForFirst(query);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return null;
        } else {
            return null;
        }
    }

    // 在事务中清空配置表后写入新的配置
    public void replaceAll(final List<ConfigEntry> entries) {
        try {
            Dao dao = getDao();
            OrmLiteSqliteOpenHelper dbHelper =
                    OpenHelperManager.getHelper(context, DatabaseHelper.class);
            // If deleteAll or any create throws, the transaction rolls back and the earlier
            // configuration stays in place.
            TransactionManager.callInTransaction(
                    dbHelper.getConnectionSource(),
                    new Callable<Void>() {

                        @Override
                        public Void call() throws SQLException {
                            deleteAll();
                            for (ConfigEntry e : entries) {
                                dao.create(e);
                            }
                            return null;
                        }
                    });

        } catch (Exception e) {
            // Every failure, including a rollback, is only printed here, so the caller cannot tell
            // whether the replacement happened.
            e.printStackTrace();
        }
    }
}
