package com.elrodex.data.local.location_country;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.LocationCountryDTO;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
abstract public class LocationCountryDao implements LocationCountryLocalAPI {

    @Override
    @Query("SELECT * FROM location_countries ORDER BY name ASC")
    abstract public LiveData<List<LocationCountryDTO>> findAll();

    @Override
    @Transaction
    public void updateAll(@NonNull List<LocationCountryDTO> locationCountries) {
        // Delete and insert share one transaction, so countries absent from the new list are
        // dropped and readers never see the empty table in between.
        removeAll();
        addAll(locationCountries);
    }

    @Insert(onConflict = REPLACE)
    abstract void addAll(@NonNull List<LocationCountryDTO> locationCountries);

    @Query("DELETE FROM location_countries")
    abstract void removeAll();
}
