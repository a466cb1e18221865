/*
 * Implements the BiometricDevice data-access interface over a Room database, mapping rows of the
 * biometric_device table to BiometricDevice objects and back. Writes go through three helpers
 * built once in the constructor: an insert-or-replace adapter, an update adapter, and a shared
 * delete statement, the last two keyed on deviceId plus connectionTypeKey. Each read builds a
 * RoomSQLiteQuery, runs it through DBUtil and converts the columns with the Converters singleton,
 * throwing IllegalStateException when the biometric type or peripheral converts to null.
 * Suspending methods pass a Callable and the caller's continuation to CoroutinesRoom.execute, the
 * blocking ones first assert they are not inside a suspending transaction, and the Flow and
 * LiveData reads re-run whenever biometric_device changes.
 */
package com.valtarel.me.biometric.device.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belnovel.mobile.Peripheral;
import com.valtarel.me.biometric.device.BiometricDevice;
import com.valtarel.me.biometric.device.BiometricType;
import com.valtarel.me.database.Converters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class BiometricDeviceDao_Impl implements BiometricDeviceDao {
  /**
   * The database that every statement and transaction here runs against; the three write helpers
   * are bound to it in the constructor, so an instance serves exactly one database.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert helper: it acquires its compiled statement, binds the entity through bind()
   * and releases the statement, so callers only hand over a BiometricDevice.
   */
  private final EntityInsertionAdapter<BiometricDevice> __insertionAdapterOfBiometricDevice;

  /**
   * Update helper whose handle() binds the entity into both the SET list and the WHERE key and
   * runs the UPDATE.
   */
  private final EntityDeletionOrUpdateAdapter<BiometricDevice> __deletionOrUpdateAdapterOfBiometricDevice;

  /**
   * Compiled delete shared across calls; each acquire() must be matched by release() so the next
   * caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Builds the write helpers once; their SQL is compiled on first use and then reused by later
   * calls.
   */
  public BiometricDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiometricDevice = new EntityInsertionAdapter<BiometricDevice>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a unique constraint
        // replaces it instead of throwing, so inserting the same device again overwrites the
        // stored one.
        return "INSERT OR REPLACE INTO `biometric_device` (`deviceId`,`biometricType`,`connectionTypeKey`,`peripheral`,`createdDate`,`isPrimary`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiometricDevice value) {
        // Bind indexes are 1-based and follow the INSERT column list: 1 deviceId, 2 biometricType,
        // 3 connectionTypeKey, 4 peripheral, 5 createdDate, 6 isPrimary.
        stmt.bindLong(1, value.getDeviceId());
        // The enum is stored as the text Converters produces. The read paths turn that text back
        // with toBiometricType, so both directions must stay in step. A null result binds SQL NULL
        // rather than failing.
        final String _tmp = Converters.INSTANCE.fromBiometricType(value.getBiometricType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getConnectionTypeKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConnectionTypeKey());
        }
        // Peripheral is stored as text through Converters. The readers reject a stored value that
        // converts back to null, so a value written here must round-trip through toPeripheral.
        final String _tmp_1 = Converters.INSTANCE.fromPeripheral(value.getPeripheral());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // createdDate is stored as the long Converters derives from the Calendar.
        // getMostRecentDevice sorts on this number.
        stmt.bindLong(5, Converters.INSTANCE.fromCalendar(value.getCreatedDate()));
        // SQLite has no boolean type, so the flag is stored as 1 or 0; readers treat any nonzero
        // value as true.
        final int _tmp_2 = value.isPrimary() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
      }
    };
    this.__deletionOrUpdateAdapterOfBiometricDevice = new EntityDeletionOrUpdateAdapter<BiometricDevice>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. The WHERE key is
        // the same pair of columns used by deleteDevice and getDeviceById.
        return "UPDATE OR ABORT `biometric_device` SET `deviceId` = ?,`biometricType` = ?,`connectionTypeKey` = ?,`peripheral` = ?,`createdDate` = ?,`isPrimary` = ? WHERE `deviceId` = ? AND `connectionTypeKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiometricDevice value) {
        // Parameters 1 to 6 fill the SET list in the same order and with the same conversions as
        // the insert adapter.
        stmt.bindLong(1, value.getDeviceId());
        final String _tmp = Converters.INSTANCE.fromBiometricType(value.getBiometricType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getConnectionTypeKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConnectionTypeKey());
        }
        final String _tmp_1 = Converters.INSTANCE.fromPeripheral(value.getPeripheral());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        stmt.bindLong(5, Converters.INSTANCE.fromCalendar(value.getCreatedDate()));
        final int _tmp_2 = value.isPrimary() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // Parameters 7 and 8 fill the WHERE clause from the same entity, so the update targets the
        // row whose key equals the entity's current deviceId and connectionTypeKey. If no row has
        // that key, nothing is written.
        stmt.bindLong(7, value.getDeviceId());
        // A null key binds NULL, and in SQL `connectionTypeKey = NULL` is never true, so an entity
        // with a null key matches no row.
        if (value.getConnectionTypeKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getConnectionTypeKey());
        }
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by the same deviceId and connectionTypeKey pair that the update adapter matches
        // on.
        final String _query = "DELETE FROM biometric_device WHERE deviceId == ? AND connectionTypeKey == ?";
        return _query;
      }
    };
  }

  /**
   * Empty because this class calls the Converters singleton directly, so Room has no converter
   * classes to supply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertDevice(final BiometricDevice device,
      final Continuation<? super Unit> continuation) {
    // true marks the work as transactional, so Room runs it on its transaction executor. The
    // Callable still opens and commits the transaction itself, and the continuation resumes with
    // Unit when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction commits only if setTransactionSuccessful ran first. An exception from
        // insert skips that call, so the transaction rolls back and the exception reaches the
        // caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBiometricDevice.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void updateDevice(final BiometricDevice device) {
    // Blocking method: the assertion throws if the current thread is inside a suspending Room
    // transaction, where blocking work must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() returns the number of updated rows, which is dropped here, so updating a device
      // that is not stored is silent.
      __deletionOrUpdateAdapterOfBiometricDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteDevice(final int deviceId, final String connectionTypeKey,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is borrowed before binding. The outer finally returns it once the
        // transaction block ends, whether that block committed or threw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceId);
        _argIndex = 2;
        // Unlike the read queries below, there is no null branch here; the key is bound directly
        // as text.
        _stmt.bindString(_argIndex, connectionTypeKey);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is ignored, so deleting an absent device does nothing and
            // raises nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDevice.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<BiometricDevice>> getAllDevices() {
    final String _sql = "SELECT * FROM biometric_device";
    // Zero bind arguments. This query object lives as long as the Flow and is reused on every
    // emission, so it is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs each read outside a transaction. The table list tells Room which table to watch,
    // so every insert, update or delete on biometric_device re-runs the Callable and emits a fresh
    // full list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"biometric_device"}, new Callable<List<BiometricDevice>>() {
      @Override
      public List<BiometricDevice> call() throws Exception {
        // false skips copying the cursor into memory, and null means no cancellation signal for
        // this read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run, so the order of SELECT * does not matter,
          // but a renamed or missing column makes this throw.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final int _cursorIndexOfConnectionTypeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTypeKey");
          final int _cursorIndexOfPeripheral = CursorUtil.getColumnIndexOrThrow(_cursor, "peripheral");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
          // Pre-sized to the row count. An empty table yields an empty list, never null.
          final List<BiometricDevice> _result = new ArrayList<BiometricDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BiometricDevice _item;
            final int _tmpDeviceId;
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
            final BiometricType _tmpBiometricType;
            final String _tmp;
            // The NULL check comes first so the converter receives an explicit null instead of
            // whatever getString returns for NULL.
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBiometricType);
            }
            final BiometricType _tmp_1 = Converters.INSTANCE.toBiometricType(_tmp);
            // BiometricDevice needs a non-null type, so any row for which the converter yields
            // null stops the whole read with IllegalStateException. One bad row fails the entire
            // list, not just that item.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_1;
            }
            final String _tmpConnectionTypeKey;
            // connectionTypeKey is the only column handed to the entity as nullable.
            if (_cursor.isNull(_cursorIndexOfConnectionTypeKey)) {
              _tmpConnectionTypeKey = null;
            } else {
              _tmpConnectionTypeKey = _cursor.getString(_cursorIndexOfConnectionTypeKey);
            }
            final Peripheral _tmpPeripheral;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPeripheral)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPeripheral);
            }
            // Same rule as the type: a peripheral that converts to null aborts the read for every
            // row.
            final Peripheral _tmp_3 = Converters.INSTANCE.toPeripheral(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected non-null com.belnovel.mobile.Peripheral, but it was null.");
            } else {
              _tmpPeripheral = _tmp_3;
            }
            final Calendar _tmpCreatedDate;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedDate);
            _tmpCreatedDate = Converters.INSTANCE.toCalendar(_tmp_4);
            final boolean _tmpIsPrimary;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrimary);
            // Any nonzero value reads as true, for example 1 becomes true and 0 becomes false.
            _tmpIsPrimary = _tmp_5 != 0;
            // Argument order must match the BiometricDevice constructor: id, type, key,
            // peripheral, created date, primary flag.
            _item = new BiometricDevice(_tmpDeviceId,_tmpBiometricType,_tmpConnectionTypeKey,_tmpPeripheral,_tmpCreatedDate,_tmpIsPrimary);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays acquired for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query once the Callable is garbage-collected, which happens after
        // nothing holds the Flow any more.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BiometricDevice>> getAllDevicesLiveData() {
    final String _sql = "SELECT * FROM biometric_device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same SQL and row mapping as getAllDevices, delivered as LiveData. The invalidation tracker
    // re-runs the Callable after changes to biometric_device, and false means no transaction
    // around each run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"biometric_device"}, false, new Callable<List<BiometricDevice>>() {
      @Override
      public List<BiometricDevice> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final int _cursorIndexOfConnectionTypeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTypeKey");
          final int _cursorIndexOfPeripheral = CursorUtil.getColumnIndexOrThrow(_cursor, "peripheral");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
          final List<BiometricDevice> _result = new ArrayList<BiometricDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BiometricDevice _item;
            final int _tmpDeviceId;
            // This mapping is repeated in getAllDevices, getDeviceById, getMostRecentDevice and
            // getPrimaryDeviceForType, so a change to a column or converter must be made in every
            // copy.
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
            final BiometricType _tmpBiometricType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBiometricType);
            }
            final BiometricType _tmp_1 = Converters.INSTANCE.toBiometricType(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_1;
            }
            final String _tmpConnectionTypeKey;
            if (_cursor.isNull(_cursorIndexOfConnectionTypeKey)) {
              _tmpConnectionTypeKey = null;
            } else {
              _tmpConnectionTypeKey = _cursor.getString(_cursorIndexOfConnectionTypeKey);
            }
            final Peripheral _tmpPeripheral;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPeripheral)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPeripheral);
            }
            final Peripheral _tmp_3 = Converters.INSTANCE.toPeripheral(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected non-null com.belnovel.mobile.Peripheral, but it was null.");
            } else {
              _tmpPeripheral = _tmp_3;
            }
            final Calendar _tmpCreatedDate;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedDate);
            _tmpCreatedDate = Converters.INSTANCE.toCalendar(_tmp_4);
            final boolean _tmpIsPrimary;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrimary);
            _tmpIsPrimary = _tmp_5 != 0;
            _item = new BiometricDevice(_tmpDeviceId,_tmpBiometricType,_tmpConnectionTypeKey,_tmpPeripheral,_tmpCreatedDate,_tmpIsPrimary);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getConnectionTypes() {
    // DISTINCT collapses repeats. Two devices with key "A" and one with "B" give ["A", "B"] in no
    // guaranteed order, and rows with a NULL key add a single null entry.
    final String _sql = "SELECT DISTINCT connectionTypeKey FROM biometric_device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read on the caller's thread, guarded like updateDevice.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the single selected column, so no name lookup is needed.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // One-shot query: the statement is released right after this single run, unlike the
      // observable reads.
      _statement.release();
    }
  }

  @Override
  public Object getDeviceById(final int id, final String connectionTypeKey,
      final Continuation<? super BiometricDevice> continuation) {
    final String _sql = "SELECT * FROM biometric_device WHERE deviceId == ? AND connectionTypeKey == ?";
    // 2 is the number of placeholders. Binding happens on the caller's thread before the work is
    // dispatched.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null key binds NULL, which `==` never matches in SQL, so the continuation then receives
    // null.
    if (connectionTypeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, connectionTypeKey);
    }
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BiometricDevice>() {
      @Override
      public BiometricDevice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final int _cursorIndexOfConnectionTypeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTypeKey");
          final int _cursorIndexOfPeripheral = CursorUtil.getColumnIndexOrThrow(_cursor, "peripheral");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
          final BiometricDevice _result;
          // No matching row gives null. If several rows share the id and key, only the first one
          // returned is read.
          if (_cursor.moveToFirst()) {
            final int _tmpDeviceId;
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
            final BiometricType _tmpBiometricType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBiometricType);
            }
            final BiometricType _tmp_1 = Converters.INSTANCE.toBiometricType(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_1;
            }
            final String _tmpConnectionTypeKey;
            if (_cursor.isNull(_cursorIndexOfConnectionTypeKey)) {
              _tmpConnectionTypeKey = null;
            } else {
              _tmpConnectionTypeKey = _cursor.getString(_cursorIndexOfConnectionTypeKey);
            }
            final Peripheral _tmpPeripheral;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPeripheral)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPeripheral);
            }
            final Peripheral _tmp_3 = Converters.INSTANCE.toPeripheral(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected non-null com.belnovel.mobile.Peripheral, but it was null.");
            } else {
              _tmpPeripheral = _tmp_3;
            }
            final Calendar _tmpCreatedDate;
            final long _tmp_4;
            _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedDate);
            _tmpCreatedDate = Converters.INSTANCE.toCalendar(_tmp_4);
            final boolean _tmpIsPrimary;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsPrimary);
            _tmpIsPrimary = _tmp_5 != 0;
            _result = new BiometricDevice(_tmpDeviceId,_tmpBiometricType,_tmpConnectionTypeKey,_tmpPeripheral,_tmpCreatedDate,_tmpIsPrimary);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor and releasing the statement together ends this one-shot query.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public boolean hasBiometricDevices() {
    // EXISTS returns exactly one row holding 1 or 0, so the result is true as soon as the table
    // has any row.
    final String _sql = "SELECT EXISTS (SELECT * from biometric_device)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read, so it carries the same suspending-transaction assertion as the other blocking
    // methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getMostRecentDevice(final BiometricType biometricType,
      final Continuation<? super BiometricDevice> continuation) {
    // DESC with LIMIT 1 picks the largest stored createdDate. With stored values 1000 and 2000 of
    // the requested type, the 2000 row is returned. Rows with equal dates come back in no defined
    // order.
    final String _sql = "SELECT * FROM biometric_device WHERE biometricType = ? order by createdDate desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes through the same converter used on insert, so text is compared with text.
    // A null conversion binds NULL and matches no row.
    final String _tmp = Converters.INSTANCE.fromBiometricType(biometricType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BiometricDevice>() {
      @Override
      public BiometricDevice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final int _cursorIndexOfConnectionTypeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTypeKey");
          final int _cursorIndexOfPeripheral = CursorUtil.getColumnIndexOrThrow(_cursor, "peripheral");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
          final BiometricDevice _result;
          if (_cursor.moveToFirst()) {
            final int _tmpDeviceId;
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
            final BiometricType _tmpBiometricType;
            // Locals are numbered from _tmp_1 because _tmp already holds the bound argument; the
            // mapping is otherwise the same as in getAllDevices.
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBiometricType);
            }
            final BiometricType _tmp_2 = Converters.INSTANCE.toBiometricType(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_2;
            }
            final String _tmpConnectionTypeKey;
            if (_cursor.isNull(_cursorIndexOfConnectionTypeKey)) {
              _tmpConnectionTypeKey = null;
            } else {
              _tmpConnectionTypeKey = _cursor.getString(_cursorIndexOfConnectionTypeKey);
            }
            final Peripheral _tmpPeripheral;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPeripheral)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPeripheral);
            }
            final Peripheral _tmp_4 = Converters.INSTANCE.toPeripheral(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected non-null com.belnovel.mobile.Peripheral, but it was null.");
            } else {
              _tmpPeripheral = _tmp_4;
            }
            final Calendar _tmpCreatedDate;
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedDate);
            _tmpCreatedDate = Converters.INSTANCE.toCalendar(_tmp_5);
            final boolean _tmpIsPrimary;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPrimary);
            _tmpIsPrimary = _tmp_6 != 0;
            _result = new BiometricDevice(_tmpDeviceId,_tmpBiometricType,_tmpConnectionTypeKey,_tmpPeripheral,_tmpCreatedDate,_tmpIsPrimary);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPrimaryDeviceForType(final BiometricType biometricType,
      final Continuation<? super BiometricDevice> continuation) {
    // Bare `isPrimary` is true for any nonzero stored value. With no ORDER BY, if several primary
    // devices of one type exist, which one LIMIT 1 returns is not defined.
    final String _sql = "SELECT * FROM biometric_device WHERE isPrimary AND biometricType == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Converted exactly as in getMostRecentDevice; a null conversion binds NULL and yields no row.
    final String _tmp = Converters.INSTANCE.fromBiometricType(biometricType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BiometricDevice>() {
      @Override
      public BiometricDevice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final int _cursorIndexOfConnectionTypeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTypeKey");
          final int _cursorIndexOfPeripheral = CursorUtil.getColumnIndexOrThrow(_cursor, "peripheral");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
          final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
          final BiometricDevice _result;
          if (_cursor.moveToFirst()) {
            final int _tmpDeviceId;
            _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
            final BiometricType _tmpBiometricType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBiometricType);
            }
            final BiometricType _tmp_2 = Converters.INSTANCE.toBiometricType(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_2;
            }
            final String _tmpConnectionTypeKey;
            if (_cursor.isNull(_cursorIndexOfConnectionTypeKey)) {
              _tmpConnectionTypeKey = null;
            } else {
              _tmpConnectionTypeKey = _cursor.getString(_cursorIndexOfConnectionTypeKey);
            }
            final Peripheral _tmpPeripheral;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPeripheral)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPeripheral);
            }
            final Peripheral _tmp_4 = Converters.INSTANCE.toPeripheral(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected non-null com.belnovel.mobile.Peripheral, but it was null.");
            } else {
              _tmpPeripheral = _tmp_4;
            }
            final Calendar _tmpCreatedDate;
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedDate);
            _tmpCreatedDate = Converters.INSTANCE.toCalendar(_tmp_5);
            final boolean _tmpIsPrimary;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPrimary);
            _tmpIsPrimary = _tmp_6 != 0;
            _result = new BiometricDevice(_tmpDeviceId,_tmpBiometricType,_tmpConnectionTypeKey,_tmpPeripheral,_tmpCreatedDate,_tmpIsPrimary);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object alreadySavedPeripheral(final String connectionTypeKey, final int peripheralId,
      final Continuation<? super Boolean> continuation) {
    // The placeholder order is the reverse of getDeviceById: the key comes first, then the id,
    // which is compared with the deviceId column.
    final String _sql = "SELECT EXISTS (SELECT * from biometric_device WHERE connectionTypeKey == ? AND deviceId == ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (connectionTypeKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, connectionTypeKey);
    }
    _argIndex = 2;
    // peripheralId is bound to the second placeholder, the one compared with deviceId.
    _statement.bindLong(_argIndex, peripheralId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Boxed Boolean because the continuation expects an object; it falls back to false if
          // the cursor has no row.
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            // EXISTS yields 1 when a matching row is stored and 0 when none is, so 1 becomes true.
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
