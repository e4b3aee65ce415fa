package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "gambling")
public class GamblingDTO {
    /**
     * Left at 0 by the constructor, so Room assigns a fresh id on insert.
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

    public GamblingDTO(@NonNull String header, @NonNull String body) {
        this.header = header;
        this.body = body;
    }
}
