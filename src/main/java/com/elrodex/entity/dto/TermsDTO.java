/*
 * Room entity for the terms table: one header and body per row.
 */
package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(
        tableName = "terms"
)
public class TermsDTO {

    /**
     * Not final and not set by the constructor, so it stays 0 and Room lets SQLite assign it on
     * insert; on reads Room sets the field directly.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @NonNull
    @ColumnInfo(name = "header")
    public final String header;

    @NonNull
    @ColumnInfo(name = "body")
    public final String body;

    public TermsDTO(@NonNull String header, @NonNull String body) {
        this.header = header;
        this.body = body;
    }

}
