/*
 * Concrete AppDatabase that builds the SQLite open helper, creates and checks the histories table,
 * and hands out one shared HistoryDao_Impl. The open-helper callback creates the tables and
 * records the schema hash on first creation. It checks the live table against the expected
 * columns, and sets mDatabase and the invalidation tracker on every open before user callbacks
 * run. The invalidation tracker watches only histories, so observers are told about changes made
 * through the DAO or clearAllTables.
 */
package com.jalnodex.cantonese.service;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Lazily built DAO; volatile so a value published inside the synchronized block in historyDao is
  // seen by threads that read it without locking.
  private volatile HistoryDao _historyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate must match the version in @Database; the first hash string must
    // equal the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must agree with validateMigration: _id and date
        // are NOT NULL, the four text columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `histories` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT, `trans` TEXT, `date` INTEGER NOT NULL, `lang_from` TEXT, `lang_to` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps exactly one identity row however often this
        // runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2273d5bff65b5a29a7bb1867403d0924\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `histories`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so the loop is skipped rather
        // than dereferencing it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before user onOpen callbacks, so a callback
        // that queries already sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHistories = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type, NOT NULL flag and primary-key position; only _id has
        // position 1, the rest 0.
        _columnsHistories.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsHistories.put("query", new TableInfo.Column("query", "TEXT", false, 0));
        _columnsHistories.put("trans", new TableInfo.Column("trans", "TEXT", false, 0));
        _columnsHistories.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsHistories.put("lang_from", new TableInfo.Column("lang_from", "TEXT", false, 0));
        _columnsHistories.put("lang_to", new TableInfo.Column("lang_to", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistories = new TableInfo("histories", _columnsHistories, _foreignKeysHistories, _indicesHistories);
        final TableInfo _existingHistories = TableInfo.read(_db, "histories");
        // Any difference in columns, types, nullability, keys or indices throws, printing both the
        // expected and the found table so the mismatch can be compared.
        if (! _infoHistories.equals(_existingHistories)) {
          throw new IllegalStateException("Migration didn't properly handle histories(com.jalnodex.cantonese.model.History).\n"
                  + " Expected:\n" + _infoHistories + "\n"
                  + " Found:\n" + _existingHistories);
        }
      }
    }, "2273d5bff65b5a29a7bb1867403d0924", "cf6d1ea2f9a9e6ff78173bd0be7e57d0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only histories is tracked, because it is the only table this database has.
    return new InvalidationTracker(this, "histories");
  }

  @Override
  public void clearAllTables() {
    // Deleting plus the checkpoint and VACUUM that follow are blocking disk work, so calls from
    // the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `histories`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when none is still open on this
      // connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Fast path without locking; the synchronized block re-checks so two racing callers still end
    // up sharing one instance.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
