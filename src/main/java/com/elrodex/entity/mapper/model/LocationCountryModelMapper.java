/*
 * Builds a country picker list whose first item is always a current-location entry, followed by
 * one model per country DTO in input order.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.LocationCountryDTO;
import com.elrodex.entity.model.LocationCountryModel;

import java.util.ArrayList;
import java.util.List;

public class LocationCountryModelMapper {

    @NonNull
    private String selectedCountryCode;
    /**
     * When true, no country is marked checked; the same flag is also passed to the
     * current-location entry.
     */
    private final boolean isCurrentEnabled;

    public LocationCountryModelMapper(@NonNull String selectedCountryCode, boolean isCurrentEnabled) {
        this.selectedCountryCode = selectedCountryCode;
        this.isCurrentEnabled = isCurrentEnabled;
    }

    @NonNull
    public List<LocationCountryModel> map(@NonNull List<LocationCountryDTO> dtos) {
        List<LocationCountryModel> models = new ArrayList<>(dtos.size());
        models.add(LocationCountryModel.currentLocation(isCurrentEnabled));
        for (LocationCountryDTO dto : dtos) {
            models.add(new LocationCountryModel(
                    dto.id,
                    dto.name,
                    dto.code,
                    isChecked(dto.code, isCurrentEnabled)
            ));
        }
        return models;
    }

    private boolean isChecked(@NonNull String countryCode, boolean isCurrentEnabled) {
        // With isCurrentEnabled false and selected code "DE", only countries coded "DE" are
        // checked, and every one of them is checked if the code repeats.
        return !isCurrentEnabled && countryCode.equals(selectedCountryCode);
    }
}
