/*
 * Opens the app's SQLite database through ORMLite, creates a table for each entity class in a
 * fixed list, and migrates older schemas step by step. When the stored version is older, onUpgrade
 * runs every numbered step whose version is above it, in ascending order, and then always calls
 * onCreate so that any table still missing gets created. Most steps are raw SQL run on the
 * SQLiteDatabase: they add columns, rewrite stored values, or clear route data together with its
 * sync record. Most steps also catch their own SQL errors, so a failed statement does not stop
 * later steps. An exception that escapes a step ends the chain, is reported through
 * FailInfoReporter and clears UserPrefs.
 */
package com.ixvoro.android.v6app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.ScanStatus;
import com.ixvoro.android.v6app.goto_.database.Inventory;
import com.ixvoro.android.v6app.goto_.database.ScanCount;
import com.ixvoro.android.v6app.goto_.database.ScanDupCheck;
import com.ixvoro.android.v6app.goto_.database.TaskScanItem;
import com.ixvoro.android.v6app.entity.AlternateRoute;
import com.ixvoro.android.v6app.entity.ChangeOrder;
import com.ixvoro.android.v6app.entity.ConfigEntry;
import com.ixvoro.android.v6app.entity.DistributionWorkTime;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.EventRecord;
import com.ixvoro.android.v6app.entity.UserMenu;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.ScanRecord;
import com.ixvoro.android.v6app.entity.SortScanRecord;
import com.ixvoro.android.v6app.entity.ScannedChangeOrder;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.entity.Storehouse;
import com.ixvoro.android.v6app.entity.SyncDataInfo;
import com.ixvoro.android.v6app.entity.TempRecord;
import com.ixvoro.android.v6app.entity.TransOrderBrief;
import com.ixvoro.android.v6app.entity.TransferScanRecord;
import com.ixvoro.android.v6app.entity.TransferVehicle;
import com.ixvoro.android.v6app.entity.TransferWorkOrder;
import com.ixvoro.android.v6app.entity.User;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.entity.WorkOrderScanRecord;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.model2.FailureTag;
import com.ixvoro.android.v6app.goto_.const_.sync.FailInfoReporter;
import com.blankj.utilcode.util.TimeUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.text.SimpleDateFormat;
import timber.log.Timber;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // Tables created on first run and re-checked after every upgrade
    public static final Class[] TABLE_CLASSES = {
            SyncDataInfo.class,
            Site.class,
            Inventory.class,
            TaskScanItem.class,
            TempRecord.class,
            User.class,
            WorkTeam.class,
            Employee.class,
            Route.class,
            Pallet.class,
            PalletCargo.class,
            UserMenu.class,
            ChangeOrder.class,
            ScannedChangeOrder.class,
            TransOrderBrief.class,
            EventRecord.class,
            Storehouse.class,
            TransferVehicle.class,
            TransferWorkOrder.class,
            TransferScanRecord.class,
            ConfigEntry.class,
            RollContainerWorkOrder.class,
            ScanRecord.class,
            AlternateRoute.class,
            SortScanRecord.class,
            DistributionWorkTime.class,
            WorkOrder.class,
            WorkOrderScanRecord.class,
            SiteSortCode.class
    };

    public DatabaseHelper(Context context) {
        // Database file v6app.db at schema version 51 with no cursor factory. This number must
        // equal the highest oldVer check in onUpgrade, so a new migration needs this value raised
        // and a matching if block added.
        super(context, "v6app.db", null, 51);
    }

    /** 同父类，SQLException 转为运行时异常抛出 */
    @Override
    public <D extends com.j256.ormlite.dao.Dao<T, ?>, T> D getDao(Class<T> clazz) {
        // Callers get an unchecked RuntimeException whose cause is the original exception, so a
        // bad entity mapping shows up at the first DAO lookup.
        try {
            return super.getDao(clazz);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource sqlDatabase) {
        try {
            // Runs in TABLE_CLASSES order. createTableIfNotExists leaves existing tables and their
            // rows alone, which lets onUpgrade call this method again after migrating. An entity
            // left out of the array never gets a table here.
            for (Class tableClass : TABLE_CLASSES) {
                TableUtils.createTableIfNotExists(sqlDatabase, tableClass);
            }
        } catch (java.sql.SQLException e) {
            Log.e("DB", "Can't create database", e);
            // Rethrowing stops the database from opening; when onUpgrade is the caller, its second
            // catch logs this exception instead.
            throw new RuntimeException(e);
        }
    }

    /**
     * Called only when the stored version is below 51. Each block fires when oldVer is below its
     * number, so every later block runs too. From 49, blocks 50 and 51 run (addScanCodeColumn,
     * then addDestCenterColumns). From 20, all 31 blocks run in order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            if (oldVer < 21) {
                addSysUserCreatedTimeColumn(database);
            }
            if (oldVer < 22) {
                migrateScanItemStatus(database);
            }
            if (oldVer < 23) {
                addSysUserNameColumn(database);
            }
            if (oldVer < 24) {
                deleteRoutes(database);
            }
            if (oldVer < 25) {
                updatePalletPostCenterCode(database);
            }
            if (oldVer < 26) {
                resetRouteSyncVersion(database);
            }
            if (oldVer < 27) {
                deleteAllRoutes(database);
            }
            if (oldVer < 28) {
                clearSysUsers(database);
            }
            if (oldVer < 29) {
                resetRouteSyncVersionV29(database);
            }
            if (oldVer < 30) {
                placeholderUpgradeV30(database);
            }
            if (oldVer < 31) {
                addPalletTransferFlag(database);
            }
            if (oldVer < 32) {
                addParkingLotColumns(database);
            }
            if (oldVer < 33) {
                addSortIndexAndPalletType(database);
            }
            if (oldVer < 34) {
                addEventRecordStr4And5(database);
            }
            if (oldVer < 35) {
                deleteEmptyCargoRecords(database);
            }
            if (oldVer < 36) {
                deleteEmptyCargoAndAddStr6(database);
            }
            if (oldVer < 37) {
                deleteRoutesAndAddSiteColumns(database);
            }
            if (oldVer < 38) {
                addAssemblyLineColumn(database);
            }
            if (oldVer < 39) {
                addRollContainerWeight(database);
            }
            if (oldVer < 40) {
                deleteDownloadScanRecords(database);
            }
            if (oldVer < 41) {
                dropLegacyTables(database, connectionSource);
            }
            if (oldVer < 42) {
                updatePalletBindTime(database);
            }
            if (oldVer < 43) {
                addWorkTeamMemberType(database);
            }
            if (oldVer < 44) {
                placeholderUpgradeV44(database);
            }
            if (oldVer < 45) {
                addLoadOrderCode(database);
            }
            if (oldVer < 46) {
                addOutOfNumAndScheduleType(database);
            }
            if (oldVer < 47) {
                addScanRecordLoadOrderCode(database);
            }
            if (oldVer < 48) {
                addTruckJobId(database);
            }
            if (oldVer < 49) {
                deleteOrphanScanRecords(database);
            }
            if (oldVer < 50) {
                addScanCodeColumn(database);
            }
            if (oldVer < 51) {
                addDestCenterColumns(database);
            }
        } catch (Exception e1) {
            String errorMsg = "Unable to doUpgrade database from version " + oldVer + " to new " + newVer;
            Log.e(DatabaseHelper.class.getName(), errorMsg, e1);
            // Builds a failure record from fixed type and tag strings plus the version pair, and
            // reports it using the app-wide context.
            FailureTag failureTag = new FailureTag();
            failureTag.setErrorType("v6app_error");
            failureTag.setType("v6app_error");
            failureTag.setTag("Database doUpgrade error");
            failureTag.setFailMessage(errorMsg);
            FailInfoReporter failInfoReporter = new FailInfoReporter(BestApp.appContext);
            failInfoReporter.reportFailInfo(failureTag, "reportError");
            // Clears all stored user preferences, but only on the failure path.
            UserPrefs.clearAll();
        }
        try {
            // Runs whether or not the migration chain failed. It creates any TABLE_CLASSES table
            // that is still missing, such as one for an entity added after oldVer. Its exception
            // is only logged here, not rethrown.
            onCreate(database, connectionSource);
        } catch (Exception e2) {
            Log.e("DatabaseHelper", "Unable to doUpgrade database from version " + oldVer + " to new " + newVer, e2);
        }
    }

    /**
     * Version 22: rows marked Uploaded become Checked, and rows in any other state keep their
     * status.
     */
    private void migrateScanItemStatus(SQLiteDatabase database) {
        try {
            database.execSQL("update t_TaskScanItem set itemStatus = 'Checked' where itemStatus = 'Uploaded'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addAssemblyLineColumn(SQLiteDatabase database) {
        try {
            // Existing rows get 0 for the new column. The log tag names the step that moves the
            // schema from 37 to 38.
            database.execSQL("ALTER TABLE t_Inventory ADD assemblyLine BOOLEAN DEFAULT 0");
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("DatabaseHelper", "upgrade37_38", e);
        }
    }

    /**
     * Version 23 adds userNameCN to t_SysUser. Existing rows hold NULL because no default is
     * given.
     */
    private void addSysUserNameColumn(SQLiteDatabase database) {
        try {
            database.execSQL("alter table t_SysUser add userNameCN VARCHAR(100)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each statement has its own try. SQLite rejects ADD for a column that already exists, so that
     * one statement fails alone and the rest are still attempted. The format calls build "ALTER
     * TABLE transfer_work_order ADD parking_lot_code VARCHAR(100);" and the same for
     * transfer_scan_record. The last three statements add event_record str1 to str3.
     */
    private void addParkingLotColumns(SQLiteDatabase database) {
        try {
            database.execSQL("alter table t_inventory add parkingLotCode VARCHAR(100)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format("ALTER TABLE %s ADD %s VARCHAR(100);", "transfer_work_order", "parking_lot_code"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format("ALTER TABLE %s ADD %s VARCHAR(100);", "transfer_scan_record", "parking_lot_code"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE t_TaskScanItem add parkingLotCode VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE event_record add str1 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE event_record add str2 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE event_record add str3 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two columns are added in separate tries, so a failure on t_User_Menu does not block
     * palletType.
     */
    private void addSortIndexAndPalletType(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE t_User_Menu ADD sortIndex VARCHAR(20)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE t_Pallet ADD palletType VARCHAR(20)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues the numbered event_record columns: str4 and str5 here, str6 at version 36, str7
     * and str8 at 37.
     */
    private void addEventRecordStr4And5(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE event_record add str4 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE event_record add str5 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteEmptyCargoRecords(SQLiteDatabase database) {
        try {
            // Removes cargo rows whose cargoId is the empty string. Rows with a NULL cargoId do
            // not match and stay.
            database.execSQL("DELETE FROM t_PalletCargo WHERE cargoId = ''");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the version 35 delete, which is idempotent. A database older than 35 runs it twice,
     * and the second pass removes only empty-id rows still present.
     */
    private void deleteEmptyCargoAndAddStr6(SQLiteDatabase database) {
        try {
            database.execSQL("DELETE FROM t_PalletCargo WHERE cargoId = ''");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE event_record ADD str6 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses two tries: the delete pair and the column group. Within a try, the first failing
     * statement skips the rest. If userSiteCode already exists, for example, userSiteName, str7
     * and str8 are not added by this step.
     */
    private void deleteRoutesAndAddSiteColumns(SQLiteDatabase database) {
        try {
            database.execSQL("DELETE FROM t_Route");
            // Route.class.getSimpleName() yields Route, so the sync bookkeeping row for routes is
            // removed together with the route rows.
            String deleteRouteSyncData = String.format("DELETE FROM t_SyncDataInfo WHERE dataTypeName = '%s'", Route.class.getSimpleName());
            database.execSQL(deleteRouteSyncData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL("ALTER TABLE t_SyncDataInfo ADD userSiteCode VARCHAR(50)");
            database.execSQL("ALTER TABLE t_SyncDataInfo ADD userSiteName VARCHAR(50)");
            database.execSQL("ALTER TABLE event_record ADD str7 VARCHAR(50)");
            database.execSQL("ALTER TABLE event_record ADD str8 VARCHAR(50)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addRollContainerWeight(SQLiteDatabase database) {
        try {
            // Builds "ALTER TABLE roll_container_scan_record ADD weight DOUBLE". Old rows hold
            // NULL because no default is given.
            database.execSQL(String.format("ALTER TABLE %s ADD %s DOUBLE", "roll_container_scan_record", "weight"));
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("DatabaseHelper", "upgrade38_39", e);
        }
    }

    private void deleteDownloadScanRecords(SQLiteDatabase database) {
        try {
            Timber.d("\u522a\u9664\u626b\u63cf\u8bb0\u5f55\u4e2d\u72b6\u6001\u4e3a\u4e0b\u8f7d\u72b6\u6001\u7684\u626b\u63cf\u8bb0\u5f55");
            // ScanStatus.Download is put into the statement as a quoted literal through its string
            // form, and the whole statement is logged before it runs.
            String sqlcmd = String.format("DELETE FROM t_TaskScanItem WHERE itemStatus = '%s'", ScanStatus.Download);
            Timber.d("sqlcmd = %s", sqlcmd);
            database.execSQL(sqlcmd);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e, "upgrade39_40");
        }
    }

    private void dropLegacyTables(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // ignoreErrors is false, so dropping a table that does not exist throws. If
            // ScanDupCheck fails this way, ScanCount is not dropped in this step. Neither class is
            // in TABLE_CLASSES, so the later onCreate pass does not recreate them.
            TableUtils.dropTable(connectionSource, ScanDupCheck.class, false);
            TableUtils.dropTable(connectionSource, ScanCount.class, false);
        } catch (SQLException e) {
            e.printStackTrace();
            Timber.e(e, "upgrade40_41");
        } catch (java.sql.SQLException e2) {
            e2.printStackTrace();
            Timber.e(e2, "upgrade40_41");
        }
    }

    private void updatePalletBindTime(SQLiteDatabase database) {
        try {
            // Each pallet with bunchStatus NEW is moved to PIN and gets the same bindTime: the
            // moment of the upgrade, formatted with the pattern given. Pallets in other states are
            // untouched.
            database.execSQL(String.format("UPDATE t_Pallet SET bindTime = '%s', bunchStatus = '%s' WHERE bunchStatus = '%s'", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS")), "PIN", "NEW"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addWorkTeamMemberType(SQLiteDatabase database) {
        try {
            // Existing employee rows read NORMAL through the column default.
            database.execSQL("ALTER TABLE t_Employee ADD workTeamMemberType VARCHAR(50) DEFAULT 'NORMAL';");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addLoadOrderCode(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE work_order ADD loadOrderCode VARCHAR(30);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addOutOfNumAndScheduleType(SQLiteDatabase database) {
        try {
            // SQLite accepts NOT NULL on ADD COLUMN here because a default is given, so old rows
            // get 0. Both statements share one try, so if this one fails, scheduleType is not
            // added.
            database.execSQL("ALTER TABLE work_order ADD outOfNum INTEGER default 0 not null;");
            database.execSQL("ALTER TABLE work_order ADD scheduleType VARCHAR(30);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addScanRecordLoadOrderCode(SQLiteDatabase database) {
        try {
            database.execSQL("ALTER TABLE work_order_scan_record ADD loadOrderCode VARCHAR(30);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addTruckJobId(SQLiteDatabase database) {
        try {
            // Shares one try: if the work_order column fails, alternate_route does not get
            // truck_job_id.
            database.execSQL("ALTER TABLE work_order ADD truckJobId VARCHAR(30);");
            database.execSQL("ALTER TABLE alternate_route ADD truck_job_id VARCHAR(30);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteOrphanScanRecords(SQLiteDatabase database) {
        try {
            // Removes scan records whose localWorkOrderId matches no work order. With NOT IN, a
            // NULL localWorkOrderId in work_order makes the test unknown for every row, so nothing
            // is deleted then. Scan records whose own id is NULL are also kept.
            database.execSQL("DELETE FROM work_order_scan_record WHERE localWorkOrderId NOT IN (SELECT localWorkOrderId FROM work_order);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addScanCodeColumn(SQLiteDatabase database) {
        try {
            // Version 50 adds scanCode to work_order_scan_record. Existing rows hold NULL.
            database.execSQL("ALTER TABLE work_order_scan_record ADD scanCode VARCHAR(50);");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order inside the try matters: routes are cleared and their sync version reset before the
     * new alternate_route and work_order columns are added. A failure at any statement skips every
     * one after it.
     */
    private void addDestCenterColumns(SQLiteDatabase database) {
        try {
            database.execSQL("DELETE FROM t_Route;");
            database.execSQL("ALTER TABLE t_Route ADD destCenterCode VARCHAR(50);");
            database.execSQL("ALTER TABLE t_Route ADD destCenterName VARCHAR(255);");
            // Formats to "SET currentVersion = '0' WHERE dataTypeName = 'Route'", which is the
            // same row reset at versions 26 and 29.
            database.execSQL(String.format("UPDATE t_SyncDataInfo SET currentVersion = '%s' WHERE dataTypeName = '%s'", 0L, Route.class.getSimpleName()));
            database.execSQL("ALTER TABLE alternate_route ADD destCenterCode VARCHAR(50);");
            database.execSQL("ALTER TABLE alternate_route ADD destCenterName VARCHAR(255);");
            database.execSQL("ALTER TABLE work_order ADD turnNextWeight REAL default 0 NOT NULL;");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void clearSysUsers(SQLiteDatabase database) {
        try {
            // Version 28 empties t_SysUser but keeps the table and its columns.
            database.execSQL("DELETE FROM t_SysUser");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addSysUserCreatedTimeColumn(SQLiteDatabase database) {
        try {
            // Version 21, the earliest step in the chain, adds createdTime to t_SysUser.
            database.execSQL("alter table t_SysUser add createdTime VARCHAR(100)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteRoutes(SQLiteDatabase database) {
        try {
            // Version 24 clears every route row. deleteAllRoutes at version 27 runs the same
            // statement, so a database older than 24 clears t_Route twice.
            database.execSQL("DELETE FROM t_Route");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void updatePalletPostCenterCode(SQLiteDatabase database) {
        try {
            // Pallets whose postCenterCode is unknown get a fixed replacement label; other codes
            // stay as they are.
            database.execSQL("update t_Pallet set postCenterCode = '无路由' where postCenterCode = 'unknown'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void resetRouteSyncVersion(SQLiteDatabase database) {
        try {
            // Sets the Route row's currentVersion to 0. Its sync record is kept, unlike the
            // version 37 step, which deletes it.
            database.execSQL("update t_SyncDataInfo set currentVersion = 0 where dataTypeName = 'Route'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void deleteAllRoutes(SQLiteDatabase database) {
        try {
            // Version 27: same statement as deleteRoutes, so it again clears all routes.
            database.execSQL("DELETE FROM t_Route");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void resetRouteSyncVersionV29(SQLiteDatabase database) {
        try {
            // Version 29 runs the same reset as version 26 against the same Route row.
            database.execSQL("update t_SyncDataInfo set currentVersion = 0 where dataTypeName = 'Route'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty step for version 30, so crossing it changes nothing beyond the shared onCreate pass.
     */
    private void placeholderUpgradeV30(SQLiteDatabase database) {
    }

    private void addPalletTransferFlag(SQLiteDatabase database) {
        try {
            // Builds "ALTER TABLE t_Pallet ADD is_transfer BOOLEAN DEFAULT 0;". Old pallets read
            // 0.
            database.execSQL(String.format("ALTER TABLE %s ADD %s BOOLEAN DEFAULT 0;", "t_Pallet", "is_transfer"));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty step for version 44. Databases crossing it only get the onCreate pass that follows the
     * chain.
     */
    private void placeholderUpgradeV44(SQLiteDatabase database) {
    }
}
