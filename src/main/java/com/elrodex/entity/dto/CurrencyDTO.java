/*
 * Room entity for the currencies table, one immutable row per id with its name, code, default flag
 * and rate.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store currency data in the local database.
 */

@Entity(tableName = "currencies")
public class CurrencyDTO {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    @NonNull
    @ColumnInfo(name = "code")
    public final String code;

    /**
     * Stored as an integer 1 or 0; nothing here stops several rows from being marked as default.
     */
    @ColumnInfo(name = "is_default")
    public final boolean isDefault;

    /**
     * Kept as a double exactly as supplied; this class does no conversion with it.
     */
    @ColumnInfo(name = "rate")
    public final double rate;

    public CurrencyDTO(@NonNull String id,
                       @NonNull String name,
                       @NonNull String code,
                       boolean isDefault,
                       double rate) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.isDefault = isDefault;
        this.rate = rate;
    }
}
