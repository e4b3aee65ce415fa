package com.elrodex.entity.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Class to store the link between a casino and its software in the local database.
 */

@Entity(tableName = "casino_software")
public class CasinoSoftwareDTO {
    /**
     * Leave this at 0 before insert so that Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @NonNull
    @ColumnInfo(name = "casino_id")
    public final String casinoId;

    @NonNull
    @ColumnInfo(name = "software_id")
    public final String softwareId;

    /**
     * Only id is unique, so the same casino and software pair can be stored twice.
     */
    public CasinoSoftwareDTO(@NonNull String casinoId, @NonNull String softwareId) {
        this.casinoId = casinoId;
        this.softwareId = softwareId;
    }
}
