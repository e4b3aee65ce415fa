/*
 * Adds and removes favorites in the favorites table, keyed by jackpot id. The constructor builds
 * one insertion adapter and one deletion adapter on the shared RoomDatabase. Each public method
 * then runs its adapter inside its own transaction.
 */
package com.elrodex.data.local.favorite;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrodex.entity.dto.FavoriteDTO;

@SuppressWarnings("unchecked")
public class FavoriteDao_Impl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteDTO;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteDTO;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteDTO = new EntityInsertionAdapter<FavoriteDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorites`(`jackpot_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteDTO value) {
        if (value.jackpotId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.jackpotId);
        }
      }
    };
    this.__deletionAdapterOfFavoriteDTO = new EntityDeletionOrUpdateAdapter<FavoriteDTO>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorites` WHERE `jackpot_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteDTO value) {
        // A null jackpotId binds NULL, and since jackpot_id = NULL is never true in SQL, such a
        // delete removes nothing.
        if (value.jackpotId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.jackpotId);
        }
      }
    };
  }

  @Override
  public void addFavorite(FavoriteDTO favoriteDTO) {
    // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
    // block rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteDTO.insert(favoriteDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFavorite(FavoriteDTO favoriteDTO) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteDTO.handle(favoriteDTO);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
