/*
 * Stores and reads two Room tables on one shared RoomDatabase: content rows (id, title, url) and
 * sub_article rows (url, headerContentId, title, searchableText, contentType). Batch inserts run
 * synchronously inside a transaction and replace any row that conflicts on a key. The two clear
 * methods delete every row of a table as suspending calls through CoroutinesRoom. Reads return
 * Flows that rerun the query and remap the cursor whenever Room reports a change to the named
 * table, so collectors see new rows after an insert or clear without polling.
 */
package com.valtarel.me.mrc.contentLibrary.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valtarel.me.mrc.contentLibrary.model.ContentDb;
import com.valtarel.me.mrc.contentLibrary.model.SubArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class ContentDao_Impl implements ContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentDb> __insertionAdapterOfContentDb;

  private final EntityInsertionAdapter<SubArticle> __insertionAdapterOfSubArticle;

  private final SharedSQLiteStatement __preparedStmtOfClearContent;

  private final SharedSQLiteStatement __preparedStmtOfClearSubArticles;

  /**
   * Builds the two insertion adapters and two shared delete statements once; each only holds its
   * SQL and binds values when used, so the constructor runs no query.
   */
  public ContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentDb = new EntityInsertionAdapter<ContentDb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `content` (`id`,`title`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentDb value) {
        // Bind positions must match the placeholder order in createQuery: id at 1, title at 2, url
        // at 3; a null title or url is written as SQL NULL instead of reaching bindString.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__insertionAdapterOfSubArticle = new EntityInsertionAdapter<SubArticle>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a conflicting row before inserting, so inserting the same sub-article
        // list twice leaves one copy of each row instead of failing.
        return "INSERT OR REPLACE INTO `sub_article` (`url`,`headerContentId`,`title`,`searchableText`,`contentType`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubArticle value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
        // headerContentId is bound as a plain long with no null branch, unlike the four string
        // columns.
        stmt.bindLong(2, value.getHeaderContentId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSearchableText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchableText());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContentType());
        }
      }
    };
    this.__preparedStmtOfClearContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this removes every row; SharedSQLiteStatement keeps one compiled
        // statement that each call acquires and releases.
        final String _query = "DELETE FROM content";
        return _query;
      }
    };
    this.__preparedStmtOfClearSubArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sub_article";
        return _query;
      }
    };
  }

  /**
   * The list is empty because every column maps to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAllContent(final List<ContentDb> content) {
    // The transaction makes the batch atomic: if any row throws, endTransaction in finally rolls
    // back the rows already inserted, because setTransactionSuccessful was never reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentDb.insert(content);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSubArticles(final List<SubArticle> subArticles) {
    // Same transactional batch as insertAllContent, for sub_article rows; an empty list just
    // commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubArticle.insert(subArticles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object clearContent(final Continuation<? super Unit> continuation) {
    // With inTransaction set to true, CoroutinesRoom.execute runs the callable on Room's
    // transaction context and suspends the caller; the returned Object is either Unit or the
    // coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it returns to the shared pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearContent.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearContent.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object clearSubArticles(final Continuation<? super Unit> continuation) {
    // Each clear runs in its own transaction, so calling clearContent and then clearSubArticles is
    // not atomic as a pair.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSubArticles.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearSubArticles.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ContentDb>> getContent() {
    final String _sql = "SELECT * FROM content";
    // The pooled query is held for the Flow's whole life and is only released in finalize, when
    // the callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells the invalidation tracker which table's changes rerun the query; false
    // means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"content"}, new Callable<List<ContentDb>>() {
      @Override
      public List<ContentDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on each run, so the column order of SELECT * does
          // not matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final List<ContentDb> _result = new ArrayList<ContentDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContentDb _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _item = new ContentDb(_tmpId,_tmpTitle,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally even when mapping a row throws.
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
  public Flow<List<SubArticle>> searchSubArticles(final String query) {
    // The % signs are joined around the bound value in SQL, so the search text is passed as data,
    // but any % or _ inside it still acts as a LIKE wildcard. SQLite LIKE ignores ASCII case, so
    // "heart" matches "Heart health". A null query makes the whole pattern NULL, and no row
    // matches.
    final String _sql = "SELECT * FROM sub_article WHERE searchableText LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound once when the Flow is built; every rerun reuses that same value.
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Only changes to sub_article rerun this query; writes to content do not.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"sub_article"}, new Callable<List<SubArticle>>() {
      @Override
      public List<SubArticle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfHeaderContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "headerContentId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSearchableText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchableText");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final List<SubArticle> _result = new ArrayList<SubArticle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubArticle _item;
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpHeaderContentId;
            _tmpHeaderContentId = _cursor.getLong(_cursorIndexOfHeaderContentId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSearchableText;
            if (_cursor.isNull(_cursorIndexOfSearchableText)) {
              _tmpSearchableText = null;
            } else {
              _tmpSearchableText = _cursor.getString(_cursorIndexOfSearchableText);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            _item = new SubArticle(_tmpUrl,_tmpHeaderContentId,_tmpTitle,_tmpSearchableText,_tmpContentType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query with its bound argument to Room's pool once the Flow's callable is
        // collected.
        _statement.release();
      }
    });
  }
}
