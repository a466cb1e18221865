/*
 * Implements BiometricHistoryDao on Room for the biometric_history table. Batch upserts and
 * per-type deletes are suspend calls run through CoroutinesRoom, and delete-all is a blocking
 * call. Per-type reads are exposed as a Flow that reruns its query whenever the table changes. The
 * meal relation and biometric type pass through Converters in both directions. The statements are
 * built once in the constructor and shared; each use acquires one and releases it afterwards.
 */
package com.valtarel.me.biometric.dataviz.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtarel.me.biometric.dataviz.BiometricHistoryItem;
import com.valtarel.me.biometric.dataviz.RelationshipToMeal;
import com.valtarel.me.biometric.device.BiometricType;
import com.valtarel.me.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BiometricHistoryDao_Impl implements BiometricHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BiometricHistoryItem> __insertionAdapterOfBiometricHistoryItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBiometricHistoryForType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BiometricHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiometricHistoryItem = new EntityInsertionAdapter<BiometricHistoryItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row whose id already exists instead of failing on the
        // key. The seven placeholders are bound by position in bind.
        return "INSERT OR REPLACE INTO `biometric_history` (`id`,`dateOfReading`,`relationshipToMeal`,`value`,`dataSourceType`,`dataSourceDeviceModel`,`biometricType`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiometricHistoryItem value) {
        stmt.bindLong(1, value.getId());
        // Each nullable text field binds SQL NULL when absent and its string otherwise. The same
        // pattern is used for columns 5, 6 and 7.
        if (value.getDateOfReading() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateOfReading());
        }
        // The meal relation is stored as the integer from Converters and the reading as a double.
        // The read side maps them back with toRelationshipToMeal and getFloat.
        stmt.bindLong(3, Converters.INSTANCE.fromRelationshipToMeal(value.getRelationshipToMeal()));
        stmt.bindDouble(4, value.getValue());
        if (value.getDataSourceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDataSourceType());
        }
        if (value.getDataSourceDeviceModel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDataSourceDeviceModel());
        }
        final String _tmp = Converters.INSTANCE.fromBiometricType(value.getBiometricType());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteBiometricHistoryForType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the type text produced by Converters.fromBiometricType, the same form that the
        // insert adapter writes.
        final String _query = "DELETE FROM biometric_history WHERE biometricType == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM biometric_history";
        return _query;
      }
    };
  }

  @Override
  public Object insertBiometricHistory(final List<BiometricHistoryItem> items,
      Continuation<? super Unit> continuation) {
    // The true flag runs the block on Room's transaction path. Inside it, the whole list is
    // inserted in one transaction, so if any insert throws, endTransaction without
    // setTransactionSuccessful rolls all of them back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBiometricHistoryItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBiometricHistoryForType(final BiometricType biometricType,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement must be released in the finally block, so later calls can reuse it
        // even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBiometricHistoryForType.acquire();
        int _argIndex = 1;
        final String _tmp = Converters.INSTANCE.fromBiometricType(biometricType);
        // If the converted type is null, NULL is bound. In SQLite, comparing with NULL using == is
        // never true, so no rows are deleted in that case.
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBiometricHistoryForType.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deleteBiometricHistory() {
    // Room raises an error here if the current thread is inside a suspending transaction. This
    // method runs its delete on the calling thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flow<List<BiometricHistoryItem>> getBiometricHistoryForType(final BiometricType type) {
    final String _sql = "SELECT * FROM biometric_history WHERE biometricType == ?";
    // The query and its one argument are bound once, when the Flow is created. Every re-emission
    // reruns that same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = Converters.INSTANCE.fromBiometricType(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // false runs the query outside a transaction. The table array is what Room watches, so any
    // write to biometric_history, including the inserts and deletes above, triggers a new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"biometric_history"}, new Callable<List<BiometricHistoryItem>>() {
      @Override
      public List<BiometricHistoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run, so the column order of SELECT * does
          // not matter. A missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDateOfReading = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfReading");
          final int _cursorIndexOfRelationshipToMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipToMeal");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceType");
          final int _cursorIndexOfDataSourceDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSourceDeviceModel");
          final int _cursorIndexOfBiometricType = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricType");
          final List<BiometricHistoryItem> _result = new ArrayList<BiometricHistoryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDateOfReading;
            if (_cursor.isNull(_cursorIndexOfDateOfReading)) {
              _tmpDateOfReading = null;
            } else {
              _tmpDateOfReading = _cursor.getString(_cursorIndexOfDateOfReading);
            }
            final RelationshipToMeal _tmpRelationshipToMeal;
            _tmpRelationshipToMeal = Converters.INSTANCE.toRelationshipToMeal(_cursor.getInt(_cursorIndexOfRelationshipToMeal));
            final float _tmpValue;
            _tmpValue = _cursor.getFloat(_cursorIndexOfValue);
            final String _tmpDataSourceType;
            if (_cursor.isNull(_cursorIndexOfDataSourceType)) {
              _tmpDataSourceType = null;
            } else {
              _tmpDataSourceType = _cursor.getString(_cursorIndexOfDataSourceType);
            }
            final String _tmpDataSourceDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDataSourceDeviceModel)) {
              _tmpDataSourceDeviceModel = null;
            } else {
              _tmpDataSourceDeviceModel = _cursor.getString(_cursorIndexOfDataSourceDeviceModel);
            }
            final BiometricType _tmpBiometricType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBiometricType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBiometricType);
            }
            // When Converters returns null for the stored type text, the whole query fails with
            // IllegalStateException instead of skipping that row.
            final BiometricType _tmp_2 = Converters.INSTANCE.toBiometricType(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected non-null com.valtarel.me.biometric.device.BiometricType, but it was null.");
            } else {
              _tmpBiometricType = _tmp_2;
            }
            _result.add(new BiometricHistoryItem(_tmpId,_tmpDateOfReading,_tmpRelationshipToMeal,_tmpValue,_tmpDataSourceType,_tmpDataSourceDeviceModel,_tmpBiometricType));
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or conversion
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query goes back to Room only when this Callable is finalized, because the Flow
        // may rerun it at any time until then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
