/*
 * Stores and reads biometric readings in a Room database. The constructor builds one insert
 * adapter and three shared write statements, and the suspend methods reuse them. Each write runs
 * through CoroutinesRoom.execute and inside an explicit transaction, so an exception rolls it
 * back. The single query binds a converted type string and maps each cursor row into a
 * BiometricReading. It releases its cursor and pooled query in finally. Type and timestamp values
 * pass through Converters in both directions, and the submitted flag is stored as 0 or 1.
 */
package com.valtarel.me.biometric.device.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtarel.me.biometric.device.BiometricReading;
import com.valtarel.me.biometric.device.BiometricType;
import com.valtarel.me.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.OffsetDateTime;

@SuppressWarnings({"unchecked", "deprecation", "KotlinInternal", "KotlinInternalInJava", "cast", "RedundantCast"})
public final class BiometricReadingDao_Impl implements BiometricReadingDao {
  // Database that every statement is compiled against; every transaction in this class begins and
  // ends on it.
  private final RoomDatabase database;

  // Because of INSERT OR IGNORE, a row that breaks a uniqueness constraint is skipped without an
  // error instead of replacing the stored row.
  private final EntityInsertionAdapter<BiometricReading> insertionAdapterOfBiometricReading;

  // Shared statements are taken with acquire and must be given back with release so the cached
  // compiled statement can be reused by the next call.
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement markSubmittedStatement;

  private final SharedSQLiteStatement deleteForDeviceStatement;

  public BiometricReadingDao_Impl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfBiometricReading = new EntityInsertionAdapter<BiometricReading>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here sets bind indices 1 to 7 in bind(), so a change to either must
        // keep them aligned.
        return "INSERT OR IGNORE INTO `biometric_reading` (`readingId`,`readingValue`,`biometricType`,`biometricDeviceId`,`connectionTypeKey`,`timeOfReading`,`submitted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BiometricReading entity) {
        // A null readingId is bound as SQL NULL rather than failing.
        if (entity.getReadingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getReadingId());
        }
        statement.bindDouble(2, entity.getReadingValue());
        // The enum is stored as the string Converters produces; a null conversion is bound as
        // NULL.
        final String _tmp = Converters.INSTANCE.fromBiometricType(entity.getBiometricType());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // The device id is a primitive, so it is always bound and never NULL.
        statement.bindLong(4, entity.getBiometricDeviceId());
        if (entity.getConnectionTypeKey() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConnectionTypeKey());
        }
        // The timestamp is stored as text; getReadingsForBiometricType sorts with datetime() on
        // this text, so the ordering depends on the format this converter writes.
        final String _tmp_1 = Converters.INSTANCE.fromOffsetDateTime(entity.getTimeOfReading());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        // The boolean is stored as an integer, 1 for true and 0 for false; reading treats any
        // nonzero value as true.
        final int _tmp_2 = entity.getSubmitted() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM biometric_reading";
        return _query;
      }
    };
    this.markSubmittedStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE biometric_reading SET submitted = 1 WHERE readingId == ?";
        return _query;
      }
    };
    this.deleteForDeviceStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM biometric_reading WHERE biometricDeviceId == ? AND connectionTypeKey == ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertReading(final BiometricReading reading,
      final Continuation<? super Unit> continuation) {
    // Passing true asks Room to run the callable as a transaction on its transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls the insert back.
        database.beginTransaction();
        try {
          insertionAdapterOfBiometricReading.insert(reading);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAllReadings(final List<BiometricReading> readings,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // Returns one row id per input, in input order; a row skipped by OR IGNORE yields -1. An
          // empty list gives an empty result.
          final List<Long> _result = insertionAdapterOfBiometricReading.insertAndReturnIdsList(readings);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBiometricReadings(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it is never returned while still in use.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // There is no WHERE clause, so every stored reading is removed.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object markReadingSubmitted(final String readingId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = markSubmittedStatement.acquire();
        // In SQL, readingId == NULL is never true, so a null id updates no row.
        if (readingId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, readingId);
        }
        database.beginTransaction();
        try {
          // An id that matches nothing updates zero rows and raises no error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          markSubmittedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteReadingsForDevice(final int biometricDeviceId,
      final String connectionTypeKey, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteForDeviceStatement.acquire();
        // Both conditions must hold. For example, device 3 with key "ble" removes only rows having
        // both values, and a null key matches no row.
        _stmt.bindLong(1, biometricDeviceId);
        if (connectionTypeKey == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, connectionTypeKey);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteForDeviceStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getReadingsForBiometricType(final BiometricType type,
      final Continuation<? super List<BiometricReading>> continuation) {
    // Rows are sorted newest first by the parsed reading time, not by insertion order.
    final String _sql = "SELECT * FROM biometric_reading WHERE biometricType == ? ORDER BY datetime(timeOfReading) DESC";
    // The pooled query is sized for one argument and is bound here, before the callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.INSTANCE.fromBiometricType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The cancellation signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this read outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<BiometricReading>>() {
      @Override
      @NonNull
      public List<BiometricReading> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up once by column name, so the column order of SELECT * does not
          // matter; a missing column throws.
          final int _cursorIndexOfReadingId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingId");
          final int _cursorIndexOfReadingValue = CursorUtil.getColumnIndexOrThrow(_cursor, "readingValue");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final int _cursorIndexOfBiometricDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricDeviceId");
          final int _cursorIndexOfConnectionTypeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTypeKey");
          final int _cursorIndexOfTimeOfReading = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfReading");
          final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "submitted");
          // The list is presized to the row count; no matching rows gives an empty list, not null.
          final List<BiometricReading> _result = new ArrayList<BiometricReading>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BiometricReading _item;
            final String _tmpReadingId;
            if (_cursor.isNull(_cursorIndexOfReadingId)) {
              _tmpReadingId = null;
            } else {
              _tmpReadingId = _cursor.getString(_cursorIndexOfReadingId);
            }
            final double _tmpReadingValue;
            _tmpReadingValue = _cursor.getDouble(_cursorIndexOfReadingValue);
            final BiometricType _tmpBiometricType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBiometricType);
            }
            // If the stored text converts to null, an IllegalStateException aborts the whole query
            // rather than skipping that row.
            final BiometricType _tmp_2 = Converters.INSTANCE.toBiometricType(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_2;
            }
            final int _tmpBiometricDeviceId;
            _tmpBiometricDeviceId = _cursor.getInt(_cursorIndexOfBiometricDeviceId);
            final String _tmpConnectionTypeKey;
            if (_cursor.isNull(_cursorIndexOfConnectionTypeKey)) {
              _tmpConnectionTypeKey = null;
            } else {
              _tmpConnectionTypeKey = _cursor.getString(_cursorIndexOfConnectionTypeKey);
            }
            final OffsetDateTime _tmpTimeOfReading;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTimeOfReading)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTimeOfReading);
            }
            // A null timestamp conversion likewise fails the whole read.
            final OffsetDateTime _tmp_4 = Converters.INSTANCE.toOffsetDateTime(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
            } else {
              _tmpTimeOfReading = _tmp_4;
            }
            final boolean _tmpSubmitted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfSubmitted);
            // Any nonzero value counts as submitted. For example, 1 gives true and 0 gives false.
            _tmpSubmitted = _tmp_5 != 0;
            _item = new BiometricReading(_tmpReadingId,_tmpReadingValue,_tmpBiometricType,_tmpBiometricDeviceId,_tmpConnectionTypeKey,_tmpTimeOfReading,_tmpSubmitted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query returned even when a row conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The list is empty because Converters is called directly through its INSTANCE rather than
  // supplied to the DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
