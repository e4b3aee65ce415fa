/*
 * Flattens the country codes of all entries into one list of country DTOs, each paired with the
 * casinoId argument. An entry with no codes adds nothing, and a code repeated across entries
 * appears twice.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CountryDTO;
import com.elrodex.entity.entry.CountryEntry;

import java.util.ArrayList;
import java.util.List;

public class RestrictedCountryDTOMapper {
    @NonNull
    public List<CountryDTO> map(@NonNull String casinoId, @NonNull List<CountryEntry> countryEntries) {
        List<CountryDTO> countryDTOs = new ArrayList<>(countryEntries.size());
        for (CountryEntry countryEntry : countryEntries) {
            for (String countryCode : countryEntry.countryCodes) {
                countryDTOs.add(
                    new CountryDTO(
                        casinoId,
                        countryCode
                    )
                );
            }
        }
        return countryDTOs;
    }
}
