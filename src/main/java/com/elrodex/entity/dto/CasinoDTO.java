/*
 * Room entity for the casinos table holding one immutable casino per id; that id is the parent
 * column CasinoAndCountryProfileUrlsDTO uses to attach country profile rows.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store casino data in the local database.
 */

@Entity(tableName = "casinos")
public class CasinoDTO {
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

    /**
     * Stored as a REAL column; its range is not checked here.
     */
    @ColumnInfo(name = "rating")
    public final float rating;

    @NonNull
    @ColumnInfo(name = "profile_url")
    public final String profileUrl;

    /**
     * The three flags are stored by Room as integer columns holding 1 or 0.
     */
    @ColumnInfo(name = "is_default")
    public final boolean isDefault;

    @ColumnInfo(name = "is_draft")
    public final boolean isDraft;

    @ColumnInfo(name = "is_inverted")
    public final boolean isInverted;

    /**
     * All four strings must be non-null; Room calls this constructor by parameter name when
     * reading rows.
     */
    public CasinoDTO(@NonNull String id,
                     @NonNull String name,
                     @NonNull String logoUrl,
                     float rating,
                     @NonNull String profileUrl,
                     boolean isDefault,
                     boolean isDraft,
                     boolean isInverted) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.rating = rating;
        this.profileUrl = profileUrl;
        this.isDefault = isDefault;
        this.isDraft = isDraft;
        this.isInverted = isInverted;
    }
}
