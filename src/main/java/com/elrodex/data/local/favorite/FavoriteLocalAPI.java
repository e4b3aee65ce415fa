/*
 * Contract for storing and removing favorited jackpots locally, implemented by FavoriteDao.
 */
package com.elrodex.data.local.favorite;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.FavoriteDTO;

public interface FavoriteLocalAPI {

    void addFavorite(@NonNull FavoriteDTO favoriteDTO);

    void removeFavorite(@NonNull FavoriteDTO favoriteDTO);

}
