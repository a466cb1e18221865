/*
 * Wires the content-library cache to its SQLite file through callbacks that Room runs on create,
 * upgrade, drop and open. The open callback stores the connection and starts tracking writes to
 * both tables. onValidateSchema checks the file's tables one after another against the expected
 * columns. clearAllTables empties both tables in one transaction and compacts the file. contentDao
 * builds the DAO once per database instance and shares it.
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

import com.valtarel.me.mrc.contentLibrary.data.ContentDao;
import com.valtarel.me.mrc.contentLibrary.data.ContentDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the content library cache: tables content and sub_article at schema version 3.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDatabase_Impl extends CacheDatabase {
  // Filled lazily by contentDao(). It is volatile so a read outside the lock never sees a
  // half-built DAO.
  private volatile ContentDao _contentDao;

  // Room calls this while setting up the database. The delegate's 3 is the schema version that
  // opening compares with the file's stored version.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every content column is NOT NULL, and id is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // sub_article is keyed by url. headerContentId is a plain integer with no foreign key, so
        // deleting a content row leaves its sub_article rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_article` (`url` TEXT NOT NULL, `headerContentId` INTEGER NOT NULL, `title` TEXT NOT NULL, `searchableText` TEXT NOT NULL, `contentType` TEXT NOT NULL, PRIMARY KEY(`url`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5811b90fdbd400d660a3037f810ee848')");
      }

      // Both tables are dropped before registered callbacks hear of the destructive migration.
      // mCallbacks is null when no callback was added.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `content`");
        db.execSQL("DROP TABLE IF EXISTS `sub_article`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The connection and change tracking are set up before callbacks run, so a callback can
      // query either table at once.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Drops any FTS content-sync triggers before migrating. Neither table made in
      // createAllTables is an FTS table.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // All three columns are NOT NULL, and id alone holds primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(3);
        _columnsContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContent = new TableInfo("content", _columnsContent, _foreignKeysContent, _indicesContent);
        final TableInfo _existingContent = TableInfo.read(db, "content");
        // A mismatch in content returns at once, so sub_article is not checked and the failure
        // text names content only.
        if (!_infoContent.equals(_existingContent)) {
          return new RoomOpenHelper.ValidationResult(false, "content(com.valtarel.me.mrc.contentLibrary.model.ContentDb).\n"
                  + " Expected:\n" + _infoContent + "\n"
                  + " Found:\n" + _existingContent);
        }
        // Here url holds key position 1, and the other four columns are NOT NULL with no key
        // position.
        final HashMap<String, TableInfo.Column> _columnsSubArticle = new HashMap<String, TableInfo.Column>(5);
        _columnsSubArticle.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubArticle.put("headerContentId", new TableInfo.Column("headerContentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubArticle.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubArticle.put("searchableText", new TableInfo.Column("searchableText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubArticle.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubArticle = new TableInfo("sub_article", _columnsSubArticle, _foreignKeysSubArticle, _indicesSubArticle);
        final TableInfo _existingSubArticle = TableInfo.read(db, "sub_article");
        if (!_infoSubArticle.equals(_existingSubArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "sub_article(com.valtarel.me.mrc.contentLibrary.model.SubArticle).\n"
                  + " Expected:\n" + _infoSubArticle + "\n"
                  + " Found:\n" + _existingSubArticle);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5811b90fdbd400d660a3037f810ee848", "ff2c95838e739e4e21370f2ea93fa8e7");
    // A null name gives an in-memory database. The factory set when building the database picks
    // the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are listed, so a write to either one re-runs queries observing it. There are no
    // shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "content","sub_article");
  }

  // Both deletes share one transaction, so an exception in the second rolls back the first and
  // neither table is left half cleared.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `content`");
      _db.execSQL("DELETE FROM `sub_article`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes the log into the database file before VACUUM rebuilds it.
      // VACUUM fails inside a transaction, so it only runs once no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes ContentDao_Impl needs, keyed by its DAO, for Room to match
    // against the converters given to the builder.
    _typeConvertersMap.put(ContentDao.class, ContentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so moving an older file up to version 3 depends on builder migrations or
    // a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public ContentDao contentDao() {
    // Once built, the DAO is returned without locking. The recheck under the lock keeps racing
    // first callers to a single instance.
    if (_contentDao != null) {
      return _contentDao;
    } else {
      synchronized(this) {
        if(_contentDao == null) {
          _contentDao = new ContentDao_Impl(this);
        }
        return _contentDao;
      }
    }
  }
}
