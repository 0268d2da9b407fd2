/*
 * Checks DatabaseHelper's schema under Robolectric. A fresh install must reach schema version 51
 * with a table for every class in TABLE_CLASSES. A hand-built version-40 database must be upgraded
 * to 51 with its rows migrated, a column added, a new table created and an old one dropped.
 * tearDown clears the process-wide ORMLite helper so that each test opens its own database.
 */
package com.ixvoro.android.v6app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.DatabaseTableConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void newInstallCreatesEveryTable() throws Exception {
        SQLiteDatabase db = OpenHelperManager.getHelper(context, DatabaseHelper.class).getWritableDatabase();
        assertEquals(51, db.getVersion());
        Set<String> tables = tables(db);
        // extractTableName takes the name from the class's table annotation when one is given,
        // otherwise from the class name, the same way ORMLite names the tables it creates.
        for (Class<?> tableClass : DatabaseHelper.TABLE_CLASSES) {
            String name = DatabaseTableConfig.extractTableName(tableClass);
            assertTrue(name, tables.contains(name));
        }
        // Pins the list's size, so dropping a class from it fails here instead of passing the loop
        // above unnoticed.
        assertEquals(29, DatabaseHelper.TABLE_CLASSES.length);
    }

    @Test
    public void olderVersionIsUpgradedThroughTheSteps() {
        // Closing and forgetting the shared helper, then deleting the file, makes the older schema
        // built below the database that the helper opens next.
        OpenHelperManager.getHelper(context, DatabaseHelper.class).close();
        OpenHelperManager.setHelper(null);
        context.deleteDatabase("v6app.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("v6app.db"), null);
        old.execSQL("CREATE TABLE t_Pallet (id INTEGER PRIMARY KEY, bunchStatus VARCHAR, bindTime VARCHAR, postCenterCode VARCHAR)");
        old.execSQL("INSERT INTO t_Pallet (id, bunchStatus) VALUES (1, 'NEW')");
        old.execSQL("CREATE TABLE t_Employee (id INTEGER PRIMARY KEY, code VARCHAR)");
        old.execSQL("CREATE TABLE t_ScanCount (id INTEGER PRIMARY KEY)");
        old.execSQL("CREATE TABLE t_ScanDupChk (id INTEGER PRIMARY KEY)");
        // Because 40 is below 51, SQLiteOpenHelper runs onUpgrade rather than onCreate on the next
        // open.
        old.setVersion(40);
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();

        assertEquals(51, db.getVersion());
        Cursor pallet = db.rawQuery("SELECT bunchStatus, bindTime FROM t_Pallet WHERE id = 1", null);
        assertTrue(pallet.moveToFirst());
        // The pallet row inserted as NEW comes back as PIN, and its unset bindTime is filled, so
        // the upgrade rewrites existing rows.
        assertEquals("PIN", pallet.getString(0));
        assertTrue(pallet.getString(1).length() > 0);
        pallet.close();
        // The query only succeeds if the upgrade added this column; it returns zero rows because
        // none were inserted.
        Cursor employee = db.rawQuery("SELECT workTeamMemberType FROM t_Employee", null);
        assertEquals(0, employee.getCount());
        employee.close();
        Set<String> tables = tables(db);
        assertTrue(tables.contains("work_order"));
        assertFalse(tables.contains("t_ScanCount"));
        db.close();
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }
}
