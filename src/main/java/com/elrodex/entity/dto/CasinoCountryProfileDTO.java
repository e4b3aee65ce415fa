/*
 * Room entity for casino_country_profiles, each row tying a casino to a country code, country name
 * and profile URL; CasinoAndCountryProfileUrlsDTO gathers these rows for each casino through
 * casino_id.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store casino country profile data in the local database.
 */
@Entity(tableName = "casino_country_profiles")
public class CasinoCountryProfileDTO {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    /**
     * Matched to casinos.id by that relation, with no foreign key declared.
     */
    @NonNull
    @ColumnInfo(name = "casino_id")
    public final String casinoId;

    @NonNull
    @ColumnInfo(name = "country_code")
    public final String countryCode;

    @NonNull
    @ColumnInfo(name = "country_name")
    public final String countryName;

    /**
     * A per-country URL, kept beside the casino-wide profileUrl stored in CasinoDTO.
     */
    @NonNull
    @ColumnInfo(name = "profile_url")
    public final String profileUrl;

    public CasinoCountryProfileDTO(@NonNull String id,
                            @NonNull String casinoId,
                            @NonNull String countryCode,
                            @NonNull String countryName,
                            @NonNull String profileUrl) {
        this.id = id;
        this.casinoId = casinoId;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.profileUrl = profileUrl;
    }
}
