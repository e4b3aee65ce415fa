package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store ids of favorite jackpots in the local database.
 */

@Entity(tableName = "favorites")
public class FavoriteDTO {
    /**
     * The jackpot id is the primary key, so a jackpot can be marked as a favorite only once.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "jackpot_id")
    public final String jackpotId;

    public FavoriteDTO(@NonNull String jackpotId) {
        this.jackpotId = jackpotId;
    }
}
