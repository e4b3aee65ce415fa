/*
 * Room entity for the details table, one immutable row per id; DetailsResponseDTO pairs one of
 * these with its winnings, screenshots and games.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Class to store jackpot details in the local database.
 */

@Entity(tableName = "details")
public class DetailsDTO {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    /**
     * Overview and video URL may be null, so readers must handle a missing text or video.
     */
    @Nullable
    @ColumnInfo(name = "overview")
    public final String overview;

    @Nullable
    @ColumnInfo(name = "video_url")
    public final String videoUrl;

    /**
     * Theme and type are stored as plain names, not ids, and must be non-null.
     */
    @NonNull
    @ColumnInfo(name = "theme_name")
    public final String themeName;

    @NonNull
    @ColumnInfo(name = "type_name")
    public final String typeName;

    public DetailsDTO(@NonNull String id,
                      @Nullable String overview,
                      @Nullable String videoUrl,
                      @NonNull String themeName,
                      @NonNull String typeName) {
        this.id = id;
        this.overview = overview;
        this.videoUrl = videoUrl;
        this.themeName = themeName;
        this.typeName = typeName;
    }
}
