/*
 * Stores and reads location countries in a RoomDatabase. An insertion adapter binds each DTO into
 * an INSERT OR REPLACE statement, and a shared DELETE statement clears the table. findAll wraps
 * one pooled SELECT in a LiveData that reruns whenever location_countries changes. updateAll opens
 * a transaction around the inherited updateAll, whose removeAll and addAll each open a nested one,
 * and the outer commit keeps both only if every level marks success. All members work through the
 * one database passed to the constructor.
 */
package com.elrodex.data.local.location_country;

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

import com.elrodex.entity.dto.LocationCountryDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter field has a raw type, so handing it a typed list is an unchecked call.
 */
@SuppressWarnings("unchecked")
public class LocationCountryDao_Impl extends LocationCountryDao {
  private final RoomDatabase __db;

  /**
   * Binds and executes one insert per list element; only addAll uses it, inside its own
   * transaction.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocationCountryDTO;

  /**
   * One DELETE statement is reused across calls, so each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public LocationCountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders bind in column order: id, name, code, is_default.
    this.__insertionAdapterOfLocationCountryDTO = new EntityInsertionAdapter<LocationCountryDTO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored one, so if
        // two items in one list share such a value, the later one survives.
        return "INSERT OR REPLACE INTO `location_countries`(`id`,`name`,`code`,`is_default`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationCountryDTO value) {
        // Each nullable field binds SQL NULL instead of handing null to bindString, which rejects
        // it.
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
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        // SQLite has no boolean type, so isDefault is stored as 1 or 0 and read back as non-zero.
        final int _tmp;
        _tmp = value.isDefault ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM location_countries";
        return _query;
      }
    };
  }

  /**
   * Commits on its own when called alone, but inside updateAll it only marks its nested level as
   * done. An empty list inserts nothing and still commits.
   */
  @Override
  void addAll(List<LocationCountryDTO> locationCountries) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationCountryDTO.insert(locationCountries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<LocationCountryDTO> locationCountries) {
    // The outer transaction: the nested removeAll and addAll take effect only when it succeeds.
    __db.beginTransaction();
    try {
      // Runs removeAll and then addAll, and both dispatch back to this class. If addAll throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the delete as well, so
      // the old rows stay.
      super.updateAll(locationCountries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void removeAll() {
    // Acquired before the transaction and released in the finally after endTransaction, so the
    // statement goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LocationCountryDTO>> findAll() {
    final String _sql = "SELECT * FROM location_countries ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Computes on a background executor while the LiveData is active, and invalidate() marks the
    // value stale so it is computed again.
    return new ComputableLiveData<List<LocationCountryDTO>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LocationCountryDTO> compute() {
        // Registered on the first compute and held weakly by the tracker, so this field keeps it
        // alive as long as the LiveData. Any write to location_countries reruns the query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("location_countries") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
          final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
          final List<LocationCountryDTO> _result = new ArrayList<LocationCountryDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationCountryDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final boolean _tmpIsDefault;
            final int _tmp;
            // Any non-zero stored value reads as true, for example 2 as well as 1.
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _tmpIsDefault = _tmp != 0;
            _item = new LocationCountryDTO(_tmpId,_tmpName,_tmpCode,_tmpIsDefault);
            _result.add(_item);
          }
          // An empty table gives an empty list, never null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this LiveData object is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
