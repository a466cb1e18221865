/*
 * Room database implementation backed by a single table of biometric history readings, at schema
 * version 1. createOpenHelper builds the SQLite helper, whose delegate creates, drops, opens and
 * validates the schema. The invalidation tracker watches the same table, and the DAO is created
 * lazily and then shared. clearAllTables empties the table off the main thread. The converter and
 * auto-migration hooks report what Room needs at startup.
 */
package com.valtarel.me.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valtarel.me.biometric.dataviz.data.BiometricHistoryDao;
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BiometricCacheDatabase_Impl extends BiometricCacheDatabase {
  // Volatile, so that the double-checked creation in biometricHistoryDao publishes a fully built
  // DAO to other threads.
  private volatile BiometricHistoryDao biometricHistoryDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version that RoomOpenHelper compares with the file on disk to decide
    // whether to create, upgrade or just open it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags here must agree with the expected shape in
        // onValidateSchema, or a freshly created database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `biometric_history` (`id` INTEGER NOT NULL, `dateOfReading` TEXT NOT NULL, `relationshipToMeal` INTEGER NOT NULL, `value` REAL NOT NULL, `dataSourceType` TEXT NOT NULL, `dataSourceDeviceModel` TEXT, `biometricType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which matches the first hash given to RoomOpenHelper.
        // On later opens, a different stored hash makes Room refuse the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9312644f8175c30d21d36ba0bde8f000')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `biometric_history`");
        // Registered callbacks learn of a destructive migration only after the table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the invalidation tracker is set up and before callbacks run,
        // so both can use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape, with id at primary-key position 1 and only
        // dataSourceDeviceModel nullable, and compares it with what TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsBiometricHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsBiometricHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricHistory.put("dateOfReading", new TableInfo.Column("dateOfReading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricHistory.put("relationshipToMeal", new TableInfo.Column("relationshipToMeal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricHistory.put("value", new TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricHistory.put("dataSourceType", new TableInfo.Column("dataSourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricHistory.put("dataSourceDeviceModel", new TableInfo.Column("dataSourceDeviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricHistory.put("biometricType", new TableInfo.Column("biometricType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiometricHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiometricHistory = new TableInfo("biometric_history", _columnsBiometricHistory, _foreignKeysBiometricHistory, _indicesBiometricHistory);
        final TableInfo _existingBiometricHistory = TableInfo.read(db, "biometric_history");
        // A mismatch returns a failure carrying both shapes, which Room reports instead of opening
        // the database.
        if (!_infoBiometricHistory.equals(_existingBiometricHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "biometric_history(com.valtarel.me.biometric.dataviz.BiometricHistoryItem).\n"
                  + " Expected:\n" + _infoBiometricHistory + "\n"
                  + " Found:\n" + _existingBiometricHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9312644f8175c30d21d36ba0bde8f000", "90d36dd004fd52e189d8733c90f7f147");
    // The helper takes the caller's context, name and factory, with RoomOpenHelper as the callback
    // that drives the hooks above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, both maps stay empty and only biometric_history is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "biometric_history");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if it completes; endTransaction in finally rolls it back on
      // failure.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `biometric_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs even after a failure. VACUUM is skipped while an outer transaction
      // is still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO type to the converter classes its implementation declares.
    _typeConvertersMap.put(BiometricHistoryDao.class, BiometricHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both hooks return empty
    // collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public BiometricHistoryDao biometricHistoryDao() {
    // The fast path skips locking once the DAO exists. The second null check inside the lock stops
    // two threads from each creating one.
    if (biometricHistoryDaoInstance != null) {
      return biometricHistoryDaoInstance;
    } else {
      synchronized(this) {
        if(biometricHistoryDaoInstance == null) {
          biometricHistoryDaoInstance = new BiometricHistoryDao_Impl(this);
        }
        return biometricHistoryDaoInstance;
      }
    }
  }
}
