package com.elrodex.data.local.location_country;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.LocationCountryDTO;

import java.util.List;

/**
 * Local store of the countries a user can pick as location. updateAll replaces the whole set.
 */
public interface LocationCountryLocalAPI {

    /**
     * Emits the stored countries, ordered by name.
     */
    LiveData<List<LocationCountryDTO>> findAll();

    void updateAll(@NonNull List<LocationCountryDTO> locationCountries);
}
