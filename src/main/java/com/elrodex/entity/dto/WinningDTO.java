/*
 * Room entity for the winnings table, each row recording one amount won on a jackpot at a given
 * time, linked to the jackpot by jackpot_id.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(
        tableName = "winnings"
)
public class WinningDTO {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @NonNull
    @ColumnInfo(name = "jackpot_id")
    public final String jackpotId;

    /**
     * Stored as a double, so amounts carry binary rounding rather than exact decimal cents.
     */
    @ColumnInfo(name = "amount")
    public final double amount;

    @ColumnInfo(name = "date")
    public final long date;

    public WinningDTO(@NonNull String id, @NonNull String jackpotId, double amount, long date) {
        this.id = id;
        this.jackpotId = jackpotId;
        this.amount = amount;
        this.date = date;
    }

}
