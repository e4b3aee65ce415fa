/*
 * Room entity for restricted_countries, each row linking a casino id to a country code under a
 * generated key.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store restricted countries of a casino in the local database.
 */

@Entity(tableName = "restricted_countries")
public class CountryDTO {
    /**
     * The constructor leaves key at 0, which Room treats as unset and replaces with a new rowid on
     * insert; the same casino and country pair can be stored more than once.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "key")
    public int key;

    @NonNull
    @ColumnInfo(name = "casino_id")
    public final String casinoId;

    @NonNull
    @ColumnInfo(name = "country_code")
    public final String countryCode;

    public CountryDTO(@NonNull String casinoId, @NonNull String countryCode) {
        this.casinoId = casinoId;
        this.countryCode = countryCode;
    }
}
