/*
 * Stores the gambling table's content and exposes it as observable data. updateAll opens an outer
 * transaction and delegates to GamblingDao.updateAll, which calls deleteAll and then addAll. Each
 * of those opens its own nested transaction, so the clear and the insert commit together when the
 * outer one ends. findAll wraps a cached SELECT in a ComputableLiveData that rereads the table
 * whenever the invalidation tracker reports a change to it.
 */
package com.elrodex.data.local.gambling;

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

import com.elrodex.entity.dto.GamblingDTO;

import java.util.Set;

@SuppressWarnings("unchecked")
public class GamblingDao_Impl extends GamblingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGamblingDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GamblingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGamblingDTO = new EntityInsertionAdapter<GamblingDTO>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL and leaves any other value, such as 7, as it is;
        // header and body go in as text or NULL.
        return "INSERT OR REPLACE INTO `gambling`(`id`,`header`,`body`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GamblingDTO value) {
        stmt.bindLong(1, value.id);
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
        final String _query = "DELETE FROM `gambling`";
        return _query;
      }
    };
  }

  @Override
  void addAll(GamblingDTO gamblingDTO) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGamblingDTO.insert(gamblingDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(GamblingDTO gamblingDTO) {
    // The outer transaction: the nested deleteAll and addAll take effect only when it succeeds.
    __db.beginTransaction();
    try {
      super.updateAll(gamblingDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    // The compiled DELETE is borrowed from the shared statement pool and handed back in the
    // finally block after endTransaction, so it is returned even when the delete throws.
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
  public LiveData<GamblingDTO> findAll() {
    final String _sql = "SELECT * FROM `gambling`";
    // The query takes zero bind arguments; the same query object serves every recomputation and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<com.elrodex.entity.dto.GamblingDTO>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected com.elrodex.entity.dto.GamblingDTO compute() {
        // The observer is registered on the first compute. The tracker holds it weakly, so this
        // field is what keeps it alive as long as the LiveData source exists. Any change to
        // gambling calls invalidate, which triggers a fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("gambling") {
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
          final com.elrodex.entity.dto.GamblingDTO _result;
          // Only the first row is read, and an empty table gives observers a null value. The id is
          // set after construction because the constructor takes only header and body.
          if(_cursor.moveToFirst()) {
            final java.lang.String _tmpHeader;
            _tmpHeader = _cursor.getString(_cursorIndexOfHeader);
            final java.lang.String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _result = new com.elrodex.entity.dto.GamblingDTO(_tmpHeader,_tmpBody);
            _result.id = _cursor.getInt(_cursorIndexOfId);
          }  else  {
            _result = null;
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
    }.getLiveData();
  }
}
