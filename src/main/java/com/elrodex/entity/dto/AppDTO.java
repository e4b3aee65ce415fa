/*
 * Room entity for the apps table whose final fields are filled only through the constructor, which
 * Room calls by matching parameter names to fields.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store app data in the local database.
 */

@Entity(tableName = "apps")
public class AppDTO {
    /**
     * Every column is non-null, so inserting an app needs all four strings, and id as primary key
     * allows one row per app id.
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
    @ColumnInfo(name = "store_url")
    public final String storeUrl;

    public AppDTO(@NonNull String id,
                  @NonNull String name,
                  @NonNull String logoUrl,
                  @NonNull String storeUrl) {
        this.id = id;
        this.name = name;
        this.logoUrl = logoUrl;
        this.storeUrl = storeUrl;
    }
}
