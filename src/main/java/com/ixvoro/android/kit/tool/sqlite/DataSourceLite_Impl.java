/*
 * Room database implementation for schema version 1, holding a single DataSource table of 100
 * columns: an autoincrement id, a nullable type, a non-null time, 63 nullable text columns and 34
 * non-null integer columns. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * SQLite helper factory. The delegate creates the tables on first open, records the identity hash
 * in room_master_table, and after a migration checks that the live table matches the expected
 * layout column by column. The invalidation tracker watches only DataSource. clearAllTables
 * empties it and reclaims space, and the DAO is built lazily once per database instance.
 */
package com.ixvoro.android.kit.tool.sqlite;

import java.util.HashMap;
import java.util.HashSet;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("all")
public class DataSourceLite_Impl extends DataSourceLite {
  /**
   * Volatile so that the unlocked first read in getDataSourceDao sees a fully constructed DAO once
   * another thread has published it.
   */
  private volatile DataSourceDao _dataSourceDao;

  /**
   * Room calls this once while the database is being set up; the returned helper owns the
   * connection, and every schema callback below runs through it.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 1 is the schema version handed to Room. Room compares it and the two hash strings passed
    // at the end of this call with what is stored in the file, so changing the table layout
    // without raising the version and updating the hashes makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // 3 fixed columns plus 63 text and 34 integer columns give 100, which matches the map
        // capacity in validateMigration. The integer columns are NOT NULL with no default, so
        // every insert has to supply all 34 of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataSource` (`column_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `column_type` TEXT, `column_time` INTEGER NOT NULL, `column_text_01` TEXT, `column_text_02` TEXT, `column_text_03` TEXT, `column_text_04` TEXT, `column_text_05` TEXT, `column_text_06` TEXT, `column_text_07` TEXT, `column_text_08` TEXT, `column_text_09` TEXT, `column_text_10` TEXT, `column_text_11` TEXT, `column_text_12` TEXT, `column_text_13` TEXT, `column_text_14` TEXT, `column_text_15` TEXT, `column_text_16` TEXT, `column_text_17` TEXT, `column_text_18` TEXT, `column_text_19` TEXT, `column_text_20` TEXT, `column_text_21` TEXT, `column_text_22` TEXT, `column_text_23` TEXT, `column_text_24` TEXT, `column_text_25` TEXT, `column_text_26` TEXT, `column_text_27` TEXT, `column_text_28` TEXT, `column_text_29` TEXT, `column_text_30` TEXT, `column_text_31` TEXT, `column_text_32` TEXT, `column_text_33` TEXT, `column_text_34` TEXT, `column_text_35` TEXT, `column_text_36` TEXT, `column_text_37` TEXT, `column_text_38` TEXT, `column_text_39` TEXT, `column_text_40` TEXT, `column_text_41` TEXT, `column_text_42` TEXT, `column_text_43` TEXT, `column_text_44` TEXT, `column_text_45` TEXT, `column_text_46` TEXT, `column_text_47` TEXT, `column_text_48` TEXT, `column_text_49` TEXT, `column_text_50` TEXT, `column_text_51` TEXT, `column_text_52` TEXT, `column_text_53` TEXT, `column_text_54` TEXT, `column_text_55` TEXT, `column_text_56` TEXT, `column_text_57` TEXT, `column_text_58` TEXT, `column_text_59` TEXT, `column_text_60` TEXT, `column_text_61` TEXT, `column_text_62` TEXT, `column_text_63` TEXT, `column_integer_01` INTEGER NOT NULL, `column_integer_02` INTEGER NOT NULL, `column_integer_03` INTEGER NOT NULL, `column_integer_04` INTEGER NOT NULL, `column_integer_05` INTEGER NOT NULL, `column_integer_06` INTEGER NOT NULL, `column_integer_07` INTEGER NOT NULL, `column_integer_08` INTEGER NOT NULL, `column_integer_09` INTEGER NOT NULL, `column_integer_10` INTEGER NOT NULL, `column_integer_11` INTEGER NOT NULL, `column_integer_12` INTEGER NOT NULL, `column_integer_13` INTEGER NOT NULL, `column_integer_14` INTEGER NOT NULL, `column_integer_15` INTEGER NOT NULL, `column_integer_16` INTEGER NOT NULL, `column_integer_17` INTEGER NOT NULL, `column_integer_18` INTEGER NOT NULL, `column_integer_19` INTEGER NOT NULL, `column_integer_20` INTEGER NOT NULL, `column_integer_21` INTEGER NOT NULL, `column_integer_22` INTEGER NOT NULL, `column_integer_23` INTEGER NOT NULL, `column_integer_24` INTEGER NOT NULL, `column_integer_25` INTEGER NOT NULL, `column_integer_26` INTEGER NOT NULL, `column_integer_27` INTEGER NOT NULL, `column_integer_28` INTEGER NOT NULL, `column_integer_29` INTEGER NOT NULL, `column_integer_30` INTEGER NOT NULL, `column_integer_31` INTEGER NOT NULL, `column_integer_32` INTEGER NOT NULL, `column_integer_33` INTEGER NOT NULL, `column_integer_34` INTEGER NOT NULL)");
        // Room reads this table on each open to check that the file's schema matches this class.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one hash row, overwriting
        // it rather than adding a duplicate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d02a760f8dc65279a98164721cc2eecb\")");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only DataSource is dropped here; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `DataSource`");
      }

      // Runs after createAllTables on a brand-new file and forwards the event to each
      // user-registered callback in registration order; mCallbacks is null when the builder was
      // given no callbacks.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the tracker and the callbacks run, so both already see the
        // open connection.
        mDatabase = db;
        // Prepares invalidation tracking on this connection so that later writes to DataSource can
        // be reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs after migrations and rebuilds the expected table description by hand; it has to be
      // kept in step with the CREATE TABLE statement above.
      @Override
      protected void validateMigration(@NonNull final SupportSQLiteDatabase db) {
        // Sized for the 100 columns put below.
        final HashMap<String, TableInfo.Column> _columnsDataSource = new HashMap<String, TableInfo.Column>(100);
        // Arguments are name, type affinity, notNull and primary-key position; a position of 1
        // marks column_id as the only key column, and 0 on every other column means it is not part
        // of the key.
        _columnsDataSource.put("column_id", new TableInfo.Column("column_id", "INTEGER", true, 1));
        // The only nullable column besides the text block, matching its plain TEXT declaration.
        _columnsDataSource.put("column_type", new TableInfo.Column("column_type", "TEXT", false, 0));
        // notNull is true here to match the NOT NULL in the CREATE TABLE.
        _columnsDataSource.put("column_time", new TableInfo.Column("column_time", "INTEGER", true, 0));
        // The text columns 01 through 63 are all nullable and mirror the CREATE TABLE declarations
        // one for one.
        _columnsDataSource.put("column_text_01", new TableInfo.Column("column_text_01", "TEXT", false, 0));
        _columnsDataSource.put("column_text_02", new TableInfo.Column("column_text_02", "TEXT", false, 0));
        _columnsDataSource.put("column_text_03", new TableInfo.Column("column_text_03", "TEXT", false, 0));
        _columnsDataSource.put("column_text_04", new TableInfo.Column("column_text_04", "TEXT", false, 0));
        _columnsDataSource.put("column_text_05", new TableInfo.Column("column_text_05", "TEXT", false, 0));
        _columnsDataSource.put("column_text_06", new TableInfo.Column("column_text_06", "TEXT", false, 0));
        _columnsDataSource.put("column_text_07", new TableInfo.Column("column_text_07", "TEXT", false, 0));
        _columnsDataSource.put("column_text_08", new TableInfo.Column("column_text_08", "TEXT", false, 0));
        _columnsDataSource.put("column_text_09", new TableInfo.Column("column_text_09", "TEXT", false, 0));
        _columnsDataSource.put("column_text_10", new TableInfo.Column("column_text_10", "TEXT", false, 0));
        _columnsDataSource.put("column_text_11", new TableInfo.Column("column_text_11", "TEXT", false, 0));
        _columnsDataSource.put("column_text_12", new TableInfo.Column("column_text_12", "TEXT", false, 0));
        _columnsDataSource.put("column_text_13", new TableInfo.Column("column_text_13", "TEXT", false, 0));
        _columnsDataSource.put("column_text_14", new TableInfo.Column("column_text_14", "TEXT", false, 0));
        _columnsDataSource.put("column_text_15", new TableInfo.Column("column_text_15", "TEXT", false, 0));
        _columnsDataSource.put("column_text_16", new TableInfo.Column("column_text_16", "TEXT", false, 0));
        _columnsDataSource.put("column_text_17", new TableInfo.Column("column_text_17", "TEXT", false, 0));
        _columnsDataSource.put("column_text_18", new TableInfo.Column("column_text_18", "TEXT", false, 0));
        _columnsDataSource.put("column_text_19", new TableInfo.Column("column_text_19", "TEXT", false, 0));
        _columnsDataSource.put("column_text_20", new TableInfo.Column("column_text_20", "TEXT", false, 0));
        _columnsDataSource.put("column_text_21", new TableInfo.Column("column_text_21", "TEXT", false, 0));
        _columnsDataSource.put("column_text_22", new TableInfo.Column("column_text_22", "TEXT", false, 0));
        _columnsDataSource.put("column_text_23", new TableInfo.Column("column_text_23", "TEXT", false, 0));
        _columnsDataSource.put("column_text_24", new TableInfo.Column("column_text_24", "TEXT", false, 0));
        _columnsDataSource.put("column_text_25", new TableInfo.Column("column_text_25", "TEXT", false, 0));
        _columnsDataSource.put("column_text_26", new TableInfo.Column("column_text_26", "TEXT", false, 0));
        _columnsDataSource.put("column_text_27", new TableInfo.Column("column_text_27", "TEXT", false, 0));
        _columnsDataSource.put("column_text_28", new TableInfo.Column("column_text_28", "TEXT", false, 0));
        _columnsDataSource.put("column_text_29", new TableInfo.Column("column_text_29", "TEXT", false, 0));
        _columnsDataSource.put("column_text_30", new TableInfo.Column("column_text_30", "TEXT", false, 0));
        _columnsDataSource.put("column_text_31", new TableInfo.Column("column_text_31", "TEXT", false, 0));
        _columnsDataSource.put("column_text_32", new TableInfo.Column("column_text_32", "TEXT", false, 0));
        _columnsDataSource.put("column_text_33", new TableInfo.Column("column_text_33", "TEXT", false, 0));
        _columnsDataSource.put("column_text_34", new TableInfo.Column("column_text_34", "TEXT", false, 0));
        _columnsDataSource.put("column_text_35", new TableInfo.Column("column_text_35", "TEXT", false, 0));
        _columnsDataSource.put("column_text_36", new TableInfo.Column("column_text_36", "TEXT", false, 0));
        _columnsDataSource.put("column_text_37", new TableInfo.Column("column_text_37", "TEXT", false, 0));
        _columnsDataSource.put("column_text_38", new TableInfo.Column("column_text_38", "TEXT", false, 0));
        _columnsDataSource.put("column_text_39", new TableInfo.Column("column_text_39", "TEXT", false, 0));
        _columnsDataSource.put("column_text_40", new TableInfo.Column("column_text_40", "TEXT", false, 0));
        _columnsDataSource.put("column_text_41", new TableInfo.Column("column_text_41", "TEXT", false, 0));
        _columnsDataSource.put("column_text_42", new TableInfo.Column("column_text_42", "TEXT", false, 0));
        _columnsDataSource.put("column_text_43", new TableInfo.Column("column_text_43", "TEXT", false, 0));
        _columnsDataSource.put("column_text_44", new TableInfo.Column("column_text_44", "TEXT", false, 0));
        _columnsDataSource.put("column_text_45", new TableInfo.Column("column_text_45", "TEXT", false, 0));
        _columnsDataSource.put("column_text_46", new TableInfo.Column("column_text_46", "TEXT", false, 0));
        _columnsDataSource.put("column_text_47", new TableInfo.Column("column_text_47", "TEXT", false, 0));
        _columnsDataSource.put("column_text_48", new TableInfo.Column("column_text_48", "TEXT", false, 0));
        _columnsDataSource.put("column_text_49", new TableInfo.Column("column_text_49", "TEXT", false, 0));
        _columnsDataSource.put("column_text_50", new TableInfo.Column("column_text_50", "TEXT", false, 0));
        _columnsDataSource.put("column_text_51", new TableInfo.Column("column_text_51", "TEXT", false, 0));
        _columnsDataSource.put("column_text_52", new TableInfo.Column("column_text_52", "TEXT", false, 0));
        _columnsDataSource.put("column_text_53", new TableInfo.Column("column_text_53", "TEXT", false, 0));
        _columnsDataSource.put("column_text_54", new TableInfo.Column("column_text_54", "TEXT", false, 0));
        _columnsDataSource.put("column_text_55", new TableInfo.Column("column_text_55", "TEXT", false, 0));
        _columnsDataSource.put("column_text_56", new TableInfo.Column("column_text_56", "TEXT", false, 0));
        _columnsDataSource.put("column_text_57", new TableInfo.Column("column_text_57", "TEXT", false, 0));
        _columnsDataSource.put("column_text_58", new TableInfo.Column("column_text_58", "TEXT", false, 0));
        _columnsDataSource.put("column_text_59", new TableInfo.Column("column_text_59", "TEXT", false, 0));
        _columnsDataSource.put("column_text_60", new TableInfo.Column("column_text_60", "TEXT", false, 0));
        _columnsDataSource.put("column_text_61", new TableInfo.Column("column_text_61", "TEXT", false, 0));
        _columnsDataSource.put("column_text_62", new TableInfo.Column("column_text_62", "TEXT", false, 0));
        _columnsDataSource.put("column_text_63", new TableInfo.Column("column_text_63", "TEXT", false, 0));
        // The integer columns 01 through 34 are all notNull, matching their NOT NULL declarations.
        _columnsDataSource.put("column_integer_01", new TableInfo.Column("column_integer_01", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_02", new TableInfo.Column("column_integer_02", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_03", new TableInfo.Column("column_integer_03", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_04", new TableInfo.Column("column_integer_04", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_05", new TableInfo.Column("column_integer_05", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_06", new TableInfo.Column("column_integer_06", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_07", new TableInfo.Column("column_integer_07", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_08", new TableInfo.Column("column_integer_08", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_09", new TableInfo.Column("column_integer_09", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_10", new TableInfo.Column("column_integer_10", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_11", new TableInfo.Column("column_integer_11", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_12", new TableInfo.Column("column_integer_12", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_13", new TableInfo.Column("column_integer_13", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_14", new TableInfo.Column("column_integer_14", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_15", new TableInfo.Column("column_integer_15", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_16", new TableInfo.Column("column_integer_16", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_17", new TableInfo.Column("column_integer_17", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_18", new TableInfo.Column("column_integer_18", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_19", new TableInfo.Column("column_integer_19", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_20", new TableInfo.Column("column_integer_20", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_21", new TableInfo.Column("column_integer_21", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_22", new TableInfo.Column("column_integer_22", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_23", new TableInfo.Column("column_integer_23", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_24", new TableInfo.Column("column_integer_24", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_25", new TableInfo.Column("column_integer_25", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_26", new TableInfo.Column("column_integer_26", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_27", new TableInfo.Column("column_integer_27", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_28", new TableInfo.Column("column_integer_28", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_29", new TableInfo.Column("column_integer_29", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_30", new TableInfo.Column("column_integer_30", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_31", new TableInfo.Column("column_integer_31", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_32", new TableInfo.Column("column_integer_32", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_33", new TableInfo.Column("column_integer_33", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_34", new TableInfo.Column("column_integer_34", "INTEGER", true, 0));
        // Both sets are empty because the table declares no foreign keys or indices; adding either
        // would need entries here as well as in createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataSource = new TableInfo("DataSource", _columnsDataSource, _foreignKeysDataSource, _indicesDataSource);
        // Reads the live table's columns, foreign keys and indices from the database, so any
        // column left behind or missed by a migration shows up here.
        final TableInfo _existingDataSource = TableInfo.read(db, "DataSource");
        // Any difference in a column name, its type, its nullability or its key position, or an
        // extra or missing column, makes the comparison fail.
        if (! _infoDataSource.equals(_existingDataSource)) {
          // The message prints both descriptions so the mismatching column can be found by
          // comparing them.
          throw new IllegalStateException("Migration didn't properly handle DataSource(com.ixvoro.android.kit.tool.sqlite.DataSource).\n"
                  + " Expected:\n" + _infoDataSource + "\n"
                  + " Found:\n" + _existingDataSource);
        }
      }
    }, "d02a760f8dc65279a98164721cc2eecb", "1396b996673d562800c8a716f1c4483e");
    // The database name comes straight from the Room configuration, so the file name, or in-memory
    // use when the name is null, is decided by the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the concrete helper implementation; this class only
    // supplies the name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observers registered through the tracker are notified only about the DataSource table, since
   * it is the only one listed.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "DataSource");
  }

  /**
   * Empties DataSource but keeps the table and room_master_table, so the schema and its hash
   * survive.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed on
    // the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Inside the transaction a failing DELETE is rolled back by endTransaction, because
      // setTransactionSuccessful is only reached when the DELETE succeeds.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataSource`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the WAL checkpoint happens even after a failed delete; the cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the step is skipped when the call was
      // nested in an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked check returns the cached DAO without contention,
   * and the second check under the lock stops two racing threads from each building one.
   */
  @Override
  DataSourceDao getDataSourceDao() {
    if (_dataSourceDao != null) {
      return _dataSourceDao;
    } else {
      // Locks on the database instance itself, so only one DataSourceDao_Impl is created per
      // database instance.
      synchronized(this) {
        if(_dataSourceDao == null) {
          _dataSourceDao = new DataSourceDao_Impl(this);
        }
        return _dataSourceDao;
      }
    }
  }
}
