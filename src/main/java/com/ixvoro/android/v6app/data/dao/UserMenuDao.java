/*
 * Maintains the menu entries stored for a user. replaceUserMenus uses deleteByUserId and
 * insertMenu to delete the user's existing UserMenu rows and insert one per supplied UserMenuItem,
 * all inside a single transaction. Every method pairs OpenHelperManager.getHelper with
 * releaseHelper in a finally block, so the helper's use count returns to its previous value even
 * when a call throws.
 */
package com.ixvoro.android.v6app.data.dao;

import android.content.Context;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.UserMenu;
import com.ixvoro.android.v6app.model2.UserMenuItem;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class UserMenuDao {
    private Context context;

    public UserMenuDao(Context context){
        this.context = context;
    }

    public int deleteByUserId(Long userId) throws SQLException {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<UserMenu, Long> dao = dbHelper.getDao(UserMenu.class);
            DeleteBuilder<UserMenu, Long> deleteBuilder = dao.deleteBuilder();
            Where<UserMenu, Long> where = deleteBuilder.where();
            where.eq("userId", userId);
            // Returns the number of this user's rows deleted; SQL errors propagate to the caller.
            return dao.delete((PreparedDelete<UserMenu>) where.prepare());
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    public int replaceUserMenus(final List<UserMenuItem> menus, final Long userId) {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // Runs inside the transaction while the outer helper reference is still held,
                    // so the nested get and release calls in deleteByUserId and insertMenu keep
                    // the count above zero.
                    deleteByUserId(userId);

                    int total = 0;
                    for (UserMenuItem item : menus) {
                        UserMenu menu = new UserMenu();
                        menu.setMenuId(item.getId());
                        menu.setUserId(userId);
                        menu.setMenuCmd(item.getMenuCmd());
                        menu.setClassName(item.getClassName());
                        menu.setName(item.getName());
                        menu.setSortIndex(item.getSortIndex());

                        // The total counts rows inserted, one per created menu. An exception here
                        // also rolls back the delete, and the method returns 0.
                        total+= insertMenu(menu);
                    }
                    return total;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * 插入用户菜单 UserMenu 类
     */
    public int insertMenu(UserMenu menu) throws SQLException {
        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            Dao<UserMenu, Long> dao = dbHelper.getDao(UserMenu.class);
            // Returns the row count that create reports; exceptions propagate.
            return dao.create(menu);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
