/*
 * Room DAO for the favorites table. Adding a favorite inserts it and replaces any conflicting row,
 * and removing one deletes the matching row; both methods implement FavoriteLocalAPI.
 */
package com.elrodex.data.local.favorite;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.FavoriteDTO;

@Dao
public interface FavoriteDao extends FavoriteLocalAPI {

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addFavorite(@NonNull FavoriteDTO favoriteDTO);

    @Override
    @Delete
    void removeFavorite(@NonNull FavoriteDTO favoriteDTO);

}
