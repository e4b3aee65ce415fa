/*
 * Room entity for one row of the location_countries table: a country's id, name and code plus a
 * default flag, all final and set once by the constructor.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(
        tableName = "location_countries"
)
public class LocationCountryDTO {

    /**
     * id must be unique within the table, since it is the primary key.
     */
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

    @ColumnInfo(name = "is_default")
    public final boolean isDefault;

    public LocationCountryDTO(@NonNull String id, @NonNull String name, @NonNull String code, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.isDefault = isDefault;
    }

}
