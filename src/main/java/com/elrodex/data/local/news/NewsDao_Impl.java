/*
 * Stores news items in a RoomDatabase and reads them back newest first. An insertion adapter binds
 * each DTO's six columns into an INSERT OR REPLACE, and a reusable DELETE empties the table.
 * updateAll wraps the inherited delete-then-insert in an outer transaction, so both writes commit
 * or roll back together. findAll turns one pooled SELECT into a LiveData that registers with the
 * invalidation tracker on its first compute and reruns the query after every write to news. Every
 * member shares the database given to the constructor.
 */
package com.elrodex.data.local.news;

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

import com.elrodex.entity.dto.NewsDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class NewsDao_Impl extends NewsDao {
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter; addAll is its only caller, and it hands the whole list over for one insert
   * per item.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNewsDTO;

  /**
   * A single compiled DELETE is shared between calls; removeAll pairs every acquire with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders bind in column order: id, title, logo_url, source, publish_date,
    // full_article_url.
    this.__insertionAdapterOfNewsDTO = new EntityInsertionAdapter<NewsDTO>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with a stored one on a uniqueness constraint
        // replaces it instead of failing the batch.
        return "INSERT OR REPLACE INTO `news`(`id`,`title`,`logo_url`,`source`,`publish_date`,`full_article_url`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsDTO value) {
        // Null strings go in as SQL NULL, since bindString does not accept null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.logoUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logoUrl);
        }
        if (value.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.source);
        }
        // publishDate is a primitive, so it is always bound and never NULL.
        stmt.bindLong(5, value.publishDate);
        if (value.fullArticleUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fullArticleUrl);
        }
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news";
        return _query;
      }
    };
  }

  /**
   * An empty list performs no inserts but still commits. When nested in updateAll, nothing is
   * written for good until the outer transaction ends successfully.
   */
  @Override
  void addAll(List<NewsDTO> news) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsDTO.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<NewsDTO> news) {
    // The outer transaction: the nested removeAll and addAll take effect only when it succeeds.
    __db.beginTransaction();
    try {
      // The inherited body calls removeAll and then addAll on this object. An exception from
      // either skips setTransactionSuccessful, so endTransaction rolls back and the previous feed
      // remains.
      super.updateAll(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void removeAll() {
    // The statement is taken before the transaction starts and returned in the finally, after
    // endTransaction, even if executeUpdateDelete throws.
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
  public LiveData<List<NewsDTO>> findAll() {
    final String _sql = "SELECT * FROM news ORDER BY publish_date DESC";
    // The query has no placeholders; this one pooled object serves every recompute of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData has active observers, compute runs off the main thread; invalidate() from
    // the observer below schedules it again.
    return new ComputableLiveData<List<NewsDTO>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsDTO> compute() {
        // Registered on the first compute and held weakly by the tracker, so this field keeps it
        // alive as long as the LiveData. Any write to news reruns the query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs again on each compute, so every emission reflects the rows present at
        // that moment.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are resolved by column name once per compute; a renamed or missing column
          // throws here rather than reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfPublishDate = _cursor.getColumnIndexOrThrow("publish_date");
          final int _cursorIndexOfFullArticleUrl = _cursor.getColumnIndexOrThrow("full_article_url");
          // Sized to the row count so the list does not grow while the cursor is read.
          final List<NewsDTO> _result = new ArrayList<NewsDTO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsDTO _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final long _tmpPublishDate;
            // publish_date comes back as the same long that was bound; with DESC, a row at 200 is
            // listed before one at 100.
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final String _tmpFullArticleUrl;
            _tmpFullArticleUrl = _cursor.getString(_cursorIndexOfFullArticleUrl);
            _item = new NewsDTO(_tmpId,_tmpTitle,_tmpLogoUrl,_tmpSource,_tmpPublishDate,_tmpFullArticleUrl);
            _result.add(_item);
          }
          // With no rows stored, observers receive an empty list rather than null.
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
