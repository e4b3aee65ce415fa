/*
 * Implements the currency DAO on a RoomDatabase. An insertion adapter maps each CurrencyDTO to an
 * INSERT OR REPLACE row, and a shared statement deletes all rows. findAll wraps the name-sorted
 * query in LiveData that recomputes whenever the currencies table changes. Each write runs in its
 * own transaction, and updateAll opens an outer one so the delete in removeAll and the inserts in
 * addAll commit or roll back together.
 */
package com.elrodex.data.local.currency;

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

import com.elrodex.entity.dto.CurrencyDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CurrencyDao_Impl extends CurrencyDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfCurrencyDTO;
    private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

    public CurrencyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in this SQL must match bind indexes 1 to 5 below.
        this.__insertionAdapterOfCurrencyDTO = new EntityInsertionAdapter<CurrencyDTO>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `currencies`(`id`,`name`,`code`,`is_default`,`rate`) VALUES (?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, CurrencyDTO value) {
                // Each nullable string is bound as SQL NULL instead of being passed to bindString.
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
                // The boolean is stored as 1 or 0, and findAll reads it back with != 0, so a
                // stored 1 becomes true.
                stmt.bindLong(4, value.isDefault ? 1 : 0);
                stmt.bindDouble(5, value.rate);
            }
        };
        this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM currencies";
            }
        };
    }

    void addAll(List<CurrencyDTO> currencies) {
        // All rows of the list go in under one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and none of them stay.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCurrencyDTO.insert(currencies);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void updateAll(List<CurrencyDTO> currencies) {
        this.__db.beginTransaction();
        try {
            // removeAll and addAll open nested transactions inside this one. If either throws,
            // endTransaction rolls back the delete as well, so the table is never left empty by a
            // failed refill.
            super.updateAll(currencies);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    void removeAll() {
        // The shared statement is reused across calls. It is handed back with release only after
        // the transaction ends, even when the delete throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfRemoveAll.acquire();
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfRemoveAll.release(stmt);
        }
    }

    public LiveData<List<CurrencyDTO>> findAll() {
        // The query has zero bind arguments. The acquired query object lives as long as the
        // LiveData and is released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM currencies ORDER BY name ASC", 0);
        return new ComputableLiveData<List<CurrencyDTO>>() {
            private InvalidationTracker.Observer _observer;

            protected List<CurrencyDTO> compute() {
                // The observer is created on the first compute and registered weakly, so it does
                // not by itself keep this LiveData alive. Any change to currencies calls
                // invalidate, which schedules compute again.
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("currencies") {
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    CurrencyDao_Impl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                Cursor _cursor = CurrencyDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
                    int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("is_default");
                    int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
                    // The list is pre-sized from getCount. The loop then maps each row, in name
                    // order, through the column indexes looked up above.
                    List<CurrencyDTO> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        CurrencyDTO _item = new CurrencyDTO(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfCode), _cursor.getInt(_cursorIndexOfIsDefault) != 0, _cursor.getDouble(_cursorIndexOfRate));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
