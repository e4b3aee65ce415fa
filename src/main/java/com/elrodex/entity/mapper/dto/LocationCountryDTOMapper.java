/*
 * Copies each location country entry's id, name, code and default flag into a LocationCountryDTO,
 * one per entry and in input order. The flag is not checked, so any number of entries may be
 * marked default, and an empty input returns an empty list.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.LocationCountryDTO;
import com.elrodex.entity.entry.LocationCountryEntry;

import java.util.ArrayList;
import java.util.List;

public class LocationCountryDTOMapper {
    @NonNull
    public List<LocationCountryDTO> map(@NonNull List<LocationCountryEntry> locationCountryEntries) {
        List<LocationCountryDTO> locationCountryDTOs = new ArrayList<>(locationCountryEntries.size());
        for (LocationCountryEntry locationCountryEntry : locationCountryEntries) {
            locationCountryDTOs.add(
                new LocationCountryDTO(
                    locationCountryEntry.id,
                    locationCountryEntry.name,
                    locationCountryEntry.code,
                    locationCountryEntry.isDefault
                )
            );
        }
        return locationCountryDTOs;
    }
}
