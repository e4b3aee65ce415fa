package com.elrodex.entity.dto;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * Class to store connected data of the {@link CasinoDTO} with its country profile urls in the local database.
 */

public class CasinoAndCountryProfileUrlsDTO {
    @Embedded
    @NonNull
    public CasinoDTO casino;
    /**
     * Room matches casino_id to the embedded casino's id; a casino with no profiles gets an empty
     * list.
     */
    @Relation(parentColumn = "id", entityColumn = "casino_id")
    @Nullable
    public List<CasinoCountryProfileDTO> countryProfileUrls;
}
