package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Class to store connected data of the {@link JackpotDTO} with its favorite mark, software name and winnings in the local database.
 */

public class JackpotAndFavoritesDTO {
    @Embedded
    @NonNull
    public JackpotDTO jackpot;
    /**
     * Room loads the winnings whose jackpot_id equals the embedded jackpot's id.
     */
    @Relation(parentColumn = "id", entityColumn = "jackpot_id")
    @Nullable
    public List<WinningDTO> winnings;
    /**
     * Read from a query column named jackpot_id, and null when the query gives no value there.
     */
    @ColumnInfo(name = "jackpot_id")
    @Nullable
    public String jackpotId;
    @ColumnInfo(name = "software_name")
    @Nullable
    public String softwareName;
}
