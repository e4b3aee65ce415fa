/*
 * Implements TermsDao on a RoomDatabase. An insertion adapter maps a TermsDTO onto an INSERT OR
 * REPLACE statement, and a shared prepared statement clears the table. findAll wraps a SELECT in a
 * ComputableLiveData that reruns whenever the terms table is invalidated. Every write runs inside
 * a transaction, and updateAll nests the delete and insert inside its own, so both commit
 * together.
 */
package com.elrodex.data.local.terms;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.TermsDTO;

import java.util.Set;

@SuppressWarnings("unchecked")
public class TermsDao_Impl extends TermsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTermsDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TermsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTermsDTO = new EntityInsertionAdapter<TermsDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a DTO that has not been given an id is written
        // without one. Placeholders 1–3 follow the column list.
        return "INSERT OR REPLACE INTO `terms`(`id`,`header`,`body`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermsDTO value) {
        stmt.bindLong(1, value.id);
        // A null header or body is bound as SQL NULL, since bindString does not accept null.
        if (value.header == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.header);
        }
        if (value.body == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.body);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM terms";
        return _query;
      }
    };
  }

  @Override
  void addAll(TermsDTO termsDTO) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTermsDTO.insert(termsDTO);
      // Without this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(TermsDTO termsDTO) {
    // The outer transaction: the nested deleteAll and addAll take effect only when it succeeds.
    __db.beginTransaction();
    try {
      super.updateAll(termsDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    // The shared statement is reused across calls; releasing it in finally returns it even when
    // the delete throws.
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
  public LiveData<TermsDTO> findAll() {
    final String _sql = "SELECT * FROM terms";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<TermsDTO>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected TermsDTO compute() {
        // The observer is created and registered only on the first computation. It is registered
        // weakly, so it does not keep this LiveData alive. Any change to terms invalidates it and
        // triggers a recompute while the LiveData has active observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("terms") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfHeader = _cursor.getColumnIndexOrThrow("header");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final TermsDTO _result;
          // Only the first row is mapped; an empty table yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpHeader;
            _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _result = new TermsDTO(_tmpHeader,_tmpBody);
            // The id is set after construction because the constructor takes only header and body.
            _result.id = _cursor.getInt(_cursorIndexOfId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once this instance is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
