/*
 * Implements AppsDao on top of one RoomDatabase. Inserts go through a reusable INSERT OR REPLACE
 * adapter, the delete uses a shared prepared statement, and updateAll wraps the inherited
 * delete-then-insert sequence in an outer transaction. findAll returns LiveData that queries the
 * apps table and re-runs the query whenever the invalidation tracker reports that apps changed.
 * Writes made through addAll, deleteAll or updateAll therefore reach observers without a manual
 * refresh.
 */
package com.elrodex.data.local.apps;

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

import com.elrodex.entity.dto.AppDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class AppsDao_Impl extends AppsDao {
  /**
   * The database whose transactions, queries and invalidation tracker every method here uses.
   */
  private final RoomDatabase __db;
  /**
   * Binds and executes the insert statement once for each element of a list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppDTO;
  /**
   * Holds the compiled DELETE so it is reused across calls; each acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDTO = new EntityInsertionAdapter<AppDTO>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order fixes the bind indexes below: 1 is id, 2 is name, 3 is logo_url
        // and 4 is store_url.
        return "INSERT OR REPLACE INTO `apps`(`id`,`name`,`logo_url`,`store_url`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDTO value) {
        // Null fields are bound as SQL NULL; whether the insert then succeeds depends on the
        // constraints of the apps table.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logoUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logoUrl);
        }
        if (value.storeUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.storeUrl);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apps";
        return _query;
      }
    };
  }

  @Override
  void addAll(List<AppDTO> list) {
    // The whole list is inserted in one transaction, so a failure partway through leaves none of
    // the list stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppDTO.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<AppDTO> list) {
    // This outer transaction encloses the nested ones opened by deleteAll and addAll. The combined
    // delete and insert commit only when every level marks success.
    __db.beginTransaction();
    try {
      super.updateAll(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteAll() {
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it goes back to the shared holder even when the delete throws.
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
  public LiveData<List<AppDTO>> findAll() {
    final String _sql = "SELECT * FROM apps";
    // The query has zero bind arguments. The query object lives as long as the LiveData and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AppDTO>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AppDTO> compute() {
        // The observer is created on the first computation, so nothing is registered with the
        // tracker until the LiveData first computes. It is held weakly, so it does not keep this
        // LiveData reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("apps") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to apps marks the data stale, so the query runs again and delivers a
              // fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per query, not once per row; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfStoreUrl = _cursor.getColumnIndexOrThrow("store_url");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<AppDTO> _result = new ArrayList<AppDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final String _tmpStoreUrl;
            _tmpStoreUrl = _cursor.getString(_cursorIndexOfStoreUrl);
            // The argument order must match the AppDTO constructor: id, name, logo URL, store URL.
            _item = new AppDTO(_tmpId,_tmpName,_tmpLogoUrl,_tmpStoreUrl);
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
    }.getLiveData();
  }
}
