/*
 * Stores and reads jackpot details, amount history, winnings, screenshots and games in a Room
 * SQLite database. Writes go through insertion adapters or shared delete statements that the
 * constructor builds once and every call reuses. Each write runs in its own transaction, which
 * commits only if its statement finishes. Reads return LiveData whose value comes from a query
 * bound at call time. The first computation registers a weak observer on the queried table, so any
 * later write to that table, including the inserts and deletes here, invalidates the value and
 * triggers a fresh query.
 */
package com.elrodex.data.local.details;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.dto.WinningDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class DetailsDao_Impl extends DetailsDao {
  /**
   * Database that every adapter, statement and query runs against; its transactions wrap the
   * writes and its invalidation tracker links those writes to the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Upserts amounts rows: a row that conflicts with an existing key is replaced, not duplicated or
   * rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAmountDTO;

  /**
   * Upserts details rows with the same replace-on-conflict rule as amounts.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDetailsDTO;

  private final EntityInsertionAdapter __insertionAdapterOfWinningDTO;

  private final EntityInsertionAdapter __insertionAdapterOfScreenshotDTO;

  /**
   * Inserts games rows; unlike the other four adapters its query uses OR ABORT, so a conflicting
   * row makes the insert throw instead of replacing the old row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGameDTO;

  /**
   * One delete statement per child table, each filtered by jackpot_id; a remove method acquires
   * it, binds the id and releases it, so the compiled statement is reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllWinnings;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllScreenshots;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllGames;

  /**
   * Builds every adapter and delete statement once against the given database; the methods below
   * share them instead of creating SQL per call.
   */
  public DetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAmountDTO = new EntityInsertionAdapter<AmountDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `amounts`(`id`,`jackpot_id`,`amount`,`date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AmountDTO value) {
        // Null strings are bound as SQL NULL rather than failing; parameter indexes 1 to 4 follow
        // the column order in createQuery, so changing one requires changing the other.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.jackpotId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jackpotId);
        }
        // amount and date are primitives, so they are always bound as values and can never be
        // stored as NULL from here.
        stmt.bindDouble(3, value.amount);
        stmt.bindLong(4, value.date);
      }
    };
    this.__insertionAdapterOfDetailsDTO = new EntityInsertionAdapter<DetailsDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `details`(`id`,`overview`,`video_url`,`theme_name`,`type_name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DetailsDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.overview == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.overview);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoUrl);
        }
        if (value.themeName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.themeName);
        }
        if (value.typeName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.typeName);
        }
      }
    };
    this.__insertionAdapterOfWinningDTO = new EntityInsertionAdapter<WinningDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `winnings`(`id`,`jackpot_id`,`amount`,`date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WinningDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.jackpotId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jackpotId);
        }
        stmt.bindDouble(3, value.amount);
        stmt.bindLong(4, value.date);
      }
    };
    this.__insertionAdapterOfScreenshotDTO = new EntityInsertionAdapter<ScreenshotDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `screenshots`(`id`,`jackpot_id`,`position`,`url`,`thumbnail_url`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenshotDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.jackpotId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jackpotId);
        }
        // position is an int bound through bindLong, widened to 64 bits without loss.
        stmt.bindLong(3, value.position);
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        if (value.thumbnailUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbnailUrl);
        }
      }
    };
    this.__insertionAdapterOfGameDTO = new EntityInsertionAdapter<GameDTO>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes only the failing statement and raises an error, which then escapes
        // addAllGames.
        return "INSERT OR ABORT INTO `games`(`id`,`jackpot_id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameDTO value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.jackpotId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jackpotId);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
      }
    };
    // The jackpot_id placeholder is bound on each call in the remove methods, not here.
    this.__preparedStmtOfRemoveAllWinnings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM winnings WHERE jackpot_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllScreenshots = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM screenshots WHERE jackpot_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllGames = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM games WHERE jackpot_id = ?";
        return _query;
      }
    };
  }

  /**
   * Upserts the whole list inside one transaction: either every row is written or, if one insert
   * throws, endTransaction rolls all of them back. An empty list commits an empty transaction.
   */
  @Override
  public void updateAllAmounts(List<AmountDTO> amounts) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAmountDTO.insert(amounts);
      // Reached only if the insert did not throw; without this call endTransaction would roll back
      // even a successful write.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the transaction is always closed; it commits or rolls
      // back depending on whether setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Writes a single details row, replacing one with the same key, inside its own transaction.
   */
  @Override
  void addDetails(DetailsDTO details) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDetailsDTO.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addAllWinnings(List<WinningDTO> winnings) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfWinningDTO.insert(winnings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void addAllScreenshots(List<ScreenshotDTO> screenshots) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfScreenshotDTO.insert(screenshots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A games row that conflicts with an existing one throws from insert, so
   * setTransactionSuccessful is skipped and none of the list's rows are kept.
   */
  @Override
  void addAllGames(List<GameDTO> games) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameDTO.insert(games);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every winnings row whose jackpot_id equals id, in its own transaction. A null id binds
   * NULL, and since jackpot_id = NULL is never true in SQL, nothing is deleted.
   */
  @Override
  void removeAllWinnings(String id) {
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is handed back whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllWinnings.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      // The affected-row count is discarded; matching zero rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllWinnings.release(_stmt);
    }
  }

  /**
   * Same steps as removeAllWinnings, applied to the screenshots table.
   */
  @Override
  void removeAllScreenshots(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllScreenshots.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllScreenshots.release(_stmt);
    }
  }

  /**
   * Same steps as removeAllWinnings, applied to the games table.
   */
  @Override
  void removeAllGames(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllGames.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllGames.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding the details row with this id, or null when there is none; it
   * re-queries whenever the details table changes.
   */
  @Override
  public LiveData<DetailsDTO> findDetails(String id) {
    final String _sql = "SELECT * FROM details WHERE id = ?";
    // Takes a query object from a shared pool with one argument slot. It is bound once here and
    // returned to the pool in finalize, so every recomputation reuses the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    return new ComputableLiveData<DetailsDTO>() {
      private Observer _observer;

      @Override
      protected DetailsDTO compute() {
        // Created on the first compute only, so later recomputations do not register a second
        // observer.
        if (_observer == null) {
          _observer = new Observer("details") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak registration lets this LiveData be collected once nothing else holds it,
          // instead of being kept alive by the tracker.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs synchronously on whatever thread computes the LiveData; the cursor is closed in
        // finally even if a column lookup throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow fails if the result lacks the column, rather than silently
          // reading a wrong index.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOverview = _cursor.getColumnIndexOrThrow("overview");
          final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
          final int _cursorIndexOfThemeName = _cursor.getColumnIndexOrThrow("theme_name");
          final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
          final DetailsDTO _result;
          // Only the first row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpOverview;
            _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
            final String _tmpVideoUrl;
            _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            final String _tmpThemeName;
            _tmpThemeName = _cursor.getString(_cursorIndexOfThemeName);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            _result = new DetailsDTO(_tmpId,_tmpOverview,_tmpVideoUrl,_tmpThemeName,_tmpTypeName);
          } else {
            // No matching row yields a null value rather than an error, so observers must handle
            // null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once this object is garbage-collected, because the LiveData may
      // recompute at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists one jackpot's amounts from a start date onward, oldest first. The bound is inclusive:
   * with from = 100 and rows dated 90, 100 and 150, the result holds the 100 and 150 rows in that
   * order.
   */
  @Override
  public LiveData<List<AmountDTO>> findAllAmounts(String jackpotId, long from) {
    final String _sql = "SELECT * FROM amounts WHERE jackpot_id = ? AND date >= ? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (jackpotId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jackpotId);
    }
    // from is bound as a long to match how bind stores date, so the comparison is numeric.
    _statement.bindLong(2, from);
    return new ComputableLiveData<List<AmountDTO>>() {
      private Observer _observer;

      @Override
      protected List<AmountDTO> compute() {
        if (_observer == null) {
          _observer = new Observer("amounts") {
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
          final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          // Presized to the row count; an empty result gives an empty list, never null.
          final List<AmountDTO> _result = new ArrayList<AmountDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AmountDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJackpotId;
            _tmpJackpotId = _cursor.getString(_cursorIndexOfJackpotId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new AmountDTO(_tmpId,_tmpJackpotId,_tmpAmount,_tmpDate);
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

  /**
   * Yields the smallest date stored among the jackpot's amounts; for example, rows dated 5, 9 and
   * 3 give 3. It observes the amounts table, so updateAllAmounts refreshes it.
   */
  @Override
  public LiveData<Long> findLastAmountDate(String jackpotId) {
    final String _sql = "SELECT MIN(date) AS date FROM amounts WHERE jackpot_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jackpotId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jackpotId);
    }
    return new ComputableLiveData<Long>() {
      private Observer _observer;

      @Override
      protected Long compute() {
        if (_observer == null) {
          _observer = new Observer("amounts") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Long _result;
          // MIN over no matching rows still returns one row holding NULL, so a jackpot with no
          // amounts reaches the isNull branch; the else branch only covers a result with no row at
          // all.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is the MIN(date) alias; checking for NULL first keeps an empty set from
            // being read as 0 by getLong.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Lists one jackpot's winnings, newest date first, re-queried whenever the winnings table
   * changes.
   */
  @Override
  public LiveData<List<WinningDTO>> findAllWinnings(String jackpotId) {
    final String _sql = "SELECT * FROM winnings WHERE jackpot_id = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jackpotId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jackpotId);
    }
    return new ComputableLiveData<List<WinningDTO>>() {
      private Observer _observer;

      @Override
      protected List<WinningDTO> compute() {
        if (_observer == null) {
          _observer = new Observer("winnings") {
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
          final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
          final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          // Presized to the row count; no winnings gives an empty list, not null.
          final List<WinningDTO> _result = new ArrayList<WinningDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WinningDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJackpotId;
            _tmpJackpotId = _cursor.getString(_cursorIndexOfJackpotId);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new WinningDTO(_tmpId,_tmpJackpotId,_tmpAmount,_tmpDate);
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

  /**
   * Lists one jackpot's screenshots sorted by position ascending; for example, stored positions 2,
   * 0 and 1 come back as 0, 1 and 2.
   */
  @Override
  public LiveData<List<ScreenshotDTO>> findAllScreenshots(String jackpotId) {
    final String _sql = "SELECT * FROM screenshots WHERE jackpot_id = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jackpotId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jackpotId);
    }
    return new ComputableLiveData<List<ScreenshotDTO>>() {
      private Observer _observer;

      @Override
      protected List<ScreenshotDTO> compute() {
        if (_observer == null) {
          _observer = new Observer("screenshots") {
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
          final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
          final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnail_url");
          final List<ScreenshotDTO> _result = new ArrayList<ScreenshotDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScreenshotDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJackpotId;
            _tmpJackpotId = _cursor.getString(_cursorIndexOfJackpotId);
            final int _tmpPosition;
            // position is read with getInt, matching the int that bind wrote through bindLong.
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpThumbnailUrl;
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            _item = new ScreenshotDTO(_tmpId,_tmpJackpotId,_tmpPosition,_tmpUrl,_tmpThumbnailUrl);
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

  /**
   * Lists one jackpot's games. The query has no ORDER BY, so callers must not rely on the order of
   * the list.
   */
  @Override
  public LiveData<List<GameDTO>> findAllGames(String jackpotId) {
    final String _sql = "SELECT * FROM games WHERE jackpot_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (jackpotId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, jackpotId);
    }
    return new ComputableLiveData<List<GameDTO>>() {
      private Observer _observer;

      @Override
      protected List<GameDTO> compute() {
        if (_observer == null) {
          // Watches only the games table, so addAllGames and removeAllGames are the writes here
          // that refresh this value.
          _observer = new Observer("games") {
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
          final int _cursorIndexOfJackpotId = _cursor.getColumnIndexOrThrow("jackpot_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final List<GameDTO> _result = new ArrayList<GameDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GameDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpJackpotId;
            _tmpJackpotId = _cursor.getString(_cursorIndexOfJackpotId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new GameDTO(_tmpId,_tmpJackpotId,_tmpName);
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
