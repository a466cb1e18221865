/*
 * Provides SQLite storage for care programs, health topics, program requests and enrolled program
 * ids through four tables at schema version 18. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, opens and validates those tables, then passes it to the configured
 * open-helper factory. When a connection opens, onOpen stores it and starts invalidation tracking
 * over the same four tables named in createInvalidationTracker. clearAllTables empties them in one
 * transaction, and getDao lazily builds one DAO bound to this database. The table names must match
 * in every step: create, drop, validate, track and clear.
 */
package com.valtarel.me.ui.profile.db;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CareProgramDatabase_Impl extends CareProgramDatabase {
  // Read without a lock in getDao, so it is volatile. Another thread that sees a non-null value
  // then also sees a fully constructed DAO, which double-checked locking needs.
  private volatile CareProgramDao careProgramDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 18 is the schema version. RoomOpenHelper compares it with the version stored in the file
    // to choose between creating tables and migrating. The two hash strings passed at the end are
    // checked against the row kept in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Column names, types, nullability and primary keys here must match what onValidateSchema
        // expects, or the next open fails validation even though these statements ran.
        db.execSQL("CREATE TABLE IF NOT EXISTS `db_care_programs` (`careProgramId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programName` TEXT NOT NULL, `programDescription` TEXT, `duration` INTEGER, `healthTopic` TEXT, `healthVisualization` INTEGER, `careProgramType` TEXT, `status` TEXT, `healthGoals` TEXT, `biometricType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `db_health_topics` (`healthTopicId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `identifier` TEXT NOT NULL, `name` INTEGER NOT NULL, `priority` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `db_care_program_requests` (`id` TEXT NOT NULL, `careProgramId` INTEGER NOT NULL, `requestedBy` INTEGER NOT NULL, `requestedOn` TEXT NOT NULL, `status` TEXT, `approvedBy` INTEGER, `approvedOn` TEXT, `careProgramSubscription` TEXT, `deniedBy` INTEGER, `denialReason` TEXT, `deniedOn` TEXT, `careProgram` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `db_enrolled_care_programs_ids` (`careProgramId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Row 42 of room_master_table holds the identity hash, so a later open can detect a schema
        // change whose version number was not raised.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b5739938cddca72f727dcec8e11bcef')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // No foreign keys link these tables, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS `db_care_programs`");
        db.execSQL("DROP TABLE IF EXISTS `db_health_topics`");
        db.execSQL("DROP TABLE IF EXISTS `db_care_program_requests`");
        db.execSQL("DROP TABLE IF EXISTS `db_enrolled_care_programs_ids`");
        // mCallbacks is null when no callbacks were registered. Otherwise each one is told the
        // data was discarded rather than migrated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Runs only for a freshly created file, after createAllTables, so registered callbacks can
        // seed initial data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The connection is stored before the invalidation tracker is initialised because the
        // tracker sets up its change tracking through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run so they do not fire against tables
        // being altered. No FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed after migrating.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // For each table this builds the expected TableInfo (columns, no foreign keys, no indices)
        // and compares it with TableInfo.read on the live file. Column arguments are name, type,
        // not-null flag, primary-key position and default value. For example, careProgramId gets
        // true and 1 because it is NOT NULL and the first key column, while programDescription
        // gets false and 0 because it is nullable and not in the key.
        final HashMap<String, TableInfo.Column> _columnsDbCarePrograms = new HashMap<String, TableInfo.Column>(10);
        _columnsDbCarePrograms.put("careProgramId", new TableInfo.Column("careProgramId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("programName", new TableInfo.Column("programName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("programDescription", new TableInfo.Column("programDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("healthTopic", new TableInfo.Column("healthTopic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("healthVisualization", new TableInfo.Column("healthVisualization", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("careProgramType", new TableInfo.Column("careProgramType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("healthGoals", new TableInfo.Column("healthGoals", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCarePrograms.put("biometricType", new TableInfo.Column("biometricType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCarePrograms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCarePrograms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbCarePrograms = new TableInfo("db_care_programs", _columnsDbCarePrograms, _foreignKeysDbCarePrograms, _indicesDbCarePrograms);
        final TableInfo _existingDbCarePrograms = TableInfo.read(db, "db_care_programs");
        // The first mismatch returns at once, so later tables are not checked. The message names
        // the entity class and prints the expected and found structures for diagnosis.
        if (!_infoDbCarePrograms.equals(_existingDbCarePrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "db_care_programs(com.valtarel.me.ui.profile.model.CareProgram).\n"
                  + " Expected:\n" + _infoDbCarePrograms + "\n"
                  + " Found:\n" + _existingDbCarePrograms);
        }
        // Four columns, all NOT NULL, so each is built with true and only healthTopicId has key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsDbHealthTopics = new HashMap<String, TableInfo.Column>(4);
        _columnsDbHealthTopics.put("healthTopicId", new TableInfo.Column("healthTopicId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbHealthTopics.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbHealthTopics.put("name", new TableInfo.Column("name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbHealthTopics.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbHealthTopics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbHealthTopics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbHealthTopics = new TableInfo("db_health_topics", _columnsDbHealthTopics, _foreignKeysDbHealthTopics, _indicesDbHealthTopics);
        final TableInfo _existingDbHealthTopics = TableInfo.read(db, "db_health_topics");
        if (!_infoDbHealthTopics.equals(_existingDbHealthTopics)) {
          return new RoomOpenHelper.ValidationResult(false, "db_health_topics(com.valtarel.me.mrc.careprograms.data.HealthTopic).\n"
                  + " Expected:\n" + _infoDbHealthTopics + "\n"
                  + " Found:\n" + _existingDbHealthTopics);
        }
        final HashMap<String, TableInfo.Column> _columnsDbCareProgramRequests = new HashMap<String, TableInfo.Column>(12);
        // The only table keyed by a TEXT value rather than an autoincrement integer. Position 1
        // mirrors the separate PRIMARY KEY(`id`) clause in the create statement.
        _columnsDbCareProgramRequests.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("careProgramId", new TableInfo.Column("careProgramId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("requestedBy", new TableInfo.Column("requestedBy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("requestedOn", new TableInfo.Column("requestedOn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("approvedBy", new TableInfo.Column("approvedBy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("approvedOn", new TableInfo.Column("approvedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("careProgramSubscription", new TableInfo.Column("careProgramSubscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("deniedBy", new TableInfo.Column("deniedBy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("denialReason", new TableInfo.Column("denialReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("deniedOn", new TableInfo.Column("deniedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDbCareProgramRequests.put("careProgram", new TableInfo.Column("careProgram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbCareProgramRequests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbCareProgramRequests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbCareProgramRequests = new TableInfo("db_care_program_requests", _columnsDbCareProgramRequests, _foreignKeysDbCareProgramRequests, _indicesDbCareProgramRequests);
        final TableInfo _existingDbCareProgramRequests = TableInfo.read(db, "db_care_program_requests");
        if (!_infoDbCareProgramRequests.equals(_existingDbCareProgramRequests)) {
          return new RoomOpenHelper.ValidationResult(false, "db_care_program_requests(com.valtarel.me.main.careprogramrequest.data.CareProgramRequest).\n"
                  + " Expected:\n" + _infoDbCareProgramRequests + "\n"
                  + " Found:\n" + _existingDbCareProgramRequests);
        }
        // A single-column table whose only column is the autoincrement key, so validation checks
        // just that one column.
        final HashMap<String, TableInfo.Column> _columnsDbEnrolledCareProgramsIds = new HashMap<String, TableInfo.Column>(1);
        _columnsDbEnrolledCareProgramsIds.put("careProgramId", new TableInfo.Column("careProgramId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbEnrolledCareProgramsIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbEnrolledCareProgramsIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbEnrolledCareProgramsIds = new TableInfo("db_enrolled_care_programs_ids", _columnsDbEnrolledCareProgramsIds, _foreignKeysDbEnrolledCareProgramsIds, _indicesDbEnrolledCareProgramsIds);
        final TableInfo _existingDbEnrolledCareProgramsIds = TableInfo.read(db, "db_enrolled_care_programs_ids");
        if (!_infoDbEnrolledCareProgramsIds.equals(_existingDbEnrolledCareProgramsIds)) {
          return new RoomOpenHelper.ValidationResult(false, "db_enrolled_care_programs_ids(com.valtarel.me.ui.profile.model.EnrolledCareProgramId).\n"
                  + " Expected:\n" + _infoDbEnrolledCareProgramsIds + "\n"
                  + " Found:\n" + _existingDbEnrolledCareProgramsIds);
        }
        // Returned only after all four tables match; a success result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7b5739938cddca72f727dcec8e11bcef", "f30c6b07aba9b48a502e8d7bad4870b4");
    // Uses the context and file name from the Room configuration and attaches the callback, so the
    // create, migrate and open logic above runs when the helper first opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the concrete helper is chosen there. The helper
    // is returned without opening a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views map onto these tables. Observers are
    // notified only for the table names listed after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "db_care_programs","db_health_topics","db_care_program_requests","db_enrolled_care_programs_ids");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the batch back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `db_care_programs`");
      _db.execSQL("DELETE FROM `db_health_topics`");
      _db.execSQL("DELETE FROM `db_care_program_requests`");
      _db.execSQL("DELETE FROM `db_enrolled_care_programs_ids`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file so the following VACUUM can
      // reclaim the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, endTransaction only closed the inner level, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the converter classes it needs, so Room can check at build time that
    // each one was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CareProgramDao.class, CareProgramDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty set: no auto-migration specs are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are registered by this class.
    return Arrays.asList();
  }

  @Override
  public CareProgramDao getDao() {
    // Fast path without locking once the DAO exists.
    if (careProgramDao != null) {
      return careProgramDao;
    } else {
      synchronized(this) {
        // Checked again under the lock. Two threads that both saw null serialise here, and only
        // the first creates the DAO, so every caller gets the same instance.
        if(careProgramDao == null) {
          careProgramDao = new CareProgramDao_Impl(this);
        }
        return careProgramDao;
      }
    }
  }
}
