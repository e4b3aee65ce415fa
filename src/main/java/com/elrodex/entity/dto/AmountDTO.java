/*
 * Room entity for the amounts table with one immutable row per id; each row points to a jackpot by
 * jackpotId, and JackpotStatsDTO loads these rows as the amounts list of each jackpot.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store jackpot amount data in the local database.
 */

@Entity(tableName = "amounts")
public class AmountDTO {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    /**
     * Matched against jackpots.id by that relation; no foreign key is declared, so Room does not
     * check that the jackpot exists.
     */
    @NonNull
    @ColumnInfo(name = "jackpot_id")
    public final String jackpotId;

    @ColumnInfo(name = "amount")
    public final double amount;

    @ColumnInfo(name = "date")
    public final long date;

    public AmountDTO(@NonNull String id, @NonNull String jackpotId, double amount, long date) {
        this.id = id;
        this.jackpotId = jackpotId;
        this.amount = amount;
        this.date = date;
    }
}
