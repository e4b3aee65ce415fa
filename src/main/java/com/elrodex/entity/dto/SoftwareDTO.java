/*
 * Room entity for the software table, storing only an id and a name per row; id is the primary
 * key, so each software id appears at most once.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(
        tableName = "software"
)
public class SoftwareDTO {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    public final String id;

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    public SoftwareDTO(@NonNull String id, @NonNull String name) {
        this.id = id;
        this.name = name;
    }

}
