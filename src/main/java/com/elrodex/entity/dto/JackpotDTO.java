/*
 * Room entity for the jackpots table, one immutable row per id with amounts, software, currency
 * and flags; its id is the parent column through which JackpotAndFavoritesDTO attaches winnings
 * and JackpotStatsDTO attaches amount history.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store jackpot data in the local database.
 */

@Entity(tableName = "jackpots")
public class JackpotDTO {
    /**
     * Rows in winnings and amounts point back here through their jackpot_id columns without a
     * foreign key, so deleting a jackpot leaves them in place.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    @NonNull
    @ColumnInfo(name = "logo_url")
    public final String logoUrl;

    @NonNull
    @ColumnInfo(name = "logo_thumbnail_url")
    public final String logoThumbnailUrl;

    /**
     * These four figures are stored as given; nothing in this class derives the change or percent
     * from the current and yesterday amounts, so keeping them consistent is up to whoever builds
     * the object.
     */
    @ColumnInfo(name = "current_amount")
    public final double currentAmount;

    @ColumnInfo(name = "yesterday_amount")
    public final double yesterdayAmount;

    @ColumnInfo(name = "yesterday_change")
    public final double yesterdayChange;

    @ColumnInfo(name = "yesterday_change_percent")
    public final double yesterdayChangePercent;

    /**
     * Software and currency are held as ids, not as embedded objects.
     */
    @NonNull
    @ColumnInfo(name = "software_id")
    public final String softwareId;

    @NonNull
    @ColumnInfo(name = "currency_id")
    public final String currencyId;

    @ColumnInfo(name = "is_picked")
    public final boolean isPicked;

    @ColumnInfo(name = "modified_date")
    public final long modifiedDate;

    /**
     * Room reads rows back through this constructor by matching its parameter names to fields.
     */
    public JackpotDTO(@NonNull String id,
                      @NonNull String name,
                      @NonNull String logoUrl,
                      @NonNull String logoThumbnailUrl,
                      double currentAmount,
                      double yesterdayAmount,
                      double yesterdayChange,
                      double yesterdayChangePercent,
                      @NonNull String softwareId,
                      @NonNull String currencyId,
                      boolean isPicked,
                      long modifiedDate) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.logoThumbnailUrl = logoThumbnailUrl;
        this.currentAmount = currentAmount;
        this.yesterdayAmount = yesterdayAmount;
        this.yesterdayChange = yesterdayChange;
        this.yesterdayChangePercent = yesterdayChangePercent;
        this.softwareId = softwareId;
        this.currencyId = currencyId;
        this.isPicked = isPicked;
        this.modifiedDate = modifiedDate;
    }
}
