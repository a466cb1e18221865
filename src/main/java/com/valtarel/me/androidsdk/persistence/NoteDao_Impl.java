/*
 * Implements NoteDao on Room. The constructor builds an insertion adapter, a deletion adapter and
 * a shared DELETE statement once, and the suspend and blocking methods reuse them. The suspend
 * writes run through CoroutinesRoom.execute inside a transaction, while deleteAll runs on the
 * calling thread. Both reads hand their cursor to readNotes, which maps each row back to a Note
 * with an optional NoteAuthor; getAllAsFlow re-queries when the table is invalidated. Nullable
 * strings go through bindNullable, so absent values are stored as SQL NULL.
 */
package com.valtarel.me.androidsdk.persistence;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the `note` table. The author is embedded with the "author" column prefix.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl implements NoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  private final EntityDeletionOrUpdateAdapter<Note> __deletionAdapterOfNote;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a note whose id already exists overwrite its row instead of failing on
        // the key conflict.
        return "INSERT OR REPLACE INTO `note` (`id`,`title`,`content`,`created_at`,`updated_at`,`read_by_patient`,`authorid`,`authorname`,`authorfirst_name`,`authorlast_name`,`authortype`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        // Placeholders are 1-based and follow the column list in createQuery, so every index here
        // has to match that order.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        bindNullable(stmt, 2, value.getTitle());
        bindNullable(stmt, 3, value.getContent());
        bindNullable(stmt, 4, value.getCreated_at());
        bindNullable(stmt, 5, value.getUpdated_at());
        // The boolean is stored as 1 or 0; readNotes reads any nonzero value back as true.
        final int _tmp = value.getReadByPatient() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final NoteAuthor _tmpAuthor = value.getAuthor();
        // Placeholders 7 to 11 are the author's columns, which carry the "author" prefix.
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmpAuthor.getId());
          }
          bindNullable(stmt, 8, _tmpAuthor.getName());
          bindNullable(stmt, 9, _tmpAuthor.getFirst_name());
          bindNullable(stmt, 10, _tmpAuthor.getLast_name());
          bindNullable(stmt, 11, _tmpAuthor.getType());
        } else {
          // A note without an author stores NULL in every author column.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `note` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        // A null id binds NULL, and "= NULL" matches no row, so such a note is never deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Compiled once and lent out through acquire and release, so each acquire must be paired with
    // a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note";
        return _query;
      }
    };
  }

  // bindString rejects a null value, hence the separate bindNull branch.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Every column maps to a long, a boolean or a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final List<Note> notes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in within one transaction: if the third of three notes throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back the first two as
          // well.
          __insertionAdapterOfNote.insert(notes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNotes(final List<Note> notes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE once per note within the transaction; an empty list deletes nothing
          // and commits an empty transaction.
          __deletionAdapterOfNote.handleMultiple(notes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAll() {
    // Blocking delete, rejected on the main thread unless the builder allows it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally, so the statement goes back to its pool even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Note> getAll() {
    final String _sql = "SELECT * FROM note";
    // No bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // readNotes consumes every row before the finally closes the cursor and returns the
      // statement.
      return readNotes(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Note>> getAllAsFlow() {
    final String _sql = "SELECT * FROM note";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query and emits a fresh list whenever the note table changes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"note"}, new Callable<List<Note>>() {
      @Override
      public List<Note> call() throws Exception {
        // Each emission reruns the same statement; its release is left to finalize because every
        // later emission needs it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readNotes(_cursor);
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

  private static List<Note> readNotes(Cursor _cursor) {
    // Indexes are looked up by name once per cursor; getColumnIndexOrThrow throws if any of the
    // eleven columns is missing from the result.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    final int _cursorIndexOfReadByPatient = CursorUtil.getColumnIndexOrThrow(_cursor, "read_by_patient");
    // The _1 suffix keeps the author's id apart from the note's own id index.
    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "authorid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorname");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorfirst_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorlast_name");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "authortype");
    // Sized to the row count up front, so the list does not grow while rows are added.
    final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
      final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
      final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
      final String _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt);
      final String _tmpUpdatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt);
      final boolean _tmpReadByPatient = _cursor.getInt(_cursorIndexOfReadByPatient) != 0;
      final NoteAuthor _tmpAuthor;
      // The embedded author is built only when at least one of its columns holds a value.
      if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName)
          && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName)
          && _cursor.isNull(_cursorIndexOfType))) {
        // For a row where only authorname is set, this builds NoteAuthor(null, name, null, null,
        // null); when all five author columns are NULL the author is null, so a note stored
        // without an author reads back without one.
        _tmpAuthor = new NoteAuthor(
            _cursor.isNull(_cursorIndexOfId_1) ? null : _cursor.getLong(_cursorIndexOfId_1),
            _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
            _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName),
            _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName),
            _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
      } else {
        _tmpAuthor = null;
      }
      // Rows keep cursor order, since the query has no ORDER BY.
      _result.add(new Note(_tmpId, _tmpTitle, _tmpContent, _tmpCreatedAt, _tmpUpdatedAt, _tmpReadByPatient, _tmpAuthor));
    }
    return _result;
  }
}
