package com.elrodex.entity.dto;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Class to store connected data of the {@link JackpotAndFavoritesDTO} with its amounts in the local database.
 */

public class JackpotStatsDTO {
    @Embedded
    @NonNull
    public JackpotAndFavoritesDTO jackpot;
    /**
     * Matches amount rows by jackpot_id to the id of the nested jackpot; a jackpot with no amounts
     * gets an empty list.
     */
    @Relation(parentColumn = "id", entityColumn = "jackpot_id")
    @Nullable
    public List<AmountDTO> amounts;
}
