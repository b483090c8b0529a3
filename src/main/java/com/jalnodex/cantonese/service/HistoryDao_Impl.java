/*
 * Implements HistoryDao over the RoomDatabase passed in. Inserts and updates go through entity
 * adapters that bind each History field to a statement. The three delete methods reuse shared
 * compiled statements, acquired and released around each call. Every write runs inside its own
 * transaction, committed only when the statement finishes without throwing. The two reads bind
 * their arguments into a pooled query, copy cursor rows into new History objects, and close the
 * cursor and release the query in finally.
 */
package com.jalnodex.cantonese.service;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnodex.cantonese.model.History;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Shared by all methods for transactions and queries; the adapters and shared statements below
  // are built against the same database.
  private final RoomDatabase __db;

  // Binds one History into the INSERT and runs it.
  private final EntityInsertionAdapter __insertionAdapterOfHistory;

  // Binds one History into the UPDATE keyed by _id; unlike the three deletes, it takes its values
  // from the entity.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistory;

  // These three shared statements are compiled once and reused, so each must be released after use
  // or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearOutOfDate;

  private final SharedSQLiteStatement __preparedStmtOfClearHistories;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a fresh History with id 0 gets an
        // autoincremented _id; OR ABORT makes a duplicate non-zero id fail the insert.
        return "INSERT OR ABORT INTO `histories`(`_id`,`query`,`trans`,`date`,`lang_from`,`lang_to`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // Parameter indexes follow the column order of the INSERT: 1 _id, 2 query, 3 trans, 4
        // date, 5 lang_from, 6 lang_to; nullable strings bind NULL explicitly.
        stmt.bindLong(1, value.id);
        if (value.query == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.query);
        }
        if (value.trans == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trans);
        }
        stmt.bindLong(4, value.date);
        if (value.lang_from == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lang_from);
        }
        if (value.lang_to == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lang_to);
        }
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // _id is both set and used in the WHERE clause, so the key itself never changes; a History
        // whose id has no row updates nothing.
        return "UPDATE OR ABORT `histories` SET `_id` = ?,`query` = ?,`trans` = ?,`date` = ?,`lang_from` = ?,`lang_to` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.id);
        if (value.query == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.query);
        }
        if (value.trans == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.trans);
        }
        stmt.bindLong(4, value.date);
        if (value.lang_from == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lang_from);
        }
        if (value.lang_to == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lang_to);
        }
        // The seventh parameter is the WHERE key, bound from the same id as the first.
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfClearOutOfDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same trim as HistoryDao.clearOutOfDate: only the 50 newest rows by date survive.
        final String _query = "DELETE FROM histories WHERE _id NOT IN (SELECT _id FROM histories ORDER BY date DESC LIMIT 50)";
        return _query;
      }
    };
    this.__preparedStmtOfClearHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM histories";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM histories WHERE _id=?";
        return _query;
      }
    };
  }

  @Override
  public void addHistory(History history) {
    // setTransactionSuccessful is reached only when the insert does not throw; otherwise
    // endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(History history) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE once.
      __updateAdapterOfHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearOutOfDate() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearOutOfDate.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearOutOfDate.release(_stmt);
    }
  }

  @Override
  public void clearHistories() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistories.release(_stmt);
    }
  }

  @Override
  public void delete(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The id is bound on each call because the shared statement keeps no argument from earlier
      // calls.
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public History findByWord(String query, String lang_from, String lang_to) {
    final String _sql = "SELECT * FROM histories WHERE `query`=? AND lang_from=? AND lang_to=? LIMIT 1";
    // Pooled query with three parameter slots, filled in order query, lang_from, lang_to; it must
    // be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (lang_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang_from);
    }
    _argIndex = 3;
    if (lang_to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang_to);
    }
    // The column indexes are read once before any row is read; getColumnIndexOrThrow fails if the
    // table lacks one of the six columns.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("query");
      final int _cursorIndexOfTrans = _cursor.getColumnIndexOrThrow("trans");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLangFrom = _cursor.getColumnIndexOrThrow("lang_from");
      final int _cursorIndexOfLangTo = _cursor.getColumnIndexOrThrow("lang_to");
      final History _result;
      // Only the first row is read; an empty result yields null, so callers must test for null
      // before using the entry.
      if(_cursor.moveToFirst()) {
        _result = new History();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.query = _cursor.getString(_cursorIndexOfQuery);
        _result.trans = _cursor.getString(_cursorIndexOfTrans);
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        _result.lang_from = _cursor.getString(_cursorIndexOfLangFrom);
        _result.lang_to = _cursor.getString(_cursorIndexOfLangTo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query goes back to the pool, and both happen even
      // when mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public List<History> list() {
    final String _sql = "SELECT * FROM histories ORDER BY date DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfQuery = _cursor.getColumnIndexOrThrow("query");
      final int _cursorIndexOfTrans = _cursor.getColumnIndexOrThrow("trans");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLangFrom = _cursor.getColumnIndexOrThrow("lang_from");
      final int _cursorIndexOfLangTo = _cursor.getColumnIndexOrThrow("lang_to");
      // Sized from the row count, which the LIMIT caps at 20; an empty table gives an empty list,
      // never null.
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      // Rows come newest first, as ordered by date DESC in the SQL.
      while(_cursor.moveToNext()) {
        final History _item;
        _item = new History();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.query = _cursor.getString(_cursorIndexOfQuery);
        _item.trans = _cursor.getString(_cursorIndexOfTrans);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.lang_from = _cursor.getString(_cursorIndexOfLangFrom);
        _item.lang_to = _cursor.getString(_cursorIndexOfLangTo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
