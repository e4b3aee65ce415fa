/*
 * Room entity for the games table, one row per game id holding the game's name and the id of its
 * jackpot.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store data about jackpot games in the local database.
 */

@Entity(tableName = "games")
public class GameDTO {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @ColumnInfo(name = "jackpot_id")
    public final String jackpotId;

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;


    public GameDTO(@NonNull String id,
                   String jackpotId,
                   @NonNull String name) {
        this.id = id;
        this.jackpotId = jackpotId;
        this.name = name;
    }
}
