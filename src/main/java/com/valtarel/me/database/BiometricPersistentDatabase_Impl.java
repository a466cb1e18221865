/*
 * Room database implementation holding biometric devices and biometric readings, at schema version
 * 9. createOpenHelper supplies the delegate that creates, drops, opens and validates both tables.
 * The invalidation tracker watches both tables, and each DAO is created lazily on first request
 * and then reused. clearAllTables empties both tables in one transaction. The remaining hooks tell
 * Room which type converters the DAOs need and that no auto-migrations exist.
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

import com.valtarel.me.biometric.device.data.BiometricDeviceDao;
import com.valtarel.me.biometric.device.data.BiometricDeviceDao_Impl;
import com.valtarel.me.biometric.device.data.BiometricReadingDao;
import com.valtarel.me.biometric.device.data.BiometricReadingDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BiometricPersistentDatabase_Impl extends BiometricPersistentDatabase {
  // Volatile, so that the double-checked creation in biometricDeviceDao never exposes a half-built
  // DAO to another thread.
  private volatile BiometricDeviceDao biometricDeviceDaoInstance;

  // Plays the same role for the reading DAO. Both getters lock on this database object.
  private volatile BiometricReadingDao biometricReadingDaoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 9 is the schema version that RoomOpenHelper compares with the file on disk to decide
    // whether to create, upgrade or just open it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // A device row is keyed by deviceId together with connectionTypeKey, so one deviceId can
        // appear once per connection type. For example, (7, A) and (7, B) can both exist, but a
        // second (7, A) conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `biometric_device` (`deviceId` INTEGER NOT NULL, `biometricType` TEXT NOT NULL, `connectionTypeKey` TEXT NOT NULL, `peripheral` TEXT NOT NULL, `createdDate` INTEGER NOT NULL, `isPrimary` INTEGER NOT NULL, PRIMARY KEY(`deviceId`, `connectionTypeKey`))");
        // Readings are keyed by the text readingId alone. No foreign key links biometricDeviceId
        // to biometric_device, so the database does not check that link.
        db.execSQL("CREATE TABLE IF NOT EXISTS `biometric_reading` (`readingId` TEXT NOT NULL, `readingValue` REAL NOT NULL, `biometricType` TEXT NOT NULL, `biometricDeviceId` INTEGER NOT NULL, `connectionTypeKey` TEXT NOT NULL, `timeOfReading` TEXT NOT NULL, `submitted` INTEGER NOT NULL, PRIMARY KEY(`readingId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which matches the first hash given to RoomOpenHelper.
        // On later opens, a different stored hash makes Room refuse the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b0519350ba325f3d502d19fe72040eb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Both tables are dropped before callbacks hear of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `biometric_device`");
        db.execSQL("DROP TABLE IF EXISTS `biometric_reading`");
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
        // The handle is stored before the tracker is set up and callbacks run, so both can use it.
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
        // The expected device shape has deviceId at primary-key position 1 and connectionTypeKey
        // at position 2, matching the composite key above. All six columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBiometricDevice = new HashMap<String, TableInfo.Column>(6);
        _columnsBiometricDevice.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricDevice.put("biometricType", new TableInfo.Column("biometricType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricDevice.put("connectionTypeKey", new TableInfo.Column("connectionTypeKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricDevice.put("peripheral", new TableInfo.Column("peripheral", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricDevice.put("createdDate", new TableInfo.Column("createdDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricDevice.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiometricDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiometricDevice = new TableInfo("biometric_device", _columnsBiometricDevice, _foreignKeysBiometricDevice, _indicesBiometricDevice);
        final TableInfo _existingBiometricDevice = TableInfo.read(db, "biometric_device");
        // A device mismatch returns at once, so in that case the reading table is never checked.
        if (!_infoBiometricDevice.equals(_existingBiometricDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "biometric_device(com.valtarel.me.biometric.device.BiometricDevice).\n"
                  + " Expected:\n" + _infoBiometricDevice + "\n"
                  + " Found:\n" + _existingBiometricDevice);
        }
        // The expected reading shape has readingId as the only primary-key column, and all seven
        // columns NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBiometricReading = new HashMap<String, TableInfo.Column>(7);
        _columnsBiometricReading.put("readingId", new TableInfo.Column("readingId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricReading.put("readingValue", new TableInfo.Column("readingValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricReading.put("biometricType", new TableInfo.Column("biometricType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricReading.put("biometricDeviceId", new TableInfo.Column("biometricDeviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricReading.put("connectionTypeKey", new TableInfo.Column("connectionTypeKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricReading.put("timeOfReading", new TableInfo.Column("timeOfReading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiometricReading.put("submitted", new TableInfo.Column("submitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricReading = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiometricReading = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiometricReading = new TableInfo("biometric_reading", _columnsBiometricReading, _foreignKeysBiometricReading, _indicesBiometricReading);
        final TableInfo _existingBiometricReading = TableInfo.read(db, "biometric_reading");
        if (!_infoBiometricReading.equals(_existingBiometricReading)) {
          return new RoomOpenHelper.ValidationResult(false, "biometric_reading(com.valtarel.me.biometric.device.BiometricReading).\n"
                  + " Expected:\n" + _infoBiometricReading + "\n"
                  + " Found:\n" + _existingBiometricReading);
        }
        // Success is reported only when both tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1b0519350ba325f3d502d19fe72040eb", "d832a60989dec92a4eed159719ab2817");
    // The helper takes the caller's context, name and factory, with RoomOpenHelper as the callback
    // that drives the hooks above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches just the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "biometric_device","biometric_reading");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in either rolls back both and neither
      // table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `biometric_device`");
      _db.execSQL("DELETE FROM `biometric_reading`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs even after a failure. VACUUM is skipped while an outer transaction
      // is open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Has one entry per DAO, listing the converter classes that DAO's implementation declares.
    _typeConvertersMap.put(BiometricDeviceDao.class, BiometricDeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BiometricReadingDao.class, BiometricReadingDao_Impl.getRequiredConverters());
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
  public BiometricDeviceDao biometricDeviceDao() {
    // The fast path skips locking once the DAO exists. The inner null check stops two threads from
    // each creating one.
    if (biometricDeviceDaoInstance != null) {
      return biometricDeviceDaoInstance;
    } else {
      synchronized(this) {
        if(biometricDeviceDaoInstance == null) {
          biometricDeviceDaoInstance = new BiometricDeviceDao_Impl(this);
        }
        return biometricDeviceDaoInstance;
      }
    }
  }

  @Override
  public BiometricReadingDao biometricReadingDao() {
    // Uses the same double-checked pattern as the device DAO, sharing the lock on this object.
    if (biometricReadingDaoInstance != null) {
      return biometricReadingDaoInstance;
    } else {
      synchronized(this) {
        if(biometricReadingDaoInstance == null) {
          biometricReadingDaoInstance = new BiometricReadingDao_Impl(this);
        }
        return biometricReadingDaoInstance;
      }
    }
  }
}
