/*
 * Generic callback for a jackpot item of type T, with separate calls for opening and favoriting
 * it.
 */
package com.elrodex.presentation.listener;

import android.support.annotation.NonNull;

public interface JackpotClickListener<T> {
    void onJackpotClick(@NonNull T model);

    void onFavoriteClick(@NonNull T model);
}
