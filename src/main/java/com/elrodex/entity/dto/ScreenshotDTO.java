/*
 * Room entity for the screenshots table, where each row ties one image and its thumbnail to a
 * jackpot through jackpot_id; rows are immutable once built.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(
        tableName = "screenshots"
)
public class ScreenshotDTO {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    /**
     * Plain text column holding a jackpot id; no foreign key is declared, so Room does not check
     * that the jackpot exists.
     */
    @NonNull
    @ColumnInfo(name = "jackpot_id")
    public final String jackpotId;

    @ColumnInfo(name = "position")
    public final int position;

    @NonNull
    @ColumnInfo(name = "url")
    public final String url;

    @NonNull
    @ColumnInfo(name = "thumbnail_url")
    public final String thumbnailUrl;

    public ScreenshotDTO(@NonNull String id, @NonNull String jackpotId, int position, @NonNull String url, @NonNull String thumbnailUrl) {
        this.id = id;
        this.jackpotId = jackpotId;
        this.position = position;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

}
