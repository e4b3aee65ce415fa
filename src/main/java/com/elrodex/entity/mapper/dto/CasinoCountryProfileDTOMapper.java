/*
 * Copies each casino country profile entry into a DTO, one per entry and in input order. Unlike
 * the software and restricted-country mappers, it takes no casino id argument. The casinoId comes
 * from each entry, so CasinoResponseDTOMapper can gather the profiles of many casinos into one
 * list.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CasinoCountryProfileDTO;
import com.elrodex.entity.entry.CasinoCountryProfileEntry;

import java.util.ArrayList;
import java.util.List;

public class CasinoCountryProfileDTOMapper {
    @NonNull
    public List<CasinoCountryProfileDTO> map(@NonNull List<CasinoCountryProfileEntry> casinoCountryProfileEntries) {
        List<CasinoCountryProfileDTO> casinoCountryProfileDTOs = new ArrayList<>(casinoCountryProfileEntries.size());
        for (CasinoCountryProfileEntry casinoCountryProfileEntry : casinoCountryProfileEntries) {
            casinoCountryProfileDTOs.add(
                new CasinoCountryProfileDTO(
                    casinoCountryProfileEntry.id,
                    casinoCountryProfileEntry.casinoId,
                    casinoCountryProfileEntry.countryCode,
                    casinoCountryProfileEntry.countryName,
                    casinoCountryProfileEntry.profileUrl
                )
            );
        }
        return casinoCountryProfileDTOs;
    }
}
