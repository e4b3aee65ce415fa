/*
 * Room entity for the bonuses table with one immutable row per bonus id, tied to a casino through
 * casinoId; JackpotResponseDTO carries lists of these next to the casinos.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Class to store bonus data in the local database.
 */

@Entity(tableName = "bonuses")
public class BonusDTO {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    /**
     * Code and currency id are the only nullable text columns; tooltip, title and description must
     * be present, even if empty.
     */
    @Nullable
    @ColumnInfo(name = "code")
    public final String code;

    @ColumnInfo(name = "amount")
    public final double amount;

    /**
     * Refers to a casino by id but declares no foreign key, so a bonus row can exist without a
     * matching casino row.
     */
    @NonNull
    @ColumnInfo(name = "casino_id")
    public final String casinoId;

    @Nullable
    @ColumnInfo(name = "currency_id")
    public final String currencyId;

    /**
     * Room stores this as an integer column holding 1 for true and 0 for false, and the same holds
     * for isExclusive.
     */
    @ColumnInfo(name = "is_default")
    public final boolean isDefault;

    @ColumnInfo(name = "is_exclusive")
    public final boolean isExclusive;

    @NonNull
    @ColumnInfo(name = "tooltip_text")
    public final String tooltipText;

    @NonNull
    @ColumnInfo(name = "title")
    public final String title;

    @NonNull
    @ColumnInfo(name = "description")
    public final String description;

    /**
     * Room builds rows through this constructor by matching each parameter name to a field, so
     * renaming a parameter without its field breaks loading.
     */
    public BonusDTO(@NonNull String id,
                    @NonNull String name,
                    @Nullable String code,
                    double amount,
                    @NonNull String casinoId,
                    @Nullable String currencyId,
                    boolean isDefault,
                    boolean isExclusive,
                    @NonNull String tooltipText,
                    @NonNull String title,
                    @NonNull String description) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.amount = amount;
        this.casinoId = casinoId;
        this.currencyId = currencyId;
        this.isDefault = isDefault;
        this.isExclusive = isExclusive;
        this.tooltipText = tooltipText;
        this.title = title;
        this.description = description;
    }
}
